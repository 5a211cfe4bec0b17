/*
 * Speech recognizer exception fixed to the ERROR_INSUFFICIENT_PERMISSIONS code. The timestamp goes
 * to the superclass and is also kept in a local field, which the overriding getTimestamp returns.
 */
package com.velvivia.drivemode.commons.speech.exceptions;

import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;

public class SpeechRecognizerErrorInsufficientPermissionsException extends SpeechRecognizerException {
    private final long timestamp;

    public SpeechRecognizerErrorInsufficientPermissionsException(long timestamp) {
        super(SpeechRecognizer.ErrorType.ERROR_INSUFFICIENT_PERMISSIONS.code, timestamp);
        this.timestamp = timestamp;
    }
    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
