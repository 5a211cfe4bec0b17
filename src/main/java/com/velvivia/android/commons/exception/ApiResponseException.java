/*
 * Checked exception that the REST interceptors throw for error statuses they do not map to another
 * type; getErrorMessage is null unless one was passed in.
 */
package com.velvivia.android.commons.exception;

public class ApiResponseException extends Exception {

    private ErrorMessage errorMessage;

    public ApiResponseException() {

    }

    public ApiResponseException(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
