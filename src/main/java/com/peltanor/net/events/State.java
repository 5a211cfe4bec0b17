/*
 * Event carrying the current drive state with no scope required and CMD 12, like
 * ServiceRequest.State.
 */
package com.peltanor.net.events;

import com.peltanor.net.servicebinding.DriveState;
import com.peltanor.net.servicebinding.ServiceEvents;

public class State extends BaseEvent {
    public DriveState state;

    public State(DriveState state) {
        super(12, ServiceEvents.SCOPE_NONE);
        this.state = state;
    }

    @Override
    public String toString() {
        // Calls name(), so a null state throws NullPointerException here.
        return "DriveState: (state: " + state.name() + ")";
    }
}
