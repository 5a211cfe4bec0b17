/*
 * Event marking the end of a trip for a VIN with a timestamp, requiring the Trips and VehicleVin
 * scopes; toString shows only the VIN.
 */
package com.peltanor.net.events;

import com.peltanor.net.Scope;

public class TripEnded extends BaseEvent {

    public String vin;
    public Long ts;

    public TripEnded(String vin, Long ts) {
        super(9, new String[] {
                Scope.Trips.name,
                Scope.VehicleVin.name,
        });
        this.vin = vin;
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "TripEnded: " + vin;
    }
}
