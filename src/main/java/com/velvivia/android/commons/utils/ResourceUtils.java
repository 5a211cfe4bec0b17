package com.velvivia.android.commons.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;

public final class ResourceUtils {

    private ResourceUtils() {
        throw new AssertionError();
    }

    /**
     * android.resource://package/id for a resource of the given package.
     */
    public static Uri getResourceUri(String packageName, int resId) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(packageName)
                .appendPath(String.valueOf(resId))
                .build();
    }

    public static Uri getResourceUri(Context context, int resId) {
        return getResourceUri(context.getPackageName(), resId);
    }

    /**
     * The string resource of that name in another installed package, or null when the package or
     * the resource is missing.
     */
    public static String getString(Context context, String packageName, String resourceName) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier(resourceName, "string", packageName);
            return id == 0 ? null : resources.getString(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getResourceValue(Context context, String packageName, String resourceName) {
        return getString(context, packageName, resourceName);
    }

    /**
     * A parser over an XML resource of another installed package, or null when it cannot be read.
     */
    public static XmlPullParser loadXml(Context context, String packageName, int resId) {
        try {
            return context.getPackageManager().getXml(packageName, resId, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return DrawableUtils.toBitmap(context, resId);
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Resources resources) {
        return (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
