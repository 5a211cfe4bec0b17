package com.velvivia.drivemode.speech.model;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.bus.provider.ApplicationBusProvider;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Speaks texts through the platform {@link TextToSpeech} with the engine and language chosen in
 * the settings, on the audio stream the Bluetooth router picks.
 * <p>
 * Every speak method returns a cold Flowable: the text is queued when it is subscribed, and it
 * emits true and completes once the text has been spoken. When the engine failed to start or
 * failed on the text, it emits false and completes. When the text is cut off by {@link #stop()},
 * {@link #shutdown()} or by a later text spoken with {@link TextToSpeech#QUEUE_FLUSH}, it fails
 * with {@link SpeechInterruptedException}. Disposing a subscription does not stop the speech.
 */
public class SpeechSynthesizer {

    public enum Priority {
        /** Queued after what is being spoken. */
        NORMAL,
        /** Cuts off what is being spoken. */
        HIGH
    }

    public enum Status {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED,
        ERROR
    }

    /**
     * Published on the application bus each time an engine has finished starting, successfully
     * or not ({@link #getStatus()} tells which).
     */
    public static class InitializedEvent {
    }

    /**
     * The error of a speak Flowable whose text was cut off before it was spoken to the end.
     */
    public static class SpeechInterruptedException extends Exception {
        public SpeechInterruptedException(String text) {
            super("Speech interrupted: " + text);
        }
    }

    private static SpeechSynthesizer instance;

    private final Application application;
    private final ApplicationBusProvider busProvider;
    private final DrivemodeConfig config;
    private final BluetoothAudioRouter audioRouter;
    private final Handler handler;

    private TextToSpeech textToSpeech;
    private Status status = Status.NOT_INITIALIZED;
    private long nextUtteranceId;
    /** Texts subscribed while the engine is starting; spoken when it is ready. */
    private final List<Utterance> pending = new ArrayList<>();
    /** Texts handed to the engine and not finished yet, by utterance id. */
    private final Map<String, Utterance> active = new LinkedHashMap<>();

    private SpeechSynthesizer(Application application, ApplicationBusProvider busProvider,
                              DrivemodeConfig config, BluetoothAudioRouter audioRouter, Handler handler) {
        this.application = application;
        this.busProvider = busProvider;
        this.config = config;
        this.audioRouter = audioRouter;
        this.handler = handler;
    }

    /**
     * Creates the shared instance for this application. A later call for the same application
     * keeps the existing instance.
     */
    public static synchronized void initialize(Application application, ApplicationBusProvider busProvider,
                                               DrivemodeConfig config, BluetoothAudioRouter audioRouter,
                                               Handler handler) {
        if (instance == null || instance.application != application) {
            instance = new SpeechSynthesizer(application, busProvider, config, audioRouter, handler);
        }
    }

    /**
     * The shared instance; {@link #initialize(Application, ApplicationBusProvider, DrivemodeConfig,
     * BluetoothAudioRouter, Handler)} must have run first.
     */
    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SpeechSynthesizer.initialize() has not been called");
        }
        return instance;
    }

    /**
     * The engine package chosen in the settings, or null for the system default engine.
     */
    public String getPreferredEngine() {
        return config.getFeedbackConfig().getTtsEngine();
    }

    /**
     * Starts the given engine (null: the system default), replacing the running one. Texts
     * subscribed meanwhile wait for it.
     */
    public synchronized void initialize(String engine) {
        if (textToSpeech != null) {
            interruptActive();
            textToSpeech.shutdown();
        }
        status = Status.INITIALIZING;
        final TextToSpeech[] created = new TextToSpeech[1];
        created[0] = new TextToSpeech(application, result -> handler.post(() -> onInit(created[0], result)), engine);
        textToSpeech = created[0];
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(() -> finish(utteranceId, true));
            }

            @Override
            public void onError(String utteranceId) {
                handler.post(() -> finish(utteranceId, false));
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                handler.post(() -> {
                    synchronized (SpeechSynthesizer.this) {
                        interrupt(active.get(utteranceId));
                    }
                });
            }
        });
    }

    /**
     * Cuts off all speech and releases the engine. The next speak starts the preferred engine
     * again.
     */
    public synchronized void shutdown() {
        interruptActive();
        interruptPending();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        status = Status.NOT_INITIALIZED;
    }

    public synchronized Status getStatus() {
        return status;
    }

    public synchronized boolean isSpeaking() {
        return !active.isEmpty();
    }

    /**
     * Cuts off the text being spoken and every queued one.
     */
    public synchronized void stop() {
        interruptActive();
        interruptPending();
        if (textToSpeech != null && status == Status.INITIALIZED) {
            textToSpeech.stop();
        }
    }

    public void stopSpeaking() {
        stop();
    }

    public Flowable<Boolean> speak(int resId) {
        return speak(resId, TextToSpeech.QUEUE_ADD);
    }

    public Flowable<Boolean> speak(int resId, int queueMode) {
        return speak(application.getString(resId), queueMode);
    }

    public Flowable<Boolean> speak(String text) {
        return speak(text, TextToSpeech.QUEUE_ADD);
    }

    /**
     * @param queueMode {@link TextToSpeech#QUEUE_ADD} to speak after what is queued,
     *                  {@link TextToSpeech#QUEUE_FLUSH} to cut it off
     */
    public Flowable<Boolean> speak(String text, int queueMode) {
        return Flowable.create(emitter -> {
            Utterance utterance = new Utterance(text, queueMode, emitter);
            emitter.setCancellable(() -> remove(utterance));
            enqueue(utterance);
        }, BackpressureStrategy.BUFFER);
    }

    public Flowable<Boolean> speakWithMode(int resId, int queueMode) {
        return speak(resId, queueMode);
    }

    public Flowable<Boolean> speakResource(int resId) {
        return speak(resId);
    }

    public Flowable<Boolean> speakResource(int resId, int queueMode) {
        return speak(resId, queueMode);
    }

    public Flowable<Boolean> speakResourceWithMode(int resId, int queueMode) {
        return speak(resId, queueMode);
    }

    public Flowable<Boolean> speakText(String text) {
        return speak(text);
    }

    public Flowable<Boolean> speakWithPriority(String text, Priority priority) {
        return speak(text, priority == Priority.HIGH ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD);
    }

    private synchronized void enqueue(Utterance utterance) {
        if (textToSpeech == null) {
            initialize(getPreferredEngine());
        }
        switch (status) {
            case INITIALIZED:
                send(utterance);
                break;
            case ERROR:
                utterance.emitter.onNext(false);
                utterance.emitter.onComplete();
                break;
            default:
                if (utterance.queueMode == TextToSpeech.QUEUE_FLUSH) {
                    interruptPending();
                }
                pending.add(utterance);
                break;
        }
    }

    private synchronized void send(Utterance utterance) {
        if (utterance.queueMode == TextToSpeech.QUEUE_FLUSH) {
            interruptActive();
        }
        active.put(utterance.id, utterance);
        Bundle params = new Bundle();
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, audioRouter.getAudioRoute());
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, config.getFeedbackConfig().getVoiceOverVolume());
        if (textToSpeech.speak(utterance.text, utterance.queueMode, params, utterance.id) != TextToSpeech.SUCCESS) {
            Timber.w("TextToSpeech refused: %s", utterance.text);
            finish(utterance.id, false);
        }
    }

    private synchronized void onInit(TextToSpeech tts, int result) {
        if (tts != textToSpeech) {
            // An engine replaced or shut down before it finished starting.
            return;
        }
        status = result == TextToSpeech.SUCCESS ? Status.INITIALIZED : Status.ERROR;
        Timber.d("TextToSpeech initialized: status=%s", status);
        if (status == Status.INITIALIZED) {
            Locale locale = toLocale(config.getFeedbackConfig().getTtsLanguage());
            if (locale != null) {
                tts.setLanguage(locale);
            }
        }
        List<Utterance> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Utterance utterance : waiting) {
            enqueue(utterance);
        }
        busProvider.getBus().publish(new InitializedEvent());
    }

    private synchronized void finish(String utteranceId, boolean spoken) {
        Utterance utterance = active.remove(utteranceId);
        if (utterance != null) {
            utterance.emitter.onNext(spoken);
            utterance.emitter.onComplete();
        }
    }

    private synchronized void interrupt(Utterance utterance) {
        if (utterance != null) {
            active.remove(utterance.id);
            pending.remove(utterance);
            utterance.emitter.tryOnError(new SpeechInterruptedException(utterance.text));
        }
    }

    private synchronized void interruptActive() {
        for (Utterance utterance : new ArrayList<>(active.values())) {
            interrupt(utterance);
        }
    }

    private synchronized void interruptPending() {
        for (Utterance utterance : new ArrayList<>(pending)) {
            interrupt(utterance);
        }
    }

    /**
     * Forgets a disposed subscription: a waiting text is dropped, a text already with the engine
     * goes on and its end is ignored.
     */
    private synchronized void remove(Utterance utterance) {
        pending.remove(utterance);
        active.remove(utterance.id);
    }

    /**
     * Reads a stored language such as "en", "en_US" or "en-US"; null or empty means the engine's
     * own default.
     */
    private static Locale toLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        return Locale.forLanguageTag(language.replace('_', '-'));
    }

    private final class Utterance {
        final String id;
        final String text;
        final int queueMode;
        final FlowableEmitter<Boolean> emitter;

        Utterance(String text, int queueMode, FlowableEmitter<Boolean> emitter) {
            synchronized (SpeechSynthesizer.this) {
                this.id = "drivemode-" + (nextUtteranceId++);
            }
            this.text = text;
            this.queueMode = queueMode;
            this.emitter = emitter;
        }
    }
}
