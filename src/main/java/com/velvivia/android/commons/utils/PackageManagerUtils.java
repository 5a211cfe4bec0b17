package com.velvivia.android.commons.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class PackageManagerUtils {

    private PackageManagerUtils() {
        throw new AssertionError();
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The label of the installed application, or null when the package is not installed.
     */
    public static String getApplicationLabel(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isIntentResolvable(PackageManager packageManager, Intent intent) {
        return packageManager.resolveActivity(intent, 0) != null;
    }

    public static boolean hasTelephony(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean hasGpsFeature(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * The speedometer reads the speed from GPS fixes.
     */
    public static boolean isSpeedometerSupported(PackageManager packageManager) {
        return hasGpsFeature(packageManager);
    }

    /**
     * True when some installed app can dial a phone number.
     */
    public static boolean hasCallApp(PackageManager packageManager) {
        return isIntentResolvable(packageManager, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
    }

    /**
     * Starts the activity for the action and data, if any activity handles it. Returns whether one
     * was started.
     */
    public static boolean startActivity(Context context, PackageManager packageManager, String action, Uri uri, int flags) {
        return startActivityWithExtras(context, packageManager, action, uri, flags, null);
    }

    public static boolean startActivityWithExtras(Context context, PackageManager packageManager, String action, Uri uri,
                                                  int flags, Bundle extras) {
        Intent intent = new Intent(action, uri);
        intent.addFlags(flags);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!isIntentResolvable(packageManager, intent)) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * SHA-1 digests (lower-case hex) of the signing certificates of the package; empty when the
     * package is not installed.
     */
    @SuppressWarnings("deprecation")
    public static List<String> getSignatures(Context context, String packageName) {
        List<String> result = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                for (Signature signature : info.signatures) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest.digest(signature.toByteArray())) {
                        sb.append(String.format("%02x", b & 0xff));
                    }
                    result.add(sb.toString());
                }
            }
        } catch (Exception e) {
            // not installed, or no digest available: no signatures
        }
        return result;
    }
}
