/*
 * Retrofit interface that POSTs a LongUrl as the JSON request body and emits the parsed ShortUrl
 * through an RxJava Observable.
 */
package com.dravero.datasource.google.gateway;

import com.dravero.datasource.url.entity.LongUrl;
import com.dravero.datasource.google.entity.ShortUrl;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShortenUrlGateway {
    @POST("v1/shortLinks?key=YOUR_API_KEY")
    Observable<ShortUrl> shortenUrl(@Body LongUrl url);
}
