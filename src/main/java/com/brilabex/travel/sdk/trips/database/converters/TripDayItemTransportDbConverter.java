/*
 * A final class that declares no fields, constructors or methods at all.
 */
package com.brilabex.travel.sdk.trips.database.converters;

public final class TripDayItemTransportDbConverter {
}
