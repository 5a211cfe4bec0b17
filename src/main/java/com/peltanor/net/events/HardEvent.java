/*
 * Event for a hard driving event of a given type, listing the VehicleEvents and VehicleVin scopes
 * as required.
 */
package com.peltanor.net.events;

import com.peltanor.net.Scope;

public class HardEvent extends BaseEvent {
    public String vin;
    public String type;
    public Float gForce;
    public Integer speedMph;

    /**
     * Sets gForce and leaves speedMph null; the Integer overload does the opposite, and a bare
     * null argument would match both overloads, so callers must pass a typed value.
     */
    public HardEvent(String type, String vin, Float gForce) {
        super(8, new String[] {
                Scope.VehicleEvents.name,
                Scope.VehicleVin.name,
        });
        this.vin = vin;
        this.gForce = gForce;
        this.type = type;
    }

    public HardEvent(String type, String vin, Integer speedMph) {
        super(8, new String[] {
                Scope.VehicleEvents.name,
                Scope.VehicleVin.name,
        });
        this.vin = vin;
        this.speedMph = speedMph;
        this.type = type;
    }

    @Override
    public String toString() {
        return "HardEvent: (vin: " + vin + ", type: " + type + ")";
    }
}
