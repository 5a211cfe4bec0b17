/*
 * Gson model of a driver score reply whose fields sit under a top-level "data" object. The nested
 * DriverScoreData holds the score, trip count, mileage and activity window, which the code keeps
 * as raw strings and does not parse.
 */
package com.velvivia.drivemode.profile.behaviour.arity.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import proguard.annotation.KeepClassMembers

@KeepClassMembers
data class DriverScoreResponse(
        @SerializedName("data")
        val data: DriverScoreData
) : Serializable {
    /**
     * Every field is nullable, so a key missing from the JSON arrives as null and readers must
     * null-check each value before use.
     */
    data class DriverScoreData(
            @SerializedName("userId")
            var userId: String?,
            @SerializedName("score")
            var score: Long?,
            @SerializedName("timeCalculated")
            var timeCalculated: String?,
            @SerializedName("earliestActiveDatetime")
            var earliestActiveDatetime: String?,
            @SerializedName("latestActiveDatetime")
            var latestActiveDatetime: String?,
            @SerializedName("tripCount")
            var tripCount: Long?,
            @SerializedName("totalMiles")
            var totalMiles: Double?
    )
}
