/*
 * Runs a first sync of the destinations and recent destinations for one account as an RxJava
 * Observable on the io scheduler. Nothing runs until someone subscribes; then doSync prepares both
 * providers for the account and runs both sync managers on that thread. The stream emits one null
 * value and completes.
 */
package com.velvivia.drivemode.app.model;

import android.accounts.Account;
import android.content.SyncResult;

import com.velvivia.drivemode.location.model.DestinationSyncManager;
import com.velvivia.drivemode.location.model.RecentDestinationsSyncManager;
import com.velvivia.drivemode.location.provider.DestinationsProvider;
import com.velvivia.drivemode.location.provider.RecentDestinationsProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FirstDestinationSync {
    private final DestinationSyncManager destinationSyncManager;
    private final RecentDestinationsSyncManager recentDestinationsSyncManager;

    @Inject
    public FirstDestinationSync(
            DestinationSyncManager destinationSyncManager,
            RecentDestinationsSyncManager recentDestinationsSyncManager
    ) {
        this.destinationSyncManager = destinationSyncManager;
        this.recentDestinationsSyncManager = recentDestinationsSyncManager;
    }

    public Observable<Void> sync(Account account) {
        return Observable.<Void>create((subscriber) -> doSync(account, subscriber))
        .subscribeOn(Schedulers.io());
    }

    /**
     * Both providers are prepared for the account before either sync manager is called.
     */
    void doSync(Account account, Subscriber subscriber) {
        DestinationsProvider.prepare(account);
        RecentDestinationsProvider.prepare(account);
        // syncManagers runs both syncs synchronously and returns null, so the one emitted value is
        // always null and only signals that both calls returned.
        subscriber.onNext(syncManagers());
        subscriber.onCompleted();
    }

    private Void syncManagers() {
        // Each manager gets a fresh SyncResult, which is then dropped, so no sync statistics reach
        // the subscriber.
        destinationSyncManager.performSync(new SyncResult());
        recentDestinationsSyncManager.sync(new SyncResult());
        return null;
    }
}
