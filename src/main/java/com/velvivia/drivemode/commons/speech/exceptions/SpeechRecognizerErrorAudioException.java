/*
 * Speech recognizer exception fixed to the ERROR_AUDIO code. The timestamp goes to the superclass
 * and is also kept in a local field, which the overriding getTimestamp returns.
 */
package com.velvivia.drivemode.commons.speech.exceptions;

import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;

public class SpeechRecognizerErrorAudioException extends SpeechRecognizerException {
    private final long timestamp;

    public SpeechRecognizerErrorAudioException(long timestamp) {
        super(SpeechRecognizer.ErrorType.ERROR_AUDIO.code, timestamp);
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
