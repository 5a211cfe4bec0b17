/*
 * Turns a numeric recognizer error code into the matching SpeechRecognizerException subclass.
 * fromCode first resolves the ErrorType, then the switch builds that type's subclass with the
 * given timestamp. A type with no case here is logged and wrapped in a plain
 * SpeechRecognizerException that keeps the raw code. The class itself extends Exception, though
 * create is static and needs no instance.
 */
package com.velvivia.drivemode.commons.speech.exceptions;

import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.commons.speech.SpeechRecognizerException;

import timber.log.Timber;

public class SpeechRecognizerExceptionFactory extends Exception {

    public static SpeechRecognizerException create(int error, long timestamp) {
        // How an unrecognised int maps to a type is decided by fromCode, not here.
        SpeechRecognizer.ErrorType type = SpeechRecognizer.ErrorType.fromCode(error);
        switch (type) {
            case NOT_ERROR:
                return new SpeechRecognizerNotErrorException(timestamp);
            case ERROR_CLIENT:
                return new SpeechRecognizerErrorClientException(timestamp);
            case ERROR_SERVER:
                return new SpeechRecognizerErrorServerException(timestamp);
            case ERROR_AUDIO:
                return new SpeechRecognizerErrorAudioException(timestamp);
            case ERROR_NETWORK:
                return new SpeechRecognizerErrorNetworkException(timestamp);
            case ERROR_NETWORK_TIMEOUT:
                return new SpeechRecognizerErrorNetworkTimeoutException(timestamp);
            case ERROR_SPEECH_TIMEOUT:
                return new SpeechRecognizerErrorSpeechTimeoutException(timestamp);
            case ERROR_NO_MATCH:
                return new SpeechRecognizerErrorNoMatchException(timestamp);
            case ERROR_RECOGNIZER_BUSY:
                return new SpeechRecognizerErrorRecognizerBusyException(timestamp);
            case ERROR_WAIT_RESULT_TIMEOUT:
                return new SpeechRecognizerErrorWaitResultTimeoutException(timestamp);
            case ERROR_INSUFFICIENT_PERMISSIONS:
                return new SpeechRecognizerErrorInsufficientPermissionsException(timestamp);
            case ERROR_NOT_IN_DICTIONARY:
                return new SpeechRecognizerErrorNotInDictionaryException(timestamp);
            case ERROR_UNKNOWN:
                return new SpeechRecognizerErrorUnknownException(timestamp);
            // UNKNOWN and ERROR_UNKNOWN are distinct types with distinct subclasses, so mixing
            // them up changes which exception callers catch.
            case UNKNOWN:
                return new SpeechRecognizerUnknownException(timestamp);
            // Reached only for a type added to ErrorType without a case above; the result then
            // carries the original int error.
            default:
                Timber.d("Unexpected SpeechRecognizerException with error code: %d", error);
                return new SpeechRecognizerException(error, timestamp);
        }
    }
}
