/*
 * OkHttp interceptor that passes 2xx responses through. It turns other statuses into an
 * IOException wrapping an exception with no ErrorMessage, so ErrorMessageUtils yields null for
 * them.
 */
package com.velvivia.drivemode.commons.rest;

import com.velvivia.android.commons.exception.ApiRequestException;
import com.velvivia.android.commons.exception.ApiResponseException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EventErrorHandler implements Interceptor {

    public static final String TAG = EventErrorHandler.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response.isSuccessful()) {
            return response;
        }

        // The body is never read, so the response is closed before throwing to release it; the
        // status code is still readable afterwards.
        response.close();
        // Here 400 and 500 both map to ApiRequestException, unlike DMErrorHandler's mapping.
        switch (response.code()) {
            case 400:
            case 500:
                throw new IOException(new ApiRequestException());
            default:
                throw new IOException(new ApiResponseException());
        }
    }
}
