/*
 * Timber tree that forwards log calls to Crashlytics: verbose and debug lines become prefixed text
 * entries, higher priorities are logged with their level, and throwables at warn or error become
 * non-fatal reports unless a network exception appears in their cause chain.
 */
package com.velvivia.drivemode.commons.log;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // These two levels only leave a prefixed text line and never report a throwable, even when
        // one is passed.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {

            if (priority == Log.DEBUG) {
                Crashlytics.getInstance().core.log("[debug] " + tag + ": " + message);
            } else {
                Crashlytics.getInstance().core.log("[verbose] " + tag + ": " + message);
            }
            return;
        }

        Crashlytics.getInstance().core.log(priority, tag, message);

        // Throwables caused by connectivity failures stay out of exception reports; at info and
        // assert levels the throwable is never reported, only the message is logged.
        if (t != null && !containsNetworkException(t)) {
            if (priority == Log.ERROR) {
                Crashlytics.getInstance().core.logException(t);
            } else if (priority == Log.WARN) {
                Crashlytics.getInstance().core.logException(t);
            }
        }
    }

    boolean containsNetworkException(Throwable t) {
        if (isNetworkException(t)) return true;

        // Checks the throwable itself plus at most 32 causes, so a cyclic or very deep cause chain
        // still ends; a network exception 33 levels down is missed.
        int maxCause = 32;
        int depth = 0;
        Throwable cause = t;
        while ((cause = cause.getCause()) != null && depth < maxCause) {
            if (isNetworkException(cause)) return true;
            depth++;
        }

        return false;
    }

    private boolean isNetworkException(Throwable t) {
        return t instanceof UnknownHostException
                || t instanceof SocketTimeoutException
                || t instanceof SSLException
                || t instanceof SocketException;
    }
}
