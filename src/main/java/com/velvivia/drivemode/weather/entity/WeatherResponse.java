/*
 * Field-for-field model of a JSON weather reply, the type the gateway's coordinates query emits;
 * nested static classes mirror the nested objects, and @KeepClassMembers stops shrinking from
 * renaming members whose names must match the JSON keys.
 */
package com.velvivia.drivemode.weather.entity;

import java.util.ArrayList;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class WeatherResponse
{
    public String base;
    public Coord coord;
    public Sys sys;
    /**
     * Held as a list because the reply can carry several weather entries.
     */
    public ArrayList<Weather> weather;
    public Main main;
    public Wind wind;
    public Clouds clouds;
    public int cod;
    public String message;
    public String name;

    @KeepClassMembers
    public static class Coord
    {
        public double lon;
        public double lat;
    }

    @KeepClassMembers
    public static class Sys
    {
        public int type;
        public int id;
        public String country;
        public int sunrise;
        public int sunset;
        public double message;
    }

    @KeepClassMembers
    public static class Weather
    {
        public int id;
        public String main;
        public String description;
        public String icon;
    }

    @KeepClassMembers
    public static class Main
    {
        public float temp;
        public float pressure;
        public float humidity;
        /**
         * Snake-case names such as temp_min stay as written because each field name must equal its
         * JSON key.
         */
        public float temp_min;
        public float temp_max;
    }

    @KeepClassMembers
    public static class Wind
    {
        public double speed;
        public double deg;
        public double lon;
        public double lat;
    }

    @KeepClassMembers
    public static class Clouds
    {
        public int all;
    }
}
