/*
 * Builds a Dagger 1 members-injection binding for WidgetShopView under its "members/"-prefixed
 * class key. The linker hands attach a binding for WidgetShopPresenter and one for
 * ConstraintLayout's members. Both are listed as members-injection dependencies, and injectMembers
 * casts the object before filling it. Both bindings are null until attach has run, and
 * injectFields would then throw on its !! dereferences.
 */
package com.velvivia.drivemode.dashboard.view

import androidx.constraintlayout.widget.ConstraintLayout
import com.velvivia.drivemode.dashboard.screen.WidgetShopPresenter
import dagger.internal.Binding
import dagger.internal.Linker

class `WidgetShopView$$InjectAdapter` : Binding<Any>(null, "members/com.velvivia.drivemode.dashboard.view.WidgetShopView", false, WidgetShopView::class.java) {
    private var presenterBinding: Binding<WidgetShopPresenter>? = null
    private var superBinding: Binding<ConstraintLayout>? = null

    fun injectFields(view: WidgetShopView) {
        // Assigning the presenter comes first, then the ConstraintLayout members binding injects
        // into the same instance.
        view.presenter = this.presenterBinding!!.get()
        this.superBinding!!.injectMembers(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        presenterBinding = linker.requestBinding("com.velvivia.drivemode.dashboard.screen.WidgetShopPresenter", WidgetShopView::class.java, javaClass.classLoader) as Binding<WidgetShopPresenter>?
        superBinding = linker.requestBinding("members/androidx.constraintlayout.widget.ConstraintLayout", WidgetShopView::class.java, javaClass.classLoader, false, true) as Binding<ConstraintLayout>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(presenterBinding)
        injectMembersBindings.add(superBinding)
    }

    override fun injectMembers(o: Any) {
        injectFields(o as WidgetShopView)
    }
}
