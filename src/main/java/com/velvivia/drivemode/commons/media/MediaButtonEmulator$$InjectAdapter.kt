/*
 * Dagger binding that builds MediaButtonEmulator. The linker supplies the Application binding in
 * attach, and get then passes that Application to the constructor. getDependencies reports it so
 * the graph can be checked. attach must run before get.
 */
package com.velvivia.drivemode.commons.media

import android.app.Application
import dagger.internal.Binding
import dagger.internal.Linker

class `MediaButtonEmulator$$InjectAdapter` : Binding<MediaButtonEmulator>("com.velvivia.drivemode.commons.media.MediaButtonEmulator", "members/com.velvivia.drivemode.commons.media.MediaButtonEmulator", true, MediaButtonEmulator::class.java) {
    private var applicationBinding: Binding<Application>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // Looks up the dependency by its class-name key, and the cast to Binding<Application> is
        // unchecked.
        applicationBinding = linker.requestBinding("android.app.Application", MediaButtonEmulator::class.java, javaClass.classLoader) as Binding<Application>?
    }

    override fun get(): MediaButtonEmulator {
        // Throws NullPointerException if attach has not yet set applicationBinding.
        return MediaButtonEmulator(applicationBinding!!.get())
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectBindings: MutableSet<Binding<*>?>) {
        // Only a constructor dependency is reported, so injectBindings stays untouched.
        getBindings.add(applicationBinding)
    }
}
