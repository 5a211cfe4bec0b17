/*
 * Exercises RecentCallManager against an in-memory call log that the nested CallLogProvider serves
 * under CallLog.AUTHORITY. Before each test the provider is registered, both call-log permissions
 * are granted and a new manager is built. addCall then inserts rows through the content resolver,
 * and each test reads what the manager's observables emit. The latest helper waits for a number of
 * emissions and takes the last one, because a list emitted again after a change replaces the
 * earlier ones.
 */
package com.velvivia.drivemode.phone.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import com.velvivia.drivemode.phone.entity.RecentCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/** Recent and missed calls read from the system call log, one per number, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentCallManagerTest {

    /** The device's call log: a table answering plain queries and updates by id. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Created in onCreate as an in-memory database (null path), so its rows last only as long
         * as this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the CallLog.Calls constants that addCall writes and the tests
            // query, such as CACHED_NAME's name and NEW's new; _id autoincrements, so each insert
            // gets a fresh id.
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
                    + " presentation INTEGER, type INTEGER, date INTEGER, new INTEGER, is_read INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The URI is ignored, so every query reads the one calls table whatever its path, with
            // the caller's selection and sort order passed straight to SQLite.
            return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("calls", null, values);
            // Notifying the URI lets content observers registered on the call log learn of the new
            // row; update notifies the same way after marking rows.
            getContext().getContentResolver().notifyChange(uri, null);
            // The new row id is appended to the URI, and addCall parses it back from the last path
            // segment.
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            int count = db.update("calls", values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete("calls", selection, selectionArgs);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private RecentCallManager manager;

    @Before
    public void setUp() {
        // Registers a new provider instance under the call-log authority for each test, so each
        // test starts from an empty table.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // Granted before the manager is built; the last test denies both again to check that reads
        // and marks are refused.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        manager = new RecentCallManager(app);
    }

    /**
     * Returns the row id so tests can compare it with RecentCall.getId or pass it to recordCall; a
     * null name leaves CACHED_NAME null, and isNew becomes 1 or 0.
     */
    private long addCall(String number, String name, int type, long date, boolean isNew) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.NEW, isNew ? 1 : 0);
        Uri uri = app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * awaitCount blocks until count values have arrived or its timeout passes; if none arrived,
     * get(-1) throws instead of returning a value.
     */
    private static <T> T latest(TestObserver<T> observer, int count) throws InterruptedException {
        observer.awaitCount(count);
        List<T> values = observer.values();
        return values.get(values.size() - 1);
    }

    @Test
    public void recentCallsKeepTheNewestCallOfEachNumberAndSkipHiddenNumbers() throws Exception {
        // Newest first, the rows are -2 at 4000, 5550199 at 3000, 5550101 at 2000 and 1000, and
        // 5550102 at 500. With the -2 row dropped and 5550101 kept once at 2000, a limit of 2
        // leaves 5550199 then Alice, and Bob falls off.
        addCall("5550101", "Alice", CallLog.Calls.OUTGOING_TYPE, 1000L, false);
        addCall("5550199", null, CallLog.Calls.INCOMING_TYPE, 3000L, false);
        addCall("5550101", "Alice", CallLog.Calls.INCOMING_TYPE, 2000L, false);
        addCall("-2", null, CallLog.Calls.INCOMING_TYPE, 4000L, false);
        addCall("5550102", "Bob", CallLog.Calls.OUTGOING_TYPE, 500L, false);

        TestObserver<List<RecentCall>> observer = manager.observeRecentCalls(2).test();
        List<RecentCall> calls = latest(observer, 1);

        assertEquals(2, calls.size());
        assertEquals("5550199", calls.get(0).getNumber());
        // A caller the call log has no name for is shown by number.
        assertEquals("5550199", calls.get(0).getName(app));
        assertEquals("5550101", calls.get(1).getNumber());
        assertEquals("Alice", calls.get(1).getName(app));
        observer.dispose();
    }

    @Test
    public void aMissedCallMarkedSeenLeavesTheMissedCalls() throws Exception {
        // Only Bob and 5550199 are missed calls; Alice's incoming call is newest and marked new,
        // yet must not appear.
        addCall("5550102", "Bob", CallLog.Calls.MISSED_TYPE, 1000L, true);
        long newest = addCall("5550199", null, CallLog.Calls.MISSED_TYPE, 2000L, true);
        addCall("5550101", "Alice", CallLog.Calls.INCOMING_TYPE, 3000L, true);

        TestObserver<List<RecentCall>> observer = manager.observeMissedCalls(1).test();
        List<RecentCall> missed = latest(observer, 1);
        assertEquals(1, missed.size());
        assertEquals(Long.valueOf(newest), missed.get(0).getId());

        // The mark lands asynchronously, so the loop polls the latest emission every 20 ms for up
        // to five seconds, until Bob's older missed call has taken the one slot.
        manager.recordCall(newest);
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        while (System.currentTimeMillis() < deadline
                && !latest(observer, 1).get(0).getNumber().equals("5550102")) {
            Thread.sleep(20);
        }
        assertEquals("5550102", latest(observer, 1).get(0).getNumber());
        observer.dispose();
    }

    @Test
    public void withoutCallLogPermissionNothingIsReadOrMarked() throws Exception {
        long id = addCall("5550199", null, CallLog.Calls.MISSED_TYPE, 2000L, true);
        // Denied only after the row is inserted, so the row exists while the manager must not read
        // it.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);

        // The no-argument form emits a raw Cursor; without permission it holds zero rows rather
        // than failing.
        TestObserver<Cursor> observer = manager.observeRecentCalls().test();
        Cursor cursor = latest(observer, 1);
        assertEquals(0, cursor.getCount());
        cursor.close();
        observer.dispose();

        manager.recordCall(id);
        // recordCall gives no completion signal, so the short sleep lets any background write land
        // before the row is checked for NEW still being 1.
        Thread.sleep(200);
        Cursor stillNew = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                CallLog.Calls._ID + " = ? AND " + CallLog.Calls.NEW + " = 1", new String[]{String.valueOf(id)}, null);
        assertTrue(stillNew.moveToFirst());
        stillNew.close();
    }
}
