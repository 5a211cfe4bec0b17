/*
 * Wraps pluggable speech recognizer engines in RxJava streams for the app's voice flows. The
 * private startListening method uses the shared listeningState flag so only one session runs at a
 * time. It asks the Bluetooth audio router to start voice recognition, starts the chosen engine
 * with an emitter, and on cancel stops both and clears the flag. listenForResults turns engine
 * events into lists of recognized text, applying a silence cutoff, an overall timeout and retries.
 * listenForCommand matches that text against a VoiceCommandDictionary and yields the first
 * matching command type. Both record analytics and cancel the engine when they finish.
 */
package com.velvivia.drivemode.commons.speech;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.locale.LocaleUtils;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import kotlin.Unit;

import timber.log.Timber;

/**
 * One instance owns one listeningState flag, so every stream it creates waits on the same busy
 * gate.
 */
public class SpeechRecognizer {

    private final Application application;
    /**
     * Set true just before an engine starts and false after the cancel path has stopped it.
     * Starting at false lets the first subscription proceed at once, and because a BehaviorSubject
     * replays its latest value, a new subscriber sees the current state immediately.
     */
    private final BehaviorSubject<Boolean> listeningState = BehaviorSubject.createDefault(false);
    private final VoiceCommandDictionary voiceCommandDictionary;
    private final BluetoothAudioRouter bluetoothAudioRouter;
    /**
     * Looked up through the provider at each use, and only when the verbose logging experiment is
     * enabled.
     */
    private final Provider<OverlayToast> overlayToastProvider;
    private final AnalyticsManager analyticsManager;
    private final RemoteConfigs remoteConfigs;
    /**
     * Maps an engine type to an engine; engineFor is always called with the type from
     * resolveEngineType, so start, stop and cancel hit the same engine within one call.
     */
    private final RecognizerEngineRouter recognizerEngineRouter;


    public SpeechRecognizer(Application application,
                            VoiceCommandDictionary dictionary,
                            BluetoothAudioRouter bluetoothAudioRouter,
                            Provider<OverlayToast> overlayToastProvider,
                            AnalyticsManager analyticsManager,
                            RemoteConfigs remoteConfigs,
                            RecognizerEngineRouter recognizerEngineRouter) {
        this.application = application;
        this.voiceCommandDictionary = dictionary;
        this.bluetoothAudioRouter = bluetoothAudioRouter;
        this.overlayToastProvider = overlayToastProvider;
        this.analyticsManager = analyticsManager;
        this.remoteConfigs = remoteConfigs;
        this.recognizerEngineRouter = recognizerEngineRouter;
    }

    /**
     * CONTACT_SEARCH is pinned to ANDROID whatever the router is configured to use; any other
     * value, including null, gets the router's current type.
     */
    private RecognizerEngineRouter.Type resolveEngineType(FlowType type) {
        // Contact search always uses the Android engine
        return FlowType.CONTACT_SEARCH == type ?
                RecognizerEngineRouter.Type.ANDROID : recognizerEngineRouter.getEngineType();
    }

    /**
     * Codes 1 to 9 share the numbers of the Android platform SpeechRecognizer error constants, so
     * a platform code can be mapped with fromCode; 10 to 12 are used by this module, and 0 and -1
     * are sentinels.
     */
    public enum ErrorType {
        ERROR_NETWORK_TIMEOUT(1),
        ERROR_NETWORK(2),
        ERROR_AUDIO(3),
        ERROR_SERVER(4),
        ERROR_CLIENT(5),
        ERROR_SPEECH_TIMEOUT(6),
        ERROR_NO_MATCH(7),
        ERROR_RECOGNIZER_BUSY(8),
        ERROR_INSUFFICIENT_PERMISSIONS(9),
        ERROR_NOT_IN_DICTIONARY(10),
        ERROR_UNKNOWN(11),
        ERROR_WAIT_RESULT_TIMEOUT(12),

        NOT_ERROR(0),

        UNKNOWN(-1);

        public final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Linear scan over all values, never returning null: fromCode(42) logs and returns
         * UNKNOWN, while fromCode(-1) matches UNKNOWN directly without logging.
         */
        public static ErrorType fromCode(int code) {
            for (ErrorType type : ErrorType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            Timber.e("unknown error id: %d", code);
            return UNKNOWN;
        }
    }

