package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.receiver.ApplicationStateChangeReceiver;
import com.velvivia.drivemode.app.role.DefaultApplicationRole;
import com.velvivia.drivemode.favorite.provider.messageapps.MessageAppsColumns;
import com.velvivia.drivemode.favorite.provider.musicapps.MusicAppsColumns;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.model.launch.LauncherConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

import timber.log.Timber;

/**
 * One entry point to the installed apps and the user's favourite apps: each getter returns the
 * helper for one part (the registry, the favourite lists, the default apps, ...).
 */
@Singleton
public class ApplicationFacade {

    private final Application application;

    private final PackageManager packageManager;

    private final ApplicationRegistry registry;

    private final ApplicationLauncher launcher;

    private final ApplicationList applicationList;

    private final DefaultApplications defaultApplications;

    private final ApplicationIcons applicationIcons;

    private final NavigationApps navigationApps;

    private final MusicApplications musicApplications;

    private final MessengerApps messengerApps;

    private final RegisteredApplications registeredApplications = new RegisteredApplications();

    /**
     * The app in front of the user, as last reported to the ApplicationController.
     */
    private volatile RegisteredApplication currentApplication;

    @Inject
    public ApplicationFacade(Application application,
                             PackageManager packageManager,
                             ApplicationRegistry registry,
                             FavoriteApplicationsStore store,
                             ApplicationLauncher launcher,
                             DrivemodeConfig config) {
        this.application = application;
        this.packageManager = packageManager;
        this.registry = registry;
        this.launcher = launcher;
        this.applicationList = new ApplicationList(store);
        this.navigationApps = new NavigationApps(registry, store, config);
        this.musicApplications = new MusicApplications(application, registry, store, config);
        this.messengerApps = new MessengerApps(application, registry, store);
        this.defaultApplications = new DefaultApplications(registry, navigationApps, musicApplications);
        this.applicationIcons = new ApplicationIcons(application);
        // Since Android 8 an app gets other packages' installs and removals only through a
        // receiver registered at run time, not through its manifest.
        IntentFilter packageChanges = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageChanges.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageChanges.addDataScheme("package");
        application.registerReceiver(new ApplicationStateChangeReceiver(), packageChanges);
    }

    public ApplicationRegistry getApplicationRegistry() {
        return registry;
    }

    /**
     * The installed launcher apps.
     */
    public List<RegisteredApplication> getApplications() {
        return registry.getApplications();
    }

    public ApplicationRegistry getMediaAppRegistry() {
        return registry;
    }

    public ApplicationList getApplicationList() {
        return applicationList;
    }

    public DefaultApplications getDefaultApplications() {
        return defaultApplications;
    }

    public ApplicationIcons getApplicationIcons() {
        return applicationIcons;
    }

    public NavigationApps getNavigationApps() {
        return navigationApps;
    }

    public MusicApplications getMusicApplications() {
        return musicApplications;
    }

    public MessengerApps getMessengerApps() {
        return messengerApps;
    }

    public RegisteredApplications getRegisteredApplications() {
        return registeredApplications;
    }

    public ApplicationLauncher getLauncher() {
        return launcher;
    }

    public Observable<List<RegisteredApplication>> loadMusicApplications() {
        return musicApplications.loadSorted("position");
    }

    /**
     * The entries whose package is still installed with a launcher activity.
     */
    public List<RegisteredApplication> toPlayerList(List<RegisteredApplication> applications) {
        List<RegisteredApplication> players = new ArrayList<>();
        for (RegisteredApplication app : applications) {
            if (registry.findByPackageName(app.getPackageName()) != null) {
                players.add(app);
            }
        }
        return players;
    }

    /**
     * True when some activity resolves the intent, so startActivity will not throw.
     */
    public boolean canHandle(Intent intent) {
        return packageManager.resolveActivity(intent, 0) != null;
    }

    /**
     * The package of the app in front, or null.
     */
    public String getCurrentApplication() {
        RegisteredApplication app = currentApplication;
        return (app != null) ? app.getPackageName() : null;
    }

    void setCurrentApplication(RegisteredApplication application) {
        currentApplication = application;
    }

    RegisteredApplication getCurrentRegisteredApplication() {
        return currentApplication;
    }

