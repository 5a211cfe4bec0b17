/*
 * Maps navigation app package names to URL builders. fromPackage selects a constant by exact
 * package match, and each constant's buildUrl turns a Destination into a URL. Coordinates are used
 * when both lat and lng are present; otherwise the URL-encoded address is used. Numbers are
 * formatted with Locale.US, so decimals always use a dot. In some constants urlTemplate is a plain
 * prefix; in others it is a format string or is not used at all.
 */
package com.velvivia.drivemode.app.role;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.velvivia.drivemode.location.entity.Destination;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import timber.log.Timber;

public enum NavigationUrl {

    /**
     * With lat 37.4 and lng -122.1 this gives "google.navigation:q=37.400000,-122.100000", because
     * %f prints six decimals.
     */
    GOOGLE_MAPS("com.google.android.apps.maps", "google.navigation:") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            // Both values must be non-null for the coordinate form; if either is missing, the
            // address branch is taken.
            if (destination.getLat() != null && destination.getLng() != null) {
                url = urlTemplate + String.format(Locale.US, "q=%f,%f", destination.getLat(), destination.getLng());
            } else {
                url = urlTemplate + String.format(Locale.US, "q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    WAZE("com.waze", "waze://?") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                url = urlTemplate + String.format(Locale.US, "ll=%f,%f&navigate=yes", destination.getLat(), destination.getLng());
            } else {
                url = urlTemplate + String.format(Locale.US, "q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    /**
     * The empty template is not used; both branches build a full URL. String.valueOf turns a null
     * name into the text "null" before encoding.
     */
    YAHOO_JAPAN_NAVIGATION("jp.co.yahoo.android.apps.navi", "") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                // yjcarnavi://navi/select?lat=37&lon=-122&name=xVoice
                url = String.format(Locale.US, "yjcarnavi://navi/select?lat=%f&lon=%f&name=%s", destination.getLat(), destination.getLng(), encodeAddress(String.valueOf(destination.getName())));
            } else {
                // geo:0,0?q=1600 Amphitheatre Parkway, CA
                url = String.format(Locale.US, "geo:0,0?q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    BRILABEX("com.brilabex.aura", "com.brilabex.aura://coordinate|%f|%f|drive") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                // com.brilabex.aura://coordinate|$lng|$lat|drive
                url = String.format(Locale.US, urlTemplate, destination.getLng(), destination.getLat());
            } else {
                // geo:0,0?q=1600 Amphitheatre Parkway, CA
                url = String.format(Locale.US, "geo:0,0?q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    /**
     * This constant and the next always use the address, even when coordinates are present.
     */
    YANDEX_NAVI("ru.yandex.yandexnavi", "geo:0,0?q=") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            return urlTemplate + encodeAddress(destination.getAddress());
        }
    },

    YANDEX_MAP("ru.yandex.yandexmaps", "geo:0,0?q=") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            return urlTemplate + encodeAddress(destination.getAddress());
        }
    },

    /**
     * Uses the same URL form as GOOGLE_MAPS.
     */
    HERE_MAPS("com.here.app.maps", "google.navigation:") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                url = urlTemplate + String.format(Locale.US, "q=%f,%f", destination.getLat(), destination.getLng());
            } else {
                url = urlTemplate + String.format(Locale.US, "q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    /**
     * Address only, like the two constants above.
     */
    TOMTOM_GO("com.tomtom.gplay.navapp", "geo:0,0?q=") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            return urlTemplate + encodeAddress(destination.getAddress());
        }
    },

