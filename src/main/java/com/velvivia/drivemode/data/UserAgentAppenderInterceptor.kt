/*
 * OkHttp interceptor that adds a fixed app User-Agent to outgoing requests that lack one, then
 * sends them on down the chain.
 */
package com.velvivia.drivemode.data

import android.os.Build
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentAppenderInterceptor @Inject constructor() : Interceptor {

    companion object {
        /**
         * Built once when the companion initializes, with the device's Android release in
         * parentheses.
         */
        private val USER_AGENT: String = "drivemode-android/8.0.0 (${Build.VERSION.RELEASE})"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        // Set only when absent, so a User-Agent the caller supplied is kept.
        if (original.header("User-Agent") == null) {
            builder.header("User-Agent", USER_AGENT)
        }
        val request = builder.build()
        return chain.proceed(request)
    }
}
