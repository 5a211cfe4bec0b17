package com.velvivia.drivemode.commons.speech;

/**
 * A recognition failure: the recognizer's error code (a SpeechRecognizer.ErrorType code) and the
 * time in ms the session had run when it failed. Callers read that one time under several names.
 */
public class SpeechRecognizerException extends Exception {
    private final int errorCode;
    private final long elapsedTime;

    public SpeechRecognizerException(int errorCode, long elapsedTime) {
        super("errorCode=" + errorCode + ", elapsedTime=" + elapsedTime + "ms");
        this.errorCode = errorCode;
        this.elapsedTime = elapsedTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The time the error was reported at; subclasses keep their own copy.
     */
    public long getTimestamp() {
        return elapsedTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public long getRecognitionTime() {
        return elapsedTime;
    }

    public long getListeningDuration() {
        return elapsedTime;
    }

    public long getStartTime() {
        return elapsedTime;
    }

    public long getRecordingTime() {
        return elapsedTime;
    }

    public long getDuration() {
        return elapsedTime;
    }
}
