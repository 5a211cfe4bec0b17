/*
 * Defines a Flow screen that plays success feedback, logs an analytics event, speaks a
 * confirmation and then closes the activity. The screen supplies its Dagger module, its layout,
 * and a transition factory that returns a no-animation transition. Presenter runs the sequence
 * when it loads and clears pending Rx work when the view is dropped. The screen holds no state, so
 * parceling writes nothing and restoring yields a fresh instance.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable

import com.velvivia.android.commons.rx.RxActions
import com.velvivia.drivemode.R
import com.velvivia.drivemode.analytics.model.AnalyticsManager
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.miniapp.ui.view.ShoutDoneView
import com.velvivia.drivemode.speech.model.SpeechSynthesizer
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter
import com.dravero.presenters.mortar.screen.Screen
import com.dravero.presenters.transition.container.TransitionHolder
import com.dravero.presenters.transition.container.TransitionPathContainer
import com.dravero.presenters.ui.transition.NoAnimationTransition

import flow.Flow
import flow.path.Path

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ShoutDoneScreen() : Path(), Screen, TransitionHolder, Parcelable {
    /**
     * The parcel is ignored because writeToParcel stores nothing.
     */
    constructor(parcel: Parcel) : this()

    /**
     * complete = false lets this module rely on bindings such as Activity and SpeechSynthesizer
     * that it does not provide itself.
     */
    @dagger.Module(complete = false, injects = arrayOf(ShoutDoneView::class, TransitionFactory::class))
    class Module

    class TransitionFactory @Inject constructor(private val noAnimationTransition: NoAnimationTransition): com.dravero.presenters.transition.container.TransitionFactory {
        override fun createTransition(from: Path, to: Path, direction: Flow.Direction): TransitionPathContainer.Transition {
            // The same injected instance is returned whatever the from path, to path or direction.
            return noAnimationTransition
        }
    }

    class Presenter @Inject constructor(val activity: Activity,
                                        private val speechSynthesizer: SpeechSynthesizer,
                                        val handler: Handler,
                                        private val analyticsManager: AnalyticsManager,
                                        private val feedbackManager: FeedbackManager) : ActivityLifecycleViewPresenter<ShoutDoneView>() {
        /**
         * Holds the timer-and-speech chain so dropView can cancel it.
         */
        private val disposables = CompositeDisposable()

        override fun onLoad(savedInstanceState: Bundle?) {
            super.onLoad(savedInstanceState)
            feedbackManager.playSuccessFeedback()
            analyticsManager.trackShoutDone()
            // After a short pause, speak the success narration, then close the activity
            disposables.add(Completable.timer(500, TimeUnit.MILLISECONDS)
                    .andThen(speechSynthesizer.speak(R.string.voice_narration_home_widget_shout_success))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success the activity closes about 2.5 s plus the speech duration
                        // after load; for example, with 1.5 s of speech it closes after roughly 4
                        // s. The error branch closes it at once.
                        handler.postDelayed({ activity.finish() }, 2000)
                    }) {
                        RxActions.onError()
                        activity.finish()
                    })
        }

        override fun dropView(view: ShoutDoneView) {
            // Clearing disposes the subscriptions but leaves the container usable if the presenter
            // takes another view.
            disposables.clear()
            super.dropView(view)
        }
    }

    override fun getModuleClass(): Class<*> = Module::class.java

    override fun getTransitionFactoryClass(): Class<out com.dravero.presenters.transition.container.TransitionFactory> =
            TransitionFactory::class.java

    override fun getLayoutId(): Int = R.layout.screen_shout_done

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ShoutDoneScreen> {
            override fun createFromParcel(parcel: Parcel) = ShoutDoneScreen(parcel)
            override fun newArray(size: Int) = kotlin.arrayOfNulls<ShoutDoneScreen?>(size)
        }
    }

}
