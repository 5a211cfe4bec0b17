/*
 * A final class with no fields, constructors or methods of its own.
 */
package com.brilabex.travel.sdk.trips.database.converters;

public final class TripDayDbConverter {
}
