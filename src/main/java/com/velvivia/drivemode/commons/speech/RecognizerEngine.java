/*
 * Abstracts a speech recognition backend: start pushes recognizer events into the given emitter,
 * while stop and cancel end listening.
 */
package com.velvivia.drivemode.commons.speech;

import io.reactivex.FlowableEmitter;

public interface RecognizerEngine {
    void cancel();

    boolean isAvailable();

    boolean isListening();

    void start(String language, boolean partialResults, FlowableEmitter<? super SpeechRecognizer.SpeechRecognizerEvent> emitter);

    void stop();
}
