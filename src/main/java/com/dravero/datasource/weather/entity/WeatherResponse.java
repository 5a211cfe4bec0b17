/*
 * Holds one parsed weather reply as public fields, with a nested static class for each nested
 * object in the reply, and is the type that the weather gateway's call emits. Every class carries
 * @KeepClassMembers so that shrinking keeps the field names, which must match the reply's keys for
 * a name-based converter to fill them.
 */
package com.dravero.datasource.weather.entity;

import java.util.ArrayList;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class WeatherResponse {

    public Coord coord;

    public ArrayList<Weather> weather;

    public String base;

    public Main main;

    public Wind wind;

    public Clouds clouds;

    public int cod;

    public Sys sys;

    public String message;

    public String name;

    @KeepClassMembers
    public static class Main {

        public float temp;

        public float pressure;

        public float humidity;

        public float temp_min;

        public float temp_max;

    }

    @KeepClassMembers
    public static class Coord {

        public double lat;

        public double lon;

    }

    @KeepClassMembers
    public static class Weather {

        public int id;

        public String main;

        public String description;

        public String icon;

    }

    @KeepClassMembers
    public static class Wind {

        public double speed;

        public double deg;

        public double lat;

        public double lon;

    }


    @KeepClassMembers
    public static class Clouds {

        public int all;

    }

    @KeepClassMembers
    public static class Sys {

        public int type;

        public int id;

        public double message;

        public String country;

        public int sunrise;

        public int sunset;

    }


}
