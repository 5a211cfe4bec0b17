/*
 * Reads device and package facts from the Android platform: an installed package's version code,
 * the OS release string and a display name for the device.
 */
package com.velvivia.android.commons.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PlatformUtils {

    private PlatformUtils() {
        throw new AssertionError();
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        // Stays 0 when the package is not installed or any lookup fails, since every exception is
        // swallowed.
        int version = 0;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            version = info.versionCode;
        } catch (Exception ignored) {
        }

        return version;
    }

    /**
     * Returns the Android release of the device, e.g. "9".
     */
    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case-sensitive prefix test avoids repeating the maker: manufacturer "abc" with model
        // "abc x1" yields only the capitalized model, while model "x1" yields capitalized "abc"
        // plus " x1".
        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }
}
