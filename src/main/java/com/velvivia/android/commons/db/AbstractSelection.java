/*
 * Builds a SQL WHERE clause and its positional arguments step by step for a ContentResolver call.
 * Subclasses call the protected where methods to append conditions, and getSelection and
 * getSelectionArgs hand the text and values to the resolver. Each argument is added in the same
 * order as its '?' placeholder. No separator is inserted automatically, so and() must be called
 * between two conditions.
 */
package com.velvivia.android.commons.db;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A utility class that helps you writing SQL queries.
 */
public abstract class AbstractSelection<T extends AbstractSelection<?>> {
    private StringBuilder clause;
    private List<String> args;

    public AbstractSelection() {
        super();
        this.clause = new StringBuilder();
        this.args = new ArrayList<String>(5);
    }

    public int delete(ContentResolver resolver) {
        return resolver.delete(getUri(), getSelection(), getSelectionArgs());
    }

    public abstract Uri getUri();

    /**
     * Appends SQL AND operator to the selection clause.
     */
    public T and() {
        // The self-typed T lets a subclass's own methods keep chaining after and().
        clause.append(" and ");

        @SuppressWarnings("unchecked")
        T instance = (T) this;

        return instance;
    }

    /**
     * A null array gives 'column is null'. One element gives '=?', or 'is null' when that element
     * is null. Two or more give 'in(?,?,...)' with one argument each, e.g. {1L, 2L} on id appends
     * 'id in(?,?)' with args "1" and "2".
     */
    protected void whereIn(String column, Object[] values) {
        clause.append(column);

        if (values == null) {
            clause.append(" is null");
            return;
        }

        if (values.length > 1) {
            clause.append(" in(");
            for (int i = 0; i < values.length; ++i) {
                clause.append("?");
                if (i < values.length - 1) {
                    clause.append(",");
                }

                args.add(toArgument(values[i]));
            }
            clause.append(")");
        } else {
            if (values[0] == null) {
                clause.append(" is null");
            } else {
                clause.append("=?");
                args.add(toArgument(values[0]));
            }
        }
    }

    protected void whereLess(String column, Object value) {
        clause.append(column);
        clause.append("<?");
        args.add(toArgument(value));
    }

    protected void whereLessOrEqual(String column, Object value) {
        clause.append(column);
        clause.append("<=?");
        args.add(toArgument(value));
    }

    protected void whereGreater(String column, Object value) {
        clause.append(column);
        clause.append(">?");
        args.add(toArgument(value));
    }

    protected void whereGreaterOrEqual(String column, Object value) {
        clause.append(column);
        clause.append(">=?");
        args.add(toArgument(value));
    }

    /**
     * Dates become epoch milliseconds, booleans "1" or "0", and enums their ordinal; all other
     * values go through String.valueOf.
     */
    private String toArgument(Object value) {
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? "1" : "0";
        }

        if (value instanceof Enum<?>) {
            value = ((Enum<?>) value).ordinal();
        }

        return String.valueOf(value);
    }

    /**
     * Builds SQL WHERE clause.
     */
    public String getSelection() {
        return clause.toString();
    }

    public String[] getSelectionArgs() {
        int size = args.size();
        // Returns null rather than an empty array when no arguments were added.
        return size == 0 ? null : args.toArray(new String[size]);
    }

    /**
     * Wraps a single Boolean, possibly null, for whereIn, where a null element becomes 'is null'.
     */
    protected Object[] wrap(Boolean value) {
        return new Object[] { value };
    }

    protected Object[] toObjectArray(long... values) {
        Object[] copy = new Object[values.length];
        for (int i = 0; i < values.length; ++i) {
            copy[i] = Long.valueOf(values[i]);
        }
        return copy;
    }
}
