/*
 * Checked exception that the REST interceptors throw for some error statuses; it carries an
 * ErrorMessage, which is null when built without one.
 */
package com.velvivia.android.commons.exception;

public class ApiRequestException extends Exception {

    private ErrorMessage errorMessage;

    public ApiRequestException() {
    }

    public ApiRequestException(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
