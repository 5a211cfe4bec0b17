/*
 * A Dagger 1 members-injection binding for ShopView. attach asks the linker for the presenter
 * binding and for ConstraintLayout's members binding; getDependencies reports both, and
 * injectMembers sets the presenter and then runs the supertype injection. attach must run first,
 * because the other two methods unwrap the bindings with !!.
 */
package com.velvivia.drivemode.dashboard.view

import androidx.constraintlayout.widget.ConstraintLayout
import com.velvivia.drivemode.dashboard.screen.ShopScreen
import dagger.internal.Binding
import dagger.internal.Linker

// Dagger looks this adapter up by the injected class name followed by "$$InjectAdapter"
class `ShopView$$InjectAdapter` : Binding<ShopView>(null, "members/com.velvivia.drivemode.dashboard.view.ShopView", false, ShopView::class.java) {
  private var presenterBinding: Binding<ShopScreen.Presenter>? = null
  private var constraintLayoutBinding: Binding<ConstraintLayout>? = null

  @Suppress("UNCHECKED_CAST")
  override fun attach(linker: Linker) {
    // The key joins a nested class name with a dollar sign, as in ShopScreen$Presenter.
    presenterBinding = linker.requestBinding("com.velvivia.drivemode.dashboard.screen.ShopScreen${'$'}Presenter", ShopView::class.java, javaClass.classLoader) as Binding<ShopScreen.Presenter>?
    constraintLayoutBinding = linker.requestBinding("members/androidx.constraintlayout.widget.ConstraintLayout", ShopView::class.java, javaClass.classLoader, false, true) as Binding<ConstraintLayout>?
  }

  override fun getDependencies(bindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
    injectMembersBindings.add(presenterBinding!!)
    injectMembersBindings.add(constraintLayoutBinding!!)
  }

  override fun injectMembers(target: ShopView) {
    target.presenter = presenterBinding!!.get()
    // Lets any members injection declared for the superclass run on the same target.
    constraintLayoutBinding!!.injectMembers(target)
  }
}
