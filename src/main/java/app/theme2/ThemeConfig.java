package app.theme2;

import androidx.appcompat.widget.l_2;
import androidx.fragment.app.f0_2;

import java.util.ArrayList;

import json.SerializedKey;

import search.SearchConfig;

/**
 * Theme description mapped from JSON keys; apps lists per-package entries and folder holds the
 * folder name.
 */
public class ThemeConfig {
    @SerializedKey(value = "background")
    public String background;
    @SerializedKey(value = "search")
    public SearchConfig search;
    @SerializedKey(value = "library")
    public l_2 library;
    @SerializedKey(value = "folder")
    public FolderConfig folder;
    @SerializedKey(value = "iconOther")
    public IconColorConfig iconOther;
    @SerializedKey(value = "apps")
    public ArrayList<AppEntry> apps;
    @SerializedKey(value = "fonts")
    public f0_2 fonts;
    /**
     * themeName and themeId carry no SerializedKey, so JSON mapping does not fill them.
     */
    public String themeName;
    public String themeId;
}
