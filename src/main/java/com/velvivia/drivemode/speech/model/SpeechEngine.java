package com.velvivia.drivemode.speech.model;

import android.text.TextUtils;

/**
 * A text-to-speech engine as offered in the settings: its display name, its package (null for the
 * system default engine) and whether it is installed on the device. Two engines are equal when
 * their packages are, so a probe carrying only a package finds the listed engine.
 */
public class SpeechEngine {

    private final String name;
    private final String packageName;
    private final boolean installed;

    public SpeechEngine(String name, String packageName, boolean installed) {
        this.name = name;
        this.packageName = packageName;
        this.installed = installed;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpeechEngine)) {
            return false;
        }
        return TextUtils.equals(packageName, ((SpeechEngine) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
