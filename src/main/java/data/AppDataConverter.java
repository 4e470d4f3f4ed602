/*
 * Converts between the live home screen views and the plain records that are stored, in both
 * directions. Saving hands the pages and dock to a single background worker. Apps, folders and
 * widget cards are each flattened into ThemeItem or ItemRef records. Loading works the other way:
 * each saved app record is matched against the installed-app list, and every match is removed from
 * that list. What remains there afterwards is the set of apps that no page holds yet, so the
 * resolve methods must all run against one shared list.
 */
package data;

import android.content.Context;

import com.welrovan.themefree.rm.MyApp;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.client.BackgroundTask;
import app.folder.FolderIconView;
import app.folder.WobbleCardView;
import app.icons.IconHelper;
import app.launcher.layout.SwipePage;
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
import app.preview.Dock;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import model.ThemeItem;
import model.store.ItemRef;

/**
 * Turns the home screen's items into the records that are saved ("page_<i>", "matrix_<i>",
 * "all_page", "view_bot", "page_widget") and back. An app is saved as a ThemeItem: preview holds
 * the package, category the class, author the changed label, thumbnail the icon path, downloads
 * the icon kind and rating the library category, as AppInfo2(ThemeItem) reads them.
 */
public final class AppDataConverter {

    /** One worker saves the layouts in turn, so that an earlier save never writes over a later one. */
    private static final ExecutorService SAVER = Executors.newSingleThreadExecutor();

    /** Saves the grid pages, and the dock unless it is null, on the worker. */
    public static void saveLayout(Context context, ArrayList<SwipePage> pages, Dock dock) {
        // Tasks run in the order submitted, because the executor has only one thread; the caller
        // returns before the save happens.
        SAVER.execute(new BackgroundTask(pages, context, dock));
    }

    /**
     * Both save and savePages are plain aliases and behave the same as saveLayout.
     */
    public static void save(Context context, ArrayList<SwipePage> pages, Dock dock) {
        saveLayout(context, pages, dock);
    }

    public static void savePages(Context context, ArrayList<SwipePage> pages, Dock dock) {
        saveLayout(context, pages, dock);
    }

    /**
     * Field mapping for an app; resolveApp reads preview, category, author, thumbnail and
     * downloads back in the same roles.
     */
    public static ThemeItem convertApp(AppInfo2 app) {
        ThemeItem item = new ThemeItem();
        item.title = app.label;
        item.preview = app.packageName;
        item.category = app.className;
        item.author = app.altLabel;
        item.thumbnail = app.iconPath;
        item.downloads = app.iconType;
        item.rating = app.category;
        return item;
    }

    public static ItemRef convertFolder(FolderIconView icon) {
        // The cast assumes a folder icon always carries a FolderInfo.
        FolderInfo folder = (FolderInfo) icon.getApps();
        ItemRef ref = new ItemRef();
        ref.tranX = icon.getTranX();
        ref.tranY = icon.getTranY();
        ref.contactRef = new ItemRef.FolderRef();
        ref.contactRef.label = folder.label;
        // Apps are stored in their current folder order, and resolveContact rebuilds them in that
        // same order.
        for (AppInfo2 app : folder.apps) {
            ref.contactRef.apps.add(convertApp(app));
        }
        return ref;
    }

    /** A widget card; each widget kind goes to its own field. */
    public static ItemRef convertCard(WobbleCardView card) {
        // Only the first matching instanceof branch assigns a field, so every record has at most
        // one widget field set; an info of none of these kinds leaves all of them as ItemRef sets
        // them.
        AppInfo info = card.getApps();
        ItemRef ref = new ItemRef();
        ref.tranX = card.getTranX();
        ref.tranY = card.getTranY();
        if (info instanceof CalendarTheme) {
            ref.primary = (CalendarTheme) info;
        } else if (info instanceof ProfileTheme) {
            ref.secondary = (ProfileTheme) info;
        } else if (info instanceof PhotoGroup) {
            ref.tertiary = (PhotoGroup) info;
        } else if (info instanceof ContactItemTheme) {
            ref.quaternary = (ContactItemTheme) info;
        } else if (info instanceof FeedTheme) {
            ref.quinary = (FeedTheme) info;
        } else if (info instanceof PostTheme) {
            ref.senary = (PostTheme) info;
        } else if (info instanceof ClockTheme) {
            ref.septenary = (ClockTheme) info;
        } else if (info instanceof PlainItem) {
            ref.octonary = (PlainItem) info;
        } else if (info instanceof AppBackground) {
            ref.nonary = (AppBackground) info;
        } else if (info instanceof ContactGroup) {
            ref.widget = (ContactGroup) info;
        } else if (info instanceof ThemeSettings) {
            ref.fallback = (ThemeSettings) info;
        }
        return ref;
    }

    /**
     * The installed app a saved record stands for, with the user's label and icon changes put
     * back and its icon from the applied theme, or null when it is no longer installed. The app
     * is taken out of apps, so that what is left there are the apps no page holds yet.
     */
    public static AppInfo2 resolveApp(ThemeItem ref, ArrayList<AppInfo2> apps, MyApp myApp) {
        // A linear search over the installed apps; the first app with the same package and class
        // wins.
        for (AppInfo2 app : apps) {
            // An app is identified only by package and class together, so two activities of one
            // package stay separate records.
            if (app.packageName.equals(ref.preview) && app.className.equals(ref.category)) {
                app.altLabel = ref.author;
                app.iconPath = ref.thumbnail;
                app.iconType = ref.downloads;
                // Runs after the saved icon path and kind are copied back, so the theme's icon is
                // resolved using the user's saved choice.
                IconHelper.resolveIconPath(myApp, app);
                // Removing the element during the for-each is allowed only because the method
                // returns at once; continuing the loop after the removal would throw
                // ConcurrentModificationException.
                apps.remove(app);
                return app;
            }
        }
        // Null means the app is no longer installed, or a record earlier in this load has already
        // claimed it.
        return null;
    }

    /**
     * A saved folder rebuilt from the installed apps. A folder left with one app becomes that
     * app, one left with none is null.
     */
    public static AppInfo resolveContact(ItemRef.FolderRef ref, ArrayList<AppInfo2> apps, MyApp myApp) {
        // Each saved app that resolves is taken out of apps too, so a folder consumes its apps the
        // same way a page does.
        FolderInfo folder = new FolderInfo(ref.label);
        for (ThemeItem item : ref.apps) {
            AppInfo2 app = resolveApp(item, apps, myApp);
            if (app != null) {
                folder.apps.add(app);
            }
        }
        if (folder.apps.isEmpty()) {
            return null;
        }
        // Example: a saved folder of three apps, two of them uninstalled, gives back the remaining
        // AppInfo2 on its own, so the page shows an icon instead of a one-app folder.
        if (folder.apps.size() == 1) {
            return folder.apps.get(0);
        }
        return folder;
    }
}
