/*
 * An IOException that carries a parsed ApiErrorMessage; extractApiError reads it back through
 * getErrorMessage.
 */
package com.dravero.datasource.misc.error;

import java.io.IOException;

public class ApiException extends IOException {

    private ApiErrorMessage errorMessage;

    /**
     * Leaves errorMessage null, so getErrorMessage returns null.
     */
    public ApiException() {
    }

    public ApiException(ApiErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ApiErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
