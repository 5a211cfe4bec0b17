/*
 * Provides WidgetCustomizationPresenter to the Dagger 1 graph. The linker calls attach first to
 * fill the four nullable binding fields. get, getDependencies and injectMembers unwrap these
 * fields with !!, so calling any of them earlier throws. The binding is unscoped, so each get
 * builds a fresh presenter and then injects the members of the ViewPresenter supertype into it.
 */
package com.velvivia.drivemode.dashboard.screen

import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.dashboard.model.CustomizationItemManager
import com.squareup.picasso.Picasso
import dagger.internal.Binding
import dagger.internal.Linker
import mortar.ViewPresenter

class `WidgetCustomizationPresenter$$InjectAdapter` : Binding<WidgetCustomizationPresenter>("com.velvivia.drivemode.dashboard.screen.WidgetCustomizationPresenter", "members/com.velvivia.drivemode.dashboard.screen.WidgetCustomizationPresenter", false, WidgetCustomizationPresenter::class.java) {
    /**
     * Null until attach. Three of these fields back constructor arguments, and supertype backs
     * members injection.
     */
    private var customizationItemManager: Binding<CustomizationItemManager>? = null
    private var picasso: Binding<Picasso>? = null
    private var feedback: Binding<FeedbackManager>? = null
    private var supertype: Binding<ViewPresenter<*>>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        customizationItemManager = linker.requestBinding("com.velvivia.drivemode.dashboard.model.CustomizationItemManager", WidgetCustomizationPresenter::class.java, javaClass.classLoader) as Binding<CustomizationItemManager>?
        picasso = linker.requestBinding("com.squareup.picasso.Picasso", WidgetCustomizationPresenter::class.java, javaClass.classLoader) as Binding<Picasso>?
        feedback = linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", WidgetCustomizationPresenter::class.java, javaClass.classLoader) as Binding<FeedbackManager>?
        supertype = linker.requestBinding("members/mortar.ViewPresenter", WidgetCustomizationPresenter::class.java, javaClass.classLoader, false, true) as Binding<ViewPresenter<*>>?
    }

    override fun get(): WidgetCustomizationPresenter {
        // Constructor order: item manager, image loader, feedback.
        val result = WidgetCustomizationPresenter(customizationItemManager!!.get(), picasso!!.get(), feedback!!.get())
        injectMembers(result)
        return result
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        getBindings.add(customizationItemManager!!)
        getBindings.add(picasso!!)
        getBindings.add(feedback!!)
        // Only the supertype binding feeds members injection; the constructor arguments go to
        // getBindings.
        injectMembersBindings.add(supertype!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun injectMembers(target: WidgetCustomizationPresenter) {
        (supertype!! as Binding<Any>).injectMembers(target)
    }
}
