/*
 * Posts a text as a tweet carrying a rendered image of that text, and publishes the outcome for
 * observers. One call chains three steps: render the bitmap, upload it as PNG media to get a media
 * id, then post a status update with the templated message and that id. Both network calls block,
 * and a failure at any step skips the rest. Results reach callers only through the shared subject,
 * on the main thread.
 */
package com.velvivia.drivemode.miniapp.model

import android.app.Application

import com.velvivia.android.commons.bitmapToBytes
import com.velvivia.drivemode.R
import com.squareup.phrase.Phrase
import com.twitter.sdk.android.core.TwitterApiException
import com.twitter.sdk.android.core.TwitterCore

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

import net.jokubasdargis.rxeither.Either

import okhttp3.MediaType
import okhttp3.RequestBody

@Singleton
class TwitterUploader @Inject constructor(
        private val application: Application,
        private val generator: ShoutImageGenerator) {

    /**
     * It keeps the latest outcome and replays it to new subscribers. Left(true) means the tweet
     * was posted, and Right holds the error from whichever step failed.
     */
    val resultSubject = BehaviorSubject.create<Either<Boolean, Throwable>>()

    fun composeAndPost(text: String) {
        generator.createShoutImage(text)
                .flatMap { image ->
                    Single
                            .create<String> { orig ->
                                val twitterCore = TwitterCore.getInstance()
                                val twitterApiClient = twitterCore.apiClient
                                val body = RequestBody.create(MediaType.parse("image/png"), bitmapToBytes(image))
                                val call = twitterApiClient.mediaService.upload(body, null, null)
                                // execute() blocks. The outer subscribeOn(io) does not move it,
                                // because the generator already subscribes on computation, and
                                // this step runs on the thread that delivers the bitmap.
                                val response = call.execute()
                                if (response.isSuccessful) {
                                    // A missing body or media id throws inside create. The Single
                                    // then fails with that exception, and the status update is
                                    // never attempted.
                                    orig.onSuccess(response.body()?.mediaIdString ?: throw RuntimeException("invalid media id received"))
                                } else {
                                    orig.onError(TwitterApiException(response))
                                }
                            }
                }
                .flatMap { mediaId ->
                    Single
                            .create<Boolean> { orig ->
                                val msg = Phrase.from(application, R.string.home_widget_shout_text_template)
                                        .put("body", text)
                                        .format()
                                        .toString()
                                val twitterCore = TwitterCore.getInstance()
                                val twitterApiClient = twitterCore.apiClient
                                // The media id from the upload is what attaches the rendered image
                                // to this status.
                                val call = twitterApiClient.statusesService.update(msg, null, null, null,
                                        null, null, null, true,
                                        mediaId)
                                val response = call.execute()
                                if (response.isSuccessful) {
                                    orig.onSuccess(true)
                                } else {
                                    orig.onError(TwitterApiException(response))
                                }
                            }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resultSubject.onNext(Either.left(true)) },
                        { orig -> resultSubject.onNext(Either.right(orig)) })
    }
}
