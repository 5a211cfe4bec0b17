/*
 * Dagger binding that creates ApplicationBusProvider through its no-argument constructor, with
 * nothing to link; the true flag marks the binding as a singleton.
 */
package com.velvivia.drivemode.commons.bus.provider

import dagger.internal.Binding

class `ApplicationBusProvider$$InjectAdapter` : Binding<ApplicationBusProvider>("com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", "members/com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider", true, ApplicationBusProvider::class.java) {

    override fun get(): ApplicationBusProvider? {
        return ApplicationBusProvider()
    }
}
