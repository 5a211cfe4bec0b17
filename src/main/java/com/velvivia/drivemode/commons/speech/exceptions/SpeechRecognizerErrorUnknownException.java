/*
 * Speech recognizer exception fixed to the ERROR_UNKNOWN code. The timestamp goes to the
 * superclass and is also kept in a local field, which the overriding getTimestamp returns.
 */
package com.velvivia.drivemode.commons.speech.exceptions;

import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;

public class SpeechRecognizerErrorUnknownException extends SpeechRecognizerException {
    private final long timestamp;

    public SpeechRecognizerErrorUnknownException(long timestamp) {
        super(SpeechRecognizer.ErrorType.ERROR_UNKNOWN.code, timestamp);
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
