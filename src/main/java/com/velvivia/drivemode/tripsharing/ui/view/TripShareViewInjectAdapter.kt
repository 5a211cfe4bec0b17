/*
 * Dagger 1 members-injection binding for TripShareView. Its provide key is null, so it never
 * builds views and only fills the three injected fields of an existing one. attach resolves the
 * presenter, Picasso and FeedbackManager bindings, getDependencies reports them, and injectMembers
 * copies each binding's current value into the view.
 */
package com.velvivia.drivemode.tripsharing.ui.view

import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.tripsharing.ui.screen.TripShareScreen
import com.squareup.picasso.Picasso

import dagger.internal.Binding
import dagger.internal.Linker

/**
* A binder of {@link com.velvivia.drivemode.tripsharing.ui.view.TripShareView}.
    */
class `TripShareView$$InjectAdapter` : Binding<TripShareView>(null, "members/com.velvivia.drivemode.tripsharing.ui.view.TripShareView", false, TripShareView::class.java) {
    private var presenterBinding: Binding<TripShareScreen.Presenter>? = null
    private var picassoBinding: Binding<Picasso>? = null
    private var feedbackManagerBinding: Binding<FeedbackManager>? = null

    fun injectView(target: TripShareView) {
        // Each get() call is made when the view is injected, so the view receives whatever
        // instance the binding returns at that moment.
        target.presenter = presenterBinding!!.get()
        target.picasso = picassoBinding!!.get()
        target.feedbackManager = feedbackManagerBinding!!.get()
    }

    override fun attach(linker: Linker) {
        // The nullable cast keeps a not-yet-linked (null) result as null instead of failing the
        // cast.
        presenterBinding = linker.requestBinding("com.velvivia.drivemode.tripsharing.ui.screen.TripShareScreen\$Presenter", TripShareView::class.java, javaClass.getClassLoader()) as Binding<TripShareScreen.Presenter>?
        picassoBinding = linker.requestBinding("com.squareup.picasso.Picasso", TripShareView::class.java, javaClass.getClassLoader()) as Binding<Picasso>?
        feedbackManagerBinding = linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", TripShareView::class.java, javaClass.getClassLoader()) as Binding<FeedbackManager>?
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // These !! dereferences throw if attach has not run or a binding came back null.
        injectMembersBindings.add(presenterBinding!!)
        injectMembersBindings.add(picassoBinding!!)
        injectMembersBindings.add(feedbackManagerBinding!!)
    }

    override fun injectMembers(`object`: TripShareView) {
        injectView(`object`)
    }

}