    /**
     * Coordinates give "geo:?q=37.400000,-122.100000". Without them ActivityNotFoundException is
     * thrown, and the navigation role passes it on.
     */
    NAVMII_ALL("com.navfree.android.OSM.ALL", "geo:") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                url = urlTemplate + String.format(Locale.US, "?q=%f,%f", destination.getLat(), destination.getLng());
            } else {
                throw new ActivityNotFoundException("this destination is not supported in navmii");
            }
            return url;
        }
    },

    /**
     * Same coordinate form as NAVMII_ALL, but the address falls back to "geo:0,0?q=" plus the
     * encoded address instead of throwing.
     */
    NAVMII_USA("com.navfree.android.OSM.USA", "geo:") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                url = urlTemplate + String.format(Locale.US, "?q=%f,%f", destination.getLat(), destination.getLng());
            } else {
                // geo:0,0?q=1600+Amphitheatre+Parkway,+CA
                url = urlTemplate + String.format(Locale.US, "0,0?q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    /**
     * The template is a format string. For the address case "?q=%s" is appended and zeros are
     * passed for the coordinates, giving "geo:0.000000,0.000000?q=" plus the encoded address.
     */
    GPS_NAVIGATION("cz.aponia.bor3", "geo:%f,%f") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                // geo:45.553332,11.345735
                url = String.format(Locale.US, urlTemplate, destination.getLat(), destination.getLng());
            } else {
                // geo:0,0?q=1600 Amphitheatre Parkway
                url = String.format(Locale.US, urlTemplate + "?q=%s", 0d, 0d, encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    /**
     * Coordinates give "geo:37.400000,-122.100000"; an address gives "geo:?q=" plus the encoded
     * address.
     */
    MAPFACTOR("com.mapfactor.navigator", "geo:") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                // geo:-90.00,180.00
                url = urlTemplate + String.format(Locale.US, "%f,%f", destination.getLat(), destination.getLng());
            } else {
                // geo:?q=1600 Amphitheatre Parkway
                url = urlTemplate + String.format(Locale.US, "?q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    },

    /**
     * The template takes lat then lng. There is no address form, so a destination without
     * coordinates throws ActivityNotFoundException.
     */
    MAPSME("com.mapswithme.maps.pro", "geo:%f,%f") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                // geo:45.553408,11.345291
                url = String.format(Locale.US, urlTemplate, destination.getLat(), destination.getLng());
            } else {
                throw new ActivityNotFoundException("this destination is not supported in maps.me");
            }
            return url;
        }
    },

    /**
     * Fallback for any package not listed above. It uses generic geo URIs such as
     * "geo:0,0?q=37.400000,-122.100000".
     */
    DEFAULT("", "") {
        @Override
        public String buildUrl(Context context, Destination destination) throws ActivityNotFoundException {
            String url;
            if (destination.getLat() != null && destination.getLng() != null) {
                // geo:0,0?q=37.422219,-122.08364
                url = String.format(Locale.US, "geo:0,0?q=%f,%f", destination.getLat(), destination.getLng());
            } else {
                // geo:0,0?q=1600 Amphitheatre Parkway, CA
                url = String.format(Locale.US, "geo:0,0?q=%s", encodeAddress(destination.getAddress()));
            }
            return url;
        }
    };

    /**
     * Matched exactly by fromPackage.
     */
    public final String packageName;
    /**
     * Meaning varies per constant: a prefix, a format string, or unused.
     */
    public final String urlTemplate;

    NavigationUrl(String packageName, String urlTemplate) {
        this.packageName = packageName;
        this.urlTemplate = urlTemplate;
    }

    /**
     * Scans constants in declaration order and returns the first exact match. A null package name
     * never matches, so it also gets DEFAULT.
     */
    public static NavigationUrl fromPackage(String packageName) {
        Timber.v("package=%s", packageName);
        for (NavigationUrl url : values()) {
            if (url.packageName.equals(packageName)) {
                return url;
            }
        }
        return DEFAULT;
    }

    public abstract String buildUrl(Context context, Destination destination) throws ActivityNotFoundException;

    /**
     * Uses form encoding: "1600 Amphitheatre Parkway, CA" becomes
     * "1600+Amphitheatre+Parkway%2C+CA". Every Java platform supports UTF-8. The checked exception
     * is rethrown as IllegalArgumentException so callers need not declare it.
     */
    public String encodeAddress(String address) {
        try {
            return URLEncoder.encode(address, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "encode error");
            throw new IllegalArgumentException(e);
        }
    }
}
