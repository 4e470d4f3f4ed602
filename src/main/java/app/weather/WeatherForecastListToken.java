package app.weather;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import model.ThemeItem;

/**
 * Captures the ArrayList<ThemeItem> type of the weather animation list (title and zip of each
 * pack), which erasure would otherwise hide from Gson.
 */
public class WeatherForecastListToken extends TypeToken<ArrayList<ThemeItem>> {
}
