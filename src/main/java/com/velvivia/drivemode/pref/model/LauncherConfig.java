/*
 * Stores the apps to use for startup, navigation and music as pairs of package and class name
 * strings, plus a flag for launching the music app by itself. Every string preference defaults to
 * null, and each pair is kept under two separate keys, so package and class are written by
 * separate calls and read back one at a time.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class LauncherConfig {
    private Preference<String> startupAppPkg;
    private Preference<String> startupAppClass;
    private Preference<String> navigationAppPkg;
    private Preference<String> navigationAppClass;
    private Preference<String> musicAppPkg;
    private Preference<String> musicAppClass;
    private Preference<Boolean> musicAppAutoLaunch;

    /**
     * The key names are fixed strings; values saved earlier are found only while these names stay
     * the same.
     */
    private LauncherConfig(RxSharedPreferences preferences) {
        startupAppPkg = preferences.getString("startup_app_pkg", null);
        startupAppClass = preferences.getString("startup_app_class", null);
        navigationAppPkg = preferences.getString("navigation_app_pkg", null);
        navigationAppClass = preferences.getString("navigation_app_class", null);
        musicAppPkg = preferences.getString("music_app_pkg", null);
        musicAppClass = preferences.getString("music_app_class", null);
        // Auto-launch stays off until set.
        musicAppAutoLaunch = preferences.getBoolean("music_app_auto_launch", false);
    }

    public static LauncherConfig create(RxSharedPreferences preferences) {
        return new LauncherConfig(preferences);
    }

    public String getStartupAppPkg() {
        // Null when no startup app has been chosen.
        return startupAppPkg.get();
    }

    public void setStartupAppPkg(String pkg) {
        startupAppPkg.set(pkg);
    }

    public String getStartupAppClass() {
        return startupAppClass.get();
    }

    public void setStartupAppClass(String startupAppClass) {
        // this. separates the field from the parameter of the same name.
        this.startupAppClass.set(startupAppClass);
    }

    public String getNavigationAppPkg() {
        return navigationAppPkg.get();
    }

    public void setNavigationAppPkg(String pkg) {
        navigationAppPkg.set(pkg);
    }

    public String getNavigationAppClass() {
        return navigationAppClass.get();
    }

    public void setNavigationAppClass(String cls) {
        navigationAppClass.set(cls);
    }

    public String getMusicAppPkg() {
        // Null until setMusicAppPkg stores a value.
        return musicAppPkg.get();
    }

    public void setMusicAppPkg(String pkg) {
        musicAppPkg.set(pkg);
    }

    public String getMusicAppClass() {
        return musicAppClass.get();
    }

    public void setMusicAppClass(String cls) {
        musicAppClass.set(cls);
    }

    public boolean getMusicAppAutoLaunch() {
        // Reads false while the key is unset.
        return musicAppAutoLaunch.get();
    }

    public void setMusicAppAutoLaunch(boolean autoLaunch) {
        musicAppAutoLaunch.set(autoLaunch);
    }
}
