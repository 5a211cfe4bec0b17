/*
 * Injectable singleton holding one EventBus in a static field, shared by every instance of the
 * class.
 */
package com.velvivia.drivemode.commons.bus.provider;

import com.velvivia.drivemode.commons.bus.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@Deprecated
public class InterruptionBusProvider {

    private static final EventBus eventBus = new EventBus();

    @Inject
    public InterruptionBusProvider(){}

}
