/*
 * Two-way sync of locally stored destinations with a server. performSync reads rows changed since
 * the stored last sync time from the destinations content provider, sends them in batches of 100
 * through DestinationGateway, and gathers every destination the server returns. Only when all
 * batches succeed are those results bulk-inserted back, published on syncFinishedSubject, and the
 * start time of the run stored as the new last sync time. Outcomes are reported through the
 * counters of the SyncResult the caller passes in.
 */
package com.velvivia.drivemode.location.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.dravero.datasource.misc.sync.SyncResultHelper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class DestinationSyncManager {
    /**
     * Serialized so onNext calls from sync threads reach subscribers one at a time; as a
     * PublishSubject it replays nothing to late subscribers.
     */
    private final Subject<DestinationSyncFinishedEvent> syncFinishedSubject = PublishSubject.<DestinationSyncFinishedEvent>create().toSerialized();
    private final Application application;
    private final DestinationGateway destinationGateway;
    private final ConnectivityManager connectivityManager;
    private final SharedPreferences sharedPreferences;
    private final KillSwitchManager killSwitchManager;
    private final DMAccountManager accountManager;

    @Inject
    public DestinationSyncManager(Application application,
                                  DestinationGateway destinationGateway,
                                  ConnectivityManager connectivityManager,
                                  SharedPreferences sharedPreferences,
                                  KillSwitchManager killSwitchManager,
                                  DMAccountManager accountManager) {
        this.application = application;
        this.destinationGateway = destinationGateway;
        this.connectivityManager = connectivityManager;
        this.sharedPreferences = sharedPreferences;
        this.killSwitchManager = killSwitchManager;
        this.accountManager = accountManager;
    }

    /**
     * Splits the changed rows into sublist views of at most 100, keeping ascending updated_at
     * order; for example 250 rows give batches of 100, 100 and 50, and no rows give an empty list.
     */
    private List<List<Destination>> splitIntoBatches(final long lastSyncTime) {
        List<Destination> allDestinations = loadDestinationsUpdatedSince(lastSyncTime);
        List<List<Destination>> batches = new ArrayList<>();
        for (int i = 0; i < allDestinations.size(); i += 100) {
            batches.add(allDestinations.subList(i, Math.min(i + 100, allDestinations.size())));
        }
        return batches;
    }

    /**
     * Writes server results into the destinations provider in a single bulkInsert; when
     * application is null nothing is written.
     */
    private void saveDestinations(List<Destination> destinations) {
        if (application != null) {
            List<ContentValues> values = new ArrayList<>(destinations.size());
            for (Destination destination : destinations) {
                // Calendar-sourced destinations returned by the server are not written to the
                // provider.
                if (destination.getSource() == Source.CALENDAR) {
                    continue;
                }

                values.add(new DestinationsContentValues()
                        .setUuid(destination.getUUID())
                        .setName(destination.getName())
                        .setSource(destination.getSource())
                        .setAddress(destination.getAddress())
                        .setLat(destination.getLat())
                        .setLng(destination.getLng())
                        .setFavorite(destination.isFavorite())
                        .setGeoHash(destination.getGeohash())
                        .setEndDate(destination.getEndDate())
                        .setStartDate(destination.getStartDate())
                        .setDeleted(destination.isDeleted())
                        .setLocalSyncData1(destination.getLocalSyncDate1())
                        .setLocalSyncData2(destination.getLocalSyncDate2())
                        .setLocalSyncData3(destination.getLocalSyncDate3())
                        .getValues());
            }
            application.getContentResolver().bulkInsert(DestinationsColumns.ALL_URI,
                    values.toArray(new ContentValues[values.size()]));
        }
    }

    /**
     * Defaults to 0 before the first successful sync, so the first run selects every row with
     * updated_at above 0.
     */
    private long getLastSyncTime() {
        return sharedPreferences.getLong("last_sync_time", 0);
    }

    private List<Destination> loadDestinationsUpdatedSince(long lastUpdated) {
        List<Destination> destinations = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The ascending order matters: performSync takes the last row of each batch as the
            // newest timestamp sent so far.
            cursor = application.getContentResolver().query(DestinationsColumns.ALL_URI, null,
                    "updated_at > " + lastUpdated,
                    null,
                    "updated_at ASC");
            if (cursor == null) {
                return destinations;
            }
            while (cursor.moveToNext()) {
                destinations.add(new Destination(cursor));
            }

        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return destinations;
    }

    /**
     * commit writes synchronously, so the new time is stored before performSync returns; the lint
     * warning that prefers apply is suppressed for this.
     */
    @SuppressLint("ApplySharedPref")
    private void saveLastSyncTime(long lastSyncTime) {
        sharedPreferences.edit().putLong("last_sync_time", lastSyncTime).commit();
    }

    /**
     * Emits one event after each fully successful sync, carrying the server's destinations and the
     * run's start time.
     */
    public Observable<DestinationSyncFinishedEvent> getSyncFinishedEvents() {
        return syncFinishedSubject;
    }

    /**
     * Must run off the main thread because the provider query and HTTP calls block; on an
     * unregistered device it returns at once with no counter changed.
     */
    public void performSync(SyncResult syncResult) {
        ThreadUtils.assertNotMainThread();
        if (accountManager.isDeviceRegistered()) {

            if (killSwitchManager.isKilled()) {
                Timber.d("currently data sync is disabled");
                // SyncResult treats a parse exception as a hard error, unlike the I/O counter used
                // for network problems, which counts as a soft error.
                syncResult.stats.numParseExceptions++;
                return;
            }

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // The sync is skipped only when an active network is reported and is not connected;
            // with no network info at all it goes ahead.
            if (networkInfo != null && !networkInfo.isConnected()) {
                Timber.d("Not syncing: connection to network not found.");
                syncResult.stats.numIoExceptions++;
                return;
            }

            long lastSyncTime = getLastSyncTime();
            // Read before any request, this value becomes both the stored last sync time and the
            // event's time, not the time the run ends.
            long currentSyncTime = System.currentTimeMillis();
            try {
                List<List<Destination>> destinationsList = splitIntoBatches(lastSyncTime);
                boolean isSuccessful = true;
                List<Destination> serverResult = new ArrayList<>();
                if (destinationsList.isEmpty()) {
                    // force to send request to get no change
                    destinationsList.add(new ArrayList<Destination>());
                }
                List<Destination> lastDestinations = null;
                for (List<Destination> destinations : destinationsList) {
                    // From the second batch on, the time sent is the updated_at of the last row in
                    // the previous batch; if batch one ended at time T, batch two is sent with T
                    // instead of the stored time.
                    if (lastDestinations != null && !lastDestinations.isEmpty()) {
                        lastSyncTime = lastDestinations.get(lastDestinations.size() - 1).getUpdatedAt().getTime();
                    }

                    // execute blocks for the response; an IOException from any batch leaves the
                    // loop, skips saving and increments numIoExceptions below.
                    Response<List<Destination>> response = destinationGateway.blockingSync(lastSyncTime, destinations).execute();
                    if (response.body() != null) {
                        serverResult.addAll(response.body());
                    }

                    // A failed batch does not stop the loop; later batches are still sent, but
                    // nothing from this run will be saved.
                    if (!response.isSuccessful()) {
                        isSuccessful = false;
                        SyncResultHelper.Companion.recordHttpError(syncResult, response.code());
                    }

                    lastDestinations = destinations;
                }

                // If any batch failed, nothing is saved and the stored time is unchanged, so the
                // next run selects the same local rows again.
                if (isSuccessful) {
                    // Rows are written before the event fires, so subscribers that query the
                    // provider already see them; the time is stored last.
                    saveDestinations(serverResult);

                    DestinationSyncFinishedEvent event = new DestinationSyncFinishedEvent(serverResult, currentSyncTime);
                    syncFinishedSubject.onNext(event);

                    saveLastSyncTime(currentSyncTime);
                    // numEntries is the number of destinations the server returned across all
                    // batches.
                    syncResult.stats.numEntries = serverResult.size();

                }
            } catch (IOException e) {
                Timber.w(e);
                syncResult.stats.numIoExceptions++;
            }
        }
    }

    /**
     * Carries the server's destinations and the start time of the sync run; only the time has a
     * getter.
     */
    public static class DestinationSyncFinishedEvent {
        private List<Destination> destinations;
        private long syncTime;

        DestinationSyncFinishedEvent(List<Destination> destinations, long syncTime) {
            this.destinations = destinations;
            this.syncTime = syncTime;
        }

        public long getSyncTime() {
            return syncTime;
        }
    }
}
