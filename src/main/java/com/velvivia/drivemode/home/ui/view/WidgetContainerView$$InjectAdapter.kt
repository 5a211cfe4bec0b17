/*
 * Performs field injection for WidgetContainerView: after attach resolves the presenter binding,
 * injectMembers sets the view's presenter. The null provide key means the graph cannot construct
 * this view. It only fills in an instance that was built elsewhere.
 */
package com.velvivia.drivemode.home.ui.view

import com.velvivia.drivemode.home.ui.screen.WidgetContainerPresenter
import dagger.internal.Binding
import dagger.internal.Linker

class `WidgetContainerView$$InjectAdapter`
() : Binding<WidgetContainerView>(null, "members/com.velvivia.drivemode.home.ui.view.WidgetContainerView", false, WidgetContainerView::class.java) {
    private var presenterBinding: Binding<WidgetContainerPresenter>? = null

    override fun injectMembers(widgetContainerView: WidgetContainerView) {
        injectView(widgetContainerView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        presenterBinding = linker.requestBinding("com.velvivia.drivemode.home.ui.screen.WidgetContainerPresenter",
                WidgetContainerView::class.java, javaClass.classLoader) as Binding<WidgetContainerPresenter>
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectedBindings: MutableSet<Binding<*>?>) {
        injectedBindings.add(presenterBinding)
    }

    fun injectView(realInstance: WidgetContainerView) {
        // presenterBinding stays null until attach runs, so calling this earlier throws
        // NullPointerException.
        realInstance.presenter = presenterBinding!!.get()
    }
}
