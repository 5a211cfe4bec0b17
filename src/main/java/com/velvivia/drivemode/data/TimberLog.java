package com.velvivia.drivemode.data;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

/**
 * Writes OkHttp's log lines to Timber at debug level under the given tag.
 */
public class TimberLog implements HttpLoggingInterceptor.Logger {

    private final String tag;

    public TimberLog(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        Timber.tag(tag).d(message);
    }
}