    /**
     * Events that engines push into the emitter they receive from start. Only Results and
     * PartialResults carry text that this class reads.
     */
    public interface SpeechRecognizerEvent {
        /**
         * Generic engine event with a numeric code and extras; both public listen methods filter
         * it out, and it only reaches the analytics hook in startListening.
         */
        class Event implements SpeechRecognizerEvent {
            private int code;
            private Bundle extras;

            public Event(int code, Bundle extras) {
                this.code = code;
                this.extras = extras;
            }
        }

        /**
         * Final results from an engine; in listenForCommand a Results event whose text matches no
         * command ends the attempt with an error.
         */
        class Results implements SpeechRecognizerEvent {
            private Bundle bundle;

            public Results(Bundle bundle) {
                this.bundle = bundle;
            }

            public Bundle getBundle() {
                return bundle;
            }
        }

        /**
         * Interim results; in listenForCommand a PartialResults event that matches nothing is
         * dropped and listening goes on.
         */
        class PartialResults implements SpeechRecognizerEvent {
            private Bundle bundle;

            public PartialResults(Bundle bundle) {
                this.bundle = bundle;
            }

            public Bundle getBundle() {
                return bundle;
            }
        }

        /**
         * BufferReceived, RmsChanged, ReadyForSpeech, BeginningOfSpeech and EndOfSpeech carry no
         * text and are removed by the public methods' filters after analytics has seen them.
         */
        class BufferReceived implements SpeechRecognizerEvent {
            private byte[] buffer;

            public BufferReceived(byte[] buffer) {
                this.buffer = buffer;
            }
        }

        class RmsChanged implements SpeechRecognizerEvent {
            private float rms;

            public RmsChanged(float rms) {
                this.rms = rms;
            }
        }

        class ReadyForSpeech implements SpeechRecognizerEvent {
            private Bundle params;

            public ReadyForSpeech(Bundle params) {
                this.params = params;
            }
        }

        class BeginningOfSpeech implements SpeechRecognizerEvent {
        }

        class EndOfSpeech implements SpeechRecognizerEvent {
        }
    }

