/*
 * OkHttp interceptor that passes 2xx responses through unchanged and turns every other status into
 * an IOException. That IOException wraps an exception carrying the ErrorMessage parsed from the
 * JSON body. The wrapping is needed because intercept may only throw IOException, a checked
 * exception type. ErrorMessageUtils unwraps the cause to recover the message.
 */
package com.velvivia.drivemode.commons.rest;

import com.velvivia.android.commons.exception.ApiRequestException;
import com.velvivia.android.commons.exception.ApiResponseException;
import com.velvivia.android.commons.exception.ErrorMessage;
import com.velvivia.android.commons.exception.UnauthorizedException;
import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.drivemode.commons.gson.GsonConverter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DMErrorHandler implements Interceptor {

    public static final String TAG = DMErrorHandler.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response.isSuccessful()) {
            return response;
        }

        Reader reader = null;
        ErrorMessage errorMessage;
        // The reader is closed in finally even when parsing fails; a parse failure then propagates
        // in place of the status mapping below.
        try {
            reader = new InputStreamReader(response.body().byteStream());
            errorMessage = GsonConverter.fromJson(reader, ErrorMessage.class);
        } finally {
            CloseableUtils.close(reader);
        }

        // Any other failing code, such as 403 or 500, falls to the default branch and becomes an
        // ApiResponseException.
        switch (response.code()) {
            case 400:
            case 404:
                throw new IOException(new ApiRequestException(errorMessage));
            case 401:
                throw new IOException(new UnauthorizedException(errorMessage));
            default:
                throw new IOException(new ApiResponseException(errorMessage));
        }
    }
}
