/*
 * Supplies members injection for WallpaperShopView as a Dagger 1 binding keyed by the "members/"
 * form of the view's class name. attach looks up the presenter binding and the ConstraintLayout
 * members binding through the linker. getDependencies reports both as members-injection
 * dependencies, and injectMembers casts the target and fills it. attach must run before any
 * injection, because injectFields dereferences both bindings with !!.
 */
package com.velvivia.drivemode.dashboard.view

import androidx.constraintlayout.widget.ConstraintLayout
import com.velvivia.drivemode.dashboard.screen.WallpaperShopPresenter
import dagger.internal.Binding
import dagger.internal.Linker

class `WallpaperShopView$$InjectAdapter` : Binding<Any>(null, "members/com.velvivia.drivemode.dashboard.view.WallpaperShopView", false, WallpaperShopView::class.java) {
    private var presenterBinding: Binding<WallpaperShopPresenter>? = null
    private var superBinding: Binding<ConstraintLayout>? = null

    fun injectFields(view: WallpaperShopView) {
        // The presenter field is set first, then the superclass members binding runs on the same
        // view, so both this class's field and whatever ConstraintLayout's binding adds get
        // filled.
        view.presenter = this.presenterBinding!!.get()
        this.superBinding!!.injectMembers(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        presenterBinding = linker.requestBinding("com.velvivia.drivemode.dashboard.screen.WallpaperShopPresenter", WallpaperShopView::class.java, javaClass.classLoader) as Binding<WallpaperShopPresenter>?
        superBinding = linker.requestBinding("members/androidx.constraintlayout.widget.ConstraintLayout", WallpaperShopView::class.java, javaClass.classLoader, false, true) as Binding<ConstraintLayout>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(presenterBinding)
        injectMembersBindings.add(superBinding)
    }

    override fun injectMembers(o: Any) {
        injectFields(o as WallpaperShopView)
    }
}
