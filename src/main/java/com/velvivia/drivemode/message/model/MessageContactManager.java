/*
 * Lists the people who most recently exchanged SMS with the device. loadContacts reads the newest
 * rows of the SMS content provider off the main thread and keeps one ContactUser per address.
 * observeRecentContacts wraps that in a Flowable that runs on the io scheduler, emits the list
 * once and completes.
 */
package com.velvivia.drivemode.message.model;

import android.app.Application;
import android.database.Cursor;
import android.provider.Telephony;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.contact.entity.ContactUser;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessageContactManager {
    /**
     * The cursor handed to ContactUser.fromSmsCursor carries only these four columns.
     */
    private static final String[] projection = {
            Telephony.Sms.TYPE,
            Telephony.Sms.PERSON,
            Telephony.Sms.ADDRESS,
            Telephony.Sms.DATE
    };

    private final Application application;

    @Inject
    public MessageContactManager(Application application) {
        this.application = application;
    }

    private List<ContactUser> loadContacts(int limit) {
        // The provider query blocks, so calling this on the main thread is rejected.
        ThreadUtils.assertNotMainThread();
        List<ContactUser> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The LIMIT clause rides on the sort-order string and caps rows, not contacts: with
            // limit 10 and all ten rows from two addresses, only two contacts come back.
            cursor = application.getContentResolver().query(Telephony.Sms.CONTENT_URI,
                    projection, null, null, "date DESC LIMIT " + limit);
            if (cursor == null) {
                return contacts;
            }
            // one contact per address, newest message first
            HashSet<String> addresses = new HashSet<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String address = cursor.getString(cursor.getColumnIndex(Telephony.Sms.ADDRESS));
                if (!addresses.contains(address)) {
                    addresses.add(address);
                    ContactUser contactUser = ContactUser.fromSmsCursor(application, cursor);
                    // Rows that fromSmsCursor cannot turn into a contact are skipped, but their
                    // address stays marked, so later rows from that address are skipped too.
                    if(null != contactUser)
                        contacts.add(contactUser);
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return contacts;
    }

    public Flowable<List<ContactUser>> observeRecentContacts(int limit) {
        return Flowable.<List<ContactUser>>create(emitter -> {
            List<ContactUser> contactUsers = loadContacts(limit);
            emitter.onNext((contactUsers));
            emitter.onComplete();
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }
}
