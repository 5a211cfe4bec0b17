/*
 * Event reporting whether a disconnect succeeded; it requires no scope and shares CMD 5 with
 * ServiceRequest.Disconnect.
 */
package com.peltanor.net.events;

import com.peltanor.net.servicebinding.ServiceEvents;

public class Disconnect extends BaseEvent {
    public Boolean success;

    public Disconnect(Boolean success) {
        super(5, ServiceEvents.SCOPE_NONE);
        this.success = success;
    }

    @Override
    public String toString() {
        return "Disconnect: (success: " + success + ")";
    }
}
