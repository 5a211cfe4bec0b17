// Stand-in for Firebase Remote Config (not served by any registry): one value of the config, kept
// as text and read as the type asked for.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {

    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    /** The text; "" when the key has no value. */
    public String asString() {
        return value;
    }

    /** The number; 0 when the key has no value, and NumberFormatException when the text is none. */
    public long asLong() {
        return value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    /** true for "true", "1", "yes", "y" or "on" (any case); false otherwise. */
    public boolean asBoolean() {
        String v = value.trim().toLowerCase(java.util.Locale.ROOT);
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y") || v.equals("on");
    }
}
