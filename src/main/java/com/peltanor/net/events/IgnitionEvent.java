/*
 * Event reporting ignition on or off for a vehicle id, listing the VehicleEvents and VehicleVin
 * scopes as required.
 */
package com.peltanor.net.events;

import com.peltanor.net.Scope;

public class IgnitionEvent extends BaseEvent {

    public String vehicleId;
    public Boolean ignitionStatus;

    /**
     * The primitive status is boxed, so ignitionStatus is never null here.
     */
    public IgnitionEvent(String vehicleId, boolean status) {
        super(7, new String[] {
                Scope.VehicleEvents.name,
                Scope.VehicleVin.name,
        });
        this.vehicleId = vehicleId;
        this.ignitionStatus = status;
    }

    @Override
    public String toString() {
        return "IgnitionEvent: " + ignitionStatus + " (vehicleId " + vehicleId + ")";
    }
}
