/*
 * Dagger 1 binding that creates IntentChooserCallbackReceiver instances and fills their injected
 * members. attach asks the Linker for the AnalyticsManager binding and for the members binding of
 * the DaggerBroadcastReceiver superclass. getDependencies reports both, and create, get and
 * injectMembers all go through injectReceiver. attach must have stored both bindings before any of
 * the other methods run, because each dereferences them with !!.
 */
package com.velvivia.drivemode.tripsharing.receiver

import com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver
import com.velvivia.drivemode.analytics.model.AnalyticsManager

import dagger.internal.Binding
import dagger.internal.Linker

/**
* A binder of {@link com.velvivia.drivemode.tripsharing.receiver.IntentChooserCallbackReceiver}.
    */
class `IntentChooserCallbackReceiver$$InjectAdapter` : Binding<IntentChooserCallbackReceiver>("com.velvivia.drivemode.tripsharing.receiver.IntentChooserCallbackReceiver", "members/com.velvivia.drivemode.tripsharing.receiver.IntentChooserCallbackReceiver", false, IntentChooserCallbackReceiver::class.java) {
    /**
     * Stays null until attach gets a linked binding back from the Linker.
     */
    private var analyticsManagerBinding: Binding<AnalyticsManager>? = null
    private var daggerBroadcastReceiverBinding: Binding<DaggerBroadcastReceiver>? = null

    /**
     * Creates a receiver and injects its members.
     */
    fun create(): IntentChooserCallbackReceiver {
        // Uses the no-argument constructor, so the instance has no injected fields until
        // injectReceiver runs.
        val castObject = IntentChooserCallbackReceiver()
        injectReceiver(castObject)
        return castObject
    }

    fun injectReceiver(target: IntentChooserCallbackReceiver) {
        target.analyticsManager = analyticsManagerBinding!!.get()
        // The subclass field is set first, and then the superclass members binding injects
        // whatever DaggerBroadcastReceiver declares.
        daggerBroadcastReceiverBinding!!.injectMembers(target)
    }

    override fun attach(linker: Linker) {
        // Both bindings are resolved at attach time. Calling injectReceiver before attach fails on
        // the uninitialized lateinit bindings.
        // A binding not linked yet comes back null; the linker attaches this adapter again later.
        linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", IntentChooserCallbackReceiver::class.java, javaClass.getClassLoader())?.let { analyticsManagerBinding = it as Binding<AnalyticsManager> }
        // The superclass is looked up under its "members/" key because only its fields are
        // injected, never a new instance.
        linker.requestBinding("members/com.velvivia.android.dagger.receiver.DaggerBroadcastReceiver", IntentChooserCallbackReceiver::class.java, javaClass.getClassLoader(), false, true)?.let { daggerBroadcastReceiverBinding = it as Binding<DaggerBroadcastReceiver> }
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // Both bindings go into the members-injection set; getBindings stays empty, since no
        // constructor arguments are needed.
        injectMembersBindings.add(analyticsManagerBinding!!)
        injectMembersBindings.add(daggerBroadcastReceiverBinding!!)
    }

    override fun injectMembers(`object`: IntentChooserCallbackReceiver) {
        injectReceiver(`object`)
    }

    /**
     * Each call builds and injects a new receiver rather than reusing one.
     */
    override fun get(): IntentChooserCallbackReceiver {
        return create()
    }

}
