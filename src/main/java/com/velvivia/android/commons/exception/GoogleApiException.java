/*
 * Checked exception pairing a cause with a parsed Google API error message; the no-argument
 * constructor leaves both null.
 */
package com.velvivia.android.commons.exception;

public class GoogleApiException extends Exception {
    private GoogleApiErrorMessage errorMessage;

    public GoogleApiException() {
    }

    public GoogleApiException(Throwable cause, GoogleApiErrorMessage errorMessage) {
        super(cause);
        this.errorMessage = errorMessage;
    }
}
