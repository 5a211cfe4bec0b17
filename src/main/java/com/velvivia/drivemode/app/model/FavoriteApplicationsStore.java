/*
 * Keeps the user's favorite apps in three content provider tables (launcher, music and message)
 * and stores the chosen startup, navigation and music apps in LauncherConfig. Save and delete
 * methods write the tables directly. Get methods return cursors, and observe methods wrap those
 * cursors in Flowables that re-query whenever the table URI changes. Queries assert they run off
 * the main thread, and observed streams subscribe on the injected Handler's looper, so that looper
 * must not be the main one. Only the message streams close the cursors they emit; subscribers to
 * the other streams must close them.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsContentValues;
import com.velvivia.drivemode.favorite.provider.messageapps.MessageAppsColumns;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.model.launch.LauncherConfig;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * {@code FavoriteApplicationsStore} manages favorite applications.
 * Support save favorites in to database.
 */
public class FavoriteApplicationsStore {

    private final Application application;

    /**
     * Delivers ContentObserver callbacks and supplies the looper that observed queries subscribe
     * on.
     */
    private final Handler handler;

    /**
     * Cached at construction for the query methods; save and delete methods fetch the resolver
     * from the application each time.
     */
    private final ContentResolver contentResolver;

    private final DrivemodeConfig config;

    private final ApplicationRegistry registry;

    @Inject
    public FavoriteApplicationsStore(Application application,
            DrivemodeConfig config,
            ApplicationRegistry registry,
            Handler handler) {
        this.application = application;
        this.handler = handler;
        this.contentResolver = application.getContentResolver();
        this.config = config;
        this.registry = registry;
    }

    //
    // Save favorite launcher applications
    // ====================================

    /**
     * Saves the given application to favorites.
     *
     * @param app the application to be save
     */
    public void saveApplication(Uri contentUri, RegisteredApplication app) {
        // getIconUri() is dereferenced here, so the app must carry an icon URI.
        AppsContentValues v = new AppsContentValues()
                .setAppName(app.getAppName())
                .setClassName(app.getClassName())
                .setPackageName(app.getPackageName())
                .setIconUri(app.getIconUri().toString());

        // Only the launcher table URI gets main and intent; music and message rows leave them
        // unset.
        if (AppsColumns.contentUri.equals(contentUri)) {
            v.setMain(app.getMain())
            .setIntent(app.getIntent());
        }

        Uri result = application.getContentResolver().insert(contentUri, v.getValues());

        // A failed insert is only logged, and the caller gets no signal.
        if (result == null) {
            Timber.e("favorite launcher app cannot be saved");
        }
    }

    public void saveApplications(Uri contentUri, List<RegisteredApplication> applications) {
        // A one-element array lets the lambda increment the counter. Rows get positions in list
        // order, so [A, B, C] is stored as A=0, B=1, C=2. Existing rows are not removed first.
        final int[] position = {0};
        // forEach with no scheduler consumes the list synchronously, so every insert finishes on
        // the caller's thread before this returns.
        Observable.fromIterable(applications).forEach((application) -> {
            AppsContentValues v = new AppsContentValues()
                    .setPackageName(application.getPackageName())
                    .setClassName(application.getClassName())
                    .setAppName(application.getAppName())
                    .setIconUri(application.getIconUri().toString())
                    .setPosition(position[0]++);

            if (AppsColumns.contentUri.equals(contentUri)) {
                v.setMain(application.getMain())
                        .setIntent(application.getIntent());
            }

            Uri result = this.application.getContentResolver().insert(contentUri, v.getValues());
            if (result == null) {
                Timber.e("favorite launcher app cannot be saved");
            }
        });
    }

    /**
     * Writes the navigation keys. Null clears both.
     */
    public void setLauncherApplication(RegisteredApplication application) {
        LauncherConfig c = config.getLauncherConfig();
        if (application == null) {
            c.setNavigationAppPkg(null);
            c.setNavigationAppClass(null);
        } else {
            c.setNavigationAppPkg(application.getPackageName());
            c.setNavigationAppClass(application.getClassName());
        }
    }

