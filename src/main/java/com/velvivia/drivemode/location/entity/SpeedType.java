/*
 * Each constant supplies speed numbers for its own unit, kilometers or miles per hour: a
 * conversion from meters per second, a maximum, preset tables chosen by small integer indices,
 * thresholds, a formatter that delegates to UnitUtils, and the value 999 from getNoLimitSpeed.
 * Callers pick the constant for the user's unit and then call the same abstract methods on it. Any
 * index outside a table's cases returns 0.
 */
package com.velvivia.drivemode.location.entity;

import android.content.Context;

import com.velvivia.drivemode.commons.locale.UnitUtils;

/**
 * Enum class for exclusively handle Speed parameters
 * which are dependent on Kph / Mph
 */
public enum SpeedType {

    SPEED_KPH{
        @Override
        public int fromMetersPerSecond(float mps) {
            // The cast applies to 3600 * mps before the integer division by 1000, so the result is
            // truncated toward zero. For example, 12.5 m/s gives 45000 / 1000 = 45.
            return (int) (3600 * mps) / 1000;
        }

        @Override
        public int getMaxSpeed() {
            return 120;
        }

        @Override
        public int getSpeedPreset(int speedIndex) {
            // Values fall as the index rises, unlike getSpeedLimitPreset. Indices outside 0 to 2
            // return 0.
            switch (speedIndex) {
                case 0:
                    return 55;
                case 1:
                    return 25;
                case 2:
                    return 10;
            }

            return 0;
        }

        @Override
        public int getSpeedLimitPreset(int speedIndex) {
            // Indices 0 to 3 line up with SPEED_SLOW through SPEED_EXTRA_FAST, and index 0 gives
            // 0.
            switch (speedIndex) {
                case 0:
                    return 0;
                case 1:
                    return 20;
                case 2:
                    return 60;
                case 3:
                    return 100;
            }

            return 0;
        }

        @Override
        public float getSpeedThreshold(int speedIndex) {
            // Only indices 0 and 1 are defined; any other index returns 0.
            switch (speedIndex) {
                case 0:
                    return 20.0F;
                case 1:
                    return 40.0F;
            }

            return 0;
        }

        @Override
        public String formatSpeed(Context context, int speed) {
            return UnitUtils.SpeedUnit.KPH.formatAbbreviation(context, speed);
        }

        @Override
        public int getNoLimitSpeed() {
            return 999;
        }
    },

    SPEED_MPH{
        @Override
        public int fromMetersPerSecond(float mps) {
            // Multiplies by about 2.2369 mph per m/s and truncates, so 10 m/s gives 22.369,
            // returned as 22.
            return (int) (mps * 2.2369);
        }

        @Override
        public int getMaxSpeed() {
            return 90;
        }

        @Override
        public int getSpeedPreset(int speedIndex) {
            // Same index scheme as the kph table, with mph values; indices outside 0 to 2 return
            // 0.
            switch (speedIndex) {
                case 0:
                    return 40;
                case 1:
                    return 20;
                case 2:
                    return 4;
            }

            return 0;
        }

        @Override
        public int getSpeedLimitPreset(int speedIndex) {
            // Same four indices as the kph table, mapped to mph limits.
            switch (speedIndex) {
                case 0:
                    return 0;
                case 1:
                    return 15;
                case 2:
                    return 45;
                case 3:
                    return 75;
            }

            return 0;
        }

        @Override
        public float getSpeedThreshold(int speedIndex) {
            switch (speedIndex) {
                case 0:
                    return 15.0F;
                case 1:
                    return 30.0F;
            }

            return 0.0F;
        }

        @Override
        public String formatSpeed(Context context, int speed) {
            return UnitUtils.SpeedUnit.MPH.formatAbbreviation(context, speed);
        }

        @Override
        public int getNoLimitSpeed() {
            return 999;
        }
    };

    /**
     * Index constants for the preset and threshold methods. SPEED_SLOW to SPEED_EXTRA_FAST cover
     * the four getSpeedLimitPreset cases, and the two SWEEP values span 0 and 1.
     */
    public static final int SWEEP_SMALL = 0;
    public static final int SWEEP_LARGE = 1;
    public static final int SPEED_SLOW = 0;
    public static final int SPEED_MEDIUM = 1;
    public static final int SPEED_FAST = 2;
    public static final int SPEED_EXTRA_FAST = 3;

    /**
     * Returns a whole number in the constant's unit, truncated toward zero.
     */
    public abstract int fromMetersPerSecond(float mps);
    public abstract int getMaxSpeed();
    public abstract int getSpeedPreset(int speedIndex);
    public abstract int getSpeedLimitPreset(int speedIndex);
    public abstract float getSpeedThreshold(int speedIndex);
    public abstract String formatSpeed(Context context, int speed);
    public abstract int getNoLimitSpeed();
}
