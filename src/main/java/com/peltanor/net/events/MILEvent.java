/*
 * Event reporting a MIL status flag for a VIN at a timestamp, optionally with a list of diagnostic
 * trouble codes; both constructors list the VehicleEvents and VehicleVin scopes.
 */
package com.peltanor.net.events;

import com.peltanor.net.Scope;

import java.util.List;

public class MILEvent extends BaseEvent {

    public String vin;
    public Boolean status;
    public Long timestamp;
    public List<DTC> dtcs;

    public MILEvent(String vin, Boolean status, List<DTC> dtcs, Long timestamp) {
        super(11, new String[]{
                Scope.VehicleEvents.name,
                Scope.VehicleVin.name,
        });
        // The list is stored by reference, so later changes to the caller's list show up in the
        // event.
        this.dtcs = dtcs;
        this.status = status;
        this.vin = vin;
        this.timestamp = timestamp;
    }

    /**
     * Leaves dtcs null, so readers must check it before iterating.
     */
    public MILEvent(String vin, Boolean status, Long timestamp) {
        super(11, new String[]{
                Scope.VehicleEvents.name,
                Scope.VehicleVin.name,
        });
        this.vin = vin;
        this.status = status;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MILEvent: (vin: " + vin + ", status: " + status + ")";
    }

    /**
     * One trouble code with its problem and solution text and a start value, stored exactly as
     * passed.
     */
    public static class DTC {
        public String code;
        public String problem;
        public String solution;
        public Long start;

        public DTC(String code, String problem, String solution, Long start) {
            this.code = code;
            this.problem = problem;
            this.solution = solution;
            this.start = start;
        }
    }
}
