/*
 * An empty final class: no fields, constructors or methods are declared here.
 */
package com.brilabex.travel.sdk.trips.database.converters;

public final class TripDbConverter {
}
