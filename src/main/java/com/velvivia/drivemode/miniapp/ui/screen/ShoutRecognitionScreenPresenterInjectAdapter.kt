/*
 * Builds ShoutRecognitionScreen.Presenter for the Dagger 1 object graph. attach must run first: it
 * asks the Linker for one binding per constructor parameter and one for the superclass's members.
 * getDependencies reports these bindings so the graph can be checked. get then resolves each
 * binding, calls the constructor and lets injectMembers fill the superclass's injected fields.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import android.app.Activity
import com.velvivia.drivemode.analytics.model.AnalyticsManager
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.commons.speech.SpeechRecognizer
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager
import com.velvivia.drivemode.phone.model.PhoneAppManager
import com.velvivia.drivemode.speech.model.SpeechSynthesizer
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter
import dagger.internal.Binding
import dagger.internal.Linker

class `ShoutRecognitionScreen$Presenter$$InjectAdapter` : Binding<ShoutRecognitionScreen.Presenter>("com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen\$Presenter", "members/com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen\$Presenter", false, ShoutRecognitionScreen.Presenter::class.java) {
    /**
     * Every binding field stays null until attach runs.
     */
    private var activityBinding: Binding<Activity>? = null
    private var overlayNotificationManagerBinding: Binding<OverlayNotificationManager>? = null
    private var phoneAppManagerBinding: Binding<PhoneAppManager>? = null
    private var speechSynthesizerBinding: Binding<SpeechSynthesizer>? = null
    private var speechRecognizerBinding: Binding<SpeechRecognizer>? = null
    private var analyticsManagerBinding: Binding<AnalyticsManager>? = null
    private var feedbackManagerBinding: Binding<FeedbackManager>? = null
    private var supertypeBinding: Binding<ActivityLifecycleViewPresenter<*>>? = null

    override fun attach(linker: Linker) {
        // Each key is the fully qualified type name of one constructor parameter; the superclass
        // key carries the members/ prefix, which asks for a binding that injects fields rather
        // than one that constructs an object.
        activityBinding = linker.requestBinding("android.app.Activity", ShoutRecognitionScreen.Presenter::class.java, javaClass.classLoader) as Binding<android.app.Activity>?
        overlayNotificationManagerBinding = linker.requestBinding("com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager", ShoutRecognitionScreen.Presenter::class.java, javaClass.classLoader) as Binding<com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager>?
        phoneAppManagerBinding = linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager", ShoutRecognitionScreen.Presenter::class.java, javaClass.classLoader) as Binding<com.velvivia.drivemode.phone.model.PhoneAppManager>?
        speechSynthesizerBinding = linker.requestBinding("com.velvivia.drivemode.speech.model.SpeechSynthesizer", ShoutRecognitionScreen.Presenter::class.java, javaClass.classLoader) as Binding<com.velvivia.drivemode.speech.model.SpeechSynthesizer>?
        speechRecognizerBinding = linker.requestBinding("com.velvivia.drivemode.commons.speech.SpeechRecognizer", ShoutRecognitionScreen.Presenter::class.java, javaClass.classLoader) as Binding<com.velvivia.drivemode.commons.speech.SpeechRecognizer>?
        analyticsManagerBinding = linker.requestBinding("com.velvivia.drivemode.analytics.model.AnalyticsManager", ShoutRecognitionScreen.Presenter::class.java, javaClass.classLoader) as Binding<com.velvivia.drivemode.analytics.model.AnalyticsManager>?
        feedbackManagerBinding = linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", ShoutRecognitionScreen.Presenter::class.java, javaClass.classLoader) as Binding<com.velvivia.drivemode.commons.feedback.FeedbackManager>?
        supertypeBinding = linker.requestBinding("members/com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter", ShoutRecognitionScreen.Presenter::class.java,
                javaClass.classLoader, false, true) as Binding<ActivityLifecycleViewPresenter<*>>?
    }

    /**
     * Constructor dependencies go into getBindings and the superclass binding into
     * injectMembersBindings, matching how get and injectMembers use them.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        getBindings.add(activityBinding)
        getBindings.add(overlayNotificationManagerBinding)
        getBindings.add(phoneAppManagerBinding)
        getBindings.add(speechSynthesizerBinding)
        getBindings.add(speechRecognizerBinding)
        getBindings.add(analyticsManagerBinding)
        getBindings.add(feedbackManagerBinding)
        injectMembersBindings.add(supertypeBinding)
    }

    /**
     * The arguments follow the constructor's parameter order, and each !! throws
     * NullPointerException if attach has not run.
     */
    override fun get(): com.velvivia.drivemode.miniapp.ui.screen.ShoutRecognitionScreen.Presenter {
        val result = ShoutRecognitionScreen.Presenter(activityBinding!!.get(), overlayNotificationManagerBinding!!.get(), phoneAppManagerBinding!!.get(), speechSynthesizerBinding!!.get(), speechRecognizerBinding!!.get(), analyticsManagerBinding!!.get(), feedbackManagerBinding!!.get())
        injectMembers(result)
        return result
    }

    /**
     * Only the superclass's members are injected, because the presenter receives its own
     * dependencies through the constructor.
     */
    override fun injectMembers(presenter: ShoutRecognitionScreen.Presenter) {
        supertypeBinding!!.injectMembers(presenter)
    }

}
