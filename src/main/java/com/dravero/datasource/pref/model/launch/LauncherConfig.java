/*
 * Stores which apps to start for startup, navigation and music as package and class name pairs,
 * plus a flag for launching the music app automatically. All keys are literal strings, and every
 * getter reads the current stored value through its Preference.
 */
package com.dravero.datasource.pref.model.launch;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class LauncherConfig {

    /**
     * Package and class are kept as separate entries for each of the three apps, so a caller has
     * to set both members of a pair to change a target.
     */
    private Preference<String> startupAppPkg;

    private Preference<String> startupAppClass;

    private Preference<String> navigationAppPkg;

    private Preference<String> navigationAppClass;

    private Preference<String> musicAppPkg;

    private Preference<String> musicAppClass;

    private Preference<Boolean> musicAppAutoLaunch;

    private LauncherConfig(RxSharedPreferences rxSharedPreferences) {
        // The six name entries default to null, so each getter returns null until its setter has
        // run.
        startupAppPkg = rxSharedPreferences.getString("startup_app_pkg", null);
        startupAppClass = rxSharedPreferences.getString("startup_app_class", null);
        navigationAppPkg = rxSharedPreferences.getString("navigation_app_pkg", null);
        navigationAppClass = rxSharedPreferences.getString("navigation_app_class", null);
        musicAppPkg = rxSharedPreferences.getString("music_app_pkg", null);
        musicAppClass = rxSharedPreferences.getString("music_app_class", null);
        // Automatic music launch stays off until setMusicAppAutoLaunch(true) is stored.
        musicAppAutoLaunch = rxSharedPreferences.getBoolean("music_app_auto_launch", false);
    }

    public static LauncherConfig create(RxSharedPreferences rxSharedPreferences) {
        return new LauncherConfig(rxSharedPreferences);
    }

    public String getStartupAppPkg() {
        return startupAppPkg.get();
    }

    public void setStartupAppPkg(String pkg) {
        startupAppPkg.set(pkg);
    }

    public String getStartupAppClass() {
        return startupAppClass.get();
    }

    public void setStartupAppClass(String className) {
        startupAppClass.set(className);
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

    public void setNavigationAppClass(String className) {
        navigationAppClass.set(className);
    }

    public String getMusicAppPkg() {
        return musicAppPkg.get();
    }

    public void setMusicAppPkg(String pkg) {
        musicAppPkg.set(pkg);
    }

    public String getMusicAppClass() {
        return musicAppClass.get();
    }

    public void setMusicAppClass(String className) {
        musicAppClass.set(className);
    }

    public boolean isMusicAppAutoLaunch() {
        return musicAppAutoLaunch.get();
    }

    public void setMusicAppAutoLaunch(boolean enable) {
        musicAppAutoLaunch.set(enable);
    }
}
