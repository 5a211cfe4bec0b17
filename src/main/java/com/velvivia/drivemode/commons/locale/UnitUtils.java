/*
 * Picks measurement units for the device's country and describes each unit. The three getters look
 * up the country code from TelephonyLocationUtil in fixed sets and fall back to metric (KPH, KM,
 * CELSIUS) when the code isn't listed. The nested enums carry a persisted key or numeric value,
 * with a lookup back from it, plus Android plural and string resource ids used to format
 * quantities through the given Context. SpeedUnit also converts values between its two constants.
 */
package com.velvivia.drivemode.commons.locale;

import android.content.Context;

import com.velvivia.drivemode.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper methods related to locale's unit.
 */
public final class UnitUtils {
    /**
     * The list of countries that use speed as mph.
     */
    private static final Set<String> mphCountries;
    static {
        // Country codes are compared case-sensitively against the value from
        // TelephonyLocationUtil; the local set is wrapped unmodifiable, so its contents can't
        // change after class initialization.
        Set<String> countries = new HashSet<>();
        countries.add("GB");
        countries.add("US");
        countries.add("MM");
        countries.add("LR");
        countries.add("AS");
        countries.add("BS");
        countries.add("BZ");
        countries.add("VG");
        countries.add("KY");
        countries.add("DM");
        countries.add("FK");
        countries.add("GD");
        countries.add("GU");
        countries.add("MP");
        countries.add("WS");
        countries.add("LC");
        countries.add("VC");
        countries.add("SH");
        countries.add("KN");
        countries.add("TC");
        countries.add("VI");
        // Adding a code that is already present leaves a HashSet unchanged, so this line doesn't
        // alter the set.
        countries.add("LR");
        mphCountries = Collections.unmodifiableSet(countries);
    }

    /**
     * The list of countries that use distance as miles.
     */
    private static final Set<String> milesCountries;
    static {
        // This set holds the speed set's codes plus AG and PR, so for those two countries distance
        // comes out in MILES while speed stays KPH.
        Set<String> countries = new HashSet<>();
        countries.add("GB");
        countries.add("US");
        countries.add("MM");
        countries.add("LR");
        countries.add("AS");
        countries.add("BS");
        countries.add("BZ");
        countries.add("VG");
        countries.add("KY");
        countries.add("DM");
        countries.add("FK");
        countries.add("GD");
        countries.add("GU");
        countries.add("MP");
        countries.add("WS");
        countries.add("LC");
        countries.add("VC");
        countries.add("SH");
        countries.add("KN");
        countries.add("TC");
        countries.add("VI");
        countries.add("AG");
        countries.add("PR");
        milesCountries = Collections.unmodifiableSet(countries);
    }

    /**
     * The list of countries that use temperature as fahrenheit.
     */
    private static final Set<String> fahrenheitCountries;
    static {
        // One code is listed; every other code, including an unknown one or null, gets CELSIUS.
        Set<String> countries = new HashSet<>();
        countries.add("US");
        fahrenheitCountries = Collections.unmodifiableSet(countries);
    }

    /**
     * Throwing here blocks instances even when the constructor is reached through reflection; the
     * class has only static members.
     */
    private UnitUtils() {
        throw new AssertionError("no instance");
    }


    public static SpeedUnit getSpeedUnit(Context context) {
        // A code missing from the set selects KPH; a null code also selects KPH, because no null
        // entry was added.
        if (mphCountries.contains(TelephonyLocationUtil.getSimOrNetworkCountry(context))) {
            return SpeedUnit.MPH;
        } else {
            return SpeedUnit.KPH;
        }
    }

    public static DistanceUnit getDistanceUnit(Context context) {
        // Same lookup as getSpeedUnit, but against milesCountries, which differs from
        // mphCountries.
        if (milesCountries.contains(TelephonyLocationUtil.getSimOrNetworkCountry(context))) {
            return DistanceUnit.MILES;
        } else {
            return DistanceUnit.KM;
        }
    }

