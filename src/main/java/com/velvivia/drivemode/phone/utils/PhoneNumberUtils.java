package com.velvivia.drivemode.phone.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velvivia.drivemode.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * {@link android.telephony.PhoneNumberUtils} style utility methods.
 */

public class PhoneNumberUtils {

    // Matches any character that is not a digit, '-' or '+'
    private static final Pattern NON_DIALABLE_PATTERN = Pattern.compile("[^0-9-+]");

    /**
     * Exact strings that count as restricted in place of a real number. The set is filled in the
     * static block at the bottom.
     */
    private static final Set<String> RESTRICTED_NUMBERS;

    private PhoneNumberUtils() {
    }

    /**
     * Presentation 3, 2 and 4 map to the unknown, private and payphone labels. Any other value
     * gives "", which callers read as "show the number itself".
     */
    private static String getPresentationString(Context context, int presentation) {
        if (presentation == 3) {
            return context.getString(R.string.phone_number_presentation_unknown);
        } else if (presentation == 2) {
            return context.getString(R.string.phone_number_presentation_private_num);
        } else if (presentation == 4) {
            return context.getString(R.string.phone_number_presentation_payphone);
        }
        return "";
    }

    /**
     * Return a display number depending on the incoming call info
     * @param number the incoming phone number
     * @param presentation the presentation state for the phone number
     * @return The number to be displayed to the user
     */
    public static String getDisplayNumber(Context context, String number, int presentation) {
        // A presentation label is shown instead of the number, even when a number is present.
        String numberToDisplay = getPresentationString(context, presentation);
        if (!TextUtils.isEmpty(numberToDisplay)) {
            return numberToDisplay;
        }
        // A null number becomes "", so this never returns null.
        return TextUtils.isEmpty(number) ? "" : number;
    }

    /**
     * Returns {@code true} when the given phone number is restricted; {@code false} otherwise.
     *
     * @param phoneNumber The phone number to check.
     * @return {@code true} if the given phone number is restricted; {@code false} otherwise.
     */
    public static boolean isRestrictedNumber(CharSequence phoneNumber) {
        // Only exact string matches count. Null gives false, and " -1" with a leading space is not
        // restricted.
        return null != phoneNumber && RESTRICTED_NUMBERS.contains(phoneNumber.toString());
    }

    /**
     * Returns {@code true} when the given phone number and presentation should be presented to the
     * user; {@code false} otherwise.
     *
     * @param phoneNumber  The phone number.
     * @param presentation The presentation state for the phone number.
     * @return {@code true} if the given phone number and presentation should be presented to the
     * user; {@code false} otherwise.
     */
    public static boolean isPresentable(CharSequence phoneNumber, int presentation) {
        // From API 19 only the presentation decides, and 1 is the only presentable value. The
        // number is ignored there; older versions check the number instead.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            return 1 == presentation;
        } else {
            return !(TextUtils.isEmpty(phoneNumber) || isRestrictedNumber(phoneNumber));
        }
    }

    public static boolean isValidPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }

        String possiblePhoneNumber;
        // "+" alone is invalid. Otherwise the rest is checked again, so "++1" reduces to "1" and
        // passes.
        if (number.startsWith("+")) {
            if (number.length() > 1) {
                possiblePhoneNumber = number.substring(1);
            } else {
                return false;
            }
            // a leading + must be followed by a valid phone number
            return isValidPhoneNumber(possiblePhoneNumber);
        }

        // A number is valid when made only of digits, '-' and '+', e.g. "555-1234". A space or
        // letter, as in "555 1234", makes it invalid.
        return TextUtils.isDigitsOnly(number) || !NON_DIALABLE_PATTERN.matcher(number).find();
    }

    static {
        Set<String> numbers = new HashSet<>();
        Collections.addAll(numbers, "-1", "-2", "-3");
        RESTRICTED_NUMBERS = numbers;
    }
}
