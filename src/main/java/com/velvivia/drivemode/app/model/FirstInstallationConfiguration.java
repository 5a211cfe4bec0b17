/*
 * Performs first-install setup for an account. It enables destination sync, runs a destination
 * sync, then stores the registered navigation and music apps with their list positions and picks
 * default ones. configure returns an Observable that does nothing until subscribed, and each
 * subscription repeats the whole sequence. A subscriber receives two null items, one after each
 * sync step, and then completion.
 */
package com.velvivia.drivemode.app.model;

import android.accounts.Account;
import android.app.Application;
import android.content.SyncResult;
import android.net.Uri;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsContentValues;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.velvivia.drivemode.location.model.DestinationSyncManager;
import com.velvivia.drivemode.location.provider.DestinationsProvider;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Configuration tasks which occur at the first installation
 */
public class FirstInstallationConfiguration {

    private final Application context;

    private final ApplicationRegistry applicationRegistry;

    private final DestinationSyncManager destinationSyncManager;

    private final ApplicationController applicationController;

    @Inject
    public FirstInstallationConfiguration(Application context, ApplicationRegistry applicationRegistry, DestinationSyncManager destinationSyncManager, ApplicationController applicationController) {
        this.context = context;
        this.applicationRegistry = applicationRegistry;
        this.destinationSyncManager = destinationSyncManager;
        this.applicationController = applicationController;
    }

    public Observable<Void> configure(Account account) {
        // subscribeOn with newThread starts a fresh thread for each subscription, so the sync and
        // the content-provider writes stay off the caller's thread.
        return Observable.<Void>create(subscriber -> runConfiguration(account, subscriber)).subscribeOn(Schedulers.newThread());
    }


    private void runConfiguration(Account account, Subscriber subscriber) {
        // Sync is enabled before any data work, so it stays enabled even if a later step throws.
        DestinationsProvider.enableSync(account);
        subscriber.onNext(syncDestinations());
        subscriber.onNext(syncApplications());
        subscriber.onCompleted();
    }

    private Void syncDestinations() {
        // The SyncResult is created here and not read afterwards.
        destinationSyncManager.performSync(new SyncResult());
        return null;
    }

    /**
     * Returns null only to give runConfiguration an item to emit.
     */
    private Void syncApplications() {
        List<RegisteredApplication> apps = applicationRegistry.getApplications();
        insertApplications(AppsColumns.contentUri, apps);
        // Apps are passed in list order up to and including the maps entry;
        // the ones after it are skipped. If no such entry exists, every app is passed.
        for (RegisteredApplication app : apps) {
            applicationController.setNavigationApplication(app);
            if (app.getPackageName().equals("com.google.android.apps.maps")) {
                break;
            }
        }
        // Same rule for music apps: for a list A, B, the entry with package
        // com.google.android.music, then C, setMusicApplication is called for A, B and that entry,
        // and not for C.
        List<RegisteredApplication> musicApplications = applicationRegistry.getMusicApplications();
        insertApplications(MusicAppsColumns.contentUri, musicApplications);
        for (RegisteredApplication app : musicApplications) {
            applicationController.setMusicApplication(app);
            if (app.getPackageName().equals("com.google.android.music")) {
                break;
            }
        }
        return null;
    }

    /**
     * Positions start at 0 and follow list order, so three apps get 0, 1 and 2; an empty list
     * inserts nothing. Both tables are written with AppsContentValues, and each app's icon URI
     * must be non-null, because toString is called on it.
     */
    private void insertApplications(Uri uri, List<RegisteredApplication> apps) {
        int position = 0;
        for (RegisteredApplication app : apps) {
            // One insert per app, each a separate content-resolver call.
            context.getContentResolver().insert(uri, new AppsContentValues()
                    .setPackageName(app.getPackageName())
                    .setClassName(app.getClassName())
                    .setAppName(app.getAppName())
                    .setIconUri(app.getIconUri().toString())
                    .setPosition(Integer.valueOf(position++))
                    .getValues());
        }
    }

}
