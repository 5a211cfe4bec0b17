/*
 * Dagger binding for SoundPoolProvider. In attach it gets the BluetoothAudioRouter binding from
 * the linker. get then builds the provider around that router, and getDependencies exposes the
 * router for graph validation. The true flag marks the binding as a singleton.
 */
package com.velvivia.drivemode.commons.provider

import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter
import dagger.internal.Binding
import dagger.internal.Linker

class `SoundPoolProvider$$InjectAdapter` : Binding<SoundPoolProvider>("com.velvivia.drivemode.commons.provider.SoundPoolProvider", "members/com.velvivia.drivemode.commons.provider.SoundPoolProvider", true, SoundPoolProvider::class.java) {
    private var routerBinding: Binding<BluetoothAudioRouter>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // Requests the router by its fully qualified class name. The cast is unchecked.
        routerBinding = linker.requestBinding("com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter", SoundPoolProvider::class.java, javaClass.classLoader) as Binding<BluetoothAudioRouter>?
    }

    override fun get(): SoundPoolProvider {
        // Fails with NullPointerException if attach has not yet run.
        return SoundPoolProvider(routerBinding!!.get())
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectBindings: MutableSet<Binding<*>?>) {
        // No member-injection dependencies exist, so only getBindings gains an entry.
        getBindings.add(routerBinding)
    }
}
