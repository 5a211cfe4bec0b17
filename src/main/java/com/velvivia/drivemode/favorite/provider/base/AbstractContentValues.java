/*
 * Base for the per-table builders. Each instance owns a fresh ContentValues that subclass setters
 * fill and getValues returns.
 */
package com.velvivia.drivemode.favorite.provider.base;

import android.content.ContentValues;

public abstract class AbstractContentValues {

    protected ContentValues values;

    public AbstractContentValues() {
        values = new ContentValues();
    }

    public ContentValues getValues() {
        return values;
    }
}
