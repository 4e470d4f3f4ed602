/*
 * Blocks on the fetch inside run, so it must run on a worker thread; the handler carries the
 * outcome back to its own thread.
 */
package tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.icons.AppPrefs;
import app.weather.WeatherUpdater;

import weathermodel.WeatherData;

/**
 * Fetches the weather for a place off the main thread. A result is named after the given city,
 * stored as the last weather and sent to the handler as message 1; a failure sends message 2.
 */
public class WeatherFetchRunnable implements Runnable {
    public final Handler handler;
    public final String latitude;
    public final String longitude;
    public final String cityName;
    public final Context context;

    public WeatherFetchRunnable(Handler handler, String latitude, String longitude, String cityName, Context context) {
        this.handler = handler;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
        this.context = context;
    }

    @Override
    public void run() {
        WeatherData data = WeatherUpdater.fetchWeather(latitude, longitude, cityName);
        Message message = new Message();
        // A result without current conditions counts as a failure.
        if (data == null || data.current == null) {
            message.what = 2;
        } else {
            // The city name passed in replaces whatever the fetch set, before the data is saved
            // and sent.
            data.city = cityName;
            AppPrefs.setWeatherData(context, data);
            message.what = 1;
            message.obj = data;
        }
        // Exactly one message is sent per run, either what 1 with the data or what 2 with no
        // object.
        handler.sendMessage(message);
    }
}
