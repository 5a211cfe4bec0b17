/*
 * Reads and writes preset messages through the content URI of PresetMessageProvider. queryCursors
 * returns an Observable that emits a cursor over all presets at once, then a fresh cursor whenever
 * the provider reports a change, with change callbacks delivered on the injected handler.
 * Unsubscribing runs unregisterAndClose on the UI thread. save and delete treat a message id of -1
 * as "not stored yet".
 */
package com.velvivia.drivemode.message.model;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.commons.thread.ForHandlerThread;
import com.velvivia.drivemode.message.entity.PresetMessage;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.AndroidSubscriptions;
import rx.schedulers.Schedulers;

@Singleton
public class PresetTexts {
    private final Application application;
    private final Handler handler;

    @Inject
    public PresetTexts(Application application, @ForHandlerThread Handler handler) {
        this.application = application;
        this.handler = handler;
    }

    public Observable<Cursor> queryCursors() {
        // The query and the observer registration run on a new thread for each subscription, so
        // each subscriber gets its own cursor and observer.
        return Observable.<Cursor>create(subscriber -> emitCursor(subscriber))
                .subscribeOn(Schedulers.newThread());
    }

    private void emitCursor(Subscriber subscriber) {
        final Cursor cursor = queryCursor();
        // A null cursor from the resolver ends the stream with an error instead of emitting
        // anything.
        if (cursor == null) {
            subscriber.onError(new IllegalStateException("cursor is null"));
            return;
        }

        ContentObserver observer = new ContentObserver(handler) {
            private Cursor cursor;

            @Override
            public boolean deliverSelfNotifications() {
                return true;
            }

            // Each change re-queries the whole table and emits the new cursor. A null result is
            // skipped and the stream stays open.
            @Override
            public void onChange(boolean selfChange) {
                cursor = queryCursor();
                if (cursor != null) {
                    subscriber.onNext(cursor);
                }
            }
        };

        // unsubscribeInUiThread runs the cleanup on the UI thread even when unsubscription happens
        // on another thread.
        Subscription subscription = AndroidSubscriptions.unsubscribeInUiThread(() -> unregisterAndClose(observer, cursor));

        // With notifyForDescendants set to true, notifications on item URIs such as CONTENT_URI/5,
        // the form used by save and delete, also reach onChange.
        application.getContentResolver().registerContentObserver(PresetMessageProvider.CONTENT_URI, true, observer);
        // The subscription is attached before the first onNext, so an unsubscribe from inside
        // onNext still unregisters the observer.
        subscriber.add(subscription);
        subscriber.onNext(cursor);
    }

    final void unregisterAndClose(ContentObserver observer, Cursor cursor) {
        application.getContentResolver().unregisterContentObserver(observer);
        CursorUtils.closeQuietly(cursor);
    }

    public void save(PresetMessage message) {
        ContentResolver resolver = application.getContentResolver();
        // A message with id -1 is inserted as a new row. Any other id updates the existing row,
        // e.g. CONTENT_URI/7 for id 7.
        if (message.getId() == -1) {
            resolver.insert(PresetMessageProvider.CONTENT_URI, message.toContentValues());
        } else {
            resolver.update(ContentUris.withAppendedId(PresetMessageProvider.CONTENT_URI, message.getId()), message.toContentValues(), null, null);
        }
    }

    public void delete(PresetMessage message) {
        // An unsaved message is rejected here rather than building a URI with id -1.
        if (message.getId() == -1) {
            throw new IllegalArgumentException("cannot delete a text which is not in the database");
        } else {
            Uri uri = ContentUris.withAppendedId(PresetMessageProvider.CONTENT_URI, message.getId());
            application.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Queries every column of every row in the provider's default order. The resolver may return
     * null here, which emitCursor and onChange both check for.
     */
    final Cursor queryCursor(){
        return application.getContentResolver().query(PresetMessageProvider.CONTENT_URI, null, null, null, null);
    }
}
