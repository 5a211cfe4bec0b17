/*
 * Turns failed Retrofit responses and thrown errors into ApiErrorMessage objects. parseErrorBody
 * reads a response's error body as JSON. extractApiError digs an ApiErrorMessage out of an
 * ApiException, following IOException causes. Both return null instead of throwing when nothing
 * can be extracted.
 */
package com.dravero.datasource.misc.error;

import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.drivemode.commons.gson.GsonConverter;

import java.io.IOException;
import java.io.InputStreamReader;

import retrofit2.Response;

public class ApiErrorUtils {

    private ApiErrorUtils() {
        throw new AssertionError();
    }

    /**
     * Any failure while reading or parsing makes the result null, including a null error body,
     * since calling byteStream on it throws inside the try. The reader is handed to closeQuietly
     * in finally even when it is still null because the constructor failed.
     */
    public static ApiErrorMessage parseErrorBody(Response<?> response) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(response.errorBody().byteStream());
            return GsonConverter.fromJson(reader, ApiErrorMessage.class);
        } catch (Exception e) {
            return null;
        } finally {
            CloseableUtils.closeQuietly(reader);
        }
    }

    /**
     * ApiException extends IOException, so it must be tested first. Example: an IOException whose
     * cause is an ApiException returns that exception's message. A null cause ends the recursion
     * with null, because instanceof is false for null.
     */
    public static ApiErrorMessage extractApiError(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getErrorMessage();
        } else if (e instanceof IOException) {
            return extractApiError(e.getCause());
        } else {
            return null;
        }
    }
}
