/*
 * OkHttp interceptor that rebuilds each outgoing request with a DM-API-Key header and passes it
 * down the chain. Because addHeader appends, any DM-API-Key header already on the request is kept
 * alongside the new one.
 */
package com.velvivia.drivemode.account.misc;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class APIKeyRequestInterceptor implements Interceptor {

    @Inject
    public APIKeyRequestInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        builder.addHeader("DM-API-Key", "YOUR_DM_API_KEY");
        return chain.proceed(builder.build());
    }
}
