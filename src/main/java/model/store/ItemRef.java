/*
 * Plain data that Gson reads and writes through the list type tokens; every item field stays null
 * except the one matching the item's kind, and tranX and tranY keep its saved position.
 */
package model.store;

import java.util.ArrayList;

import app.model.AppBackground;
import app.model.CalendarTheme;
import app.model.ClockTheme;
import app.model.ContactGroup;
import app.model.ContactItemTheme;
import app.model.FeedTheme;
import app.model.PhotoGroup;
import app.model.PlainItem;
import app.model.PostTheme;
import app.model.ProfileTheme;
import app.model.ThemeSettings;
import model.ThemeItem;

/**
 * One saved item of a page, the dock or the widget page: an app, a folder or a widget, and where
 * it sat. Exactly one of the item fields is set. Each widget kind has its own field, so that the
 * JSON reader knows which class to rebuild.
 */
public class ItemRef {

    /** An app: package, class and the user's label and icon changes. */
    public ThemeItem app;

    /** A folder. */
    public FolderRef contactRef;

    /**
     * Saved translation of the item on its page.
     */
    public float tranX;
    public float tranY;

    /**
     * Gson leaves every field absent from the JSON as null, so after reading only the saved kind's
     * field is filled.
     */
    public CalendarTheme primary;
    public ProfileTheme secondary;
    public PhotoGroup tertiary;
    public ContactItemTheme quaternary;
    public FeedTheme quinary;
    public PostTheme senary;
    public ClockTheme septenary;
    public PlainItem octonary;
    public AppBackground nonary;
    public ContactGroup widget;
    public ThemeSettings fallback;

    /**
     * A saved folder: its name and its apps in order.
     */
    public static class FolderRef {
        public String label;
        /**
         * Starts empty, so a folder built in code, or read without an "apps" key, still has a
         * list.
         */
        public ArrayList<ThemeItem> apps = new ArrayList<>();
    }
}
