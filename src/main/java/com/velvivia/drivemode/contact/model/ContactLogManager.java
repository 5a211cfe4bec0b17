/*
 * Keeps the app's own contact-log table filled from the system call log and from calls the app
 * saves itself, and answers count and recent-log queries over that table. observePermissions
 * starts an import of up to 100 call-log rows whenever call and location permissions become
 * granted together. startImportingCallLogs checks permissions again, runs importCallLogs on the io
 * scheduler and publishes NO_PERMISSION or FINISHED through copyLogState. importCallLogs and
 * saveContactLog both drop blank or restricted numbers and tag rows with the last known location.
 * Both are synchronized on the instance, so they never insert at the same time.
 */
package com.velvivia.drivemode.contact.model;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.location.Location;
import android.provider.CallLog;
import android.util.Pair;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.contact.entity.ContactLog;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsCursor;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsSelection;
import com.velvivia.drivemode.contact.provider.contactlogs.DirectionType;
import com.velvivia.drivemode.contact.provider.contactlogs.Type;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.phone.utils.PhoneNumberUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

import timber.log.Timber;

@Singleton
public class ContactLogManager {

    private final Application application;
    private final LocationFacade locationFacade;
    private final PermissionStateBroker permissionStateBroker;
    /**
     * Holds the subscription made by observePermissions; dispose clears it so permission changes
     * no longer trigger imports.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * As a BehaviorSubject it replays the latest import outcome to each new subscriber, and holds
     * no value until the first import attempt.
     */
    private final BehaviorSubject<CopyLogTaskState> copyLogState = BehaviorSubject.create();

    @Inject
    public ContactLogManager(Application application, LocationFacade locationFacade, PermissionStateBroker permissionStateBroker) {
        this.application = application;
        this.locationFacade = locationFacade;
        this.permissionStateBroker = permissionStateBroker;
    }

    /**
     * Returns the stored log with the newest created_at, or null when the table is empty or the
     * query returns no cursor.
     */
    private ContactLog findLatestContactLog() {
        ContactLogsCursor c = null;
        try {
            ContactLogsSelection where = new ContactLogsSelection();
            // LIMIT 1 is carried inside the sort-order argument, so at most one row comes back.
            c = where.query(application.getContentResolver(), null, " created_at DESC LIMIT 1");

            if (c == null) return null;
            if (c.moveToFirst()) {
                return new ContactLog(c);
            }
        } finally {
            CursorUtils.close(c);
        }

        return null;
    }

    /**
     * Copy call logs from Call logs provider
     *
     * @param limit logs count
     */
    private synchronized Unit importCallLogs(int limit) {
        // Provider queries and inserts happen here, so callers must be off the main thread;
        // startImportingCallLogs runs it on the io scheduler.
        ThreadUtils.assertNotMainThread();
        StringBuilder sortOrder = new StringBuilder();
        // For limit 100 this builds "date DESC LIMIT 100", so the newest 100 qualifying calls are
        // read.
        sortOrder.append(CallLog.Calls.DATE).append(" ")
                .append("DESC").append(" ")
                .append("LIMIT").append(" ")
                .append(limit);
        Cursor c = null;
        try {
            ContentResolver contentResolver = application.getContentResolver();
            ContactLog lastContactLog = findLatestContactLog();
            String selection = null;
            // With no stored log every call-log row qualifies. Otherwise only calls strictly newer
            // than the newest stored created_at are read: a stored log at 1000 ms keeps a call at
            // 1001 ms and drops one at 1000 ms, so repeated imports do not copy the same call
            // again.
            if (lastContactLog != null) {
                selection = new StringBuilder()
                        .append("date>")
                        .append(lastContactLog.getCreatedAt().getTime())
                        .toString();
            }

            c = contentResolver.query(CallLog.Calls.CONTENT_URI, null, selection, null,
                    sortOrder.toString());

            if (c == null) {
                return Unit.INSTANCE;
            }

            // Read once before the loop, so every imported row gets the current last location
            // rather than where the call happened; both coordinates are null when no location is
            // known.
            Location location = locationFacade.getLastLocation();

            while (c.moveToNext()) {
                ContactLog contactLog = ContactLog.fromCursor(c,
                        location != null ? location.getLatitude() : null,
                        location != null ? location.getLongitude() : null);
                // Rows with a blank or restricted destination are skipped and never stored.
                if (StringUtils.isBlank(contactLog.getDest()) ||
                        PhoneNumberUtils.isRestrictedNumber(contactLog.getDest())) {
                    continue;
                }
                // Each row is inserted on its own, so an exception partway leaves the earlier rows
                // in place.
                contactLog.toContentValues().insert(contentResolver);
            }
        } finally {
            CursorUtils.close(c);
        }

        return Unit.INSTANCE;
    }

    /**
     * Get call log count for a specific phone number
     *
     * @param number phone number
     * @return call log count
     */
    public int countLogsForNumber(String number) {
        ContactLogsSelection where = new ContactLogsSelection();
        where.whereDest(number);

        // Counts only rows matched by whereDest on this number; the result is a row count taken
        // from the provider.
        return where.count(application.getContentResolver());
    }

