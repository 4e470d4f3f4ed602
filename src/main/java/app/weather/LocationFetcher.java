/*
 * Holds the state that the weather setup callbacks share: the activity, the widget-pick callbacks,
 * the current dialog, and the latest weather data, first loaded from saved preferences.
 */
package app.weather;

import android.app.Activity;

import app.icons.AppPrefs;
import dialogs.InitDataLoader;
import weathermodel.WeatherData;
import widgetpick.WidgetPickCallback;

public class LocationFetcher {
    public final WidgetPickCallback callbacks;
    public InitDataLoader dialog;
    public final Activity activity;
    public WeatherData weatherData;

    public LocationFetcher(Activity activity, WidgetPickCallback callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.weatherData = AppPrefs.getWeatherData(activity);
    }
}
