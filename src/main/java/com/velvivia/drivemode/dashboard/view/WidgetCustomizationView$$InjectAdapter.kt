/*
 * Dagger 1 member-injection binding for WidgetCustomizationView. attach obtains the presenter
 * binding and the ConstraintLayout members binding from the Linker. injectMembers assigns the
 * presenter and then delegates to the supertype binding for the same instance. Both fields stay
 * null until attach runs, and injectMembers and getDependencies use !!, so calling either one
 * earlier throws a NullPointerException.
 */
package com.velvivia.drivemode.dashboard.view

import androidx.constraintlayout.widget.ConstraintLayout
import com.velvivia.drivemode.dashboard.screen.WidgetCustomizationPresenter
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * A [Binding] that injects the members of [WidgetCustomizationView].
 */

class `WidgetCustomizationView$$InjectAdapter` : Binding<WidgetCustomizationView>(null, "members/com.velvivia.drivemode.dashboard.view.WidgetCustomizationView", false, WidgetCustomizationView::class.java) {

    private var presenterBinding: Binding<WidgetCustomizationPresenter>? = null
    private var supertypeBinding: Binding<ConstraintLayout>? = null

    override fun injectMembers(o: WidgetCustomizationView) {
        o.presenter = presenterBinding!!.get()
        supertypeBinding!!.injectMembers(o)
    }

    override fun attach(linker: Linker) {
        presenterBinding = linker.requestBinding("com.velvivia.drivemode.dashboard.screen.WidgetCustomizationPresenter", WidgetCustomizationView::class.java, javaClass.classLoader) as Binding<WidgetCustomizationPresenter>?
        supertypeBinding = linker.requestBinding("members/androidx.constraintlayout.widget.ConstraintLayout", WidgetCustomizationView::class.java, javaClass.classLoader, false, true) as Binding<ConstraintLayout>?
    }

    /**
     * Both bindings are reported as dependencies; the bindings set parameter is not used.
     */
    override fun getDependencies(bindings: MutableSet<Binding<*>>, dependencies: MutableSet<Binding<*>>) {
        dependencies.add(presenterBinding!!)
        dependencies.add(supertypeBinding!!)
    }
}
