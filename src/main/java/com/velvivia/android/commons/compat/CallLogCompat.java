package com.velvivia.android.commons.compat;

import android.provider.CallLog;
import android.text.TextUtils;

public final class CallLogCompat {

    private CallLogCompat() {
        throw new AssertionError();
    }

    /**
     * The CallLog presentation of a number as the call log stores it: "-1" or nothing for an
     * unknown caller, "-2" for a withheld (restricted) number, "-3" for a payphone; anything else
     * is a number that may be shown.
     */
    public static int getPresentation(String number) {
        if (TextUtils.isEmpty(number) || "-1".equals(number)) {
            return CallLog.Calls.PRESENTATION_UNKNOWN;
        } else if ("-2".equals(number)) {
            return CallLog.Calls.PRESENTATION_RESTRICTED;
        } else if ("-3".equals(number)) {
            return CallLog.Calls.PRESENTATION_PAYPHONE;
        }
        return CallLog.Calls.PRESENTATION_ALLOWED;
    }
}