    /**
     * Builds one listening session with its own retry policy; nothing starts until subscription.
     * withAudio is passed straight to the engine's start call.
     */
    private Flowable<? extends SpeechRecognizerEvent> startListening(String language, SpeechRecognizerAnalytics analytics, boolean withAudio, RecognizerEngineRouter.Type engineType) {

        // Checks that the call comes from the main thread, so the public listen methods must be
        // called there too.
        ThreadUtils.assertMainThread();

        Timber.d("listen language=%s", language);
        // If a session is active, the subscription waits until listeningState turns false, and
        // take(1) makes sure it then starts exactly one session.
        return
                // Only start listen once in each time
                listeningState.filter(busy -> !busy)
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .take(1L)
                        // Subscribe to listen
                        .flatMap(o -> {
                                    // The emitter is serialized, so the engine may push events
                                    // from any thread without breaking ordering.
                                    return Flowable.<SpeechRecognizerEvent>create(emitter -> {
                                        FlowableEmitter<SpeechRecognizerEvent> subscribeEmitter = emitter.serialize();
                                        // takeLast(1) waits for the Bluetooth start stream to
                                        // complete and reacts only to its final item on the main
                                        // thread. If that stream completes empty, no engine is
                                        // started and the session only ends through the timeouts
                                        // further down.
                                        bluetoothAudioRouter.startVoiceRecognition()
                                                .takeLast(1)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(r -> {
                                                    // An engine that is already listening fails this
                                                    // session with an IllegalStateException. That is not
                                                    // a SpeechRecognizerException, so the inner retry
                                                    // passes it straight downstream.
                                                    if (recognizerEngineRouter.engineFor(engineType).isListening()) {
                                                        subscribeEmitter.tryOnError(new IllegalStateException("Already in a listening session! " + (engineType == null ? recognizerEngineRouter.getEngineType() : engineType)));
                                                    } else {
                                                        // Made before start listening to prevent double enter while listen session has started
                                                        listeningState.onNext(true);
                                                        // The engine now owns the emitter and ends the
                                                        // stream itself by completing or failing it.
                                                        recognizerEngineRouter.engineFor(engineType).start(language, withAudio, subscribeEmitter);
                                                    }
                                                });
                                        // In RxJava 2 this runs on downstream cancel and also
                                        // after the emitter completes or fails. listeningState
                                        // goes back to false only after the Bluetooth stop stream
                                        // has finished and the engine is stopped, which is what
                                        // releases any subscriber waiting at the busy gate.
                                        subscribeEmitter.setCancellable(() -> {
                                                    bluetoothAudioRouter.stopVoiceRecognition()
                                                            .takeLast(1)
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(r -> {
                                                                recognizerEngineRouter.engineFor(engineType).stop();
                                                                listeningState.onNext(false);
                                                            });
                                                }
                                        );
                                    }, BackpressureStrategy.BUFFER);
                                }
                        )
                        .doOnSubscribe(analytics::startListen)
                        .doOnNext(analytics::recordRecognizerEvent)
                        .doOnError(analytics::recordListenError)
                        .doOnComplete(analytics::recordListenCompleted)
                        .doOnTerminate(analytics::stopListen)
                        // Retry recognizer errors a limited number of times
                        .retryWhen(e -> e
                                        .zipWith(
                                                Flowable.range(1, 11 + 1),
                                                (error, retryCount) -> {
                                                    // Stop to retry on a certain number of retries
                                                    if (retryCount >= 3) return Optional.ofNullable(error);
                                                    // Stop to retry if error is not SpeechRecognizerException
                                                    if (!(error instanceof SpeechRecognizerException))
                                                        return Optional.ofNullable(error);
                                                    // Stop to retry if the error's time is not below the configured threshold
                                                    if (!(((SpeechRecognizerException) error).getElapsedTime() < remoteConfigs.getLong(RemoteConfigs.speechRecognizerRetryMsKey))) {
                                                        // The error is retried only if it arrived sooner
                                                        // than the remotely configured millisecond threshold
                                                        // after the session began.
                                                        return Optional.ofNullable(error);
                                                    }
                                                    // An empty Optional means retry after 500 ms. Only
                                                    // failures 1 and 2 qualify because of retryCount >=
                                                    // 3. With a 1000 ms threshold, a
                                                    // SpeechRecognizerException at 300 ms is retried,
                                                    // while one at 1500 ms, a third failure or any other
                                                    // exception goes downstream. A retry resubscribes
                                                    // from the busy gate, so it waits until the cancel
                                                    // path has reset listeningState.
                                                    return Optional.<Throwable>empty();
                                                })
                                        .flatMap(errorOptional -> {
                                                    // On retry condition is satisfied, retry
                                                    if (!errorOptional.isPresent())
                                                        return Flowable.timer(500, TimeUnit.MILLISECONDS).map(ignored -> Unit.INSTANCE);
                                                        // Or, just propagate the error to downstream
                                                    else
                                                        return Flowable.error(errorOptional.get());
                                                }
                                        )
                        )
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Identifies the voice flow. CONTACT_SEARCH changes the engine choice; the values also label
     * analytics and the not-in-dictionary log.
     */
    public enum FlowType {
        INCOMING_MESSAGE,
        INCOMING_MESSAGE_REPLY,
        OUTGOING_MESSAGE,
        DIRECT_VOICE_MESSAGE,
        DESTINATION_SEARCH,
        CONTACT_SEARCH,
        DIRECT_VOICE_COMMAND,
        OVERLAY_DIRECT_VOICE_COMMAND,
        INCOMING_CALL,
        SHOUT,
        NONE
    }

    /**
     * Position within a flow; here it is only passed to analytics and to the not-in-dictionary
     * log.
     */
    public enum Step {
        LISTEN,
        REPLY,
        MESSAGE_TEXT,
        START_NAVIGATION,
        CONFIRM,
        SHOUT,
        NONE
    }

    /**
     * Null or empty input becomes the app's locale tag when the app is localized, and "en-US"
     * otherwise; any other value is returned unchanged.
     */
    private String resolveLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            language = LocaleUtils.isLocalized(application)
                    ? LocaleUtils.getLocaleTag(application)
                    : "en-US";
        }
        return language;
    }