    /**
     * Get call log count for a specific phone number having specific states
     *
     * @param number       phone number
     * @param fromTimeHour start time of the log that will be counted.
     * @param toTimeHour   end time of the log that will be counted.
     * @return call log count
     */
    public int countLogsForNumberWithLimits(String number, int fromTimeHour, int toTimeHour) {
        ContactLogsSelection where = new ContactLogsSelection();
        where.whereDest(number).and()
                .whereTimeOfDay(fromTimeHour).and()
                .orTimeOfDay(toTimeHour);

        return where.count(application.getContentResolver());
    }

    /**
     * Get call log count for a specific phone number after a given date
     *
     * @param number phone number
     * @param date   The date that should be counted after it
     * @return call log count
     */
    public int countLogsForNumberSince(String number, Date date) {
        ContactLogsSelection where = new ContactLogsSelection();
        where.whereDest(number).and().whereCreatedAt(date);
        return where.count(application.getContentResolver());
    }

    /**
     * Get recently contacted contacts
     *
     * @param limit number of logs to query
     * @return cursor
     */
    public ContactLogsCursor queryRecentLogs(int limit) {
        // For limit 5 the sort order is " created_at DESC LIMIT 5", giving the five newest logs;
        // the caller owns the returned cursor and must close it.
        StringBuilder sortOrder = new StringBuilder()
                .append(" created_at DESC LIMIT ")
                .append(limit);
        ContactLogsSelection where = new ContactLogsSelection();
        return where.query(application.getContentResolver(), null, sortOrder.toString());
    }

    public ContactLogsCursor queryRecentLogsByType(Type type, int limit) {
        StringBuilder sortOrder = new StringBuilder()
                .append(" created_at DESC LIMIT ")
                .append(limit);
        // Same query as queryRecentLogs, restricted to logs of the given type.
        ContactLogsSelection where = new ContactLogsSelection();
        where.whereType(type);
        return where.query(application.getContentResolver(), null, sortOrder.toString());
    }

    public void observePermissions() {
        // combineLatest emits only after both permission streams have emitted, then pairs their
        // latest states. distinctUntilChanged drops repeated pairs, and the filter passes only
        // both-GRANTED pairs. An import therefore starts each time the pair becomes both granted,
        // for example when location is granted after call permission.
        Observable<Pair<PermissionStateBroker.State, PermissionStateBroker.State>> grantedPermissions =
                Observable.combineLatest(permissionStateBroker.observeCallPermission(),
                        permissionStateBroker.observeLocationPermission(), Pair::new)
                        .distinctUntilChanged()
                        .filter(statePair ->
                                statePair.first == PermissionStateBroker.State.GRANTED &&
                                        statePair.second == PermissionStateBroker.State.GRANTED
                        );
        // Each call adds another subscription, so calling this twice starts two imports per grant.
        disposables.add(grantedPermissions
                .subscribe(statePair -> {
                    startImportingCallLogs(100);
                }));
    }

    public void dispose() {
        disposables.clear();
    }

    public void startImportingCallLogs(int limit) {
        // Permissions are read from the system here rather than from the broker, so a direct call
        // without them publishes NO_PERMISSION and imports nothing.
        if (!PermissionUtils.hasPermissions(application,
                new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.ACCESS_FINE_LOCATION})) {
            copyLogState.onNext(CopyLogTaskState.NO_PERMISSION);
            return;
        }

        Timber.d("Call log and location permission granted, start importing...");
        // A single-item source carrying limit. observeOn moves map, and so importCallLogs, onto an
        // io thread. The Unit result only signals that the import ended.
        Observable<Integer> task = Observable.fromArray(limit);

        // On error, RxActions.logError handles it and copyLogState receives no new state.
        task
                .observeOn(Schedulers.io())
                .map(this::importCallLogs)
                .subscribe(unit -> {
                    Timber.d("the importing was successful");
                    copyLogState.onNext(CopyLogTaskState.FINISHED);
                }, RxActions.logError());

    }

    public synchronized void saveContactLog(String number, Type type, DirectionType dir) {
        ContentResolver contentResolver = application.getContentResolver();

        // Each coordinate is null when there is no last location.
        ContactLog contactLog = ContactLog.create(number, type, dir,
                locationFacade.getLastLocation() == null ? null : locationFacade.getLastLocation().getLatitude(),
                locationFacade.getLastLocation() == null ? null : locationFacade.getLastLocation().getLongitude());

        // The same filter as in importCallLogs: blank or restricted numbers are not saved.
        if (StringUtils.isBlank(contactLog.getDest()) || PhoneNumberUtils.isRestrictedNumber(contactLog.getDest())) {
            return;
        }

        contactLog.toContentValues().insert(contentResolver);
    }

    public BehaviorSubject<CopyLogTaskState> getCopyLogState() {
        return copyLogState;
    }

    /**
     * Outcomes published through copyLogState by startImportingCallLogs.
     */
    public enum CopyLogTaskState {
        NO_PERMISSION,
        FINISHED
    }
}
