/*
 * Checked exception that DMErrorHandler throws for HTTP 401, wrapped in an IOException.
 */
package com.velvivia.android.commons.exception;

public class UnauthorizedException extends Exception {

    private ErrorMessage errorMessage;

    public UnauthorizedException() {
    }

    public UnauthorizedException(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Only the ErrorMessage constructor sets getErrorMessage; the message and cause constructors
     * leave it null.
     */
    public UnauthorizedException(String message) {
        super(message);
    }

    public UnauthorizedException(Throwable cause) {
        super(cause);
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
