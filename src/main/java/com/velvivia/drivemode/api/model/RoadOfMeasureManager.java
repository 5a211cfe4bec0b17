/*
 * Starts or stops a separate app identified by a fixed package name. Each public call subscribes
 * on the RxJava io scheduler and returns at once, so nothing is returned to the caller. launch
 * opens that package's launch activity with a LAUNCH command and optional ids. shutdown sends a
 * broadcast with a shutdown action. When the package is not installed, both just complete.
 */
package com.velvivia.drivemode.api.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.velvivia.android.commons.utils.PackageManagerUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class RoadOfMeasureManager {

    /**
     * Commands travel as their name() strings, so renaming a constant changes the value the other
     * app receives.
     */
    enum Command {
        LAUNCH,
        SHUTDOWN,
    }

    public static void launch(Context context, UUID uuid, String driveId) {
        Completable
                .create((e) -> launch(context, uuid, driveId, e))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void launch(Context context, UUID uuid, String driveId, CompletableEmitter e) throws
            Exception {
        PackageManager pm = context.getPackageManager();
        if (PackageManagerUtils.isPackageInstalled(pm, "com.dravero.roadofmeasure")) {
            Intent intent = pm.getLaunchIntentForPackage("com.dravero.roadofmeasure");
            // getLaunchIntentForPackage returns null when the package has no launch activity; then
            // nothing is started.
            if (intent != null) {
                intent.putExtra("command", Command.LAUNCH.name());
                // The uuid and drive id extras are added only when non-null, so the receiver must
                // handle either being absent.
                if (uuid != null) {
                    intent.putExtra("dm_uuid", uuid.toString());
                }

                if (driveId != null) {
                    intent.putExtra("dm_drive_id", driveId);
                }
                // NEW_TASK is needed because the context passed in may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        // Reached whether or not anything was launched, so the Completable always completes once
        // no exception is thrown.
        e.onComplete();
    }

    public static void shutdown(Context context) {
        Completable
                .create((e) -> shutdown(context, e))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void shutdown(Context context, CompletableEmitter e) throws Exception {
        PackageManager pm = context.getPackageManager();
        if (PackageManagerUtils.isPackageInstalled(pm, "com.dravero.roadofmeasure")) {
            Intent intent = new Intent();
            intent.setAction("com.dravero.roadofmeasure.SHUTDOWN");
            context.sendBroadcast(intent);
        }
        e.onComplete();
    }

}
