/*
 * Replaces text emoticons with spoken-style names. replaceSmileys walks the constants in
 * declaration order and each constant's patterns in list order, swapping each match for the
 * constant's display name.
 */
package com.velvivia.drivemode.commons.feedback.emoji;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public enum EnglishSmiley {
    HAPPY_FACE(":-)", ":)", ":D", ":o)", ":]", ":3", ":c)", ":>", "=]", "8)", "=)", ":}", ":^)"),
    SAD_FACE(">:[", ":-(", ":(", ":-c", ":c", ":-<", ":っC", ":<", ":-[", ":[", ":{"),
    WINKING_FACE(";)", ";-)", "*-)", "*)", ";-]", ";]", ";D"),
    YAY_FOR_DRIVE_MODE("XD");

    private final List<String> smileys;

    EnglishSmiley(String... smileys) {
        this.smileys = Collections.unmodifiableList(Arrays.asList(smileys));
    }

    public static String replaceSmileys(String text) {
        String output = text;

        for (EnglishSmiley smileyType : EnglishSmiley.values()) {
            for (String smiley : smileyType.getSmileys()) {
                // The check reads the original text, but replacements build up in output. Listing
                // ">:[" before ":[" turns ">:[" into "sad face" as a whole, rather than ">"
                // followed by "sad face".
                if (text.contains(smiley)) {
                    output = output.replace(smiley, smileyType.getDisplayName());
                }
            }
        }

        return output;
    }

    public List<String> getSmileys() {
        return smileys;
    }

    public String getDisplayName() {
        // HAPPY_FACE yields "happy face".
        return name().toLowerCase(Locale.getDefault()).replaceAll("_", " ");
    }
}