    /**
     * Writes the startup keys, which getPrimaryApplication reads. Null clears both.
     */
    public void setPrimaryApplication(RegisteredApplication app) {
        LauncherConfig c = config.getLauncherConfig();
        if (app == null) {
            c.setStartupAppPkg(null);
            c.setStartupAppClass(null);
        } else {
            c.setStartupAppPkg(app.getPackageName());
            c.setStartupAppClass(app.getClassName());
        }
    }

    /**
     * Writes the music keys, which getMusicApplication reads. Null clears both.
     */
    public void setMusicApplication(RegisteredApplication app) {
        LauncherConfig c = config.getLauncherConfig();
        if (app == null) {
            c.setMusicAppPkg(null);
            c.setMusicAppClass(null);
        } else {
            c.setMusicAppPkg(app.getPackageName());
            c.setMusicAppClass(app.getClassName());
        }
    }

    //
    // Get favorite launcher applications
    // ====================================

    public RegisteredApplication getPrimaryApplication() {
        LauncherConfig c = config.getLauncherConfig();
        // Resolves the package and class stored by setPrimaryApplication through the registry, so
        // the returned app reflects the registry's current data rather than a saved copy.
        return registry.findByComponent(c.getStartupAppPkg(), c.getStartupAppClass());
    }

    public RegisteredApplication getMusicApplication() {
        LauncherConfig c = config.getLauncherConfig();
        // Resolves the pair written by setMusicApplication through the registry.
        return registry.findByComponent(c.getMusicAppPkg(), c.getMusicAppClass());
    }

    public Cursor getAppsCursor() {
        ThreadUtils.assertNotMainThread();
        // No selection or sort order is given, so every launcher row comes back in the provider's
        // default order.
        return contentResolver.query(AppsColumns.contentUri, null, null, null, null);
    }

    public Flowable<Cursor> observeApps() {
        // Passing false means the store never closes these cursors, so each subscriber must close
        // what it receives.
        return observeCursor(AppsColumns.contentUri, this::getAppsCursor, false);
    }

    public Cursor getMusicAppsCursor(String sortOrder) {
        ThreadUtils.assertNotMainThread();
        // sortOrder must be a column name, because it is concatenated with ASC; for example,
        // "app_name" yields app_name ASC.
        return contentResolver.query(MusicAppsColumns.contentUri, null, null, null, sortOrder + " ASC");
    }

    public Flowable<Cursor> observeMusicApps(String sortOrder) {
        return observeCursor(MusicAppsColumns.contentUri, () -> getMusicAppsCursor(sortOrder), false);
    }

    public Flowable<Cursor> observeMusicAppsSortedByName() {
        return observeCursor(MusicAppsColumns.contentUri, this::getMusicAppsSortedByName, false);
    }

    public Cursor getMusicAppsSortedByName() {
        return getMusicAppsCursor("app_name");
    }

    public Cursor getMessageApps() {
        ThreadUtils.assertNotMainThread();
        return contentResolver.query(MessageAppsColumns.contentUri, null, null, null, "app_name ASC");
    }

    public Flowable<Cursor> observeMessageApps() {
        // Passing true means each re-query closes the previous cursor and disposal closes the last
        // one, so subscribers must not keep a cursor past the next emission.
        return observeCursor(MessageAppsColumns.contentUri, this::getMessageApps, true);
    }

    public Flowable<Cursor> observeMessageAppsAndClose() {
        // Emits the current message cursor once and then completes. Completion disposes the
        // stream, which unregisters the observer and closes that cursor on the UI thread, so the
        // cursor is usable only inside onNext.
        return observeCursorWithClose(MessageAppsColumns.contentUri, this::getMessageApps, true, true);
    }

    private Flowable<Cursor> observeCursor(Uri uri, Callable<Cursor> getCursorCallable, final boolean closeCursor) {
        return observeCursorWithClose(uri, getCursorCallable, closeCursor, false);
    }

