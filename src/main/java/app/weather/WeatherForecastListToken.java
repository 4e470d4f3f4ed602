package app.weather;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import settings.ui.SettingsItem;

/**
 * Captures the ArrayList<SettingsItem> type, which erasure would otherwise hide from Gson.
 */
public class WeatherForecastListToken extends TypeToken<ArrayList<SettingsItem>> {
}
