/*
 * Event giving a vehicle's latitude and longitude by VIN, listing CurrentLocation and VehicleVin
 * as required scopes.
 */
package com.peltanor.net.events;

import com.peltanor.net.Scope;

public class Location extends BaseEvent {
    public String vin;
    public Double lat;
    public Double lon;
    /**
     * Coordinates are boxed Doubles and may be null; toString prints null as is.
     */
    public Location(String vin, Double lat, Double lon) {
        super(10, new String[] {
                Scope.CurrentLocation.name,
                Scope.VehicleVin.name,
        });

        this.vin = vin;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "Location: " + vin + " (lat, lon " + lat + "," + lon + ")";
    }
}
