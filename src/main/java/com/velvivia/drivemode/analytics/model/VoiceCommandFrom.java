/*
 * Lists where a voice command came from, each source with a string value; fromValue maps a string
 * back by exact match.
 */
package com.velvivia.drivemode.analytics.model;

public enum VoiceCommandFrom {
    WIDGET("widget"),
    HOT_WORD("overlay"),
    TAB_TAP("tab_tap"),
    UNKNOWN("unknown"),;

    private final String value;

    VoiceCommandFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null or unmatched value throws rather than returning UNKNOWN, and HOT_WORD matches
     * "overlay", not "hot_word".
     */
    public static VoiceCommandFrom fromValue(String value) {
        for (VoiceCommandFrom fromType : values()) {
            if (fromType.getValue().equals(value)) {
                return fromType;
            }
        }
        throw new IllegalArgumentException("undefined : " + value);
    }

}
