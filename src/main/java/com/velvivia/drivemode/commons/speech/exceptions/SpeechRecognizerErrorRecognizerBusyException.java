/*
 * Speech recognizer exception fixed to the ERROR_RECOGNIZER_BUSY code. The timestamp goes to the
 * superclass and is also kept in a local field, which the overriding getTimestamp returns.
 */
package com.velvivia.drivemode.commons.speech.exceptions;

import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;

public class SpeechRecognizerErrorRecognizerBusyException extends SpeechRecognizerException {
    private final long timestamp;

    public SpeechRecognizerErrorRecognizerBusyException(long timestamp) {
        super(SpeechRecognizer.ErrorType.ERROR_RECOGNIZER_BUSY.code, timestamp);
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
