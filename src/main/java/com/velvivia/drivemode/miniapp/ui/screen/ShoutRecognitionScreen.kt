/*
 * Runs a voice flow that, after a short pause, speaks a prompt, listens for one spoken message and
 * opens ShoutPreviewScreen with the recognized text. The nested Presenter builds this from RxJava
 * chains that all live in one CompositeDisposable, which is cleared when its view is dropped or
 * reloaded. A recognition failure is logged to analytics and gets one more try; a second failure
 * is announced before the activity finishes. A first message that is too long once placed in the
 * shout template is refused aloud and the prompt starts over. While the flow runs, a watcher
 * closes the activity as soon as an overlay notification shows or the phone leaves the idle state.
 */
package com.velvivia.drivemode.miniapp.ui.screen

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.velvivia.android.commons.rx.RxActions
import com.velvivia.drivemode.R
import com.velvivia.drivemode.analytics.model.AnalyticsManager
import com.velvivia.drivemode.commons.feedback.FeedbackManager
import com.velvivia.drivemode.commons.speech.SpeechRecognizer
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException
import com.velvivia.drivemode.miniapp.ui.view.ShoutRecognitionView
import com.velvivia.drivemode.overlay2.framework.notification.OverlayNotificationManager
import com.velvivia.drivemode.phone.model.PhoneAppManager
import com.velvivia.drivemode.speech.model.SpeechSynthesizer
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter
import com.dravero.presenters.mortar.screen.Screen
import com.dravero.presenters.transition.container.TransitionHolder
import com.dravero.presenters.transition.container.TransitionPathContainer
import com.dravero.presenters.ui.transition.NoAnimationTransition
import com.squareup.phrase.Phrase
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import flow.Flow
import flow.path.Path
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import timber.log.Timber

/**
 * Navigation key for the shout screen; it holds no fields, so every instance describes the same
 * screen.
 */
class ShoutRecognitionScreen() : Path(), Parcelable, Screen, TransitionHolder {
    override fun getModuleClass() = Module::class.java
    override fun getTransitionFactoryClass() = TransitionFactory::class.java
    override fun getLayoutId(): Int = R.layout.screen_shout_recognition

    /**
     * Lists the classes this module may inject; complete = false lets their dependencies come from
     * other modules in the graph.
     */
    @dagger.Module(
            injects = arrayOf(
                    ShoutRecognitionView::class,
                    TransitionFactory::class
            ),
            complete = false)
    class Module

