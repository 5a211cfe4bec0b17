/*
 * Fluent builder for a trip history row: each setter stores one column in the inherited values and
 * returns this so calls chain, and getContentUri supplies TripHistoryProvider.CONTENT_URI.
 */
package com.velvivia.drivemode.location.provider.destinations;

import android.net.Uri;

import com.velvivia.drivemode.commons.provider.AbstractContentValues;
import com.velvivia.drivemode.location.provider.TripHistoryProvider;

public class TripHistoryContentValues extends AbstractContentValues {

    @Override
    public Uri getContentUri() {
        return TripHistoryProvider.CONTENT_URI;
    }

    /**
     * A null distance is stored as a null column value.
     */
    public TripHistoryContentValues setDistance(Double value) {
        values.put("distance", value);
        return this;
    }

    public TripHistoryContentValues setStartDate(long value) {
        values.put("start_date", value);
        return this;
    }

    public TripHistoryContentValues setEndDate(long value) {
        values.put("end_date", value);
        return this;
    }
}
