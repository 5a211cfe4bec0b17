package com.selrator.coreEngine.beans;

import com.selrator.coreEngine.upload.models.TripSummaryUpload;
import com.google.gson.annotations.SerializedName;

/**
 * Nests the summary under a single "tripSummaryUpload" key in the serialized JSON.
 */
public class DEMTripInfoWrapper {

    @SerializedName("tripSummaryUpload")
    private TripSummaryUpload tripSummaryUpload;

    public DEMTripInfoWrapper(TripSummaryUpload tripSummaryUpload) {
        this.tripSummaryUpload = tripSummaryUpload;
    }

}
