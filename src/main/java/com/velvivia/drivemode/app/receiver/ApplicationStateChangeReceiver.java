/*
 * Reacts to package install and removal broadcasts. When a package is removed outright, its rows
 * are deleted from both favorite tables through the content resolver, and then the application
 * registry is reloaded. When one of two hardcoded packages is installed, it is looked up in the
 * registry and registered with the facade's music applications. Other actions, and installs of
 * other packages, are ignored. Registry and facade are injected as Lazy, so neither is obtained
 * until a broadcast actually reaches one of those steps.
 */
package com.velvivia.drivemode.app.receiver;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.model.ApplicationFacade;
import com.velvivia.drivemode.app.model.ApplicationRegistry;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsCursor;
import com.velvivia.drivemode.favorite.provider.apps.AppsSelection;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsCursor;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsSelection;

import dagger.Lazy;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Receives application state change broadcast
 */
public class ApplicationStateChangeReceiver extends BaseBroadcastReceiver {

    /**
     * Resolved through get() at the moment it is first needed, by either reloadRegistry or the
     * package-added branch.
     */
    @Inject
    Lazy<ApplicationRegistry> registryLazy;

    @Inject
    Lazy<ApplicationFacade> facadeLazy;

    /**
     * Called after the favorite rows are deleted, so the reloaded registry reflects the removal.
     */
    private void reloadRegistry() {
        registryLazy.get().reload();
    }

    @Override
    public void handleBroadcast(Application application, Intent intent) {
        Timber.v("received broadcast");
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // Package broadcasts carry a package: URI; without one there is no package name to act
            // on.
            if(intent.getData() == null) {
                return;
            }
            // For data "package:com.example.app" the scheme-specific part is "com.example.app".
            String packageName = intent.getData().getSchemeSpecificPart();
            // True when the removal is one step of an update. The favorites are then kept, because
            // the same package is installed again.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (replacing) {
                Timber.v("ignore package update: %s", packageName);
            } else {
                Timber.v("app removed: %s", packageName);
                ContentResolver cr = application.getContentResolver();
                // Both tables are cleaned before reloadRegistry, so the registry is rebuilt after
                // the favorites are gone.
                removeFavoriteApp(cr, packageName);
                removeFavoriteMusicApp(cr, packageName);
                reloadRegistry();
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if(intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            // Only these two exact package names trigger registration; any other installed package
            // falls through with no action.
            if ("com.clearchannel.iheartradio.connect".equals(packageName)
                    || "fm.player".equals(packageName)) {
                // The registry's result is passed to register as returned, with no check of its
                // own.
                RegisteredApplication registeredApplication = registryLazy.get().findApplication(packageName);
                facadeLazy.get().getMusicApplications().register(registeredApplication);
            }
        }
    }

    /**
     * Finds the favorite row for the package and deletes it by id. For example, an id of 7 gives
     * contentUri/7. Only the first matching row is deleted. The cursor is closed in the finally
     * block on every path, early returns included.
     */
    void removeFavoriteApp(ContentResolver resolver, String packageName) {
        AppsSelection where = new AppsSelection().wherePackageName(packageName);
        AppsCursor cursor = null;
        try {
            cursor = where.query(resolver);
            // A null cursor or an empty result means the package is not a favorite, so nothing is
            // deleted.
            if (cursor == null || cursor.getCount() == 0) {
                Timber.v("no such app in the favorite: %s", packageName);
                return;
            }
            if (!cursor.moveToFirst()) {
                Timber.v("cannot move to first");
                return;
            }
            // The id is read before the finally block closes the cursor, and the delete passes no
            // selection because the URI already names the row.
            resolver.delete(Uri.withAppendedPath(AppsColumns.contentUri, String.valueOf(cursor.readId())), null, null);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Same lookup-and-delete as removeFavoriteApp, but against the music apps table. A null cursor
     * here returns without logging.
     */
    void removeFavoriteMusicApp(ContentResolver resolver, String packageName) {
        MusicAppsSelection where = new MusicAppsSelection().wherePackageName(packageName);
        MusicAppsCursor cursor = null;
        try {
            cursor = where.query(resolver);
            if (cursor == null) return;
            if (cursor.getCount() == 0) {
                Timber.v("no such app in the favorite %s", packageName);
                return;
            }
            if (!cursor.moveToFirst()) {
                Timber.v("cannot move to first");
                return;
            }
            resolver.delete(Uri.withAppendedPath(MusicAppsColumns.contentUri, String.valueOf(cursor.readId())), null, null);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }
}
