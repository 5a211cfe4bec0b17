/*
 * Event signalling a logout; it carries no data beyond the base header and needs no scope.
 */
package com.peltanor.net.events;

import com.peltanor.net.servicebinding.ServiceEvents;

public class Logout extends BaseEvent {
    public Logout() {
        super(6, ServiceEvents.SCOPE_NONE);
    }

    @Override
    public String toString() {
        return "Logout";
    }
}
