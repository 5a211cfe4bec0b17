/*
 * Holds one trip: the constructor fixes its identity (id, start time, start coordinates, start
 * hash), while end data, names, ids, icon and distance are filled in later through mutable fields.
 */
package com.velvivia.drivemode.profile.endpoints.homeandwork.locations

class Trip(
        val tid: String,
        val startTime: Long,
        val startLat: Double?,
        val startLon: Double?,
        val startHashCode: String
) {
    var tripName: String? = null
    var startAddress: String? = null
    var endAddress: String? = null
    var routeId: String? = null
    var endTime: Long = 0
    var endLat: Double? = null
    var endLon: Double? = null

    var locationName: String? = null
    var locationId: String? = null
    var placeName: String? = null
    var placeId: String? = null

    var iconUrl: String? = null

    var distance: Double? = null

    /**
     * Equality uses only the five constructor values, so changes to end, place or distance fields
     * never make two trips unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Trip) return false

        return this.tid == other.tid
                && this.startTime == other.startTime
                && this.startLat == other.startLat
                && this.startLon == other.startLon
                && this.startHashCode == other.startHashCode
    }

    /**
     * Folds the same five values with multiplier 31, counting a null coordinate as 0, so equal
     * trips hash alike.
     */
    override fun hashCode(): Int =
            ((((tid.hashCode() * 31 + startTime.hashCode()) * 31 + (startLat?.hashCode() ?: 0)) * 31 +
                    (startLon?.hashCode() ?: 0)) * 31) + startHashCode.hashCode()

    override fun toString(): String {
        return "Trip(tid=$tid, startTime=$startTime, startLat=$startLat, startLon=$startLon, startHashCode=" +
                startHashCode + ")"
    }
}
