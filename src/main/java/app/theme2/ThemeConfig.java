/*
 * Gson model of a theme: background, search theme, library, folder, icon color, app list and
 * fonts, each mapped to the JSON key shown in its annotation. A key missing from the JSON leaves
 * its field null, so readers must handle null parts.
 */
package app.theme2;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import themes.SearchTheme;

public class ThemeConfig {
    @SerializedName(value = "background")
    public String background;
    @SerializedName(value = "search")
    public SearchTheme search;
    @SerializedName(value = "library")
    public LibraryConfig library;
    @SerializedName(value = "folder")
    public FolderConfig folder;
    @SerializedName(value = "iconOther")
    public IconColorConfig iconOther;
    @SerializedName(value = "apps")
    public ArrayList<AppEntry> apps;
    @SerializedName(value = "fonts")
    public FontConfig fonts;
    /**
     * themeName and themeId carry no SerializedName, so JSON mapping does not fill them.
     */
    public String themeName;
    public String themeId;
}