    /**
     * Runs the callable inside Flowable.create on the handler's looper. If the first cursor is
     * null, the stream emits nothing: it completes when complete is true and otherwise stays open
     * with no observer registered. Otherwise the observer is registered before the first emission,
     * so any later change triggers a re-query. BUFFER backpressure queues every emitted cursor
     * until the subscriber requests it.
     */
    private Flowable<Cursor> observeCursorWithClose(Uri uri, Callable<Cursor> getCursorCallable, final boolean closeCursor, boolean complete) {
        return Flowable.<Cursor>create((emitter) -> {
            final Cursor cursor = getCursorCallable.call();
            if (cursor == null) {
                if (complete) {
                    emitter.onComplete();
                }
                return;
            }
            // The latest emitted cursor; each change replaces it, and dispose closes it.
            final Cursor[] latest = {cursor};
            // register content observer and cursor at the same time
            final ContentObserver observer = new ContentObserver(handler) {

                @Override
                public boolean deliverSelfNotifications() {
                    // Returning true means notifications with selfChange set are also delivered.
                    return true;
                }

                @Override
                public void onChange(boolean selfChange) {
                    // The previous cursor is closed before the re-query replaces it, which is why
                    // subscribers of closing streams must be done with a cursor before the next
                    // change.
                    if (closeCursor) {
                        CursorUtils.closeQuietly(latest[0]);
                    }
                    try {
                        latest[0] = getCursorCallable.call();
                    } catch (Exception e) {
                        // A failing re-query ends the stream with an error, and latest[0] keeps
                        // the previous cursor, which is already closed when closeCursor is set.
                        emitter.onError(e);
                        return;
                    }
                    // A null re-query emits nothing and leaves latest[0] null until a later change
                    // succeeds.
                    if (latest[0] != null) {
                        emitter.onNext(latest[0]);
                    }
                }
            };

            // Unregistering and closing the latest cursor happen on the UI thread when the
            // subscription is disposed.
            final Disposable disposable = RxUtils.disposeInUiThread(() -> {
                application.getContentResolver().unregisterContentObserver(observer);
                if (closeCursor) {
                    CursorUtils.closeQuietly(latest[0]);
                }
            });

            // Passing true also observes descendant URIs, so a change to any row URI under the
            // table triggers onChange.
            application.getContentResolver().registerContentObserver(uri, true, observer);
            // The disposable is attached before the first emission, so cancellation during or
            // after it still unregisters the observer. RxJava also disposes it when the emitter
            // completes.
            emitter.setDisposable(disposable);
            emitter.onNext(cursor);
            if (complete) {
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(AndroidSchedulers.from(handler.getLooper()));
    }

    public void deleteApplication(Uri contentUri, RegisteredApplication app) {
        // Launcher rows are matched on package, class and intent; other tables are matched by
        // package alone, so deleting one music app removes every row with that package.
        if (AppsColumns.contentUri.equals(contentUri)) {

            if (app.getIntent() != null) {
                application.getContentResolver().delete(contentUri,
                        "package_name = ? AND class_name = ? AND intent = ?",
                        new String[]{app.getPackageName(), app.getClassName(), app.getIntent()});
            } else {
                // SQL "= ?" never matches NULL, so a null intent needs IS NULL; an app whose
                // intent is null deletes only the row stored without an intent.
                application.getContentResolver().delete(contentUri,
                        "package_name = ? AND class_name = ? AND intent IS NULL",
                        new String[]{app.getPackageName(), app.getClassName()});
            }
        } else {
            application.getContentResolver().delete(contentUri,
                    "package_name = ?",
                    new String[]{app.getPackageName()});
        }
    }

    public boolean hasApps() {
        Cursor cursor = null;
        try {
            cursor = getAppsCursor();
            // Returns true only for a non-null cursor with at least one row; the cursor is closed
            // either way.
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    public boolean hasMusicApps() {
        Cursor cursor = null;
        try {
            // The sort order does not affect the count; this simply reuses the name-sorted query.
            cursor = getMusicAppsSortedByName();
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    public boolean hasMessageApps() {
        Cursor cursor = null;
        try {
            // Applies the same check to the message table.
            cursor = getMessageApps();
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Check at least one valid applications exists
     *
     * @return true if exist, otherwise false
     */
    public boolean hasValidApplication() {
        Cursor cursor = null;
        try {
            cursor = getAppsCursor();
            if (cursor == null) {
                return false;
            }

            // Stops at the first row that RegisteredApplication.isValid accepts. An empty table,
            // or one holding only invalid rows, falls through to false.
            while (cursor.moveToNext()) {
                RegisteredApplication app = new RegisteredApplication(cursor);
                if (RegisteredApplication.isValid(app)) {
                    return true;
                }
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

        return false;
    }
}