    public static TemperatureUnit getTemperatureUnit(Context context) {
        if (fahrenheitCountries.contains(TelephonyLocationUtil.getSimOrNetworkCountry(context))) {
            return TemperatureUnit.FAHRENHEIT;
        } else {
            return TemperatureUnit.CELSIUS;
        }
    }

    /**
     * The numeric value is what fromValue maps back from: FAHRENHEIT is 1 and CELSIUS is 2.
     */
    public enum TemperatureUnit {
        FAHRENHEIT(1),
        CELSIUS(2);

        public int value;

        private TemperatureUnit(int value) {
            this.value = value;
        }

        /**
         * Linear scan over both constants; any other number, for example 0, throws
         * IllegalArgumentException instead of returning a default.
         */
        public static TemperatureUnit fromValue(int value) {
            for (TemperatureUnit unit : values()) {
                if (unit.value == value) {
                    return unit;
                }
            }
            throw new IllegalArgumentException("No enum value for id: " + value);
        }

        /**
         * Return the opposite TemperatureUnit.
         * If the current TemperatureUnit is FAHRENHEIT, return CELSIUS and vice versa.
         *
         * @return TemperatureUnit
         */
        public TemperatureUnit getOpposite() {
            return (this.value == FAHRENHEIT.value) ? CELSIUS : FAHRENHEIT;
        }
    }

    /**
     * The key strings "kph" and "mph" are the form that fromKey matches and getKey returns.
     */
    public enum SpeedUnit {
        KPH("kph", R.plurals.unit_speed_km_extended,
                R.plurals.unit_speed_km_extended_with_quantity, R.plurals.unit_speed_km_abbreviation,
                R.plurals.unit_speed_km_abbreviation_with_quantity, R.string.unit_speed_setting_representation_km),
        MPH("mph", R.plurals.unit_speed_miles_extended,
                R.plurals.unit_speed_miles_extended_with_quantity, R.plurals.unit_speed_miles_abbreviation,
                R.plurals.unit_speed_miles_abbreviation_with_quantity, R.string.unit_speed_setting_representation_mi);

        private final String key;
        private final int extendedPlural;
        private final int extendedQuantityPlural;
        private final int abbreviationPlural;
        private final int abbreviationQuantityPlural;
        private final int representationResource;

        SpeedUnit(String key, int extendedPlural, int extendedQuantityPlural, int abbreviationPlural,
                int abbreviationQuantityPlural, int representationResource) {
            this.key = key;
            this.extendedPlural = extendedPlural;
            this.extendedQuantityPlural = extendedQuantityPlural;
            this.abbreviationPlural = abbreviationPlural;
            this.abbreviationQuantityPlural = abbreviationQuantityPlural;
            this.representationResource = representationResource;
        }

        /**
         * The match is exact and case-sensitive, so "MPH" or null finds nothing and throws
         * IllegalArgumentException.
         */
        public static SpeedUnit fromKey(String key) {
            for (SpeedUnit unit : values()) {
                if (unit.key.equals(key)) {
                    return unit;
                }
            }

            throw new IllegalArgumentException("No enum value for id: " + key);
        }

        /**
         * Converts a speed given in {@code from} into this unit.
         */
        public double convertTo(SpeedUnit from, double speed) {
            // With only two constants, a differing from is always the other unit, so the switch
            // picks the factor by source unit. 100 KPH into MPH gives 62.1371, and 60 MPH into KPH
            // gives 96.56064.
            if (this == from) {
                return speed;
            } else {
                switch (from) {
                    case KPH:
                        return speed * 0.621371;
                    case MPH:
                        return speed * 1.609344;
                    default:
                        // Unreachable while the enum has two constants; a third unit added without
                        // a case here would throw at runtime.
                        throw new IllegalStateException("This can't happen.");
                }
            }
        }

        public String getKey() {
            return key;
        }

