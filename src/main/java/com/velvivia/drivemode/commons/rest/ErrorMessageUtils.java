/*
 * Recovers the ErrorMessage from an exception thrown through the REST interceptors, or returns
 * null when there is none.
 */
package com.velvivia.drivemode.commons.rest;

import com.velvivia.android.commons.exception.ApiRequestException;
import com.velvivia.android.commons.exception.ApiResponseException;
import com.velvivia.android.commons.exception.ErrorMessage;
import com.velvivia.android.commons.exception.UnauthorizedException;

import java.io.IOException;

public final class ErrorMessageUtils {

    /**
     * An IOException is unwrapped through its cause, so IOException(ApiRequestException) yields
     * the inner message. An IOException with no cause recurses on null and returns null, as do
     * exceptions built without an ErrorMessage.
     */
    public static ErrorMessage extractErrorMessage(Throwable te) {
        if (te instanceof UnauthorizedException) {
            return ((UnauthorizedException) te).getErrorMessage();
        } else if (te instanceof ApiRequestException) {
            return ((ApiRequestException) te).getErrorMessage();
        } else if (te instanceof ApiResponseException) {
            return ((ApiResponseException) te).getErrorMessage();
        } else if (te instanceof IOException) {
            // unwrap first exception to get error message
            return extractErrorMessage(te.getCause());
        } else {
            return null;
        }
    }

}
