/*
 * Retrofit error handler that turns a failed call into one of three exception types by HTTP
 * status, parsing the JSON error body so a 401 can carry the server's message.
 */
package com.velvivia.drivemode.commons.rest;

import android.util.Log;

import com.velvivia.android.commons.exception.ApiRequestException;
import com.velvivia.android.commons.exception.ApiResponseException;
import com.velvivia.android.commons.exception.GoogleApiErrorMessage;
import com.velvivia.android.commons.exception.GoogleApiException;
import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.drivemode.commons.gson.GsonConverter;

import java.io.IOException;
import java.io.InputStreamReader;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GoogleApiErrorHandler implements ErrorHandler {

    public static final String TAG = GoogleApiErrorHandler.class.getSimpleName();

    /**
     * Converts a request error to an API exception, {@link GoogleApiException} for 401 responses.
     * @param cause retrofit error
     * @return exception
     */
    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable t = null;
        Response response = cause.getResponse();
        // A call with no HTTP reply at all, as with a network failure, is treated like an
        // unexpected server status.
        if (response == null) {
            t = new ApiResponseException(cause);
        } else {
            // read error message
            GoogleApiErrorMessage message = null;
            InputStreamReader errorReader = null;
            try {
                // The body is parsed for every status, though only the 401 branch uses it; if
                // reading fails the message stays null and the status mapping still runs.
                errorReader = new InputStreamReader(response.getBody().in());
                message = GsonConverter.fromJson(errorReader, GoogleApiErrorMessage.class);
            } catch (IOException e) {
                Log.e(TAG, "error reading error response body: ", e);
            } finally {
                // Runs in finally so the reader is closed even when parsing throws; it is still
                // null if opening the body stream failed.
                CloseableUtils.close(errorReader);
            }

            // switch error type based on response status
            switch (response.getStatus()) {
                case 400:
                case 404:
                    t = new ApiRequestException(cause);
                    break;
                case 401:
                    t = new GoogleApiException(cause, message);
                    break;
                default:
                    t = new ApiResponseException(cause);
            }
        }

        return t;
    }
}
