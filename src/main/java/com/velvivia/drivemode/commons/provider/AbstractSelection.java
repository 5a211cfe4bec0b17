/*
 * Builds a content-provider where clause step by step. The builder text and the args list grow
 * together, and each "?" placeholder gets its argument in the same order. Subclasses add
 * conditions and join them with and(), then getSelection and getSelectionArgs feed ContentResolver
 * calls such as delete. The self-typed T lets and() return the subclass so calls can be chained.
 */
package com.velvivia.drivemode.commons.provider;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractSelection<T extends AbstractSelection<?>> {

    private StringBuilder builder = new StringBuilder();
    private List<String> args = new ArrayList<>(5);

    /**
     * Example: column "id" with {3, 5, 7} gives "id in(?,?,?)" and args "3", "5", "7". With {true}
     * it gives "id=?" and "1". A null array or a single null element gives "id is null" with no
     * argument.
     */
    protected void whereIn(String column, Object[] values) {
        builder.append(column);
        if (values == null) {
            builder.append(" is null");
        } else if (values.length > 1) {
            builder.append(" in(");
            for (int i = 0; i < values.length; i++) {
                builder.append("?");
                if (i < values.length - 1) {
                    builder.append(",");
                }
                args.add(toSqlArg(values[i]));
            }
            builder.append(")");
        } else if (values[0] == null){
            builder.append(" is null");
        } else {
            builder.append("=?");
            args.add(toSqlArg(values[0]));
        }
    }

    /**
     * No separator is added before the column, so callers must put and() between conditions.
     */
    protected void whereGreaterThan(String column, Object value) {
        builder.append(column);
        builder.append(">?");
        args.add(toSqlArg(value));
    }

    protected void whereGreaterOrEqual(String column, Object value) {
        builder.append(column);
        builder.append(">=?");
        args.add(toSqlArg(value));
    }

    protected void whereLessThan(String column, Object value) {
        builder.append(column);
        builder.append("<?");
        args.add(toSqlArg(value));
    }

    protected void whereLessOrEqual(String column, Object value) {
        builder.append(column);
        builder.append("<=?");
        args.add(toSqlArg(value));
    }

    /**
     * Dates become epoch milliseconds, Booleans become "1" or "0", and enums become their ordinal.
     * Anything else uses String.valueOf, so a null value becomes the text "null".
     */
    private String toSqlArg(Object value) {
        return value instanceof Date ? String.valueOf(((Date) value).getTime())
                : value instanceof Boolean ? ((Boolean) value) ? "1" : "0"
                : value instanceof Enum ? String.valueOf(((Enum<?>) value).ordinal())
                : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    public T and() {
        builder.append(" and ");
        return (T) this;
    }

    protected Object[] asArgs(Boolean value) {
        return new Object[]{value};
    }

    /**
     * Boxes primitive ids for whereIn.
     */
    protected Object[] toObjectArray(long... values) {
        Object[] objects = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            objects[i] = values[i];
        }
        return objects;
    }

    public abstract Uri getUri();

    public String getSelection() {
        return builder.toString();
    }

    public String[] getSelectionArgs() {
        int size = args.size();
        // Returns null instead of an empty array when no placeholders were added.
        return size == 0 ? null : args.toArray(new String[size]);
    }

    public int delete(ContentResolver contentResolver) {
        return contentResolver.delete(getUri(), getSelection(), getSelectionArgs());
    }

}
