/*
 * Forwards Timber logs to Crashlytics as breadcrumbs, and reports warnings and errors that carry a
 * throwable as non-fatal exceptions. A throwable is left out of exception reports when it, or one
 * of its first 32 causes, is a network, TLS, I/O interruption, stream reset or speech interruption
 * exception; its message is still logged.
 */
package com.velvivia.drivemode.commons.log;

import android.util.Log;

import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.crashlytics.android.Crashlytics;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

import timber.log.Timber;

/**
 * Used to send errors and logs to crashlytics.
 */
public class CrashCollectionTree extends Timber.Tree {
    /**
     * Checks only the given throwable's type, subclasses included; hasIgnorableCause applies it
     * along the cause chain.
     */
    private boolean isIgnorable(Throwable t) {
        return t instanceof UnknownHostException
                || t instanceof SocketTimeoutException
                || t instanceof SSLException
                || t instanceof SocketException
                || t instanceof InterruptedIOException
                || t instanceof SpeechSynthesizer.SpeechInterruptedException
                || t instanceof StreamResetException
                || t instanceof io.intercom.okhttp3.internal.http2.StreamResetException;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Verbose and debug messages are written with a text prefix instead of a priority and
        // return early, so a throwable passed with them is never reported.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            Crashlytics.getInstance().core.log(new StringBuilder()
                    .append(priority == Log.DEBUG ? "[debug] " : "[verbose] ")
                    .append(tag).append(": ").append(message).toString());
            return;
        }

        Crashlytics.getInstance().core.log(priority, tag, message);

        // INFO and ASSERT messages with a throwable are logged as text only; only WARN and ERROR
        // become exception reports.
        if (t != null && !hasIgnorableCause(t) && (priority == Log.ERROR || priority == Log.WARN)) {
            Crashlytics.getInstance().core.logException(t);
        }
    }

    boolean hasIgnorableCause(Throwable t) {
        if (isIgnorable(t)) {
            return true;
        }
        //in case that t was caused by others.
        int maxDepth = 32;
        Throwable cause = t;
        // Each pass advances to the next cause before testing it, so at most 32 causes are
        // checked, and the limit also ends the loop on a chain that refers back to itself. A
        // RuntimeException wrapping an IOException that wraps a SocketTimeoutException matches on
        // the second pass.
        for (int i = 0; i < maxDepth && (cause = cause.getCause()) != null; i++) {
            if (isIgnorable(cause))
                return true;
        }
        return false;
    }
}
