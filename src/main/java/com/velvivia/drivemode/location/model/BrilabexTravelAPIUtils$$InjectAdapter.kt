/*
 * Dagger adapter that creates BrilabexTravelAPIUtils through its constructor from a single Sdk
 * binding. The linker must call attach before get, because get dereferences that binding with !!
 * and throws if it is still null.
 */
package com.velvivia.drivemode.location.model

import com.brilabex.travel.sdk.Sdk
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Builds BrilabexTravelAPIUtils by constructor from one linked Sdk binding.
 */
class `BrilabexTravelAPIUtils$$InjectAdapter` : Binding<BrilabexTravelAPIUtils>("com.velvivia.drivemode.location.model.BrilabexTravelAPIUtils", "members/com.velvivia.drivemode.location.model.BrilabexTravelAPIUtils", false, BrilabexTravelAPIUtils::class.java) {
    private var sdkBinding: Binding<Sdk>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        this.sdkBinding = linker.requestBinding("com.brilabex.travel.sdk.Sdk", BrilabexTravelAPIUtils::class.java, javaClass.classLoader) as Binding<Sdk>
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        getBindings.add(this.sdkBinding)
    }

    override fun get(): BrilabexTravelAPIUtils? {
        // Each call asks the Sdk binding for a value and builds a fresh instance.
        val result = BrilabexTravelAPIUtils(sdkBinding!!.get())
        return result
    }

}
