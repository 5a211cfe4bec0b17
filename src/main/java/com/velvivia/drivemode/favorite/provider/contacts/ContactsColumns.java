/*
 * ContactsSelection queries contentUri, and the list adapter appends a row id to it to address one
 * favorite-contact row.
 */
package com.velvivia.drivemode.favorite.provider.contacts;

import android.net.Uri;

import com.velvivia.drivemode.favorite.provider.base.FavoritesBaseColumns;

/**
 * お気に入りのコンタクトのcolumn定義.
 */
public interface ContactsColumns extends FavoritesBaseColumns {

    Uri contentUri = Uri.parse("content://com.dravero.android.favoritesprovider/contacts");

    String[] defaultProjection = new String[]{
            _ID,
            "contact_id",
            "position"
    };

}
