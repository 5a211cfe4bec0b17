/*
 * Bridges the shared microphone recorder and the cloud recognizer manager into a RecognizerEngine
 * that reports through an RxJava emitter. start() installs a listener for recognized text and then
 * begins recording. audioCallback forwards recorder events to recognizerManager, so voiced audio
 * chunks are streamed and speech boundaries open and close recognition. A 7-second timer in
 * timeoutRunnable, posted on the injected Handler, fails the emitter unless recognized text or a
 * recognizer error cancels it first. stop() cancels the timer, stops the recorder and detaches the
 * listener.
 */
package com.velvivia.drivemode.commons.speech.googlecloudspeech;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;

import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.speech.RecognizerEngine;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;

import io.reactivex.FlowableEmitter;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class GoogleCloudSpeechRecognizerEngine implements RecognizerEngine {

    public static final String TAG = GoogleCloudSpeechRecognizerEngine.class.getSimpleName();

    private final Handler handler;
    private final FeedbackManager feedbackManager;
    private final GCloudSpeechRecognizerManager recognizerManager;

    /**
     * Pending timeout task, or null when none is posted; every path that replaces or ends the wait
     * removes it from the handler before clearing it.
     */
    private Runnable timeoutRunnable;
    /**
     * Start of the current session, used to report elapsed milliseconds with every error emitted.
     */
    private long startTime;

    private GCloudSpeechRecognizerManager.OnSpeechRecognizedListener recognizerListener;

    /**
     * One instance serves every session; it talks only to recognizerManager and never touches the
     * emitter.
     */
    private final VoiceRecorder.AudioDataCallback audioCallback = new VoiceRecorder.AudioDataCallback() {
        @Override
        public void onStartRecording() {
            Timber.d("onStartRecording");
        }

        @Override
        public void onAudioData(byte[] data, int size) {
            Timber.d("onAudioData size: %d", size);
            recognizerManager.recognize(data, size);
        }

        @Override
        public void onBeginSpeech() {
            Timber.d("onBeginSpeech");
            // 16000 matches the sample rate startWithDefaults records at.
            recognizerManager.startRecognizing(16000);
        }

        @Override
        public void onEndSpeech() {
            Timber.d("onEndSpeech");
            recognizerManager.finishRecognizing();
        }

        @Override
        public void onStopRecording() {
            Timber.d("onStopRecording");
            // Stop and error both close the recognition stream, so a failed read, which reports
            // onError and then onStopRecording, finishes it twice.
            recognizerManager.finishRecognizing();
        }

        @Override
        public void onError() {
            Timber.d("onError");
            recognizerManager.finishRecognizing();
        }
    };

    @Inject
    public GoogleCloudSpeechRecognizerEngine(Handler handler, FeedbackManager feedbackManager, GCloudSpeechRecognizerManager recognizerManager) {
        this.handler = handler;
        this.feedbackManager = feedbackManager;
        this.recognizerManager = recognizerManager;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void stop() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        feedbackManager.playNuanceFinish();
        VoiceRecorder.getInstance().stop();
        recognizerManager.setOnSpeechRecognizedListener(null);
    }

    @Override
    public void start(String language, boolean partialResults, FlowableEmitter<? super SpeechRecognizer.SpeechRecognizerEvent> emitter) {
        feedbackManager.playNuanceStart();
        startTime = System.currentTimeMillis();

        // Clears a timer left from an earlier start so two timeouts are never pending together.
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }

        // Runs only if no result or recognizer error arrives within 7 seconds; tryOnError does
        // nothing once the emitter has terminated.
        timeoutRunnable = () -> {
            long duration = System.currentTimeMillis() - startTime;
            emitter.tryOnError(new SpeechRecognizerException(SpeechRecognizer.ErrorType.ERROR_SPEECH_TIMEOUT.code, duration));
        };
        handler.postDelayed(timeoutRunnable, 7 * DateUtils.SECOND_IN_MILLIS);

        recognizerListener = new GCloudSpeechRecognizerManager.OnSpeechRecognizedListener() {
            @Override
            public void onSpeechRecognized(String text, boolean finished) {
                // Every callback, finished or not, becomes a PartialResults event with a
                // one-element list under the platform RESULTS_RECOGNITION key, e.g. text "call
                // home" becomes ["call home"].
                Bundle bundle = new Bundle();
                ArrayList<String> results = new ArrayList<>();
                results.add(text);
                bundle.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, results);

                emitter.onNext(new SpeechRecognizer.SpeechRecognizerEvent.PartialResults(bundle));

                // The first result cancels the timeout, so a session that has heard anything is
                // not timed out afterwards.
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }
            }

            @Override
            public void onError(Throwable t) {
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }

                long duration = System.currentTimeMillis() - startTime;
                emitter.tryOnError(new SpeechRecognizerException(SpeechRecognizer.ErrorType.ERROR_SERVER.code, duration));
            }
        };

        recognizerManager.setOnSpeechRecognizedListener(recognizerListener);

        // Recording starts only after the listener is set, so early results have a receiver; a
        // false return is reported as an audio error.
        if (!VoiceRecorder.getInstance().startWithDefaults(audioCallback)) {
            long duration = System.currentTimeMillis() - startTime;
            emitter.tryOnError(new SpeechRecognizerException(SpeechRecognizer.ErrorType.ERROR_AUDIO.code, duration));
        }
    }

    @Override
    public boolean isListening() {
        return VoiceRecorder.getInstance().isRecording();
    }

    @Override
    public boolean isAvailable() {
        return recognizerManager.isAvailable();
    }
}
