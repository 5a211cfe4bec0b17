/*
 * Turns recorded location tracks into trip summaries and fetches trip summaries from a remote
 * gateway. The local path queries START, DURING and END tracks newest first on a background
 * thread, and toTripHistories pairs each END with the START that precedes it in time. The remote
 * path makes a blocking gateway call and falls back to an empty list on any error. Both are cold
 * observables that redo their work on each subscription.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.database.Cursor;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.location.entity.LocationTrack;
import com.velvivia.drivemode.location.entity.TripHistory;
import com.velvivia.drivemode.location.provider.locations.LocationsColumns;
import com.velvivia.drivemode.location.provider.locations.LocationsSelection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;
import timber.log.Timber;

@Singleton
public class TripHistoryManager {

    private final Application application;
    private final TripHistoryGateway gateway;

    @Inject
    public TripHistoryManager(Application application,
                              TripHistoryGateway gateway) {
        this.application = application;
        this.gateway = gateway;
    }

    /**
     * Expects tracks newest first, so one trip reads END, then DURING tracks, then START. The
     * buffer only ever holds one END followed by DURING tracks. For example, END (100 m), DURING
     * (300 m), START (200 m) gives a 600 m trip, which is kept because it exceeds 500.
     */
    private List<TripHistory> toTripHistories(List<LocationTrack> locationTracks) {
        List<TripHistory> result = new ArrayList<>();
        List<LocationTrack> buffer = new ArrayList<>();
        for (LocationTrack track : locationTracks) {
            switch (track.getType()) {
                case START:
                    if (!buffer.isEmpty()) {
                        LocationTrack.Type type = buffer.get(buffer.size() - 1).getType();
                        if (type == LocationTrack.Type.END || type == LocationTrack.Type.DURING) { // 走行中から
                            buffer.add(track);
                        }
                    }
                    // Sums the distance of every buffered track, END and START included, and takes
                    // the two timestamps. Trips of 500 meters or less, or with a zero timestamp,
                    // are dropped, and the buffer is cleared either way.
                    if (!buffer.isEmpty()) {
                        LocationTrack endTrack = buffer.get(0);
                        LocationTrack startTrack = buffer.get(buffer.size() - 1);
                        if (endTrack.getType() == LocationTrack.Type.END && startTrack.getType() == LocationTrack.Type.START) {
                            long start = 0;
                            long end = 0;
                            double meters = 0.0;
                            for (LocationTrack t : buffer) {
                                if (t.getType() == LocationTrack.Type.END) {
                                    end = t.getCreatedAt().getTime();
                                } else if (t.getType() == LocationTrack.Type.START) {
                                    start = t.getCreatedAt().getTime();
                                }
                                meters += t.getDistance();
                            }
                            if (meters > 500 /* meter */ && start != 0 && end != 0) {
                                result.add(new TripHistory(start, end, meters));
                            }
                        }
                    }
                    buffer.clear();
                    break;
                case DURING:
                    if (!buffer.isEmpty()) {
                        LocationTrack.Type lastType = buffer.get(buffer.size() - 1).getType();
                        if (lastType == LocationTrack.Type.END || lastType == LocationTrack.Type.DURING) {
                            buffer.add(track);
                        } else {
                            buffer.clear();
                        }
                    } else {
                        // DURING tracks that arrive before any END, such as those of the newest,
                        // still-open trip, are skipped.
                        buffer.clear();
                    }
                    break;
                case END:
                    if (buffer.isEmpty()) {
                        buffer.add(track);
                    } else {
                        // A second END before a START drops the buffered trip and this END too, so
                        // tracks are skipped until the next END.
                        buffer.clear();
                    }
                    break;
            }
        }
        return result;
    }

    private List<TripHistory> loadLocalTripHistories() {
        // The content resolver query blocks, so this must run off the main thread.
        ThreadUtils.assertNotMainThread();
        final List<LocationTrack> locations = new ArrayList<>();
        Cursor cursor = null;
        try {
            final LocationsSelection where = new LocationsSelection();
            where.whereType(LocationTrack.Type.START, LocationTrack.Type.DURING, LocationTrack.Type.END);
            // toTripHistories relies on this newest-first order to see each END before its START.
            cursor = where.query(application.getContentResolver(), LocationsColumns.COLUMNS, "created_at desc");
            while (cursor != null && cursor.moveToNext()) {
                final LocationTrack track = new LocationTrack(cursor);
                locations.add(track);
            }
            return toTripHistories(locations);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    private List<TripHistory> loadRemoteTripHistories(final long userId) {
        final List<TripHistory> tripHistories = new ArrayList<>();
        try {
            final Response<List<TripHistory>> response = gateway.blockingGet(userId).execute();
            // On an unsuccessful response body() is null and addAll throws; the catch turns this
            // into an empty list, as it does for network errors, so callers cannot tell failure
            // from no trips.
            tripHistories.addAll(response.body());
        } catch (Exception e) {
            Timber.e(e, "Error during fetching TripHistory");
        }
        return tripHistories;
    }

    /**
     * Returns an observable which emits the local trip histories and then completes it. Each time,
     * it subscribes, it recalculates the trip histories.
     */
    public Observable<List<TripHistory>> observeLocalTripHistories() {
        // The check runs when the observable is built, not when it is subscribed.
        ThreadUtils.assertMainThread();
        return Observable.fromCallable(this::loadLocalTripHistories)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<TripHistory>> observeRemoteTripHistories(final long userId) {
        // Unlike the local variant this emits on the io thread, so subscribers must switch threads
        // before UI work.
        return Observable.fromCallable(() -> loadRemoteTripHistories(userId))
                .subscribeOn(Schedulers.io());
    }
}
