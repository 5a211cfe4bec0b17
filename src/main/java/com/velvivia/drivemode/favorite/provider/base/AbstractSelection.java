/*
 * Accumulates SQL where-clause text and its ? arguments for ContentResolver queries. Subclass
 * where methods call addCondition or addLessOrEqual, which append to selection and selectionArgs
 * in matching order. The query methods then read getSelection and getSelectionArgs.
 */
package com.velvivia.drivemode.favorite.provider.base;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractSelection<T extends AbstractSelection<?>> {

    private List<String> selectionArgs;
    private StringBuilder selection;

    public AbstractSelection() {
        selection = new StringBuilder();
        selectionArgs = new ArrayList<>(5);
    }

    /**
     * Converts a value to the string bound to a ?. A Date becomes its epoch milliseconds, so new
     * Date(1000) gives "1000". A Boolean becomes "1" or "0", and an enum becomes its ordinal.
     * Anything else goes through String.valueOf, which turns null into "null".
     */
    private String toArgument(Object object) {
        if (object instanceof Date) {
            return String.valueOf(((Date) object).getTime());
        } else if (object instanceof Boolean) {
            return ((Boolean) object ? "1" : "0");
        } else if (object instanceof Enum) {
            return String.valueOf(((Enum) object).ordinal());
        }
        return String.valueOf(object);
    }

    /**
     * ContactsSelection.wherePosition(3) arrives here and yields position<=? with the argument
     * "3".
     */
    protected void addLessOrEqual(String columnName, Object value) {
        selection.append(columnName).append("<=?");
        selectionArgs.add(toArgument(value));
    }

    /**
     * A null array or a single null element gives "is null" and binds no argument. Exactly one
     * non-null element gives column=?. With two or more elements, {"a","b","c"} gives column
     * in(?,?,?) and three arguments, and null elements there are not special-cased. The array
     * needs at least one element, since the last branch reads values[0].
     */
    protected void addCondition(String columnName, Object[] values) {
        selection.append(columnName);
        if (values == null) {
            selection.append(" is null");
        } else if (values.length > 1) {
            selection.append(" in(");
            for (int i = 0; i < values.length; i++) {
                selection.append("?");
                if (i < values.length - 1) {
                    selection.append(",");
                }
                selectionArgs.add(toArgument(values[i]));
            }
            selection.append(")");
        } else {
            if (values[0] == null) {
                selection.append(" is null");
            } else {
                selection.append("=?");
                selectionArgs.add(toArgument(values[0]));
            }
        }
    }

    public String getSelection() {
        return selection.toString();
    }

    /**
     * Returns null instead of an empty array when nothing was bound, for example after only an "is
     * null" condition.
     */
    public String[] getSelectionArgs() {
        int size = selectionArgs.size();
        return (size == 0) ? null : selectionArgs.toArray(new String[size]);
    }
}
