package com.velvivia.android.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class TelephonyUtils {

    private TelephonyUtils() {
        throw new AssertionError();
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The device has telephony hardware with a radio.
     */
    public static boolean isTelephonyAvailable(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean isTelephonyEnabled(Context context) {
        return isTelephonyAvailable(context);
    }

    /**
     * The device can place voice calls.
     */
    public static boolean isVoiceCapable(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm != null && tm.isVoiceCapable();
    }

    public static boolean isCallCapable(Context context) {
        return isVoiceCapable(context);
    }

    public static boolean canMakeCall(Context context) {
        return isVoiceCapable(context);
    }

    public static boolean canMakePhoneCall(Context context) {
        return isVoiceCapable(context);
    }

    /**
     * The device can send and receive SMS.
     */
    public static boolean isSmsCapable(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm != null && tm.isSmsCapable();
    }

    public static boolean canSendSms(Context context) {
        return isSmsCapable(context);
    }

    public static boolean hasSimCardReady(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
