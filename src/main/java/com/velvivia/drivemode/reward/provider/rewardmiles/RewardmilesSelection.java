/*
 * Builds a where clause for the rewardmiles table with chained calls, then runs it through a
 * ContentResolver to get a typed cursor.
 */
package com.velvivia.drivemode.reward.provider.rewardmiles;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.android.commons.db.AbstractSelection;

import java.util.Date;

public class RewardmilesSelection extends AbstractSelection<RewardmilesSelection> {

    @Override
    public Uri getUri() {
        return RewardmilesColumns.CONTENT_URI;
    }

    public RewardmilesCursor queryCursor(ContentResolver contentResolver, String[] projection, String sortOrder ){
        Cursor cursor = contentResolver.query(getUri(), projection, getSelection(), getSelectionArgs(), sortOrder);
        // The resolver can return null, for example when no provider answers, and that null is
        // passed on instead of being wrapped.
        return cursor == null ? null : new RewardmilesCursor(cursor);
    }

    public RewardmilesSelection whereCreatedAt(Date createdAt) {
        // The date goes to whereGreaterOrEqual, so it acts as a lower bound on created_at rather
        // than an exact match.
        whereGreaterOrEqual("created_at", createdAt);
        return this;
    }

    public RewardmilesCursor queryAll(ContentResolver contentResolver) {
        // Conditions already added to this builder still apply; the null projection and sort order
        // mean all columns, in the provider's default _id order.
        return queryCursor(contentResolver, null, null);
    }
}
