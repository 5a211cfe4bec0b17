/*
 * Declares the content URIs and the default column list for the favorite-apps table. _ID comes
 * from BaseColumns through FavoritesAppsBaseColumns, and AppsSelection queries contentUri.
 */
package com.velvivia.drivemode.favorite.provider.apps;

import android.net.Uri;

import com.velvivia.drivemode.favorite.provider.base.FavoritesAppsBaseColumns;

public interface AppsColumns extends FavoritesAppsBaseColumns {

    Uri contentUri = Uri.parse("content://com.dravero.android.favoritesprovider/apps");
    Uri allContentUri = Uri.parse("content://com.dravero.android.favoritesprovider/apps/all");

    /**
     * Twelve columns, all of which AppsCursor and AppsContentValues read or write by these same
     * names.
     */
    String[] defaultProjection = new String[]{_ID,
            "uuid",
            "package_name",
            "class_name",
            "icon_uri",
            "app_name",
            "position",
            "is_main",
            "intent",
            "is_deleted",
            "updated_at",
            "created_at"
    };

}
