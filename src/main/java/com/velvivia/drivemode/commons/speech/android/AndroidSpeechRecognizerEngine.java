/*
 * Adapts the platform speech recognizer to a Flowable emitter. start() releases any earlier
 * session, creates a new platform recognizer, records the wall-clock start time, and begins
 * listening with an intent built from the language and partial-results arguments. Each platform
 * callback is forwarded as an event. Final results complete the stream, and an error fails it with
 * an exception carrying the elapsed time. stop() and cancel() run their recognizer calls on the
 * main thread, but start() does no thread switch of its own.
 */
package com.velvivia.drivemode.commons.speech.android;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import com.velvivia.drivemode.commons.speech.RecognizerEngine;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.exceptions.SpeechRecognizerExceptionFactory;

import io.reactivex.FlowableEmitter;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * RecognizerEngine over the platform android.speech.SpeechRecognizer. Each start() creates a fresh
 * platform recognizer and forwards its callbacks as SpeechRecognizerEvents; a final result
 * completes the stream, an error fails it with the typed SpeechRecognizerException.
 */
@Singleton
public class AndroidSpeechRecognizerEngine implements RecognizerEngine {

    private final Application application;
    /**
     * Handler used to move stop() and cancel() work onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Current platform session, or null when none is open. Each start() replaces it, and
     * destroyRecognizer() clears it.
     */
    private android.speech.SpeechRecognizer recognizer;
    /**
     * Volatile because callbacks and stop() write it while isListening() may read it from another
     * thread.
     */
    private volatile boolean listening;
    /**
     * Wall-clock start of the current session, used only to compute the elapsed time passed with
     * an error.
     */
    private long startTime;

    @Inject
    public AndroidSpeechRecognizerEngine(Application application) {
        this.application = application;
    }

    @Override
    public boolean isAvailable() {
        return android.speech.SpeechRecognizer.isRecognitionAvailable(application);
    }

    @Override
    public boolean isListening() {
        return listening;
    }

    @Override
    public void start(String language, boolean partialResults, FlowableEmitter<? super SpeechRecognizer.SpeechRecognizerEvent> emitter) {
        // Cancelling and destroying the previous recognizer first keeps at most one platform
        // session alive.
        destroyRecognizer();
        // For example, a start at 1000 ms followed by an error at 3500 ms gives an elapsed time of
        // 2500 ms.
        startTime = System.currentTimeMillis();
        listening = true;

        // The final local lets startListening target this session even if the field is later
        // changed by cancel().
        final android.speech.SpeechRecognizer session = android.speech.SpeechRecognizer.createSpeechRecognizer(application);
        recognizer = session;
        session.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.ReadyForSpeech(params));
            }

            @Override
            public void onBeginningOfSpeech() {
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.BeginningOfSpeech());
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.RmsChanged(rmsdB));
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.BufferReceived(buffer));
            }

            @Override
            public void onEndOfSpeech() {
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.EndOfSpeech());
            }

            @Override
            public void onError(int error) {
                long elapsed = System.currentTimeMillis() - startTime;
                Timber.d("onError error=%d elapsed=%d", error, elapsed);
                listening = false;
                // tryOnError does not throw when the stream has already ended or been cancelled;
                // it returns false instead of passing the error to the global handler.
                emitter.tryOnError(SpeechRecognizerExceptionFactory.create(error, elapsed));
            }

            @Override
            public void onResults(Bundle results) {
                // Listening is cleared before the final event so subscribers reacting to Results
                // already see isListening() as false. onComplete then ends the stream.
                listening = false;
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.Results(results));
                emitter.onComplete();
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                // Partial results only arrive when EXTRA_PARTIAL_RESULTS was set true in start().
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.PartialResults(partialResults));
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.Event(eventType, params));
            }
        });

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, application.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, partialResults);
        // With a null language the extra is omitted, and the recognizer uses its default language.
        if (language != null) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        }
        session.startListening(intent);
    }

    /**
     * Ends the session: the recognizer stops recording (so it no longer counts as listening) and
     * still delivers what it heard.
     */
    @Override
    public void stop() {
        // The flag is cleared at once on the caller's thread, even when stopListening is only
        // posted to run later.
        listening = false;
        runOnMain(() -> {
            // The null check covers stop() before any start() and stop() after cancel() has
            // released the recognizer.
            if (recognizer != null) {
                recognizer.stopListening();
            }
        });
    }

    /**
     * Drops the session and releases the platform recognizer.
     */
    @Override
    public void cancel() {
        // Called off the main thread, the release happens later, when the posted runnable runs,
        // not before cancel() returns.
        runOnMain(this::destroyRecognizer);
    }

    /**
     * Also called directly from start() on the caller's thread. cancel() comes before destroy() so
     * the recognizer halts before it is released.
     */
    private void destroyRecognizer() {
        listening = false;
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs inline and synchronously; otherwise it is posted and
        // runs asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
