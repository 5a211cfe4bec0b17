/*
 * Dagger 1 member-injection binding for WallpaperCustomizationView. attach asks the Linker for two
 * bindings: the presenter binding and the ConstraintLayout members binding. injectMembers then
 * sets the view's presenter and passes the same object to the supertype binding. attach must run
 * first, because injectMembers and getDependencies both dereference the fields with !! and would
 * throw a NullPointerException on null.
 */
package com.velvivia.drivemode.dashboard.view

import androidx.constraintlayout.widget.ConstraintLayout
import com.velvivia.drivemode.dashboard.screen.WallpaperCustomizationPresenter
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * A [Binding] that injects the members of [WallpaperCustomizationView].
 */

class `WallpaperCustomizationView$$InjectAdapter` : Binding<WallpaperCustomizationView>(null, "members/com.velvivia.drivemode.dashboard.view.WallpaperCustomizationView", false, WallpaperCustomizationView::class.java) {

    private var presenterBinding: Binding<WallpaperCustomizationPresenter>? = null
    private var supertypeBinding: Binding<ConstraintLayout>? = null

    /**
     * The presenter is set first, then the supertype binding injects any members declared on
     * ConstraintLayout into this same instance.
     */
    override fun injectMembers(o: WallpaperCustomizationView) {
        o.presenter = presenterBinding!!.get()
        supertypeBinding!!.injectMembers(o)
    }

    override fun attach(linker: Linker) {
        presenterBinding = linker.requestBinding("com.velvivia.drivemode.dashboard.screen.WallpaperCustomizationPresenter", WallpaperCustomizationView::class.java, javaClass.classLoader) as Binding<WallpaperCustomizationPresenter>?
        supertypeBinding = linker.requestBinding("members/androidx.constraintlayout.widget.ConstraintLayout", WallpaperCustomizationView::class.java, javaClass.classLoader, false, true) as Binding<ConstraintLayout>?
    }

    override fun getDependencies(bindings: MutableSet<Binding<*>>, dependencies: MutableSet<Binding<*>>) {
        dependencies.add(presenterBinding!!)
        dependencies.add(supertypeBinding!!)
    }
}
