/*
 * Fluent builder of values for the rewardmiles table, tied to the whole-table URI so inserts are
 * accepted. Each setter returns this so calls can be chained.
 */
package com.velvivia.drivemode.reward.provider.rewardmiles;

import android.net.Uri;

import com.velvivia.android.commons.db.AbstractContentValues;

import java.util.Date;

public class RewardmilesContentValues extends AbstractContentValues {

    @Override
    public Uri getUri() {
        return RewardmilesColumns.CONTENT_URI;
    }

    public RewardmilesContentValues setMiles(Long miles){
        values.put("miles", miles);
        return this;
    }

    public RewardmilesContentValues setType(String type){
        values.put("type", type);
        return this;
    }

    /**
     * Dates are stored as epoch milliseconds, and null stores SQL NULL; on insert the provider
     * overwrites both timestamp columns anyway.
     */
    public RewardmilesContentValues setUpdatedAt(Date updatedAt) {
        values.put("updated_at", updatedAt == null ? null : updatedAt.getTime());
        return this;
    }

    public RewardmilesContentValues setCreatedAt(Date createdAt) {
        values.put("created_at", createdAt == null ? null : createdAt.getTime());
        return this;
    }


}
