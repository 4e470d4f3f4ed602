/*
 * Stores a snapshot of the app list together with the user's per-app changes as a JSON string in
 * shared preferences, and reads it back. The constructor converts and copies the apps at once, so
 * a later run() writes that snapshot no matter what happens to the source list. read() never
 * returns null.
 */
package data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.icons.IconHelper;
import launcher.item.AppInfo2;
import model.ThemeItem;

/**
 * Saves the app list with the user's changes to each app (label, icon, library category) under
 * "list_app", on the thread that runs it. The loader reads it back with read() on the next start.
 */
public final class AppListSaver implements Runnable {

    public static final String KEY = "list_app";

    /**
     * A snapshot built in the constructor; run() serialises it as a JSON array of ThemeItem.
     */
    public final ArrayList<ThemeItem> items = new ArrayList<>();
    public final Context context;
    /** What is saved; 0 is the app list, the only kind there is. */
    public final int kind;

    /**
     * The apps are copied here, so the list may change while the save runs.
     */
    public AppListSaver(ArrayList<AppInfo2> apps, Context context, int kind) {
        for (AppInfo2 app : apps) {
            ThemeItem item = AppDataConverter.convertApp(app);
            // A theme's icon is taken again at each load; only the user's own is kept, so that
            // Change Icon, which deletes the icon it replaces, never deletes a theme's file.
            if (!IconHelper.isUserIcon(context, item.thumbnail)) {
                item.thumbnail = null;
            }
            items.add(item);
        }
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // apply() updates the in-memory preferences immediately and writes to disk asynchronously,
        // and any earlier value under the key is replaced.
        context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit()
                .putString(KEY, new Gson().toJson(items)).apply();
    }

    /** The saved app list, or an empty list when none was saved. */
    public static ArrayList<ThemeItem> read(Context context) {
        // A missing key reads as the empty string, so the parse is skipped.
        String json = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString(KEY, "");
        ArrayList<ThemeItem> list = null;
        if (!json.isEmpty()) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<ThemeItem>>() {
                }.getType());
            } catch (RuntimeException e) {
                // an unreadable list is left behind
            }
        }
        // The list is still null after a parse failure, and Gson also returns null for the JSON
        // text null; both cases become an empty list.
        return list != null ? list : new ArrayList<>();
    }
}
