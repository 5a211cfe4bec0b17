/*
 * Builds one column definition for a SQLite CREATE TABLE statement as text: the name, then each
 * chosen keyword followed by a space, in the order the methods are called. Each keyword method
 * returns this for chaining. It throws IllegalStateException if its keyword is already present in
 * the text built so far. toString returns the result.
 */
package com.velvivia.android.commons.db;

import android.text.TextUtils;

import java.util.Locale;

/**
 * COLUMN句を生成する.
 */
public final class ColumnBuilder {

    private final StringBuilder definition;

    public ColumnBuilder(String name) {
        super();
        this.definition = new StringBuilder();

        // A null or empty name adds nothing, so the text starts with the first keyword.
        if (!TextUtils.isEmpty(name)) {
            definition.append(name).append(" ");
        }
    }

    public ColumnBuilder primaryKey() {
        final String value = "PRIMARY KEY";
        if (this.definition.indexOf(value) != -1) {
            throw new IllegalStateException("This method should not be called more than once.");
        }

        this.definition.append(value).append(" ");

        return this;
    }

    public ColumnBuilder defaultValue(int value) {
        // Locale.US keeps the digits ASCII; e.g. 5 gives 'DEFAULT 5 '.
        final String text = String.format(Locale.US, "DEFAULT %d", value);
        if (this.definition.indexOf("DEFAULT") != -1) {
            throw new IllegalStateException("This method should not be called more than once.");
        }

        this.definition.append(text).append(" ");

        return this;
    }

    public ColumnBuilder type(DataType type) {
        final String value = type.name();
        // Looks for the enum constant's name anywhere in the text, so a second type() call throws.
        if (this.definition.indexOf(value) != -1) {
            throw new IllegalStateException("This method should not be called more than once.");
        }

        this.definition.append(value).append(" ");

        return this;
    }

    public ColumnBuilder autoIncrement() {
        final String value = "AUTOINCREMENT";
        if (this.definition.indexOf(value) != -1) {
            throw new IllegalStateException("This method should not be called more than once.");
        }

        this.definition.append(value).append(" ");

        return this;
    }

    public ColumnBuilder notNull() {
        final String value = "NOT NULL";
        if (this.definition.indexOf(value) != -1) {
            throw new IllegalStateException("This method should not be called more than once.");
        }

        this.definition.append(value).append(" ");

        return this;
    }

    @Override
    public String toString() {
        // Keeps the trailing space, e.g. new ColumnBuilder("id").type(INTEGER).primaryKey() gives
        // 'id INTEGER PRIMARY KEY '.
        return this.definition.toString();
    }

    public enum DataType {
        INTEGER, TEXT, REAL, NUMERIC, NONE
    }
}
