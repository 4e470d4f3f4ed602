/*
 * Application object. onCreate restores the applied theme from the path stored in AppPrefs,
 * applyTheme switches to a new theme folder, and theme files and fonts are resolved against
 * currentTheme. getTypeface keeps one typeface per font slot and drops that cache whenever
 * currentTheme differs from the theme it was built for. getThemeItems reads the saved item list
 * lazily.
 */
package com.welrovan.themefree.rm;

import android.app.Application;
import android.graphics.ColorFilter;
import android.graphics.Typeface;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import ads.AdManager;
import app.icons.AppPrefs;
import app.theme2.ThemeConfig;
import model.ThemeItem;

/**
 * The application: holds the applied theme (its folder and the config read from its
 * theme.json), the typefaces of its fonts, the theme items loaded for the settings tools and the
 * ad controller.
 */
public class MyApp extends Application {
    // Fonts by index, in the order of the theme config's font fields: 0 bold, 1 light, 2 medium.
    public static final String[] DEFAULT_FONTS = {"fonts/IOS_2.ttf", "fonts/IOS_0.ttf", "fonts/IOS_1.ttf"};

    /**
     * Null for the default theme or when theme.json could not be read.
     */
    public ThemeConfig themeConfig;
    // Folder of the applied theme, as stored by AppPrefs.setThemePath; "" for the default theme.
    public String currentTheme = "";
    public ColorFilter iconFilter;
    public ArrayList<ThemeItem> themeItems;
    public AdManager adController;
    /**
     * Cache by font slot, valid for the theme named in typefaceTheme.
     */
    public final Typeface[] typefaces = new Typeface[3];
    public String typefaceTheme;

    @Override
    public void onCreate() {
        super.onCreate();
        adController = AdManager.getInstance();
        String path = AppPrefs.getThemePath(this);
        if (!path.isEmpty()) {
            themeConfig = loadConfig(path);
            // A stored theme that cannot be read falls back to the default theme, but the stored
            // path is left as it was.
            currentTheme = themeConfig == null ? "" : path;
        }
    }

    /**
     * Reads path/theme.json and makes it the applied theme. Returns false, changing nothing, when
     * the file is missing or unreadable.
     */
    public boolean applyTheme(String path) {
        ThemeConfig config = loadConfig(path);
        if (config == null) {
            return false;
        }
        // Config and path change together, and only after a successful read, so a bad folder
        // leaves the current theme in place.
        themeConfig = config;
        currentTheme = path;
        AppPrefs.setThemePath(this, path);
        // A theme made in the editor carries its icon mask as im_mark.png.
        File mark = new File(path, "im_mark.png");
        // An empty mark path is stored when the folder has no mask.
        AppPrefs.setMarkPath(this, mark.exists() ? mark.getAbsolutePath() : "");
        return true;
    }

    public static ThemeConfig loadConfig(String path) {
        File file = new File(path, "theme.json");
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file, which callers treat like a failed read.
            return new Gson().fromJson(reader, ThemeConfig.class);
        } catch (Exception e) {
            // Any read or parse error gives null instead of an exception.
            return null;
        }
    }

    // Full path of a file of the applied theme.
    public String getThemeFile(String name) {
        return currentTheme + "/" + name;
    }

    public String resolveThemeFile(String name) {
        return getThemeFile(name);
    }

    public String resolvePath(String name) {
        return getThemeFile(name);
    }

    /**
     * Typeface of the applied theme's font i (0 bold, 1 light, 2 medium). Names starting with
     * "fonts/" are bundled assets, other names are files of the theme folder. Without a theme
     * font the bundled one is used.
     */
    public Typeface getTypeface(int i) {
        // A theme switch is noticed here by comparing paths. For example, after applyTheme("/a")
        // replaces "/b", all three slots are cleared and each is reloaded when next asked for.
        if (typefaceTheme == null || !typefaceTheme.equals(currentTheme)) {
            typefaces[0] = typefaces[1] = typefaces[2] = null;
            typefaceTheme = currentTheme;
        }
        if (typefaces[i] == null) {
            String name = null;
            if (themeConfig != null && themeConfig.fonts != null) {
                // Slot 0 reads fonts.bold, slot 1 fonts.light, and any other index fonts.medium.
                name = i == 0 ? themeConfig.fonts.bold : i == 1 ? themeConfig.fonts.light : themeConfig.fonts.medium;
            }
            // Fallback chain: the theme's font, then the bundled DEFAULT_FONTS entry, then the
            // system default, so the returned typeface is never null.
            typefaces[i] = loadFont(name);
            if (typefaces[i] == null) {
                typefaces[i] = loadFont(DEFAULT_FONTS[i]);
            }
            if (typefaces[i] == null) {
                typefaces[i] = Typeface.DEFAULT;
            }
        }
        return typefaces[i];
    }

    public Typeface getFont(int i) {
        return getTypeface(i);
    }

    public Typeface loadFont(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            if (name.startsWith("fonts/")) {
                return Typeface.createFromAsset(getAssets(), name);
            }
            File file = new File(getThemeFile(name));
            // A name that is not a file in the theme folder gives null.
            return file.isFile() ? Typeface.createFromFile(file) : null;
        } catch (Exception e) {
            return null;
        }
    }

    // The launcher's saved app list (with the user's label and icon changes), read again after a
    // settings visit released it; empty until the launcher has loaded once. Never null.
    public ArrayList<ThemeItem> getThemeItems() {
        // Cached after the first read; only a null field causes another read.
        if (themeItems == null) {
            themeItems = data.AppListSaver.read(this);
        }
        return themeItems;
    }

    public ArrayList<ThemeItem> getActiveList() {
        return getThemeItems();
    }
}
