/*
 * Gives access to a single EventBus held in the companion object; unless getBus is overridden,
 * every instance returns that same bus.
 */
package com.velvivia.drivemode.commons.bus.provider

import com.velvivia.drivemode.commons.bus.EventBus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class ApplicationBusProvider @Inject constructor() {

    open fun getBus(): EventBus {
        return sharedBus
    }

    companion object {

        // One bus shared by every provider instance.
        private val sharedBus = EventBus()
    }
}
