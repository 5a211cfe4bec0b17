package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.DateUtils;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and writes the stored destinations through the destinations and recents providers. The
 * cursor streams query on the subscribing thread and hand the cursor to the subscriber, which
 * owns it.
 */
@Singleton
public class DestinationManager {

    private final Application application;

    private final LocationFacade locationFacade;

    @Inject
    public DestinationManager(Application application, LocationFacade locationFacade) {
        this.application = application;
        this.locationFacade = locationFacade;
    }

    /**
     * Favorites in favorite order, queried again after every change of the destinations.
     */
    public Observable<Cursor> getFavoriteDestinations() {
        return getFavoriteDestinations(true);
    }

    /**
     * Favorites in favorite order. With observeChanges the stream stays open and emits a new
     * cursor after every change of the destinations; otherwise it emits one cursor and completes.
     */
    public Observable<Cursor> getFavoriteDestinations(boolean observeChanges) {
        Observable<Cursor> query = query(DestinationsColumns.FAVORITES_CONTENT_URI);
        return observeChanges ? observe(DestinationsColumns.DESTINATIONS_URI, query) : query;
    }

    /**
     * Recent navigations joined to their destinations, newest first; kept up to date.
     */
    public Observable<Cursor> getRecentDestinations() {
        return observe(RecentsColumns.CONTENT_URI, query(RecentsColumns.CONTENT_URI));
    }

    /**
     * Addresses found in received messages, newest first; kept up to date.
     */
    public Observable<Cursor> getMessageDestinations() {
        return observe(DestinationsColumns.DESTINATIONS_URI, query(DestinationsColumns.MESSAGES_CONTENT_URI));
    }

    /**
     * Calendar events around now, soonest first; kept up to date.
     */
    public Observable<Cursor> getCalendarDestinations() {
        return observe(DestinationsColumns.DESTINATIONS_URI, query(DestinationsColumns.CALENDAR_CONTENT_URI));
    }

    /**
     * The live destinations stored with this geohash (one cursor; empty when there are none).
     */
    public Observable<Cursor> findByGeohash(String geohash) {
        return Observable.fromCallable(() -> application.getContentResolver().query(
                DestinationsColumns.DESTINATIONS_URI, null,
                DestinationsColumns.GEO_HASH + " = ?", new String[]{String.valueOf(geohash)}, null));
    }

    /**
     * Stores the destination with its own source and coordinates and returns the new row id.
     */
    public long insert(Destination destination) {
        DestinationsContentValues values = new DestinationsContentValues()
                .setUuid(destination.getUUID())
                .setSource(destination.getSource())
                .setName(destination.getName())
                .setAddress(destination.getAddress())
                .setLat(destination.getLat())
                .setLng(destination.getLng())
                .setGeoHash(destination.getGeohash())
                .setStartDate(0L)
                .setEndDate(DateUtils.DEFAULT_END_DATE.getTime());
        Uri uri = application.getContentResolver().insert(DestinationsColumns.DESTINATIONS_URI, values.getValues());
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Stores an address found in a message from sender as a message destination named after the
     * sender, starting now. The coordinates are left to be geocoded when it is used.
     *
     * @return the new row's uri under the messages uri
     */
    public Uri addDestination(Context context, String sender, String address) {
        DestinationsContentValues values = new DestinationsContentValues()
                .setName(sender)
                .setAddress(address)
                .setStartDate(System.currentTimeMillis())
                .setEndDate(DateUtils.DEFAULT_END_DATE.getTime());
        return context.getContentResolver().insert(DestinationsColumns.MESSAGES_CONTENT_URI, values.getValues());
    }

    /**
     * The stored destinations whose name is one of the given names (compared in lower case,
     * favorites first), at most limit of them.
     */
    public Observable<List<Destination>> searchDestinations(List<String> names, int limit) {
        return Observable.fromCallable(() -> findByNames(names, limit));
    }

    /**
     * The destinations of {@link #searchDestinations(List, int)}, nearest to the last known
     * location first when there is one.
     */
    public Observable<List<Destination>> searchNearbyObservable(List<String> names, int limit) {
        return Observable.fromCallable(() -> {
            List<Destination> destinations = findByNames(names, Integer.MAX_VALUE);
            Location location = locationFacade.getLastLocation();
            if (location != null) {
                Collections.sort(destinations, (a, b) -> Double.compare(
                        distanceOrMax(a, location), distanceOrMax(b, location)));
            }
            return destinations.size() > limit ? new ArrayList<>(destinations.subList(0, limit)) : destinations;
        });
    }

    private List<Destination> findByNames(List<String> names, int limit) {
        List<Destination> destinations = new ArrayList<>();
        if (names == null || names.isEmpty()) {
            return destinations;
        }
        StringBuilder selection = new StringBuilder("lower(" + DestinationsColumns.NAME + ") in (");
        String[] args = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(names.get(i)).toLowerCase(Locale.getDefault());
        }
        selection.append(")");
        Cursor cursor = null;
        try {
            cursor = application.getContentResolver().query(DestinationsColumns.DESTINATIONS_URI, null,
                    selection.toString(), args,
                    DestinationsColumns.FAVORITE + " desc, " + DestinationsColumns.FAVORITE_ORDER + " asc");
            while (cursor != null && cursor.moveToNext() && destinations.size() < limit) {
                destinations.add(new Destination(cursor));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return destinations;
    }

    private static double distanceOrMax(Destination destination, Location location) {
        Double distance = destination.getLinearDistanceKM(location.getLatitude(), location.getLongitude());
        return distance == null ? Double.MAX_VALUE : distance;
    }

    private Observable<Cursor> query(Uri uri) {
        return Observable.fromCallable(() -> application.getContentResolver().query(uri, null, null, null, null));
    }

    /**
     * Runs the query on subscription and again after every change notified for uri (or below it).
     */
    private Observable<Cursor> observe(Uri uri, Observable<Cursor> query) {
        Observable<Object> changes = Observable.create(emitter -> {
            ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    emitter.onNext(uri);
                }
            };
            application.getContentResolver().registerContentObserver(uri, true, observer);
            emitter.setCancellable(() -> application.getContentResolver().unregisterContentObserver(observer));
            emitter.onNext(uri);
        });
        return changes.concatMap(change -> query);
    }
}
