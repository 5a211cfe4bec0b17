/*
 * Checked exception that can wrap an underlying cause.
 */
package com.velvivia.android.commons.exception;

public class NetworkException extends Exception {

    public NetworkException() {
    }

    public NetworkException(final Throwable cause) {
        super(cause);
    }

}
