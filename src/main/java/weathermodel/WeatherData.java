/*
 * Plain Gson model of one weather answer. Each field maps to its JSON key through @SerializedName,
 * nested objects map to the static classes, and keys missing from the answer leave Java defaults
 * (0, or null for strings and lists). Current, Hourly and Daily share Condition for their weather
 * lists, and Daily nests Temperatures for its range.
 */
package weathermodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The weather for the user's place, as OpenWeatherMap's One Call 2.5 answer (units=metric,
 * minutely excluded) parses into it with Gson: the current conditions, 48 hourly and 8 daily
 * forecasts. The city name is not part of the answer: the fetch adds the one the device's
 * geocoder gave for the location. Stored by AppPrefs under "weather_data".
 */
public class WeatherData {

    /**
     * Latitude of the place the forecast is for, in degrees.
     */
    @SerializedName("lat")
    public double lat;

    @SerializedName("lon")
    public double lon;

    /**
     * IANA zone name of the location, for example "Europe/Paris".
     */
    @SerializedName("timezone")
    public String timezone;

    /** Seconds east of UTC at the location. */
    @SerializedName("timezone_offset")
    public int timezoneOffset;

    @SerializedName("current")
    public Current current;

    /**
     * Kept in the order of the answer. Gson leaves it null when the key is missing, so readers
     * must allow for null.
     */
    @SerializedName("hourly")
    public ArrayList<Hourly> hourly;

    @SerializedName("daily")
    public ArrayList<Daily> daily;

    /**
     * Gson leaves this null when the key is absent, so it must be checked before display.
     */
    @SerializedName("city")
    public String city;

    /** One weather condition: OWM's id (2xx storm ... 800 clear, 80x clouds) and its words. */
    public static class Condition {
        @SerializedName("id")
        public int id;

        @SerializedName("main")
        public String main;

        @SerializedName("description")
        public String description;

        /** OWM icon code, e.g. "01d"; the trailing d or n tells day from night. */
        @SerializedName("icon")
        public String icon;
    }

    public static class Current {
        /** Unix time in seconds. */
        @SerializedName("dt")
        public long dt;

        /**
         * Unix seconds, like dt, so comparing dt with sunrise and sunset tells day from night.
         */
        @SerializedName("sunrise")
        public long sunrise;

        @SerializedName("sunset")
        public long sunset;

        /** Degrees Celsius. */
        @SerializedName("temp")
        public double temp;

        @SerializedName("feels_like")
        public double feelsLike;

        @SerializedName("humidity")
        public int humidity;

        @SerializedName("wind_speed")
        public double windSpeed;

        /**
         * Held as a list because the answer may carry more than one condition.
         */
        @SerializedName("weather")
        public ArrayList<Condition> weather;
    }

    public static class Hourly {
        @SerializedName("dt")
        public long dt;

        @SerializedName("temp")
        public double temp;

        /** Chance of rain, 0 to 1. */
        @SerializedName("pop")
        public double pop;

        @SerializedName("weather")
        public ArrayList<Condition> weather;
    }

    /**
     * Degrees Celsius under units=metric. Nested under Daily.temp.
     */
    public static class Temperatures {
        @SerializedName("day")
        public double day;

        @SerializedName("min")
        public double min;

        @SerializedName("max")
        public double max;
    }

    public static class Daily {
        @SerializedName("dt")
        public long dt;

        @SerializedName("temp")
        public Temperatures temp;

        /**
         * Same 0 to 1 range as Hourly.pop; multiply by 100 to get a percentage.
         */
        @SerializedName("pop")
        public double pop;

        @SerializedName("weather")
        public ArrayList<Condition> weather;
    }
}
