/*
 * Keeps a cached list of installed apps that have a launcher activity, sorted by label, along with
 * two package sets: apps that can send text and apps that play media. scan() fills the list and
 * both sets together under the object lock, and reload() clears all three together. As a result,
 * the sets are non-null whenever the list is, and each synchronized reader calls scan() before
 * reading them. The phone-app, findApplication, disabled-app and voice-search queries skip the
 * cache and ask the package manager on every call. getRole pairs an app with a role object taken
 * from one of two injected providers.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.role.ApplicationRole;
import com.velvivia.drivemode.app.role.DefaultApplicationRole;
import com.velvivia.drivemode.app.role.NavigationApplicationRole;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * The installed apps that have a launcher activity, this app excepted, scanned from the package
 * manager. reload() only drops the scan, so the next read scans again; sync() scans at once and
 * must run off the main thread.
 */
@Singleton
public class ApplicationRegistry {

    private final PackageManager packageManager;

    /**
     * Package of the running app, which scan() uses to leave this app's own launcher activities
     * out of the list.
     */
    private final String ownPackageName;

    /**
     * Filled once in the constructor with two entries; getRole rejects any other key.
     */
    private final Map<Class<? extends ApplicationRole>, Provider<? extends ApplicationRole>> roles = new HashMap<>();

    /**
     * Launcher apps sorted by label, or null when a scan is due.
     */
    private List<RegisteredApplication> applications;

    /**
     * Packages that handle an smsto: SENDTO or a text/plain SEND. The set is not limited to
     * launcher apps, and it is null whenever applications is null.
     */
    private Set<String> messengerPackages;

    /**
     * Packages with a media button receiver or a media browser service; null whenever applications
     * is null.
     */
    private Set<String> musicPackages;

    @Inject
    public ApplicationRegistry(Application application, PackageManager packageManager,
                               Provider<DefaultApplicationRole> defaultRoleProvider,
                               Provider<NavigationApplicationRole> navigationRoleProvider) {
        this.ownPackageName = application.getPackageName();
        this.packageManager = packageManager;
        roles.put(DefaultApplicationRole.class, defaultRoleProvider);
        roles.put(NavigationApplicationRole.class, navigationRoleProvider);
    }

    /**
     * Clearing all three fields together keeps the rule that scan() relies on: applications is
     * null exactly when a scan is due, and the sets are then null too.
     */
    public synchronized void reload() {
        applications = null;
        messengerPackages = null;
        musicPackages = null;
    }

    /**
     * The lock is held across both calls, so no other synchronized reader can run between the
     * clear and the fresh scan.
     */
    public synchronized void sync() {
        reload();
        scan();
    }

