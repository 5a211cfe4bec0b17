/*
 * Picks the name to show or speak for a registered application. A read-only map from package name
 * to string resource id supplies localized names for a fixed set of packages.
 * getLocalizedDisplayName uses that map only when speaking, or when the application still carries
 * its default name; otherwise it returns the stored name. getDisplayName is the display-only case.
 */
package com.velvivia.drivemode.app.utils;

import android.content.Context;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ApplicationNamePresentation {

    private static final Map<String, Integer> nameResources;

    static {
        Map<String, Integer> resources = new HashMap<>();
        resources.put("com.google.android.apps.maps", R.string.app_name_google_maps);
        resources.put("com.google.earth", R.string.app_name_google_earth);
        resources.put("jp.co.yahoo.android.apps.navi", R.string.app_name_yahoo_japan_navigation);
        resources.put("com.telenav.app.android.cingular", R.string.app_name_at_t_navigator);
        resources.put("cz.aponia.bor3", R.string.app_name_be_on_road);
        resources.put("com.sec.android.app.music", R.string.app_name_samsung_music);
        resources.put("com.samsung.mdl.radio", R.string.app_name_milk_music);
        resources.put("com.google.android.music", R.string.app_name_google_play_music);
        resources.put("com.facebook.orca", R.string.app_name_facebook_messenger);
        resources.put("com.whatsapp", R.string.app_name_whatsapp);
        resources.put("com.skype.raider", R.string.app_name_skype);
        nameResources = Collections.unmodifiableMap(resources);
    }

    private ApplicationNamePresentation() {
        // Throwing keeps the class from being instantiated even through reflection.
        throw new AssertionError();
    }

    public static String getDisplayName(Context context, RegisteredApplication app) {
        return getLocalizedDisplayName(context, app, false);
    }

    public static String getLocalizedDisplayName(Context context, RegisteredApplication app, boolean forSpeaching) {
        // For example, a mapped package renamed by the user keeps its custom name for display, but
        // speaking returns the localized resource string.
        if (forSpeaching || app.isDefaultName()) {
            String packageName = app.getPackageName();
            if (nameResources.containsKey(packageName)) {
                return context.getString(nameResources.get(packageName));
            }
        }
        // This is also the fallback for any package missing from the map.
        return app.getName();
    }
}
