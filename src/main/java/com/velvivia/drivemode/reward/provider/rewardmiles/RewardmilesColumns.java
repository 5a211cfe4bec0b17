/*
 * Shared constants that name the provider URIs and the table's columns, matching the paths and
 * schema the provider and helper use.
 */
package com.velvivia.drivemode.reward.provider.rewardmiles;

import android.net.Uri;
import android.provider.BaseColumns;

public interface RewardmilesColumns extends BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.dravero.android.rewardmilesprovider/rewardmiles");
    public static final Uri SUM_URI = Uri.parse("content://com.dravero.android.rewardmilesprovider/rewardmiles/sum");

    /**
     * Lists all five columns in table order, for queries that want every field.
     */
    public static final String[] PROJECTION = new String[] {"_id", "miles", "type", "updated_at", "created_at"};

}
