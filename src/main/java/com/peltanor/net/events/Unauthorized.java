/*
 * Event signalling an unauthorized state; it holds no data beyond the base header and needs no
 * scope.
 */
package com.peltanor.net.events;

import com.peltanor.net.servicebinding.ServiceEvents;

public class Unauthorized extends BaseEvent {
    public Unauthorized() {
        super(4, ServiceEvents.SCOPE_NONE);
    }

    @Override
    public String toString() {
        return "Unauthorized";
    }
}
