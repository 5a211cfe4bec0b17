/*
 * Speech recognizer exception fixed to the ERROR_NO_MATCH code. The timestamp goes to the
 * superclass and is also kept in a local field, which the overriding getTimestamp returns.
 */
package com.velvivia.drivemode.commons.speech.exceptions;

import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;

public class SpeechRecognizerErrorNoMatchException extends SpeechRecognizerException {
    private final long timestamp;

    public SpeechRecognizerErrorNoMatchException(long timestamp) {
        super(SpeechRecognizer.ErrorType.ERROR_NO_MATCH.code, timestamp);
        this.timestamp = timestamp;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
