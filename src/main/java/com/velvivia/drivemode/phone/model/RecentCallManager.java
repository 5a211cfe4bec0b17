package com.velvivia.drivemode.phone.model;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.drivemode.phone.entity.RecentCall;
import com.velvivia.drivemode.phone.utils.PhoneNumberUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Reads the recent and missed calls of the system call log ({@link CallLog.Calls}).
 * <p>
 * Every stream emits on subscription and again whenever the call log changes, until it is
 * disposed. Without READ_CALL_LOG the streams emit empty results.
 */
@Singleton
public class RecentCallManager {

    /**
     * The columns of the recent contacts cursor; {@link RecentCall} reads a row of it.
     */
    private static final String[] RECENT_PROJECTION = {
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER_PRESENTATION,
            CallLog.Calls.TYPE,
            CallLog.Calls.DATE,
    };

    /**
     * How many numbers the recent contacts list holds.
     */
    private static final int RECENT_CONTACTS_LIMIT = 100;

    private final Application application;

    @Inject
    public RecentCallManager(Application application) {
        this.application = application;
    }

    /**
     * The latest calls, one per number, newest first.
     */
    public Observable<List<RecentCall>> observeRecentCalls(final int limit) {
        return observeCallLog(resolver -> toRecentCalls(queryRecent(resolver, null, null, limit)));
    }

    /**
     * The recent contacts as a call log cursor, one row per number, newest first.
     */
    public Observable<Cursor> observeRecentCalls() {
        return observeCallLog(resolver -> queryRecent(resolver, null, null, RECENT_CONTACTS_LIMIT));
    }

    public Observable<Cursor> getRecentContacts() {
        return observeRecentCalls();
    }

    public Flowable<Cursor> observeRecentContacts() {
        return observeRecentCalls().toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Missed calls the user has not acted on yet (the call log still flags them new), newest
     * first, one per number.
     */
    public Observable<List<RecentCall>> observeMissedCalls(final int limit) {
        return observeCallLog(resolver -> toRecentCalls(queryRecent(resolver,
                CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"},
                limit)));
    }

    /**
     * Marks the call log entry as seen, so it no longer counts as a missed call. A null id or a
     * missing WRITE_CALL_LOG permission leaves the call log alone.
     */
    public void recordCall(final Long logId) {
        if (logId == null
                || !PermissionUtils.hasPermissions(application, new String[]{Manifest.permission.WRITE_CALL_LOG})) {
            return;
        }
        Observable.fromCallable(() -> {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.NEW, 0);
            values.put(CallLog.Calls.IS_READ, 1);
            return application.getContentResolver().update(CallLog.Calls.CONTENT_URI, values,
                    CallLog.Calls._ID + " = ?", new String[]{String.valueOf(logId)});
        }).subscribeOn(Schedulers.io())
                .subscribe(count -> Timber.d("Marked call %d as seen: %d", logId, count),
                        error -> Timber.e(error, "Cannot mark call %d as seen", logId));
    }

    private boolean canReadCallLog() {
        return PermissionUtils.hasPermissions(application, new String[]{Manifest.permission.READ_CALL_LOG});
    }

    /**
     * Runs the query on subscription and again on every call log change; the observer is
     * unregistered when the subscription is disposed.
     */
    private <T> Observable<T> observeCallLog(final Function<ContentResolver, T> query) {
        return Observable.<T>create(source -> {
            final ObservableEmitter<T> emitter = source.serialize();
            final ContentResolver resolver = application.getContentResolver();
            final ContentObserver observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    emit(emitter, query, resolver);
                }
            };
            if (canReadCallLog()) {
                resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
                emitter.setCancellable(() -> resolver.unregisterContentObserver(observer));
            }
            emit(emitter, query, resolver);
        }).subscribeOn(Schedulers.io());
    }

    private static <T> void emit(ObservableEmitter<T> emitter, Function<ContentResolver, T> query, ContentResolver resolver) {
        if (emitter.isDisposed()) {
            return;
        }
        try {
            emitter.onNext(query.apply(resolver));
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }

    /**
     * The newest call log rows that match, one per number (the newest call of each), at most
     * limit rows. Rows without a number that may be shown are skipped. Empty without
     * READ_CALL_LOG.
     */
    private Cursor queryRecent(ContentResolver resolver, String selection, String[] selectionArgs, int limit) {
        MatrixCursor result = new MatrixCursor(RECENT_PROJECTION);
        if (!canReadCallLog()) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(CallLog.Calls.CONTENT_URI, RECENT_PROJECTION, selection, selectionArgs,
                    CallLog.Calls.DATE + " DESC");
            if (cursor == null) {
                return result;
            }
            Set<String> numbers = new HashSet<>();
            while (result.getCount() < limit && cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
                if (TextUtils.isEmpty(number) || PhoneNumberUtils.isRestrictedNumber(number) || !numbers.add(number)) {
                    continue;
                }
                Object[] row = new Object[RECENT_PROJECTION.length];
                for (int i = 0; i < RECENT_PROJECTION.length; i++) {
                    int index = cursor.getColumnIndex(RECENT_PROJECTION[i]);
                    row[i] = index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
                }
                result.addRow(row);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

    private static List<RecentCall> toRecentCalls(Cursor cursor) {
        List<RecentCall> calls = new ArrayList<>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                calls.add(new RecentCall(cursor));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return calls;
    }
}
