/*
 * Dagger 1 binding that creates DrivemodeAccessibilityService and injects its fields. attach must
 * run first to resolve the two dependency bindings. newInstance and injectMembers both go through
 * injectService, which sets the manager field and then injects the superclass members.
 */
package com.velvivia.drivemode.commons.accessibility.service

import com.velvivia.android.dagger.service.DaggerAccessibilityService
import com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Registers under both the provide key and the members/ key; false marks the binding as not a
 * singleton.
 */
class `DrivemodeAccessibilityService$$InjectAdapter` : Binding<Any>(
        "com.velvivia.drivemode.commons.accessibility.service.DrivemodeAccessibilityService",
        "members/com.velvivia.drivemode.commons.accessibility.service.DrivemodeAccessibilityService",
        false,
        DrivemodeAccessibilityService::class.java) {

    private var accessibilityEventsManagerBinding: Binding<AccessibilityEventsManager>? = null
    private var serviceBinding: Binding<DaggerAccessibilityService>? = null

    override fun attach(linker: Linker) {
        accessibilityEventsManagerBinding = linker.requestBinding(
                "com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager",
                DrivemodeAccessibilityService::class.java,
                javaClass.classLoader) as Binding<AccessibilityEventsManager>?
        serviceBinding = linker.requestBinding(
                "members/com.velvivia.android.dagger.service.DaggerAccessibilityService",
                DrivemodeAccessibilityService::class.java,
                javaClass.classLoader,
                false,
                true) as Binding<DaggerAccessibilityService>?
    }

    override fun get(): Any {
        return newInstance()
    }

    /**
     * Both bindings are reported as members-injection dependencies so the linker can check them
     * when it validates the graph.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(accessibilityEventsManagerBinding)
        injectMembersBindings.add(serviceBinding)
    }

    override fun injectMembers(o: Any) {
        injectService(o as DrivemodeAccessibilityService)
    }

    fun newInstance(): DrivemodeAccessibilityService {
        val result = DrivemodeAccessibilityService()
        injectService(result)
        return result
    }

    /**
     * Throws NullPointerException if attach has not run, since both bindings start null.
     */
    fun injectService(result: DrivemodeAccessibilityService) {
        result.accessibilityEventsManager = accessibilityEventsManagerBinding!!.get()
        serviceBinding!!.injectMembers(result as DaggerAccessibilityService)
    }
}
