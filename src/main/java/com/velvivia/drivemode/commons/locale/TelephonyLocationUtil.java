package com.velvivia.drivemode.commons.locale;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import timber.log.Timber;

public final class TelephonyLocationUtil {

    private TelephonyLocationUtil() {
        throw new AssertionError("no instance");
    }

    /**
     * Tries to get the 2-letter ISO Country Code for this SIM card/network.
     */
    public static String getSimOrNetworkCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = tm.getSimCountryIso();
            // Only two-letter codes are accepted. Locale.US keeps upper-casing free of locale
            // rules, e.g. "us" becomes "US".
            if (countryCode != null && countryCode.length() == 2) {
                // SIM country code is available
                return countryCode.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // not a CDMA device
                countryCode = tm.getNetworkCountryIso();
                if (countryCode != null && countryCode.length() == 2) {
                    // network country code is available
                    return countryCode.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the method returns null as when no code is found.
            Timber.e(e, "error on getting user country");
        }
        return null;
    }

}
