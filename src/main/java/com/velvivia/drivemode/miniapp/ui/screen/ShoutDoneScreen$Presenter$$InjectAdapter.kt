/*
 * Lets Dagger build ShoutDoneScreen.Presenter. The linker first calls attach, which resolves one
 * binding per constructor argument plus a members binding for the ActivityLifecycleViewPresenter
 * superclass. getDependencies then reports those bindings so the graph can check and link them.
 * get and injectMembers may run only after attach, because every binding field throws until it is
 * assigned. get builds the presenter from the five provided values and then injects the superclass
 * members.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import android.app.Activity
import android.os.Handler

import com.velvivia.drivemode.analytics.model.AnalyticsManager
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.speech.model.SpeechSynthesizer
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter

import dagger.internal.Binding
import dagger.internal.Linker

import kotlin.properties.Delegates

/**
 * Binding that constructs and injects [ShoutDoneScreen.Presenter] instances.
 */
class `ShoutDoneScreen$Presenter$$InjectAdapter` : Binding<ShoutDoneScreen.Presenter>("com.velvivia.drivemode.miniapp.ui.screen.ShoutDoneScreen\u0024Presenter", "members/com.velvivia.drivemode.miniapp.ui.screen.ShoutDoneScreen\u0024Presenter", false, ShoutDoneScreen.Presenter::class.java) {
    /**
     * Delegates.notNull makes any read before attach throw IllegalStateException rather than
     * return null.
     */
    private var activityBinding: Binding<Activity> by Delegates.notNull()
    private var speechSynthesizerBinding: Binding<SpeechSynthesizer> by Delegates.notNull()
    private var handlerBinding: Binding<Handler> by Delegates.notNull()
    private var analyticsManagerBinding: Binding<AnalyticsManager> by Delegates.notNull()
    private var feedbackManagerBinding: Binding<FeedbackManager> by Delegates.notNull()
    private var presenterBinding: Binding<ActivityLifecycleViewPresenter<*>> by Delegates.notNull()

    /**
     * Returns an instance of Presenter, injecting its members.
     */
    fun newPresenter(): ShoutDoneScreen.Presenter {
        // The argument order must match the Presenter constructor: activity, speech synthesizer,
        // handler, analytics manager, feedback manager.
        val result = ShoutDoneScreen.Presenter(activityBinding.get(), speechSynthesizerBinding.get(), handlerBinding.get(), analyticsManagerBinding.get(), feedbackManagerBinding.get())
        injectPresenter(result)
        return result
    }

    /**
     * Injects the members of the given Presenter through its superclass binding.
     */
    fun injectPresenter(instance: ShoutDoneScreen.Presenter) {
        // Only superclass members are injected here, because Presenter takes all of its own
        // dependencies through the constructor.
        presenterBinding.injectMembers(instance)
    }


    /**
     * Requests the bindings for the constructor parameters and the superclass members.
     */
    override fun attach(linker: Linker?) {
        // Keys are fully qualified class names, and Presenter is passed as the requiring type. A
        // null linker fails at the !! with NullPointerException.
        activityBinding = linker!!.requestBinding("android.app.Activity", ShoutDoneScreen.Presenter::class.java, javaClass.classLoader) as Binding<Activity>
        speechSynthesizerBinding = linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", ShoutDoneScreen.Presenter::class.java, javaClass.classLoader) as Binding<SpeechSynthesizer>
        handlerBinding = linker.requestBinding("android.os.Handler", ShoutDoneScreen.Presenter::class.java, javaClass.classLoader) as Binding<Handler>
        analyticsManagerBinding = linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ShoutDoneScreen.Presenter::class.java, javaClass.classLoader) as Binding<AnalyticsManager>
        feedbackManagerBinding = linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ShoutDoneScreen.Presenter::class.java, javaClass.classLoader) as Binding<FeedbackManager>
        // The "members/" key requests members injection of the superclass rather than construction
        // of it.
        presenterBinding = linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", ShoutDoneScreen.Presenter::class.java, javaClass.classLoader, false, true) as Binding<ActivityLifecycleViewPresenter<*>>
    }

    /**
     * Adds the bindings this adapter depends on.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
        // Constructor values go into getBindings, while the superclass members binding goes into
        // injectMembersBindings.
        getBindings!!.add(activityBinding)
        getBindings.add(speechSynthesizerBinding)
        getBindings.add(handlerBinding)
        getBindings.add(analyticsManagerBinding)
        getBindings.add(feedbackManagerBinding)
        injectMembersBindings!!.add(presenterBinding)
    }

    /**
     * Provides a constructed Presenter, injecting any dependencies.
     */
    override fun get(): ShoutDoneScreen.Presenter {
        return newPresenter()
    }

    /**
     * Injects the members of the given Presenter.
     */
    override fun injectMembers(instance: ShoutDoneScreen.Presenter?) {
        // A null instance fails the cast and throws instead of being skipped.
        injectPresenter(instance as ShoutDoneScreen.Presenter)
    }
}
