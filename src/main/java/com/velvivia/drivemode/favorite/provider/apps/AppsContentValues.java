/*
 * Fills a ContentValues row for the apps table one column per setter. Each setter returns this so
 * calls chain, and getValues from AbstractContentValues yields the finished map for a
 * ContentResolver call.
 */
package com.velvivia.drivemode.favorite.provider.apps;

import com.velvivia.drivemode.favorite.provider.base.AbstractContentValues;

public class AppsContentValues extends AbstractContentValues {

    public AppsContentValues setUpdatedAt(long updatedAt) {
        this.values.put("updated_at", updatedAt);
        return this;
    }

    /**
     * Integer allows null, which ContentValues keeps as an explicit null for position.
     */
    public AppsContentValues setPosition(Integer position) {
        this.values.put("position", position);
        return this;
    }

    public AppsContentValues setUuid(String uuid) {
        this.values.put("uuid", uuid);
        return this;
    }

    /**
     * Stored as integer 1 or 0, the same encoding AbstractSelection gives Boolean arguments.
     */
    public AppsContentValues setMain(boolean isMain) {
        this.values.put("is_main", (isMain) ? 1 : 0);
        return this;
    }

    public AppsContentValues setCreatedAt(long createdAt) {
        this.values.put("created_at", createdAt);
        return this;
    }

    public AppsContentValues setPackageName(String packageName) {
        this.values.put("package_name", packageName);
        return this;
    }

    /**
     * Unlike setMain, this puts a Boolean object, so how it becomes a column value is left to
     * whatever consumes the ContentValues.
     */
    public AppsContentValues setDeleted(boolean isDeleted) {
        this.values.put("is_deleted", isDeleted);
        return this;
    }

    public AppsContentValues setClassName(String className) {
        this.values.put("class_name", className);
        return this;
    }

    public AppsContentValues setIconUri(String iconUri) {
        this.values.put("icon_uri", iconUri);
        return this;
    }

    public AppsContentValues setAppName(String appName) {
        this.values.put("app_name", appName);
        return this;
    }

    public AppsContentValues setIntent(String intent) {
        this.values.put("intent", intent);
        return this;
    }
}
