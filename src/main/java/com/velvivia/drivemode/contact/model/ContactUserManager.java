/*
 * Reads phone contacts from the system contacts provider and joins them with the app's favorites
 * table. The query methods return raw cursors that callers must close, while
 * lookupContactsByNumber, getContactForNumber and getStarredContacts turn rows into ContactUser
 * lists and close their own cursors. buildFavoriteCursor copies the favorites into a MatrixCursor
 * and must run off the main thread. observeFavoriteContacts must be subscribed from the main
 * thread; it then works on the injected handler's looper and emits a rebuilt cursor whenever the
 * favorites URI changes. importFavoritesIfPermitted starts a one-time import task, guarded by a
 * tracking flag and the importTask field.
 */
package com.velvivia.drivemode.contact.model;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.commons.thread.ForHandlerThread;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ContactUserManager {

    /**
     * Sort orders whose toString yields the SQL ORDER BY text that is passed straight to the
     * contacts query.
     */
    public enum PhoneContactOrder {

        ATOZ("display_name ASC"),
        RECENT("last_time_contacted DESC");
        private final String label;

        private PhoneContactOrder(String label) {
            this.label = label;
        }

        /**
         * The returned label is used verbatim as SQL, so changing it changes the query's sort
         * clause.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Column set for phone queries; ContactUser.fromContact reads rows that come from queries
     * using this projection.
     */
    private static final String[] PHONE_PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.LABEL,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
    };

    private static final String[] PHONE_LOOKUP_PROJECTION = {
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.LABEL,
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.PHOTO_URI,
            ContactsContract.PhoneLookup.TYPE,
    };

    /**
     * The same columns as PHONE_PROJECTION, and also the column layout of the MatrixCursor built
     * in buildFavoriteCursor, so its order must match the row arrays added there.
     */
    public final static String[] CONTACT_PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.LABEL,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
    };

    private final Application application;
    private final DrivemodeConfig config;
    private final Handler handler;
    /**
     * Set once by importFavoritesIfPermitted and never cleared, so at most one import starts per
     * manager instance.
     */
    private AutoImportFavoriteContactsTask importTask;

    @Inject
    public ContactUserManager(Application application, DrivemodeConfig config, @ForHandlerThread Handler handler) {
        this.application = application;
        this.config = config;
        this.handler = handler;
    }

    /**
     * The id is appended to the Phone content URI and also matched against Phone._ID, so contactId
     * is a phone data row id; rows from the two listed account types are excluded, and the caller
     * owns the returned cursor.
     */
    public Cursor queryPhoneByContactId(long contactId) {
        return application.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, String.valueOf(contactId)),
                PHONE_PROJECTION,
                ContactsContract.CommonDataKinds.Phone._ID + " = ? AND account_type NOT IN (\'com.skype.contacts.sync\', \'com.whatsapp\') ",
                new String[] { contactId + "" },
                null
        );
    }

    public Cursor queryPhoneContacts(final PhoneContactOrder order) {
        return queryPhoneContactsLimited(order, -1);
    }

    /**
     * A limit of -1 means no limit; any other value, including 0, is appended to the sort text,
     * e.g. RECENT with 5 gives "last_time_contacted DESC LIMIT 5".
     */
    public Cursor queryPhoneContactsLimited(final PhoneContactOrder order, int limit) {
        String limitClause = "";
        if (limit != -1) {
            limitClause = " LIMIT " + limit;
        }

        return application.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONE_PROJECTION,
                "account_type NOT IN (\'com.skype.contacts.sync\', \'com.whatsapp\') ",
                null,
                order.toString() + limitClause
        );
    }

    /**
     * A null or empty number returns an empty list without any query; otherwise the number is
     * URI-encoded into the PhoneLookup filter URI and every matching row becomes a ContactUser,
     * and the cursor is closed in finally even if mapping throws.
     */
    public List<ContactUser> lookupContactsByNumber(String number) {
        List<ContactUser> result = new ArrayList<>();
        if (!TextUtils.isEmpty(number)) {
            Cursor cursor = null;
            try {
                Uri uri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(number)
                );
                cursor = application.getContentResolver().query(
                        uri,
                        PHONE_LOOKUP_PROJECTION, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        result.add(ContactUser.fromPhoneLookupCursor(application, cursor));
                    }
                }
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }
        return result;
    }

    public void importFavoritesIfPermitted() {
        // The flag is stored before the task runs, so an import that fails is not retried on later
        // calls.
        if (importTask == null && !config.getTrackingConfig().isFavoriteContactsImported()) {
            Timber.d("Contacts permission granted, start importing favorites...");
            config.getTrackingConfig().setFavoriteContactsImported(true);
            importTask = new AutoImportFavoriteContactsTask(application, this);
            importTask.execute();
        }
    }

    /**
     * Never returns null: an empty number gives the unknown-number contact, and a number with no
     * match gives a ContactUser built only from that number; with several matches the first row
     * wins.
     */
    public ContactUser getContactForNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return ContactUser.unknownNumberContact(application);
        } else {
            List<ContactUser> users = lookupContactsByNumber(number);
            return users.size() > 0 ? users.get(0) : new ContactUser(null, number, number, null, null);
        }
    }

    public void release() {
    }

    /**
     * The text is bound as a LIKE argument wrapped in % on both ends, so it matches as a substring
     * of name, number, label or type; any % or _ inside text still act as wildcards, and a null
     * text is concatenated as "null".
     */
    public Cursor searchPhoneContacts(String text) {

        return application.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONE_PROJECTION,
                "account_type NOT IN (\'com.skype.contacts.sync\', \'com.whatsapp\') " +
                        " AND (" +
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?" +
                        " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?" +
                        " or " + ContactsContract.CommonDataKinds.Phone.LABEL + " LIKE ?" +
                                " or " + ContactsContract.CommonDataKinds.Phone.TYPE + " LIKE ?" +
                        ")",
                new String[] { "%" + text + "%", "%" + text + "%", "%" + text + "%", "%" + text + "%"},
                null
        );
    }

    public List<ContactUser> getStarredContacts() {
        // Without READ_CONTACTS the method returns an immutable empty list instead of querying.
        if (!PermissionUtils.hasPermissions(application, new String[] { Manifest.permission.READ_CONTACTS })) {
            return Collections.emptyList();
        }
        List<ContactUser> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = application.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PHONE_PROJECTION,
                    ContactsContract.CommonDataKinds.Phone.STARRED + " = ? AND account_type NOT IN (\'com.skype.contacts.sync\', \'com.whatsapp\') ",
                    new String[] { "1" },
                    null
            );
            if (cursor != null) {
                // Deduplicates by number so the first starred row for each number wins, e.g. the
                // same number synced under two accounts appears once.
                Set<String> numbers = new HashSet<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ContactUser user = ContactUser.fromContact(application, cursor);
                    if (!numbers.contains(user.getNumber())) {
                        users.add(user);
                        numbers.add(user.getNumber());
                    }
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return users;
    }

    /**
     * Reads the favorites table by position and, for each favorite, queries its phone row, adding
     * one MatrixCursor row in CONTACT_PROJECTION order. Favorites whose phone row is missing or
     * excluded are skipped, so the result can hold fewer rows than there are favorites. Returns
     * null if the favorites query returns null, and the caller must close the result.
     */
    Cursor buildFavoriteCursor() {
        ThreadUtils.assertNotMainThread();

        Cursor cursor = null;
        MatrixCursor matrix = null;
        ContentResolver resolver = application.getContentResolver();

        try {
            cursor = resolver.query(
                    ContactsColumns.contentUri,
                    null, null, null, "position ASC");
            if (cursor == null) {
                CursorUtils.closeQuietly(cursor);
                return null;
            }
            matrix = new MatrixCursor(CONTACT_PROJECTION, cursor.getCount());
            while (cursor.moveToNext()) {
                // The stored contact_id is matched against Phone._ID below, i.e. it is treated as
                // a phone data row id.
                long contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
                Cursor contactCursor = null;
                try {
                    contactCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            CONTACT_PROJECTION,
                            ContactsContract.CommonDataKinds.Phone._ID + " = ? AND account_type NOT IN (\'com.skype.contacts.sync\', \'com.whatsapp\') ",
                            new String[] { String.valueOf(contactId) },
                            null
                    );
                    if (contactCursor != null && contactCursor.moveToFirst()) {
                        int type = contactCursor.getInt(contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                        String customLabel = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LABEL));
                        // The LABEL column of the result holds this resolved, displayable label
                        // rather than the raw custom label.
                        CharSequence typeLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(application.getResources(), type, customLabel);
                        matrix.addRow(new Object[] {
                                contactId,
                                contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                                contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)),
                                typeLabel,
                                type,
                                contactCursor.getLong(contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED)),
                                contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)),
                        });
                    }
                } finally {
                    CursorUtils.closeQuietly(contactCursor);
                }
            }
            // Only the MatrixCursor escapes; the favorites cursor is closed in finally on every
            // path.
            return matrix;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Must be subscribed from the main thread, but subscribeOn moves the emitter body onto the
     * handler's looper. Each emission is a new cursor that the stream closes itself when it is
     * replaced or disposed.
     */
    public Observable<Cursor> observeFavoriteContacts() {
        ThreadUtils.assertMainThread();
        Observable<Cursor> observable = Observable.create(emitter -> {
            final Cursor cursor = buildFavoriteCursor();
            // With a null favorites cursor nothing is emitted and no observer is registered, so
            // the stream stays silent without completing.
            if (cursor == null) {
                return;
            }

            // Keeps the latest rebuilt cursor so it is closed when the next change replaces
            // it, or on dispose.
            final Cursor[] cachedCursor = new Cursor[1];

            // Created on the handler, so onChange runs on the handler thread, where
            // buildFavoriteCursor's not-main-thread check passes.
            ContentObserver observer = new ContentObserver(handler) {

                // Returning true makes changes this process makes to the favorites also trigger a
                // rebuild.
                @Override
                public boolean deliverSelfNotifications() {
                    return true;
                }

                @Override
                public void onChange(boolean selfChange) {
                    // The previously rebuilt cursor is closed before being replaced, so
                    // subscribers must not keep using an earlier emission after a new one arrives;
                    // the first cursor is closed only on dispose.
                    CursorUtils.closeQuietly(cachedCursor[0]);
                    cachedCursor[0] = buildFavoriteCursor();
                    if (cachedCursor[0] != null) {
                        emitter.onNext(cachedCursor[0]);
                    }
                }
            };

            // On dispose, the observer is unregistered and the initial cursor closed on the UI
            // thread; the latest rebuilt cursor is closed on the handler thread.
            Disposable disposable = RxUtils.disposeInUiThread(() -> {
                application.getContentResolver().unregisterContentObserver(observer);
                CursorUtils.closeQuietly(cursor);
                handler.post(() -> CursorUtils.closeQuietly(cachedCursor[0]));
            });

            // Registering with notifyForDescendants true means changes to item URIs under the
            // favorites URI also trigger onChange.
            application.getContentResolver().registerContentObserver(ContactsColumns.contentUri, true, observer);

            // The disposable is attached before the first onNext, so cleanup runs even if the
            // subscriber disposes during that emission.
            emitter.setDisposable(disposable);
            emitter.onNext(cursor);
        });
        // The create body, including the first buildFavoriteCursor call and observer registration,
        // runs on the handler thread.
        return observable.subscribeOn(AndroidSchedulers.from(handler.getLooper()));
    }


}
