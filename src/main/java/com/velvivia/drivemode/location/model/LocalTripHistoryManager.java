/*
 * Builds the device's trip history from locally stored location tracks. loadTripHistory must be
 * called on the main thread. It runs a content resolver query on an io thread, turns each row into
 * a LocationTrack and pairs END and START tracks into trips. The list is delivered on the main
 * thread, followed by completion. Trips whose two points are 500 m apart or less are left out.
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
import com.velvivia.drivemode.location.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class LocalTripHistoryManager {

    private final Application application;

    @Inject
    public LocalTripHistoryManager(Application application) {
        this.application = application;
    }

    public Observable<List<TripHistory>> loadTripHistory() {
        ThreadUtils.checkMainThread();
        return Observable.create((Subscriber<? super List<TripHistory>> s) -> emitTripHistory(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    void emitTripHistory(Subscriber<? super List<TripHistory>> subscriber) {
        subscriber.onNext(queryTripHistory());
        subscriber.onCompleted();
    }

    private List<TripHistory> queryTripHistory() {
        // Blocks the blocking query from running on the main thread; the subscribeOn(io) in
        // loadTripHistory meets this.
        ThreadUtils.checkNotMainThread();

        LocationsSelection where = new LocationsSelection();
        List<LocationTrack> locationTracks = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come newest first by created_at, which the pairing in buildTrips depends on;
            // finally closes the cursor even when reading a row throws.
            cursor = where.query(application.getContentResolver(), LocationsColumns.COLUMNS, "created_at desc");
            while (cursor != null && cursor.moveToNext()) {
                locationTracks.add(new LocationTrack(cursor));
            }
            return buildTrips(locationTracks);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    private List<TripHistory> buildTrips(List<LocationTrack> locationTracks) {
        List<LocationPair> locationPairs = new ArrayList<>();

        // Tracks come newest first, so each END track opens a pair that the following START track completes.
        for (LocationTrack locationTrack : locationTracks) {
            // An END that arrives while a pair is open is skipped, so the newer one is kept, and a
            // START with no open pair is ignored. For END t5, END t4, START t3, START t2, END t1
            // this gives one pair (t5, t3); t4 and t2 are dropped, and the pair opened by t1 never
            // completes.
            if (locationTrack.getType() == LocationTrack.Type.END) {
                if (locationPairs.isEmpty() || locationPairs.get(locationPairs.size() - 1).isComplete()) {
                    locationPairs.add(new LocationPair(locationTrack));
                } else {
                    continue;
                }
            } else if (locationTrack.getType() == LocationTrack.Type.START) {
                if (!locationPairs.isEmpty() && !locationPairs.get(locationPairs.size() - 1).isComplete()) {
                    locationPairs.get(locationPairs.size() - 1).setEnd(locationTrack);
                }
            }
        }
        List<TripHistory> trips = new ArrayList<>();
        for (LocationPair locationPair : locationPairs) {
            // Incomplete pairs, such as an END older than every START, are skipped.
            if (!locationPair.isComplete()) {
                continue;
            }
            // The distanceKm result times 1000 gives metres, and TripHistory stores the value in
            // that unit.
            Double distance = LocationUtils.distanceKm(
                    Double.valueOf(locationPair.getEnd().getLat()), Double.valueOf(locationPair.getEnd().getLng()),
                    Double.valueOf(locationPair.getStart().getLat()), Double.valueOf(locationPair.getStart().getLng())) * 1000;

            // A 0.4 km pair becomes 400 and is dropped, while 1.2 km becomes 1200 and is kept.
            if (distance > 500) {
                // Pairs open on the newer END track, so getEnd() holds the START track: its time
                // is passed first and the END track's time second.
                trips.add(new TripHistory(
                        locationPair.getEnd().getCreatedAt().getTime(),
                        locationPair.getStart().getCreatedAt().getTime(),
                        distance));
            }
        }
        return trips;
    }

    /**
     * Pairs tracks in the order they are read: start holds the first track seen (an END) and end
     * the START that completes it, null until then.
     */
    private class LocationPair {

        private final LocationTrack start;

        private LocationTrack end;

        LocationPair(LocationTrack start) {
            this.start = start;
        }

        public void setEnd(LocationTrack end) {
            this.end = end;
        }

        public LocationTrack getEnd() {
            return end;
        }

        public LocationTrack getStart() {
            return start;
        }

        public boolean isComplete() {
            return end != null;
        }
    }
}
