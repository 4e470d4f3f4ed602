/*
 * Downloads weather data for a position from OpenWeatherMap and parses it into WeatherData with
 * Gson. fetchWeather returns null on any network, read or parse failure. startFetch runs the work
 * on a new thread through a WeatherFetchRunnable that is given the handler for replies.
 */
package app.weather;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;

import tasks.WeatherFetchRunnable;
import weathermodel.WeatherData;

public class WeatherUpdater {

    public static WeatherData fetchWeather(String latitude, String longitude, String cityName) {
        // Metric units give Celsius, which is what WallpaperRenderer.formatTemp expects;
        // per-minute data is excluded.
        String url = "https://api.openweathermap.org/data/2.5/onecall?lat=" + latitude + "&lon=" + longitude + "&exclude=minutely&units=metric&appid=" + app.net2.NetUtils.weatherKey();
        StringBuilder builder = new StringBuilder();
        String json = builder.toString();

        try {
            // A blocking read, so it must not run on Android's main thread.
            BufferedReader reader = new BufferedReader(new InputStreamReader((new URL(app.net2.NetUtils.url(url))).openStream()));

            String line;
            while(true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }

                // Lines are joined without separators, which JSON does not need.
                builder.append(line);
            }

            reader.close();
            json = builder.toString();
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error, becomes an empty body and so a
            // null result.
            json = "";
        }

        if (json.isEmpty()) {
            return null;
        } else {
            WeatherData weatherData;
            try {
                Gson gson = new Gson();
                Type type = (new TypeToken<WeatherData>() {  }).getType();
                weatherData = (WeatherData) gson.fromJson(json, type);
            } catch (Exception e) {
                return null;
            }

            return weatherData;
        }
    }

    /**
     * Returns at once; the result does not come back from this call, only the handler is passed
     * on.
     */
    public static void startFetch(Context context, String latitude, String longitude, String cityName, Handler handler) {
        (new Thread(new WeatherFetchRunnable(handler, latitude, longitude, cityName, context))).start();
    }
}