        public String getRepresentation(Context context) {
            return context.getString(representationResource);
        }

        public String formatAbbreviation(Context context, double speed) {
            // Returns only the abbreviated unit word, with no number, from abbreviationPlural. The
            // plural form is chosen from the speed truncated to int, so 1.9 selects the same form
            // as 1, and 0.5 the same form as 0.
            return context.getResources().getQuantityString(abbreviationPlural, (int) speed);
        }
    }

    /**
     * KM passes 0 for both earned-quantity resource ids, and formatEarnedQuantity treats 0 as
     * absent.
     */
    public enum DistanceUnit {
        KM("km", R.plurals.unit_distance_km_extended, R.plurals.unit_distance_km_extended_with_quantity,
                R.plurals.unit_distance_km_abbreviation, R.plurals.unit_distance_km_abbreviation_with_quantity,
                0, 0),
        MILES("miles", R.plurals.unit_distance_miles_extended, R.plurals.unit_distance_miles_extended_with_quantity,
                R.plurals.unit_distance_miles_abbreviation, R.plurals.unit_distance_miles_abbreviation_with_quantity,
                R.plurals.unit_distance_miles_abbreviated_with_quantity_for_earned_miles,
                R.plurals.unit_distance_miles_extended_with_quantity_for_earned_miles);

        private final String key;
        private final int extendedPlural;
        private final int extendedQuantityPlural;
        private final int abbreviationPlural;
        private final int abbreviationQuantityPlural;
        private final int earnedAbbreviationQuantityPlural;
        private final int earnedExtendedQuantityPlural;

        DistanceUnit(String key, int extendedPlural, int extendedQuantityPlural, int abbreviationPlural,
                int abbreviationQuantityPlural, int earnedAbbreviationQuantityPlural, int earnedExtendedQuantityPlural) {
            this.key = key;
            this.extendedPlural = extendedPlural;
            this.extendedQuantityPlural = extendedQuantityPlural;
            this.abbreviationPlural = abbreviationPlural;
            this.abbreviationQuantityPlural = abbreviationQuantityPlural;
            this.earnedAbbreviationQuantityPlural = earnedAbbreviationQuantityPlural;
            this.earnedExtendedQuantityPlural = earnedExtendedQuantityPlural;
        }

        /**
         * Exact, case-sensitive match against "km" or "miles"; anything else, including null,
         * throws IllegalArgumentException.
         */
        public static DistanceUnit fromKey(String key) {
            for (DistanceUnit unit : values()) {
                if (unit.key.equals(key)) {
                    return unit;
                }
            }

            throw new IllegalArgumentException("No enum value for id: " + key);
        }

        public String getKey() {
            return key;
        }

        /**
         * The unit's full name in the plural form for the distance, without the number.
         */
        public String getUnitName(Context context, double distance) {
            // The plural form is selected with the distance truncated to int, so 1.5 picks the
            // form for 1.
            return context.getResources().getQuantityString(extendedPlural, (int) distance);
        }

        public String formatAbbreviation(Context context, double distance) {
            // The plural form comes from the truncated int, but the format argument is the full
            // double. The resource's format specifier must therefore accept a floating-point
            // value; an integer specifier such as %d would make string formatting throw.
            return context.getResources().getQuantityString(abbreviationQuantityPlural, (int) distance, distance);
        }

        public String format(Context context, double distance) {
            // Same quantity handling as formatAbbreviation, but using the extended full-name
            // resource.
            return context.getResources().getQuantityString(extendedQuantityPlural, (int) distance, distance);
        }

        public String formatEarnedQuantity(Context context, int distance) {
            // KM has no earned resource, so for KM this returns null and callers must handle that.
            // For MILES, the int is both the plural quantity and the format argument.
            if (earnedExtendedQuantityPlural == 0) return null;
            return context.getResources().getQuantityString(earnedExtendedQuantityPlural, distance, distance);
        }
    }
}
