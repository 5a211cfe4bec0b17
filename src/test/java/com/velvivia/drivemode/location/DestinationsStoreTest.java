/*
 * Tests the stores that navigation reads. setUp registers both content providers, a LocationFacade
 * and a DestinationManager built over that facade. Rows are written through insertFavorite, the
 * manager or RecentHistory. They are read back as raw cursors or wrapped in Destination and
 * Recent, so each test checks what a write looks like to a later reader. Recent logging runs
 * through offMainThread, which rethrows any failure on the test thread. Streams are read with
 * blockingFirst or watched with a TestObserver, and the main looper is idled wherever a change
 * must reach an open stream. Location cases set last-known fixes or simulate fixes on the shadow
 * LocationManager.
 */
package com.velvivia.drivemode.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.velvivia.drivemode.app.model.RecentHistory;
import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.location.entity.LocationWrapper;
import com.velvivia.drivemode.location.entity.Recent;
import com.velvivia.drivemode.location.model.DestinationManager;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.model.USAAddressExtractor;
import com.velvivia.drivemode.location.provider.DestinationsProvider;
import com.velvivia.drivemode.location.provider.DestinationsSQLiteOpenHelper;
import com.velvivia.drivemode.location.provider.RecentDestinationsProvider;
import com.velvivia.drivemode.location.provider.destinations.DestinationsColumns;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.location.provider.recents.RecentsColumns;
import com.velvivia.drivemode.location.provider.recents.RecentsSelection;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The stores navigation rests on: destinations and recents providers, the SMS address extractor,
 * DestinationManager and LocationFacade, over Robolectric's content resolver and location shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DestinationsStoreTest {

    /**
     * setUp rebuilds these for each test. The manager is built over this same facade.
     */
    private Application app;
    private ContentResolver resolver;
    private LocationFacade locationFacade;
    private DestinationManager destinationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fine location is granted before the facade and the manager are built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Each provider is registered under its authority so that resolver calls on the
        // destinations and recents URIs reach it.
        Robolectric.buildContentProvider(DestinationsProvider.class).create("com.dravero.android.destinationsprovider");
        Robolectric.buildContentProvider(RecentDestinationsProvider.class).create("com.dravero.android.recentdestinationsprovider");
        resolver = app.getContentResolver();
        locationFacade = new LocationFacade(app);
        destinationManager = new DestinationManager(app, locationFacade);
    }

    /**
     * Address, latitude and longitude may each be null, as the Office row shows. The row gets a
     * start date of 0 and a fixed large end date. The returned id is parsed from the last path
     * segment of the inserted row's URI.
     */
    private long insertFavorite(String name, String address, Double lat, Double lng) {
        DestinationsContentValues values = new DestinationsContentValues()
                .setName(name).setAddress(address).setLat(lat).setLng(lng)
                .setStartDate(0L).setEndDate(253402214400000L).setFavorite(true);
        Uri uri = resolver.insert(DestinationsColumns.FAVORITES_CONTENT_URI, values.getValues());
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Runs the runnable on a new thread and waits for it with join. Whatever it threw is rethrown
     * as an AssertionError, because an exception on another thread would not otherwise fail the
     * test.
     */
    private static void offMainThread(Runnable runnable) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        thread.join();
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    /**
     * Only provider, coordinates and time are set. The time decides which fix counts as newest in
     * the last-location check.
     */
    private static Location fix(String provider, double lat, double lng, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void smsAddressBecomesMessageDestinationNamedAfterSender() {
        List<String> addresses = new USAAddressExtractor(app)
                .extractAddresses("see you at 1600 Amphitheatre Parkway, Mountain View, CA 94043");
        assertEquals(1, addresses.size());
        assertTrue(addresses.get(0), addresses.get(0).startsWith("1600 Amphitheatre Parkway"));

        // The sender's number is passed as the name. The returned URI must sit under the messages
        // URI.
        Uri uri = destinationManager.addDestination(app, "+15551234567", addresses.get(0));
        assertTrue(uri.toString(), uri.toString().startsWith(DestinationsColumns.MESSAGES_CONTENT_URI.toString() + "/"));

        // The first cursor emitted by the stream holds the stored message destination.
        TestObserver<Cursor> messages = destinationManager.getMessageDestinations().test();
        Cursor cursor = messages.values().get(0);
        assertTrue(cursor.moveToFirst());
        Destination destination = new Destination(cursor);
        assertEquals("+15551234567", destination.getName());
        assertEquals(Source.MESSAGES, destination.getSource());
        assertEquals(addresses.get(0), destination.getAddress());
        messages.dispose();
    }

    @Test
    public void timesAndQuestionsAreNoAddresses() {
        assertEquals(Collections.emptyList(), new USAAddressExtractor(app)
                .extractAddresses("where are you at 10 pm tonight?"));
    }

    @Test
    public void favoritesComeInTheirOrderAndAnInsertReachesAnOpenStream() {
        insertFavorite("Home", null, 35.681236, 139.767125);
        // This favorite has an address but no coordinates, so a row with null latitude and
        // longitude must still be stored and listed.
        insertFavorite("Office", "1-1 Marunouchi, Tokyo", null, null);

        // With false the stream emits one cursor and completes. The no-argument form below stays
        // open and emits again after an insert.
        TestObserver<Cursor> once = destinationManager.getFavoriteDestinations(false).test();
        once.assertComplete();
        List<String> names = new ArrayList<>();
        Cursor cursor = once.values().get(0);
        while (cursor.moveToNext()) {
            names.add(new Destination(cursor).getName());
        }
        assertEquals(Arrays.asList("Home", "Office"), names);

        TestObserver<Cursor> observed = destinationManager.getFavoriteDestinations().test();
        observed.assertValueCount(1);
        insertFavorite("Gym", null, 35.0, 139.0);
        // The main looper is idled so the change from the Gym insert reaches the open stream. Its
        // second cursor then holds all 3 favorites.
        shadowOf(Looper.getMainLooper()).idle();
        observed.assertValueCount(2);
        assertEquals(3, observed.values().get(1).getCount());
        observed.dispose();
    }

    @Test
    public void recentIsJoinedToItsDestinationAndReadableForSync() throws Exception {
        long homeId = insertFavorite("Home", null, 35.681236, 139.767125);
        // The recent is logged against a Destination carrying the inserted favorite's id, so the
        // recent row can be tied to that favorite.
        Destination home = new Destination(homeId, new Destination(0, "Home", null));
        LocationWrapper start = new LocationWrapper(fix(LocationManager.GPS_PROVIDER, 35.6, 139.7, 1000L));
        RecentHistory recentHistory = new RecentHistory(app, new GeoConverter(app));
        // Taken one millisecond before logging, so even a row logged in the same millisecond has
        // an update time after this value.
        long before = System.currentTimeMillis() - 1;

        offMainThread(() -> recentHistory.logRecent(home, start, System.currentTimeMillis()));

        Cursor cursor = resolver.query(RecentsColumns.CONTENT_URI, null, null, null, null);
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        // Read as a destination (the navigation list), the row is the destination itself.
        Destination recent = new Destination(cursor);
        // Read as a destination, the id is the favorite's id, not an id of the recent row.
        assertEquals(homeId, recent.getId());
        assertEquals("Home", recent.getName());
        assertEquals(Double.valueOf(35.681236), recent.getLat());

        // Read as a recent (the sync upload), it carries its own uuid and start point.
        Cursor changed = new RecentsSelection().whereUpdatedAt(new Date(before)).queryAll(resolver);
        assertTrue(changed.moveToFirst());
        Recent forSync = new Recent(changed);
        assertNotNull(forSync.getNavigationUuid());
        assertEquals(Double.valueOf(35.6), forSync.getStartLat());
    }

    @Test
    public void aPlaceFromTheSearchIsStoredOnceAndFoundByItsGeohash() {
        Destination place = new Destination("Cafe", "1 Main St", 48.1, 17.1, Source.DIRECT_TYPE);
        // Before the insert, a lookup by this place's geohash finds no rows.
        Cursor before = destinationManager.findByGeohash(place.getGeohash()).blockingFirst();
        assertEquals(0, before.getCount());

        long id = destinationManager.insert(place);

        Cursor after = destinationManager.findByGeohash(place.getGeohash()).blockingFirst();
        assertTrue(after.moveToFirst());
        Destination stored = new Destination(after);
        assertEquals(id, stored.getId());
        assertEquals(Source.DIRECT_TYPE, stored.getSource());
        // The UUID the unsaved Destination already had is the one stored with it.
        assertEquals(place.getUUID(), stored.getUUID());
    }

    @Test
    public void deletedDestinationsAreNotFoundByName() throws Exception {
        long homeId = insertFavorite("Home", null, 35.0, 139.0);
        // The two rows share a name but differ in coordinates, so the surviving row can be told
        // apart after the delete.
        insertFavorite("Home", null, 36.0, 140.0);
        resolver.delete(Uri.withAppendedPath(DestinationsColumns.DESTINATIONS_URI, String.valueOf(homeId)), null, null);

        // The name is searched in upper case against rows named Home, so this match also checks
        // that case is ignored.
        List<Destination> found = destinationManager.searchDestinations(Collections.singletonList("HOME"), 5).blockingFirst();
        assertEquals(1, found.size());
        assertEquals(Double.valueOf(36.0), found.get(0).getLat());
    }

    @Test
    public void aDeletedCalendarEventIsNoLongerRecommended() {
        long now = System.currentTimeMillis();
        // The event began 1000 ms ago and ends 3600000 ms from now, one hour later, so it is
        // current when the recommendations are queried.
        Uri uri = resolver.insert(DestinationsColumns.CALENDAR_CONTENT_URI, new DestinationsContentValues()
                .setName("Meeting").setAddress("1-9-1 Marunouchi, Chiyoda, Tokyo").setStartDate(now - 1000).setEndDate(now + 3600000).getValues());
        Cursor before = resolver.query(DestinationsColumns.CALENDAR_RECOMMENDATIONS_URI, null, null, null, null);
        assertTrue(before.getCount() > 0);
        before.close();

        // The row is deleted through the calendar URI using the id taken from the URI the insert
        // returned.
        resolver.delete(Uri.withAppendedPath(DestinationsColumns.CALENDAR_CONTENT_URI, uri.getLastPathSegment()), null, null);

        Cursor after = resolver.query(DestinationsColumns.CALENDAR_RECOMMENDATIONS_URI, null, null, null, null);
        assertEquals(0, after.getCount());
        after.close();
    }

    @Test
    public void aVersion6DatabaseIsRebuiltAndOpens() {
        // Creates a database file under the helper's name and marks it as version 6 before the
        // helper ever opens it.
        SQLiteDatabase old = app.openOrCreateDatabase("destinations.db", 0, null);
        old.setVersion(6);
        old.close();

        // Opening it through the helper must bring the version to 11 without failing.
        SQLiteDatabase db = DestinationsSQLiteOpenHelper.create(app).getWritableDatabase();
        assertEquals(11, db.getVersion());
        db.close();
    }

    @Test
    public void nearbySearchPutsTheNearestFirst() {
        // The fix at 48.0, 17.0 is about 0.1 degree from the second shop and about 10 degrees from
        // the first. With a limit of 1, only the nearer shop at 48.1 may come back.
        insertFavorite("Shop", null, 40.0, 10.0);
        insertFavorite("Shop", null, 48.1, 17.1);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 48.0, 17.0, 1000L));

        List<Destination> found = destinationManager.searchNearbyObservable(Collections.singletonList("shop"), 1).blockingFirst();
        assertEquals(1, found.size());
        assertEquals(Double.valueOf(48.1), found.get(0).getLat());
    }

    @Test
    public void aPlaceAtTheCurrentLocationIsTheNearest() {
        insertFavorite("Shop", null, 30.1, 31.3);
        // The second shop lies exactly at the fix. A distance of zero must still rank it first.
        insertFavorite("Shop", null, 30.0219, 31.2357);
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 30.0219, 31.2357, 1000L));

        List<Destination> found = destinationManager.searchNearbyObservable(Collections.singletonList("shop"), 1).blockingFirst();
        assertEquals(Double.valueOf(30.0219), found.get(0).getLat());
    }

    @Test
    public void locationFacadeDeliversFixesAndStopsOnDispose() {
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The network fix's time of 2000 is newer than the GPS fix's time of 1000, so its latitude
        // of 1.0 is expected.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 1.0, 1.0, 2000L));
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 2.0, 2.0, 1000L));
        // The newest fix of any provider.
        assertEquals(1.0, locationFacade.getLastLocation().getLatitude(), 0.0);

        TestObserver<Location> updates = locationFacade.observeLocation(LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(0)).test();
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 3.0, 3.0, 3000L));
        shadowOf(Looper.getMainLooper()).idle();
        updates.assertValueCount(1);
        assertEquals(3.0, updates.values().get(0).getLatitude(), 0.0);

        updates.dispose();
        // After dispose, the fix at 4.0 must not reach the observer, so the count stays at 1.
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 4.0, 4.0, 4000L));
        shadowOf(Looper.getMainLooper()).idle();
        updates.assertValueCount(1);
    }

    @Test
    public void locationRequestFailsWhenEveryProviderIsOff() {
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are switched off. isLocationEnabled must then report false and
        // observeLocation must fail with IllegalStateException.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        assertEquals(false, locationFacade.isLocationEnabled());
        locationFacade.observeLocation(LocationRequest.create()).test()
                .assertError(IllegalStateException.class);
    }

    @Test
    public void aRecentDestinationIsAmongTheRecommendationCandidates() throws Exception {
        long id = destinationManager.insert(new Destination("Cafe", "1 Main St", 48.1, 17.1, Source.DIRECT_TYPE));
        // This logs by the destination's id and a time, with null as the last argument, off the
        // main thread as in the other recent test.
        offMainThread(() -> new RecentHistory(app, new GeoConverter(app)).logRecent(id, System.currentTimeMillis(), null));

        List<Long> ids = new ArrayList<>();
        // Ids are collected from every recommendation row. Only the presence of the logged
        // destination is checked, so other candidates may appear as well.
        Cursor cursor = resolver.query(DestinationsColumns.RECOMMENDATIONS_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(new Destination(cursor).getId());
        }
        assertTrue(ids.toString(), ids.contains(id));
    }
}