    static List<RegisteredApplication> query(Application application, Uri uri, String sortOrder) {
        List<RegisteredApplication> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = application.getContentResolver().query(uri, null, null, null, sortOrder);
            while (cursor != null && cursor.moveToNext()) {
                result.add(new RegisteredApplication(cursor));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Inserts the app into the table unless a live row for its package exists.
     */
    static boolean addIfAbsent(Application application, Uri uri, FavoriteApplicationsStore store, RegisteredApplication app) {
        Cursor cursor = null;
        try {
            cursor = application.getContentResolver().query(uri, new String[]{"_id"}, "package_name = ?", new String[]{app.getPackageName()}, null);
            if (cursor != null && cursor.getCount() > 0) {
                return false;
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        store.saveApplication(uri, app);
        return true;
    }

    /**
     * The favourite apps of the launcher gallery (the apps table), which the first installation
     * fills (FirstInstallationConfiguration).
     */
    public static class ApplicationList {

        private final FavoriteApplicationsStore store;

        ApplicationList(FavoriteApplicationsStore store) {
            this.store = store;
        }

        /**
         * True when the table already holds a startable app, e.g. rows the sync brought back from
         * the server; the list is then kept as it is.
         */
        public boolean restoreFromBackup() {
            return store.hasValidApplication();
        }
    }

    /**
     * Chooses the navigation and music apps while the user has chosen none.
     */
    public static class DefaultApplications {

        private static final String DEFAULT_NAVIGATION_PACKAGE = "com.google.android.apps.maps";

        private final ApplicationRegistry registry;
        private final NavigationApps navigationApps;
        private final MusicApplications musicApplications;

        DefaultApplications(ApplicationRegistry registry, NavigationApps navigationApps, MusicApplications musicApplications) {
            this.registry = registry;
            this.navigationApps = navigationApps;
            this.musicApplications = musicApplications;
        }

        /**
         * The navigation app becomes Google Maps when installed; the music app becomes the first
         * installed music app.
         */
        public void load() {
            if (navigationApps.get() == null) {
                RegisteredApplication maps = registry.findByPackageName(DEFAULT_NAVIGATION_PACKAGE);
                if (maps != null) {
                    navigationApps.add(maps);
                }
            }
            if (musicApplications.get() == null) {
                List<RegisteredApplication> music = registry.getMusicApplications();
                if (!music.isEmpty()) {
                    musicApplications.markUsed(music.get(0));
                }
            }
        }
    }

    /**
     * Loads the favourite apps' icons into the image cache ahead of the galleries.
     */
    public static class ApplicationIcons {

        private final Application application;

        ApplicationIcons(Application application) {
            this.application = application;
        }

        public void preload() {
            for (RegisteredApplication app : RegisteredApplication.loadAll(application)) {
                if (app.getIconUri() != null) {
                    Picasso.with(application).load(app.getIconUri()).fetch();
                }
            }
        }
    }

    /**
     * The navigation app the user chose.
     */
    public static class NavigationApps {

        private final ApplicationRegistry registry;
        private final FavoriteApplicationsStore store;
        private final DrivemodeConfig config;

        NavigationApps(ApplicationRegistry registry, FavoriteApplicationsStore store, DrivemodeConfig config) {
            this.registry = registry;
            this.store = store;
            this.config = config;
        }

        /**
         * Makes the app the navigation app.
         */
        public void add(RegisteredApplication application) {
            store.setLauncherApplication(application);
        }

        /**
         * The chosen navigation app, or null when none is chosen or it is no longer installed.
         */
        public RegisteredApplication get() {
            LauncherConfig c = config.getLauncherConfig();
            return registry.findByComponent(c.getNavigationAppPkg(), c.getNavigationAppClass());
        }
    }

    /**
     * The favourite music apps (music_apps table) and the music app that plays.
     */
    public static class MusicApplications {

        private final Application application;
        private final ApplicationRegistry registry;
        private final FavoriteApplicationsStore store;
        private final DrivemodeConfig config;

        MusicApplications(Application application, ApplicationRegistry registry, FavoriteApplicationsStore store, DrivemodeConfig config) {
            this.application = application;
            this.registry = registry;
            this.store = store;
            this.config = config;
        }

        /**
         * Adds a newly installed music app to the favourite music apps. Null does nothing.
         */
        public void register(RegisteredApplication app) {
            if (app != null) {
                addIfAbsent(application, MusicAppsColumns.contentUri, store, app);
            }
        }

        /**
         * Remembers the app as the music app to play.
         */
        public void markUsed(RegisteredApplication app) {
            store.setMusicApplication(app);
        }

        public RegisteredApplication get() {
            return store.getMusicApplication();
        }

        /**
         * Starts the app; extras are passed to its role. False when it cannot be started.
         */
        public boolean launch(RegisteredApplication app, Bundle extras) {
            try {
                registry.getRole(app, DefaultApplicationRole.class).perform(application, "action_invoke", extras);
                return true;
            } catch (ActivityNotFoundException e) {
                Timber.w(e, "could not launch music app %s", app.getPackageName());
                return false;
            }
        }

        /**
         * The favourite music apps sorted by the column, read when subscribed.
         */
        public Observable<List<RegisteredApplication>> loadSorted(String column) {
            return Observable.fromCallable(() -> query(application, MusicAppsColumns.contentUri, column + " ASC"));
        }

        public boolean isAutoLaunch() {
            return config.getLauncherConfig().isMusicAppAutoLaunch();
        }

        public void setAutoLaunch(boolean enabled) {
            config.getLauncherConfig().setMusicAppAutoLaunch(enabled);
        }
    }

    /**
     * The apps whose messages are read out (message_apps table).
     */
    public static class MessengerApps {

        private final Application application;
        private final ApplicationRegistry registry;
        private final FavoriteApplicationsStore store;

        MessengerApps(Application application, ApplicationRegistry registry, FavoriteApplicationsStore store) {
            this.application = application;
            this.registry = registry;
            this.store = store;
        }

        /**
         * The message apps sorted by name, read when subscribed.
         */
        public Observable<List<RegisteredApplication>> loadAll() {
            return Observable.fromCallable(() -> query(application, MessageAppsColumns.contentUri, "app_name ASC"));
        }

        public void add(RegisteredApplication app) {
            addIfAbsent(application, MessageAppsColumns.contentUri, store, app);
        }

        public boolean isImported() {
            return store.hasMessageApps();
        }

        /**
         * Adds every installed messenger app.
         */
        public void importApps() {
            for (RegisteredApplication app : registry.getMessengerApplications()) {
                add(app);
            }
        }
    }

    /**
     * The favourite apps as the overlay loaded them when it started.
     */
    public static class RegisteredApplications {

        private volatile List<RegisteredApplication> applications = Collections.emptyList();

        void set(List<RegisteredApplication> applications) {
            this.applications = Collections.unmodifiableList(new ArrayList<>(applications));
        }

        public List<RegisteredApplication> getAll() {
            return applications;
        }

        public boolean contains(String packageName) {
            for (RegisteredApplication app : applications) {
                if (app.getPackageName() != null && app.getPackageName().equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
