/*
 * Holds the URIs and a six-column default projection for the favorite message-apps table. These
 * columns are narrower than AppsColumns: no uuid, flags, intent or timestamps.
 */
package com.velvivia.drivemode.favorite.provider.messageapps;

import android.net.Uri;

import com.velvivia.drivemode.favorite.provider.base.FavoritesAppsBaseColumns;

/**
 * よく使うメッセージアプリを表すためのcolumn定義.
 */
public interface MessageAppsColumns extends FavoritesAppsBaseColumns {

    Uri contentUri = Uri.parse("content://com.dravero.android.favoritesprovider/message_apps");
    Uri allContentUri = Uri.parse("content://com.dravero.android.favoritesprovider/message_apps/all");

    String[] defaultProjection = new String[]{
            _ID,
            "package_name",
            "class_name",
            "icon_uri",
            "app_name",
            "position"
    };

}