    private synchronized void scan() {
        // A cached scan is reused; only reload() or sync() forces a new one.
        if (applications != null) {
            return;
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<RegisteredApplication> found = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            // Excludes this app by comparing package names, so every launcher activity of this app
            // is skipped.
            if (!ownPackageName.equals(info.activityInfo.packageName)) {
                found.add(toApplication(info.activityInfo));
            }
        }
        // Labels compare without regard to case, so "maps" sorts before "Music".
        Collections.sort(found, (a, b) -> String.valueOf(a.getAppName()).compareToIgnoreCase(String.valueOf(b.getAppName())));

        Set<String> messengers = new HashSet<>();
        // Matching either intent is enough for a package to count as a messenger.
        addPackages(messengers, packageManager.queryIntentActivities(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), 0));
        addPackages(messengers, packageManager.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0));

        Set<String> music = new HashSet<>();
        // queryBroadcastReceivers reports receivers through activityInfo, while media browser
        // services come back with serviceInfo. That is why addPackages checks both fields.
        addPackages(music, packageManager.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0));
        addPackages(music, packageManager.queryIntentServices(new Intent("android.media.browse.MediaBrowserService"), 0));

        Timber.d("scanned %d launcher apps", found.size());
        // The list is wrapped read-only, so callers of getApplications cannot change the cache.
        applications = Collections.unmodifiableList(found);
        messengerPackages = messengers;
        musicPackages = music;
    }

    /**
     * Takes the package from whichever component info the ResolveInfo carries; an entry with
     * neither is skipped.
     */
    private static void addPackages(Set<String> packages, List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null) {
                packages.add(info.activityInfo.packageName);
            } else if (info.serviceInfo != null) {
                packages.add(info.serviceInfo.packageName);
            }
        }
    }

    private RegisteredApplication toApplication(ActivityInfo info) {
        // An activity whose own icon is 0 falls back to its application's icon.
        int icon = (info.icon != 0) ? info.icon : info.applicationInfo.icon;
        return new RegisteredApplication(info.packageName, info.name,
                String.valueOf(info.loadLabel(packageManager)),
                RegisteredApplication.iconUri(info.packageName, icon));
    }

    /**
     * The launcher apps, sorted by label.
     */
    public synchronized List<RegisteredApplication> getApplications() {
        scan();
        return applications;
    }

    /**
     * The launcher apps whose package plays media (a media button receiver or a media browser
     * service).
     */
    public synchronized List<RegisteredApplication> getMusicApplications() {
        scan();
        // Filters the sorted list, so the result keeps label order and is a fresh list the caller
        // may change.
        List<RegisteredApplication> result = new ArrayList<>();
        for (RegisteredApplication app : applications) {
            if (musicPackages.contains(app.getPackageName())) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * The launcher apps that can send a text message.
     */
    public synchronized List<RegisteredApplication> getMessengerApplications() {
        scan();
        List<RegisteredApplication> result = new ArrayList<>();
        for (RegisteredApplication app : applications) {
            if (messengerPackages.contains(app.getPackageName())) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * Checks the package set directly, so a package without a launcher activity can still count as
     * a messenger.
     */
    public synchronized boolean isMessengerApp(String packageName) {
        scan();
        return messengerPackages.contains(packageName);
    }

    public synchronized boolean isMediaApp(String packageName) {
        scan();
        return musicPackages.contains(packageName);
    }

    /**
     * The apps that can place a call.
     */
    public List<RegisteredApplication> getPhoneApplications() {
        List<RegisteredApplication> result = new ArrayList<>();
        // Queried fresh on each call, without the cache or the lock. This app is not excluded, and
        // the order is whatever the package manager returns, not by label.
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_CALL, Uri.parse("tel:")), 0)) {
            result.add(toApplication(info.activityInfo));
        }
        return result;
    }

    public synchronized RegisteredApplication findByPackageName(String packageName) {
        // When a package has several launcher activities, the first one by label is returned.
        for (RegisteredApplication app : getApplications()) {
            if (TextUtils.equals(app.getPackageName(), packageName)) {
                return app;
            }
        }
        return null;
    }

    public synchronized RegisteredApplication findByComponent(String packageName, String className) {
        for (RegisteredApplication app : getApplications()) {
            if (TextUtils.equals(app.getPackageName(), packageName) && TextUtils.equals(app.getClassName(), className)) {
                return app;
            }
        }
        return null;
    }

    /**
     * Asks the package manager directly, so it also finds a package installed after the last scan.
     * Null when the package has no launcher activity.
     */
    public RegisteredApplication findApplication(String packageName) {
        // setPackage limits the query to that one package; if the package has several launcher
        // activities, the first result is used.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> infos = packageManager.queryIntentActivities(launcher, 0);
        return infos.isEmpty() ? null : toApplication(infos.get(0).activityInfo);
    }

    /**
     * The launcher app of the package, looked up like findApplication.
     */
    public RegisteredApplication getRegisteredApplication(String packageName) {
        return findApplication(packageName);
    }

    /**
     * Reads the cached scan, so unlike findApplication it reports false for a package installed
     * after the last scan, until reload() or sync() runs.
     */
    public boolean isRegistered(String packageName) {
        return findByPackageName(packageName) != null;
    }

    /**
     * True when an installed app is switched off, which hides its launcher activity.
     */
    public boolean hasDisabledApplications() {
        // The flag asks for disabled entries as well; the first app found switched off ends the
        // loop with true.
        for (ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.MATCH_DISABLED_COMPONENTS)) {
            if (!info.enabled) {
                return true;
            }
        }
        return false;
    }

    public boolean isVoiceSearchAvailable() {
        try {
            // A parse failure is treated the same as no activity resolving the voice search
            // intent.
            Intent intent = Intent.parseUri(RegisteredApplication.VOICE_SEARCH_INTENT, 0);
            return packageManager.resolveActivity(intent, 0) != null;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * A new role of the given class bound to the application.
     */
    public <T extends ApplicationRole> T getRole(RegisteredApplication application, Class<T> roleClass) {
        // Only the two role classes registered in the constructor are accepted; any other class
        // throws IllegalArgumentException.
        Provider<? extends ApplicationRole> provider = roles.get(roleClass);
        if (provider == null) {
            throw new IllegalArgumentException("no role " + roleClass);
        }
        ApplicationRole role = provider.get();
        // The role is bound to the app before it is handed out, and the cast checks it against the
        // requested class.
        role.with(application);
        return roleClass.cast(role);
    }
}
