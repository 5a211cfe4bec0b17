/*
 * OkHttp interceptor that rebuilds each outgoing request so its URL carries the body length as a
 * requestSize query parameter, then passes it down the chain.
 */
package com.velvivia.drivemode.data

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class SizeAppenderInterceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // With no body the value becomes the text "null", and an unknown length gives -1.
        val original = chain.request()
        val originalUrl = original.url()
        // Appends the request body length as a query parameter
        val urlWithSize = originalUrl.newBuilder()
                .addQueryParameter("requestSize", original.body()?.contentLength().toString())
                .build()
        // Only the URL changes; method, headers and body carry over from the original.
        val request = original.newBuilder()
                .url(urlWithSize)
                .build()
        return chain.proceed(request)
    }

}
