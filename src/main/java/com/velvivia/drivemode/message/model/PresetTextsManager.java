/*
 * Reads and writes the user's preset text messages through PresetMessageProvider.
 * savePresetMessage inserts or updates depending on whether the message already has an id, and
 * deletePresetMessage removes a stored one. observePresetTexts emits a cursor at once and a fresh
 * cursor each time the provider URI reports a change. The injected Handler receives those change
 * callbacks.
 */
package com.velvivia.drivemode.message.model;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;
import com.dravero.datasource.message.entity.PresetMessage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PresetTextsManager {
    private final Application application;
    private final Handler handler;

    @Inject
    public PresetTextsManager(Application application, Handler handler) {
        this.application = application;
        this.handler = handler;
    }

    private Cursor queryPresetMessages() {
        return application.getContentResolver().query(PresetMessageProvider.CONTENT_URI, null, null, null, null);
    }

    public Cursor query(Uri uri) {
        return application.getContentResolver().query(uri, null, null, null, null);
    }

    public Uri savePresetMessage(PresetMessage presetMessage) {
        Uri uri = null;
        // A message with empty content is not written at all, and null is returned; null is also
        // returned when insert yields null.
        if (!TextUtils.isEmpty(presetMessage.getContent())) {
            ContentResolver resolver = application.getContentResolver();
            // an id of -1 means the message is not stored yet
            if (presetMessage.getId() == -1) {
                uri = resolver.insert(PresetMessageProvider.CONTENT_URI, presetMessage.toContentValues());
            } else {
                // For stored messages the returned URI is built from the id, whatever the update
                // actually changed.
                uri = ContentUris.withAppendedId(PresetMessageProvider.CONTENT_URI, presetMessage.getId());
                resolver.update(uri, presetMessage.toContentValues(), null, null);
            }
        }
        return uri;
    }

    public Observable<Cursor> observePresetTexts() {
        return Observable.<Cursor>create(emitter -> {
            Cursor cursor = queryPresetMessages();
            // A null cursor ends the stream with an error; tryOnError drops it if the subscriber
            // has already disposed.
            if (cursor == null) {
                emitter.tryOnError(new IllegalStateException("cursor is null"));
            } else {
                final ContentObserver observer = new ContentObserver(handler) {
                    private Cursor newCursor;

                    @Override
                    public boolean deliverSelfNotifications() {
                        // Also reacts to changes made through this app's own resolver, such as
                        // savePresetMessage calls.
                        return true;
                    }

                    @Override
                    public void onChange(boolean selfChange) {
                        // Each change emits a newly opened cursor; the dispose action closes only
                        // the first cursor, so later ones belong to the subscriber.
                        newCursor = queryPresetMessages();
                        if (newCursor != null) {
                            emitter.onNext(newCursor);
                        }
                    }
                };
                // On dispose the observer is unregistered and the initial cursor closed, with both
                // run on the UI thread.
                final Disposable disposable = RxUtils.disposeInUiThread(() -> {
                    application.getContentResolver().unregisterContentObserver(observer);
                    CursorUtils.closeQuietly(cursor);
                });
                // true also matches descendant URIs, so a change to a single row's URI triggers a
                // requery as well.
                application.getContentResolver().registerContentObserver(PresetMessageProvider.CONTENT_URI, true, observer);
                emitter.setDisposable(disposable);
                emitter.onNext((cursor));
            }
        }).subscribeOn(Schedulers.io());
    }

    public void deletePresetMessage(PresetMessage presetMessage) {
        // -1 is the id of a message that was never stored, so there is no row to delete.
        if (presetMessage.getId() == -1) {
            throw new IllegalArgumentException("cannot delete a text which is not in the database");
        }
        Uri uri = ContentUris.withAppendedId(PresetMessageProvider.CONTENT_URI, presetMessage.getId());
        application.getContentResolver().delete(uri, null, null);
    }
}
