/*
 * Wraps one private SharedPreferences file in typed accessors with fixed defaults, so callers
 * never handle keys or parsing. Setters use apply(), which updates the in-memory copy at once and
 * writes to disk later, so a getter called right after a setter already sees the new value. List
 * and object values are stored as Gson JSON strings, and their getters turn a missing key or
 * unreadable JSON into an empty list or null instead of throwing.
 */
package app.icons;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.List;

import entry.PackageEntry;
import model.CategoryInfo;
import weathermodel.WeatherData;

/**
 * Static getters and setters over the "sharedpreferences" file; every method takes a Context
 * first. Each value has one key, and keys that other classes read or write by name directly
 * (count_rate, arr_album_wallpaper, id_album_choose, auto_change_wallpaper, color_notification,
 * anim_weather, temp_value, style_phone_8) are those names.
 */
public class AppPrefs {
    /**
     * Classes that read keys such as count_rate directly must open this same file name, or they
     * see none of these values.
     */
    public static final String FILE = "sharedpreferences";

    /**
     * MODE_PRIVATE keeps the file to this app; the framework returns the same cached instance for
     * the same name, so fetching it on every access is cheap.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // Screen: width, height and status bar height as measured by the splash or home screen. A
    // width of 0 means nothing has been measured yet.
    public static int[] getScreenSizes(Context context) {
        SharedPreferences p = prefs(context);
        // Index 0 is width, 1 height and 2 status bar height; a fresh install gives {0, 0, 0}.
        return new int[]{p.getInt("width_screen", 0), p.getInt("height_screen", 0), p.getInt("status_bar_height", 0)};
    }

    public static void setScreenSizes(Context context, int[] sizes) {
        // sizes needs at least two entries; a two-element array stores a status bar height of 0,
        // and a shorter one throws ArrayIndexOutOfBoundsException.
        prefs(context).edit().putInt("width_screen", sizes[0]).putInt("height_screen", sizes[1])
                .putInt("status_bar_height", sizes.length > 2 ? sizes[2] : 0).apply();
    }

    public static int getNaviSize(Context context) {
        return prefs(context).getInt("navi_size", 0);
    }

    public static void setNaviSize(Context context, int size) {
        prefs(context).edit().putInt("navi_size", size).apply();
    }

    // True unless the navigation bar was hidden through the utilities screen.
    public static boolean isNavigationBarShown(Context context) {
        return prefs(context).getBoolean("show_navigation", true);
    }

    public static boolean isStylePhone8(Context context) {
        return prefs(context).getBoolean("style_phone_8", false);
    }

    // Look: icon size in percent of the screen width (13 to 17), label size likewise (2.5 to 3.5).
    public static float getIconSize(Context context) {
        // 15 is the default, the middle of the 13 to 17 range; nothing here clamps a stored value
        // to that range.
        return prefs(context).getFloat("icon_size", 15f);
    }

    public static float getLabelSize(Context context) {
        return prefs(context).getFloat("label_size", 3f);
    }

    public static int getLabelColor(Context context) {
        // Labels are white until a colour is chosen.
        return prefs(context).getInt("color_label", Color.WHITE);
    }

    public static void setColorLabel(Context context, int color) {
        prefs(context).edit().putInt("color_label", color).apply();
    }

    // Text on the launcher's own panels follows the light or dark mode.
    public static int getTextColor(Context context) {
        // Light mode, the default, gives black text; dark mode gives white.
        return isThemeLauncher(context) ? Color.BLACK : Color.WHITE;
    }

    // True for the light launcher mode, false for the dark one.
    public static boolean isThemeLauncher(Context context) {
        return prefs(context).getBoolean("theme_launcher", true);
    }

    public static void setThemeLauncher(Context context, boolean light) {
        prefs(context).edit().putBoolean("theme_launcher", light).apply();
    }

    // Folder of the applied theme, or "" for the bundled default theme.
    public static String getThemePath(Context context) {
        return prefs(context).getString("theme_path", "");
    }

    public static void setThemePath(Context context, String path) {
        prefs(context).edit().putString("theme_path", path).apply();
    }

    // Icon mask: a file:///android_asset URI or a file path; "" means the default mask.
    public static String getMarkPath(Context context) {
        return prefs(context).getString("mark_path", "");
    }

    public static void setMarkPath(Context context, String path) {
        prefs(context).edit().putString("mark_path", path).apply();
    }

    // Apps: hidden apps, never null.
    public static ArrayList<PackageEntry> getHiddenApps(Context context) {
        // A missing key skips parsing and yields an empty list.
        String json = prefs(context).getString("hidden_apps", "");
        ArrayList<PackageEntry> list = null;
        if (!json.isEmpty()) {
            try {
                // Malformed JSON is swallowed and, like a stored null (which Gson parses to null),
                // ends as an empty list.
                list = new Gson().fromJson(json, new TypeToken<ArrayList<PackageEntry>>() {}.getType());
            } catch (Exception ignored) {
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static void setHiddenApps(Context context, ArrayList<PackageEntry> apps) {
        // A null list is stored as an empty value, which getHiddenApps reads back as an empty
        // list.
        prefs(context).edit().putString("hidden_apps", apps == null ? "" : new Gson().toJson(apps)).apply();
    }

    // App Library folders: -2 is the suggestions folder, the others are the system app
    // categories (ApplicationInfo.CATEGORY_*), and -1 collects apps without one.
    public static ArrayList<CategoryInfo> getCategories(Context context) {
        // A fresh list on each call, in display order: suggestions (-2) first, then the fixed
        // categories, then -1 last. Only the first and last names come from string resources.
        ArrayList<CategoryInfo> list = new ArrayList<>();
        list.add(new CategoryInfo(-2, context.getString(R.string.suggest)));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_SOCIAL, "Social"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_GAME, "Games"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_PRODUCTIVITY, "Productivity"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_IMAGE, "Photo"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_VIDEO, "Video"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_AUDIO, "Music"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_NEWS, "News"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_MAPS, "Travel"));
        list.add(new CategoryInfo(ApplicationInfo.CATEGORY_ACCESSIBILITY, "Accessibility"));
        list.add(new CategoryInfo(-1, context.getString(R.string.other)));
        return list;
    }

    // Notification pill overlay
    public static boolean isNotificationEnabled(Context context) {
        // Off until the user enables the overlay.
        return prefs(context).getBoolean("enable_notification", false);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enable_notification", enabled).apply();
    }

    public static void setColorNotification(Context context, int color) {
        prefs(context).edit().putInt("color_notification", color).apply();
    }

    // Weather
    public static boolean isWeatherAnimated(Context context) {
        return prefs(context).getBoolean("anim_weather", false);
    }

    // True shows Celsius, false Fahrenheit.
    public static boolean isTempValueEnabled(Context context) {
        return prefs(context).getBoolean("temp_value", true);
    }

    // The last fetched weather, or null before the first fetch.
    public static WeatherData getWeatherData(Context context) {
        String json = prefs(context).getString("weather_data", "");
        // A missing key and unreadable JSON both give null, so the two cases look the same to the
        // caller.
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, WeatherData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setWeatherData(Context context, WeatherData data) {
        // Passing null clears the stored weather, so getWeatherData returns null again.
        prefs(context).edit().putString("weather_data", data == null ? "" : new Gson().toJson(data)).apply();
    }

    public static void setLocation(Context context, String latitude, String longitude) {
        // Both values go in one edit, so a reader never sees a new latitude with an old longitude.
        prefs(context).edit().putString("latitude", latitude).putString("longitude", longitude).apply();
    }

    // Rating: -1 never stored, 1 rated once, 0 used for a paid theme.
    public static void setCountRate(Context context, int count) {
        prefs(context).edit().putInt("count_rate", count).apply();
    }

    // Names of the themes unlocked so far, never null.
    public static ArrayList<String> getThemeBuyList(Context context) {
        // Read the same way as the hidden apps: no key, bad JSON or a stored null all give an
        // empty list.
        String json = prefs(context).getString("theme_buy_list", "");
        ArrayList<String> list = null;
        if (!json.isEmpty()) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            } catch (Exception ignored) {
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    public static void setThemeBuyList(Context context, ArrayList<String> names) {
        // Gson writes a null list as the text null, which the getter turns back into an empty
        // list.
        prefs(context).edit().putString("theme_buy_list", new Gson().toJson(names)).apply();
    }

    // Wallpaper albums, read back by ActivityChangeWallpaper under the same key.
    public static void setAlbumWallpapers(Context context, List<?> albums) {
        // The list is serialized by its elements' runtime types, so the reader must parse it with
        // a matching element type.
        prefs(context).edit().putString("arr_album_wallpaper", new Gson().toJson(albums)).apply();
    }

    public static void setAlbumChosenId(Context context, long id) {
        // Stored with putLong, so it must be read back with getLong; getInt on this key throws
        // ClassCastException.
        prefs(context).edit().putLong("id_album_choose", id).apply();
    }

    public static void setAutoChangeWallpaper(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("auto_change_wallpaper", enabled).apply();
    }

    public static void setNavigationBarShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("show_navigation", shown).apply();
    }

    public static void setIconSize(Context context, float size) {
        // No range check here; keeping the 13 to 17 percent bound is left to the caller.
        prefs(context).edit().putFloat("icon_size", size).apply();
    }

    public static void setLabelSize(Context context, float size) {
        prefs(context).edit().putFloat("label_size", size).apply();
    }
}
