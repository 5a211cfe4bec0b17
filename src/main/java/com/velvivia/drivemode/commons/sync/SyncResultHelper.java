/*
 * Maps an HTTP error status onto the SyncResult stats counters.
 */
package com.velvivia.drivemode.commons.sync;

import android.content.SyncResult;
import android.support.annotation.NonNull;

public class SyncResultHelper {

    private SyncResultHelper() {
        throw new AssertionError("no instance");
    }

    public static void recordHttpError(@NonNull SyncResult syncResult, int statusCode) {
        // 401 counts as an auth error, 400 and 404 as parse errors, and 500 or above as I/O
        // errors; other codes, for example 403, change nothing.
        if (statusCode == 401) {
            syncResult.stats.numAuthExceptions++;
        } else if (statusCode == 400 || statusCode == 404) {
            syncResult.stats.numParseExceptions++;
        } else if (statusCode >= 500) {
            syncResult.stats.numIoExceptions++;
        }
    }


}
