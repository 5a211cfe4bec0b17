/*
 * Holds one weather snapshot: a condition type looked up from a text label, a Celsius temperature
 * and a city name. The nested enum maps each label to a group code, an icon and a text resource,
 * and the temperature can be read in either scale.
 */
package com.velvivia.drivemode.home.entity;

import com.velvivia.drivemode.R;

public class Weather {

    /**
     * Several constants share a code and resources so that related labels show alike; for example,
     * FOGGY1 (Fog) and FOGGY2 (Mist) both give code 3 and the foggy icon.
     */
    public static enum WeatherType {
        CLEAR(1, "Clear", R.drawable.ic_weather_clear, R.string.weather_clear),
        CLOUDY(2, "Clouds", R.drawable.ic_weather_cloudy, R.string.weather_cloudy),
        FOGGY1(3, "Fog", R.drawable.ic_weather_foggy, R.string.weather_foggy),
        FOGGY2(3, "Mist", R.drawable.ic_weather_foggy, R.string.weather_foggy),
        HAZY1(4, "Haze", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        HAZY2(4, "Smoke", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        HAZY3(4, "Dust", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        HAZY4(4, "Sand", R.drawable.ic_weather_hazy, R.string.weather_hazy),
        /**
         * ICY and WINDY carry the same label, so a label lookup stops at ICY, the earlier
         * constant, and never returns WINDY.
         */
        ICY(5, "", R.drawable.ic_weather_icy, R.string.weather_icy),
        RAINY1(6, "Drizzle", R.drawable.ic_weather_rainy, R.string.weather_rainy),
        RAINY2(6, "Rain", R.drawable.ic_weather_rainy, R.string.weather_rainy),
        SNOWY(7, "Snow", R.drawable.ic_weather_snowy, R.string.weather_snowy),
        STORMY(8, "Thunderstorm", R.drawable.ic_weather_stormy, R.string.weather_stormy),
        WINDY(9, "", R.drawable.ic_weather_windy, R.string.weather_windy);

        public int code;
        public String label;
        public int iconRes;
        public int textRes;

        WeatherType(int code, String label, int iconRes, int textRes) {
            this.code = code;
            this.label = label;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        /**
         * Scans the constants in declaration order and returns the first exact, case-sensitive
         * match. An unknown or null label returns null.
         */
        public static WeatherType fromLabel(String label) {
            for (WeatherType type : WeatherType.values()) {
                if (type.label.equals(label)) {
                    return type;
                }
            }
            return null;
        }
    }

    private WeatherType type;
    private float temperatureCelsius;
    private String cityName;

    public Weather(String typeLabel, float temperatureCelsius, String cityName) {
        // The type can be null when the label matches no constant, so getType callers must allow
        // for null.
        this.type = WeatherType.fromLabel(typeLabel);
        this.temperatureCelsius = temperatureCelsius;
        this.cityName = cityName;
    }

    public float getTemperatureCelsius() {
        return temperatureCelsius;
    }

    public float getTemperature(int degreeUnit) {
        // Only 2 selects Celsius; every other value returns Fahrenheit.
        return degreeUnit == 2 ? getTemperatureCelsius() : getTemperatureFahrenheit();
    }

    public float getTemperatureFahrenheit() {
        // For example, 20 °C gives 1.8 × 20 + 32 = 68 °F.
        return 1.8f * temperatureCelsius + 32f;
    }

    public String getCityName() {
        return cityName;
    }

    public WeatherType getType() {
        return type;
    }
}
