/*
 * Supplies the SQL that creates and drops the preset_messages table. The table has an
 * autoincrement integer _id key and non-null kind and content text columns.
 */
package com.velvivia.drivemode.message.provider.db;

import android.provider.BaseColumns;

import com.velvivia.android.commons.db.ColumnBuilder;

public final class PresetMessageDatabaseScheme implements BaseColumns {

    /**
     * 偽のコンストラクタ
     */
    private PresetMessageDatabaseScheme() {
        // Throwing here keeps the class uninstantiable, even through reflection, since it only
        // holds static SQL helpers.
        throw new AssertionError();
    }

    public static String createTableSql() {
        final StringBuilder builder = new StringBuilder();
        // Each ColumnBuilder is appended through its string form, with commas between columns
        // inside the parentheses after the table name.
        builder.append("CREATE TABLE ")
               .append("preset_messages")
               .append(" (")
               .append(new ColumnBuilder(_ID).type(ColumnBuilder.DataType.INTEGER)
                                             .primaryKey()
                                             .autoIncrement()
                                             .notNull())
               .append(',')
               .append(new ColumnBuilder("kind").type(ColumnBuilder.DataType.TEXT)
                                                .notNull())
               .append(',')
               .append(new ColumnBuilder("content").type(ColumnBuilder.DataType.TEXT)
                                                   .notNull())
               .append(')');
        return builder.toString();
    }

    public static String dropTableSql() {
        // IF EXISTS lets the drop succeed even when the table was never created.
        return "DROP TABLE IF EXISTS preset_messages";
    }
}
