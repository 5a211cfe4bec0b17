/*
 * Dagger binding for GeoConverter: attach links the Application binding, then get builds each
 * instance through the one-argument constructor, which creates its own Geocoder, so attach must
 * run before get.
 */
package com.velvivia.drivemode.commons.geo

import android.app.Application
import dagger.internal.Binding
import dagger.internal.Linker

class `GeoConverter$$InjectAdapter` : Binding<GeoConverter>("com.velvivia.drivemode.commons.geo.GeoConverter", "members/com.velvivia.drivemode.commons.geo.GeoConverter", true, GeoConverter::class.java) {

    private var application: Binding<Application>? = null

    override fun attach(linker: Linker) {
        @Suppress("UNCHECKED_CAST")
        application = linker.requestBinding("android.app.Application", GeoConverter::class.java, javaClass.classLoader) as Binding<Application>?
    }

    override fun get(): GeoConverter? {
        // The !! throws if attach has not set application.
        return GeoConverter(application!!.get())
    }

    override fun getDependencies(bindings: MutableSet<Binding<*>?>?, memberBindings: MutableSet<Binding<*>?>?) {
        // Only the constructor dependency is reported; no member bindings are added.
        bindings!!.add(application)
    }
}
