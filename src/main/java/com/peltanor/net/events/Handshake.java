/*
 * Event answering a handshake with a success flag and the current drive state; it requires no
 * scope and uses CMD 3, as ServiceRequest.Handshake does.
 */
package com.peltanor.net.events;

import com.peltanor.net.servicebinding.DriveState;
import com.peltanor.net.servicebinding.ServiceEvents;

public class Handshake extends BaseEvent {
    public Boolean success;
    public DriveState state;

    public Handshake(Boolean success, DriveState state) {
        super(3, ServiceEvents.SCOPE_NONE);
        this.state = state;
        this.success = success;
    }

    @Override
    public String toString() {
        return "Handshake: (success: " + success + ")";
    }
}
