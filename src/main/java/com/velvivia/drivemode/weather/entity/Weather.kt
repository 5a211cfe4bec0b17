/*
 * Holds one weather report made of a condition code and text, a Celsius temperature and a place
 * name. It derives a display type and a Fahrenheit value from these. The nested WeatherType enum
 * maps the numeric condition code to an icon and a label resource through fromConditionId, which
 * runs once when the object is built. Temperatures come out in Celsius or Fahrenheit depending on
 * a unit code. Equality and hashing cover all four constructor values.
 */
package com.velvivia.drivemode.weather.entity

import com.velvivia.drivemode.R

/**
 * 天気
 */
class Weather(private val conditionId: Int, private val condition: String,
              private val celsius: Float, val locationName: String) {

    /**
     * Each type pairs a drawable with a string resource, and several types share the same pair,
     * for example both FOGGY entries and all four HAZY entries.
     */
    enum class WeatherType(private var description: String,
                           private var iconRes: Int,
                           private var labelRes: Int) {
        CLEAR("Clear", R.drawable.ic_weather_clear, R.string.weather_clear),
        CLOUDY("Clouds", R.drawable.ic_weather_cloudy, R.string.weather_cloudy),
        FOGGY_FOG("Fog", R.drawable.ic_weather_foggy, R.string.weather_foggy),
        FOGGY_MIST("Mist", R.drawable.ic_weather_foggy, R.string.weather_foggy),
        HAZY_HAZE("Haze", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        HAZY_SMOKE("Smoke", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        HAZY_DUST("Dust", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        HAZY_SAND("Sand", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        ICY("", R.drawable.ic_weather_icy, R.string.weather_icy),
        DRIZZLE("Drizzle", R.drawable.ic_weather_rainy, R.string.weather_rainy),
        RAIN("Rain", R.drawable.ic_weather_rainy, R.string.weather_rainy),
        SNOW("Snow", R.drawable.ic_weather_snowy, R.string.weather_snowy),
        THUNDERSTORM("Thunderstorm", R.drawable.ic_weather_stormy, R.string.weather_stormy),
        WINDY("", R.drawable.ic_weather_windy, R.string.weather_windy);

        companion object {
            /**
             * Codes map by hundred-block: 502 gives RAIN, 615 gives SNOW, 804 gives CLOUDY and
             * only 800 gives CLEAR. In the 700 block only the listed codes match, so 771 falls
             * through to null. Codes outside the listed blocks also give null, except 905. ICY is
             * never returned.
             */
            fun fromConditionId(conditionId: Int): WeatherType? {
                if (200 <= conditionId && 299 >= conditionId) {
                    // include Thunderstorm with or without rain/drizzle
                    return THUNDERSTORM
                } else if (300 <= conditionId && 399 >= conditionId) {
                    // include Drizzle
                    return DRIZZLE
                } else if (500 <= conditionId && 599 >= conditionId) {
                    // include Rain
                    return RAIN
                } else if (600 <= conditionId && 699 >= conditionId) {
                    // include Snow
                    return SNOW
                } else if (700 <= conditionId && 799 >= conditionId) {
                    // include Foggy, Hazy
                    if (conditionId == 701) {
                        // Mist
                        return FOGGY_MIST
                    } else if (conditionId == 711) {
                        // Smoke
                        return HAZY_SMOKE
                    } else if (conditionId == 721) {
                        // Haze
                        return HAZY_HAZE
                    } else if (conditionId == 731 || conditionId == 751) {
                        // Sand
                        return HAZY_SAND
                    } else if (conditionId == 741) {
                        // Fog
                        return FOGGY_FOG
                    } else if (conditionId == 761 || conditionId == 762) {
                        // Dust
                        return HAZY_DUST
                    }
                } else if (800 <= conditionId && 899 >= conditionId) {
                    // include Clear, Cloudy
                    if (conditionId == 800) {
                        // Clearly
                        return CLEAR
                    } else {
                        // Cloudy
                        return CLOUDY
                    }
                } else if (conditionId == 905) {
                    return WINDY
                }
                // Null means no type matched, so weatherType must be handled as nullable.
                return null
            }
        }

        /**
         * Getters for the private resource ids; description has no getter.
         */
        fun getIconRes(): Int {
            return iconRes
        }

        fun getLabelRes(): Int {
            return labelRes
        }
    }

    /**
     * Computed once at construction and null for unmapped codes.
     */
    val weatherType = WeatherType.fromConditionId(conditionId)

    fun getTemperature(temperatureUnit: Int): Float {
        // unit 2 selects Celsius, anything else Fahrenheit
        if (temperatureUnit == 2) {
            return celsius
        }
        return fahrenheit
    }

    /**
     * Derived on each read; for example 20 °C gives 20 × 1.8 + 32 = 68 °F.
     */
    val fahrenheit: Float
        get() = celsius *1.8f + 32

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match; since Weather is final, this works as a type check that
        // also rejects null.
        if (other?.javaClass != javaClass) return false

        other as Weather

        if (conditionId != other.conditionId) return false
        if (condition != other.condition) return false
        // Float.compare treats NaN as equal to itself and 0.0 and -0.0 as different, in line with
        // celsius.hashCode() below.
        if (java.lang.Float.compare(celsius, other.celsius) != 0) return false
        if (locationName != other.locationName) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, each step multiplying the running
        // result by 31.
        var result = conditionId
        result = 31 * result + condition.hashCode()
        result = 31 * result + celsius.hashCode()
        result = 31 * result + locationName.hashCode()
        return result
    }

    override fun toString(): String {
        // The Celsius value is labelled cTemperature in this text.
        return "Weather(conditionId=$conditionId, condition=$condition, cTemperature=$celsius, locationName=$locationName)"
    }

}