    /**
     * Drives the prompt, listen and preview flow for one ShoutRecognitionView; each callback
     * checks hasView() before touching the view or activity, because results can arrive after the
     * view is dropped.
     */
    class Presenter @Inject constructor(
            val activity: Activity,
            private val overlayNotificationManager: OverlayNotificationManager,
            private val phoneAppManager: PhoneAppManager,
            val speechSynthesizer: SpeechSynthesizer,
            private val speechRecognizer: SpeechRecognizer,
            val analyticsManager: AnalyticsManager,
            private val feedbackManager: FeedbackManager
    ) : ActivityLifecycleViewPresenter<ShoutRecognitionView>() {

        /**
         * Number of retries already granted; it is only ever incremented, so once one retry is
         * used on this presenter, every later recognition error goes straight to the error
         * announcement and finish.
         */
        private var retryCount = 0
        /**
         * Holds every chain the presenter starts, so one clear() disposes the prompt, the
         * recognition, the retry and the state watcher together.
         */
        val subscriptions = CompositeDisposable()

        override fun dropView(view: ShoutRecognitionView) {
            // Work started for this view ends with it; onLoad starts it again for a new view.
            if (view === this.view) subscriptions.clear()
            super.dropView(view)
        }

        override fun onLoad(savedInstanceState: Bundle?) {
            // A newly taken view starts from no subscriptions.
            subscriptions.clear()
            super.onLoad(savedInstanceState)
            analyticsManager.trackShoutRecognitionShown()
            // The prompt chain is added before the watcher, so when the watcher fires, its clear()
            // disposes the prompt chain as well.
            start()
            // Leave as soon as an overlay notification is shown or the phone is no longer idle
            subscriptions.add(Observable.combineLatest(
                    overlayNotificationManager.observeVisibilityWithCurrent(OverlayNotificationManager.ObserverType.ANY),
                    phoneAppManager.observeStateChanges(true),
                    BiFunction<OverlayNotificationManager.VisibilityState, PhoneAppManager.ChangedState, Boolean>
                    { notificationState, phoneState ->
                        return@BiFunction notificationState === OverlayNotificationManager.VisibilityState.SHOWING ||
                                phoneState.state !== PhoneAppManager.State.IDLE
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter({ it -> it })
                    .subscribe({ it ->
                        if (!hasView()) return@subscribe
                        // Example: a notification state of SHOWING, or any phone state other than
                        // IDLE, makes the combined value true; clearing first stops pending speech
                        // and recognition before the activity closes.
                        subscriptions.clear()
                        activity.finish()
                    }))
        }

        /**
         * Waits 500 ms, speaks the prompt, then listens; only the first recognized string is
         * length-checked and, if accepted, replaces this screen with ShoutPreviewScreen. The chain
         * is bound to the current view's lifecycle and also kept in subscriptions.
         */
        fun start() {
            subscriptions.add(
                    Completable.timer(500, TimeUnit.MILLISECONDS)
                            .andThen(speechSynthesizer.speak(R.string.voice_recognition_say_your_message))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError({ error ->
                                if (!hasView()) return@doOnError
                                // A failed prompt closes the screen without listening; the same
                                // error still flows on to the error callback below.
                                Timber.e(error, "error while speaking")
                                activity.finish()
                            })
                            .flatMap({ listenForMessage() })
                            .compose(RxLifecycleAndroid.bindView(view))
                            .map({ listOfVoiceString -> listOfVoiceString[0] })
                            .map({ text -> checkTextLength(text) })
                            .subscribe({ text ->
                                if (!hasView()) return@subscribe
                                view.stopAnimation()
                                Flow.get(view).set(ShoutPreviewScreen(text))
                            }, { error ->
                                if (!hasView()) return@subscribe
                                // A message over the limit is narrated as too long and the whole
                                // flow restarts, including the 500 ms pause. Recognition errors
                                // reach this callback too, after listenForMessage has already
                                // passed them to handleError.
                                if (error is TooLongTextException) {
                                    view.stopListening()
                                    Timber.d("too long text")
                                    subscriptions.add(
                                        speechSynthesizer.speak(R.string.voice_narration_home_widget_shout_too_long_text)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe({ start() })
                                    )
                                    return@subscribe
                                }
                                RxActions.logErrorWithMessage("error while speaking")
                            })
            )
        }

        // Measures the message as it will be sent, but returns only the recognized text
        private fun checkTextLength(text: String): String {
            // Example: if the template plus the body comes to 141 code points the message is
            // refused, and at 140 it passes; counting code points means a character outside the
            // Basic Multilingual Plane, such as many emoji, counts once rather than twice.
            val editableText = Phrase.from(activity, R.string.home_widget_shout_text_template)
                            .put("body", text)
                            .format()
                            .toString()
            val length = editableText.length
            if (editableText.codePointCount(0, length) > MAX_TEXT_LENGTH) {
                throw TooLongTextException()
            }
            return text
        }

        /**
         * Turns a recognition failure into an error name for analytics, then every branch hands
         * over to retryOrExitRecognizeMessage; only SpeechRecognizerException carries a code and a
         * duration, and the other cases log a duration of 0.
         */
        private fun handleError(throwable: Throwable) {
            if (throwable is SpeechRecognizerException) {
                logRecognitionEvent(SpeechRecognizer.ErrorType.fromCode(throwable.errorCode).toString(), throwable.duration)
                retryOrExitRecognizeMessage()
            } else if (throwable is TimeoutException) {
                logRecognitionEvent(SpeechRecognizer.ErrorType.ERROR_WAIT_RESULT_TIMEOUT.toString(), 0)
                retryOrExitRecognizeMessage()
            } else {
                Timber.e(throwable, "unknown exception type thrown")
                logRecognitionEvent(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.toString(), 0)
                retryOrExitRecognizeMessage()
            }
        }

        private fun logRecognitionEvent(result: String, duration: Long) {
            analyticsManager.trackSpeechRecognitionError(
                    SpeechRecognizer.FlowType.SHOUT.toString(),
                    SpeechRecognizer.Step.SHOUT.toString(),
                    result,
                    duration
            )
        }

        // The user gets one more try; after that the error is announced and the screen closes
        private fun retryOrExitRecognizeMessage() {
            // First failure: speak the repeat prompt and listen once more. Unlike start(), any
            // error here, including a too-long message, closes the activity; a recognition failure
            // also passes through handleError again, which now takes the else branch.
            if (retryCount < 1) {
                retryCount++
                subscriptions.add(
                        speechSynthesizer.speakWithMode(R.string.voice_recognition_repeat, 1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap({ listenForMessage() })
                                .map({ listOfVoiceString -> listOfVoiceString[0] })
                                .map({ text -> checkTextLength(text) })
                                .subscribe({ text ->
                                    if (!hasView()) return@subscribe
                                    view.stopAnimation()
                                    Flow.get(view).set(ShoutPreviewScreen(text))
                                }, { error ->
                                            if (!hasView()) return@subscribe
                                            RxActions.logErrorWithMessage("error while speaking")
                                            view.stopListening()
                                            activity.finish()
                                        }
                                )
                )
            } else {
                // Second failure: play error feedback, announce the error, and finish only when
                // the announcement completes.
                feedbackManager.playErrorFeedback()
                subscriptions.add(
                        speechSynthesizer.speakWithMode(R.string.voice_recognition_error, 1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(RxActions.ignore(), RxActions.logError(), Action { activity.finish() })
                )

            }
        }

        /**
         * Wraps the recognizer with the view and analytics side effects shared by start() and the
         * retry; an error is handled here first and then passed on unchanged to the caller's
         * chain.
         */
        private fun listenForMessage(): Flowable<List<String>> {
            return speechRecognizer.listenForResults(1, SpeechRecognizer.FlowType.SHOUT, SpeechRecognizer.Step.MESSAGE_TEXT)
                    .doOnSubscribe({ onSubscribe ->
                        if (!hasView()) return@doOnSubscribe
                        analyticsManager.trackSpeechRecognitionStarted()
                        view.startListening()
                    })
                    .doOnNext({ results ->
                        analyticsManager.trackSpeechRecognitionFinished()
                    })
                    .doOnError({ throwable ->
                        if (!hasView()) return@doOnError
                        // handleError runs before the caller's error callback receives the same
                        // error.
                        handleError(throwable)
                        RxActions.logErrorWithMessage("error while recognition")
                        view.stopListening()
                    })
        }

        /**
         * User-initiated exit: ignored when no view is attached; otherwise it tracks the cancel,
         * silences any speech in progress and finishes the activity.
         */
        fun cancelRecognition() {
            if (!hasView()) return
            analyticsManager.trackShoutRecognitionCanceled()
            if (speechSynthesizer.isSpeaking()) {
                speechSynthesizer.stop()
            }
            activity.finish()
        }
    }

    /**
     * Thrown inside checkTextLength's map step, so it travels the Rx error channel to the error
     * callbacks in start() and in the retry path.
     */
    class TooLongTextException : RuntimeException()

    /**
     * Returns the same injected no-animation transition for every from, to and direction.
     */
    class TransitionFactory @Inject constructor(
            private val noAnimationTransition: NoAnimationTransition
    ) : com.dravero.presenters.transition.container.TransitionFactory {
        override fun createTransition(
                from: Path,
                to: Path,
                direction: Flow.Direction
        ): TransitionPathContainer.Transition {
            return noAnimationTransition
        }
    }

    /**
     * Nothing is written because the screen has no fields; the parcel constructor below reads
     * nothing, to match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this()

    companion object {
        // @JvmField exposes CREATOR as the static field that the Android Parcelable contract looks
        // up.
        @JvmField
        val CREATOR: Parcelable.Creator<ShoutRecognitionScreen> = object : Parcelable.Creator<ShoutRecognitionScreen> {
            override fun createFromParcel(parcel: Parcel): ShoutRecognitionScreen {
                return ShoutRecognitionScreen(parcel)
            }

            override fun newArray(size: Int): Array<ShoutRecognitionScreen?> {
                return arrayOfNulls(size)
            }
        }

        // Upper bound, in code points, on the message after it is placed in the shout template.
        private const val MAX_TEXT_LENGTH = 140
    }
}
