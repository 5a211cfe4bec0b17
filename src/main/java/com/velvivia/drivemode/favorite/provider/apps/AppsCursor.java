/*
 * Gives typed, per-column access to rows of the apps table by wrapping the plain Cursor that
 * AppsSelection.query returns. Each getter looks its column up by name on the current row through
 * AbstractCursor helpers, so the cursor must sit on a row first.
 */
package com.velvivia.drivemode.favorite.provider.apps;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;

import java.util.Date;

public class AppsCursor extends AbstractCursor {

    public AppsCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public long readId() {
        return getLong(columnIndexOf("_id"));
    }

    public String getUuid() {
        return getString(columnIndexOf("uuid"));
    }

    public String getPackageName() {
        return getString(columnIndexOf("package_name"));
    }

    public String getIconUri() {
        return getString(columnIndexOf("icon_uri"));
    }

    public String getAppName() {
        return getString(columnIndexOf("app_name"));
    }

    /**
     * Boxed return type leaves room for a row whose position is null.
     */
    public Integer readPosition() {
        return readInteger("position");
    }

    public String getClassName() {
        return getString(columnIndexOf("class_name"));
    }

    public String getIntent() {
        return getString(columnIndexOf("intent"));
    }

    public boolean isDeleted() {
        return readBoolean("is_deleted");
    }

    /**
     * Date(long) reads the stored value as milliseconds since the epoch, the same unit
     * AbstractSelection writes for Date arguments.
     */
    public Date getUpdatedAt() {
        return new Date(readLong("updated_at"));
    }

    public Date getCreatedAt() {
        return new Date(readLong("created_at"));
    }
}