    /**
     * A missing or empty RESULTS_RECOGNITION list gives an empty list. Otherwise null and empty
     * entries are dropped and the engine's order is kept, so ["call home", "", "call Rome"]
     * becomes ["call home", "call Rome"].
     */
    private List<String> extractResults(Bundle bundle) {
        final List<String> matches = bundle.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches == null || matches.isEmpty()) {
            return Collections.emptyList();
        }

        final List<String> filtered = new ArrayList<>(matches.size());
        for (final String rawResult : matches) {
            if (!TextUtils.isEmpty(rawResult)) {
                Timber.d("recognized = %s", rawResult);
                filtered.add(rawResult);
            }
        }
        return filtered;
    }

    /**
     * Only the two result event types yield text; every other event gives an empty list, so
     * callers can filter on emptiness.
     */
    private List<String> toResultTexts(SpeechRecognizerEvent result) {
        if (result instanceof SpeechRecognizerEvent.Results) {
            return extractResults(((SpeechRecognizerEvent.Results) result).getBundle());
        } else if (result instanceof SpeechRecognizerEvent.PartialResults) {
            return extractResults(((SpeechRecognizerEvent.PartialResults) result).getBundle());
        }
        return Collections.emptyList();
    }

    /**
     * Returns the router's configured type without the CONTACT_SEARCH override that
     * resolveEngineType applies.
     */
    public RecognizerEngineRouter.Type getEngineType() {
        return recognizerEngineRouter.getEngineType();
    }

    /**
     * Starts listening for speech and returns recognition result<br>
     * Times out after the remotely configured duration and retries up to the given retry count
     *
     * @return the recognized text
     */
    public Flowable<List<String>> listenForResults(final int retryCount, final FlowType flowType, final Step step) {
        // A null language means resolveLanguage picks the app or default locale, and true means
        // the engine is started with audio enabled.
        return listenForResults(null, retryCount, flowType, step, true);
    }

    public Flowable<List<String>> listenForResults(final FlowType flowType, final Step step) {
        // Makes a single attempt with no retry.
        return listenForResults(null, 0, flowType, step, true);
    }

    /**
     * Emits at most one list per call: the last non-empty text the engine produced before 2
     * seconds of silence.
     */
    public Flowable<List<String>> listenForResults(String language, int retryCount, final FlowType flowType, final Step step, boolean showUi) {
        // Analytics is labelled "normal" and records the resolved engine, including the
        // CONTACT_SEARCH override.
        final SpeechRecognizerAnalytics analytics = new SpeechRecognizerAnalytics("normal", flowType, step, resolveEngineType(flowType));
        // Disable auto-retry for google cloud speech recognizer
        if (RecognizerEngineRouter.Type.GOOGLE_CLOUD_SPEECH == resolveEngineType(flowType)) {
            // With the Google Cloud Speech engine this outer retry is turned off; the inner retry
            // in startListening still applies.
            retryCount = 0;
        }

        // Copied so the retry lambda can capture it, since retryCount itself is reassigned above.
        final int finalRetryCount = retryCount;
        // This timeout has no first-item limit, so waiting for the first text is bounded only by
        // the remote timeout. After each list, 2 silent seconds switch to an empty stream and
        // complete, and takeLast(1) then emits the last list. For example, partials "call" at 0.5
        // s and "call mom" at 1.2 s complete at 3.2 s with ["call mom"]. Timeout and engine errors
        // both feed the retry below.
        return startListening(resolveLanguage(language), analytics, showUi, resolveEngineType(flowType))
                        .filter(
                                speechRecognizerEvent -> speechRecognizerEvent instanceof SpeechRecognizerEvent.Results
                                        || speechRecognizerEvent instanceof SpeechRecognizerEvent.PartialResults
                        )
                        .map(this::toResultTexts)
                        .filter(results -> !results.isEmpty())
                        .timeout(
                                ignored -> Flowable.timer(2, TimeUnit.SECONDS),
                                Flowable.empty()
                        )
                        .takeLast(1)
                        .doOnSubscribe(analytics::recordSubscribeTryListen)
                        .doOnTerminate(analytics::recordUnsubscribeTry)
                        .doOnNext(analytics::recordNextTry)
                        .doOnError(analytics::recordErrorTry)
                        .doOnComplete(analytics::recordCompletedTry)
                        .timeout(remoteConfigs.getLong(RemoteConfigs.speechRecognizerTimeoutSecKey), TimeUnit.SECONDS)
                        .retryWhen(e -> e
                                .zipWith(
                                        Flowable.range(1, finalRetryCount + 2),
                                        (error, attempt) -> {
                                            // The range has retryCount + 2 items, so the error
                                            // that goes past the limit is always paired. With
                                            // retryCount 0 the first error propagates; with 2,
                                            // errors 1 and 2 restart listening after 500 ms and
                                            // the third propagates.
                                            if (attempt > finalRetryCount) {
                                                return Optional.ofNullable(error);
                                            } else {
                                                return Optional.<Throwable>empty();
                                            }

                                        }
                                )
                                .flatMap(errorOptional -> {
                                    // On retry condition is satisfied, retry
                                    if (!errorOptional.isPresent())
                                        return Flowable.timer(500, TimeUnit.MILLISECONDS).map(ignored -> Unit.INSTANCE);
                                        // Or, just propagate the error to downstream
                                    else
                                        return Flowable.error(errorOptional.get());
                                }
                                )
                        )
                        .doOnSubscribe(analytics::recordSubscribeListen)
                        .doOnNext(analytics::recordNext)
                        .doOnError(analytics::recordError)
                        .doOnComplete(analytics::recordCompleted)
                        .doOnTerminate(() -> {
                            // doOnTerminate runs on completion or error but not when a subscriber
                            // disposes. On dispose only the emitter's cancel path runs, which
                            // stops the engine but does not cancel it or flush analytics.
                            analytics.flush(analyticsManager);
                            // Destroy the recognizer engine
                            recognizerEngineRouter.engineFor(resolveEngineType(flowType)).cancel();
                        })
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null language means the app or default locale is used.
     */
    public Maybe<VoiceCommandDictionary.CommandType> listenForCommand(int retryCount, final FlowType flowType, Step step, VoiceCommandDictionary.CommandType... types) {
        return listenForCommand(null, retryCount, flowType, step, types);
    }

    /**
     * Completes with the first command type whose phrase is heard, fails on final results that
     * match nothing, or completes empty if the stream ends without a match.
     */
    public Maybe<VoiceCommandDictionary.CommandType> listenForCommand(String language, int retryCount, final FlowType flowType, Step step, VoiceCommandDictionary.CommandType... types) {
        Timber.d("listenWithDictionary commandTypes=%s", new Object[]{types});

        // Disable auto-retry for google cloud speech recognizer
        if (RecognizerEngineRouter.Type.GOOGLE_CLOUD_SPEECH == resolveEngineType(flowType)) {
            // Same Google Cloud Speech rule as in listenForResults: only the inner retry in
            // startListening remains.
            retryCount = 0;
        }

        // Builds one line per expected command type listing its comma-joined phrases, used for the
        // log and the optional debug toast.
        StringBuilder sb = new StringBuilder();
        sb.append("Voice recognition expecting:");
        for (VoiceCommandDictionary.CommandType commandType : types) {
            sb.append("\n- ");
            sb.append(StringUtils.join(voiceCommandDictionary.getPhrases(commandType), ","));
        }

        // Shown only when the verbose logging experiment is on; any toast still showing is
        // cancelled first.
        if (Experiments.isEnabled(Experiments.Experiment.VERBOSE_LOGGING)) {
            overlayToastProvider.get().cancel();
            overlayToastProvider.get().setMessage(sb.toString(), Toast.LENGTH_LONG).enqueue(false);
        }
        Timber.d(sb.toString());

        // Unlike listenForResults, this records the router's configured engine, so a
        // CONTACT_SEARCH call is still labelled with that type.
        SpeechRecognizerAnalytics analytics = new SpeechRecognizerAnalytics("dict", flowType, step, getEngineType());
        int finalRetryCount = retryCount;
        // debounce lets an event through only after 800 ms without a newer one, so quick partial
        // results collapse to the latest, and a pending event is still delivered when the stream
        // completes. firstElement then takes the first command found and cancels the listening
        // chain.
        return startListening(resolveLanguage(language), analytics, true, resolveEngineType(flowType))
                        .filter(event -> event instanceof SpeechRecognizerEvent.Results || event instanceof SpeechRecognizerEvent.PartialResults)
                        .filter(event -> !toResultTexts(event).isEmpty())
                        .debounce(800, TimeUnit.MILLISECONDS)
                        .flatMap(event -> {
                            // Text is extracted again because the filter above kept only the
                            // event, not its list.
                            final List<String> results = toResultTexts(event);
                            final String joinedResults = StringUtils.join(results, ",");
                            if (Experiments.isEnabled(Experiments.Experiment.VERBOSE_LOGGING) && results.size() > 0) {
                                overlayToastProvider.get().cancel();
                                overlayToastProvider.get().setMessage("Got: " + joinedResults, Toast.LENGTH_SHORT).enqueue(false);
                            }
                            Timber.d("Got: %s", joinedResults);
                            // Types are tried in argument order, so when the results contain
                            // phrases of both the first and second types, the first type is
                            // returned.
                            for (VoiceCommandDictionary.CommandType commandType : types) {
                                if (voiceCommandDictionary.containsCommand(results, commandType)) {
                                    // Emits the value returned by setLabel after it has been given
                                    // all recognized texts joined by commas.
                                    return Flowable.just(commandType.setLabel(joinedResults));
                                }
                            }

                            // A final result with no match is logged with flow, step and text,
                            // then ends the attempt with code 10 and zero elapsed time. This
                            // happens below startListening's retry, so only the outer retry can
                            // repeat it.
                            if (event instanceof SpeechRecognizerEvent.Results) {
                                analyticsManager.logNamedQuad(
                                        flowType == null ? "" : flowType.toString(),
                                        step == null ? "" : step.toString(),
                                        joinedResults,
                                        "");
                                return Flowable.error(new SpeechRecognizerException(ErrorType.ERROR_NOT_IN_DICTIONARY.getCode(), 0L));
                            }

                            // A partial result with no match emits nothing, so listening goes on
                            // for later text.
                            return Flowable.empty();
                        }).firstElement()
                        .doOnSubscribe(analytics::recordSubscribeTry)
                        .doFinally(analytics::recordUnsubscribeTry)
                        .doOnSuccess(analytics::recordNextTry)
                        .doOnError(analytics::recordErrorTry)
                        .doOnComplete(analytics::recordCompletedTry)
                        .timeout(remoteConfigs.getLong(RemoteConfigs.speechRecognizerTimeoutSecKey), TimeUnit.SECONDS)
                        .retryWhen(flowable -> flowable
                                .zipWith(
                                        Flowable.range(1, finalRetryCount + 2),
                                        (error, attempt) -> {
                                            // Same rule as in listenForResults: the first
                                            // retryCount failures, whether not-in-dictionary,
                                            // timeout or engine errors, each restart listening
                                            // after 500 ms, and the next one propagates.
                                            if (attempt > finalRetryCount) {
                                                return Optional.ofNullable(error);
                                            } else {
                                                return Optional.<Throwable>empty();
                                            }

                                        }
                                )
                                .flatMap(errorOptional -> {
                                    // On retry condition is satisfied, retry
                                    if (!errorOptional.isPresent())
                                        return Flowable.timer(500, TimeUnit.MILLISECONDS).map(ignored -> Unit.INSTANCE);
                                        // Or, just propagate the error to downstream
                                    else
                                        return Flowable.error(errorOptional.get());
                                }
                                )
                        )
                        .doOnSubscribe(analytics::recordSubscribe)
                        .doOnSuccess(analytics::recordNext)
                        .doOnError(analytics::recordError)
                        .doOnComplete(analytics::recordCompleted)
                        .doFinally(() -> {
                            // doFinally also runs on dispose, so analytics is flushed and the
                            // engine cancelled once whether the Maybe succeeds, fails, completes
                            // empty or is disposed.
                            analytics.flush(analyticsManager);
                            recognizerEngineRouter.engineFor(resolveEngineType(flowType)).cancel();
                        })
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks the engine chosen by selectEngine, not the one chosen by flow type, so the answer can
     * differ from listeningState and from a CONTACT_SEARCH session's engine.
     */
    public boolean isListening() {
        return recognizerEngineRouter.selectEngine().isListening();
    }

    /**
     * Subscribers get the current busy value at once and then every change made by startListening.
     */
    public Observable<Boolean> observeListeningState() {
        return listeningState;
    }

}
