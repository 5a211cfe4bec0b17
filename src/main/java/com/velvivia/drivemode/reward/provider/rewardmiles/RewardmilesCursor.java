/*
 * Wraps a rewardmiles query cursor with one typed getter per column, each read by column name from
 * the current row.
 */
package com.velvivia.drivemode.reward.provider.rewardmiles;

import android.database.Cursor;

import com.velvivia.android.commons.db.AbstractCursor;

import java.util.Date;

public class RewardmilesCursor extends AbstractCursor {

    public RewardmilesCursor(Cursor cursor) {
        super(cursor);
    }

    public Long getMiles(){
        return readLong("miles");
    }

    /**
     * Reads the type column by name, so the cursor must have been queried with that column in its
     * projection.
     */
    public String getRewardType(){
        return getString(columnIndexOf("type"));
    }

    public Date getUpdatedAt() {
        return readDate("updated_at");
    }

    public Date getCreatedAt() {
        return readDate("created_at");
    }
}
