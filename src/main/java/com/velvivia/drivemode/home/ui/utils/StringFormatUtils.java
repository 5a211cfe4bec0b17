package com.velvivia.drivemode.home.ui.utils;

public class StringFormatUtils {
    /**
     * Return compact number formatted String.
     * Number less than 10 and more than or equal to 0.1 is formatted as decimal.
     * Anything else are formatted as integer.
     *
     * @param number The number to be converted to String
     * @return String representing the input number.
     */
    public static String formatCompactNumber(float number) {
        if (number < 10f && number >= 0.1f) {
            // Uses the default locale, so the separator may be a comma; 9.96 rounds up to "10.0".
            return String.format("%.1f", number);
        } else {
            // The cast truncates toward zero: 12.9 gives "12", 0.05 gives "0".
            return String.valueOf((int) number);
        }
    }
}
