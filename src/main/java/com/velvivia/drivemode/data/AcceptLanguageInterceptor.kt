/*
 * Adds an Accept-Language header, built from the app's current locale, to every outgoing OkHttp
 * request, replacing any value the request already has.
 */
package com.velvivia.drivemode.data

import android.app.Application
import android.text.TextUtils
import com.velvivia.drivemode.commons.locale.LocaleUtils
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor @Inject constructor(private val application: Application) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val locale = LocaleUtils.getLocale(application)
        // Language and country are joined with an underscore, so "fr" and "CA" give "fr_CA". A
        // country with no language falls back to "en_US", and a missing country sends the language
        // alone.
        val acceptLanguage: String
        if (TextUtils.isEmpty(locale.country)) {
            acceptLanguage = locale.language
        } else if (TextUtils.isEmpty(locale.language)) {
            acceptLanguage = "en_US"
        } else {
            acceptLanguage = locale.language + "_" + locale.country
        }
        val newRequest = request.newBuilder().header("Accept-Language", acceptLanguage).build()
        return chain.proceed(newRequest)
    }
}
