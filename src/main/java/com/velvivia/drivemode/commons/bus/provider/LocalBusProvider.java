/*
 * Holds an EventBus per instance, so each provider object owns a distinct bus, returned unchanged.
 */
package com.velvivia.drivemode.commons.bus.provider;

import com.velvivia.drivemode.commons.bus.EventBus;

import javax.inject.Inject;

public class LocalBusProvider {

    private final EventBus eventBus = new EventBus();

    @Inject
    public LocalBusProvider() {
    }

    public EventBus getEventBus() {
        return eventBus;
    }
}
