/*
 * Works as a Handler.Callback. The collector posts a message after filling restoredItems and
 * remainingApps, and this callback merges the two lists, picks out the hidden apps saved in
 * AppPrefs and calls the listener once. The loader's context decides whether the result is still
 * wanted.
 */
package app.icons;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import dialogs.InitDataLoader;
import entry.PackageEntry;
import launcher.item.AppInfo2;

/**
 * Hands the apps read by InstalledAppsCollector to the listener on the main thread: the apps of
 * the saved list first, in their saved order, then the others. Nothing is handed on when the
 * activity showing the loading dialog has gone meanwhile.
 */
public final class CancellableAppLoadHandler implements Handler.Callback {
    public final Context context;
    public final AppsLoadedListener listener;
    public final ArrayList<AppInfo2> restoredItems;
    public final ArrayList<AppInfo2> remainingApps;
    public final InitDataLoader loader;

    public CancellableAppLoadHandler(Context context, AppsLoadedListener listener, ArrayList restoredItems, ArrayList remainingApps, InitDataLoader loader) {
        this.context = context;
        this.listener = listener;
        this.restoredItems = restoredItems;
        this.remainingApps = remainingApps;
        this.loader = loader;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Without a loader there is nothing to check, and the apps are always delivered.
        if (loader != null) {
            Context owner = loader.getContext();
            // The context may be a wrapper around the activity, such as a ContextThemeWrapper;
            // unwrapping stops at the first Activity or at a context that is not a wrapper.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
                // Returning true marks the message handled, and the listener is not called for a
                // finished or destroyed activity.
                return true;
            }
        }
        // A copy, so the caller's lists stay unchanged. Restored apps come first: restored [B, A]
        // and remaining [C] give [B, A, C].
        ArrayList<AppInfo2> apps = new ArrayList<>(restoredItems);
        apps.addAll(remainingApps);
        ArrayList<AppInfo2> hidden = new ArrayList<>();
        ArrayList<PackageEntry> entries = AppPrefs.getHiddenApps(context);
        if (entries != null) {
            for (AppInfo2 app : apps) {
                for (PackageEntry entry : entries) {
                    // Both package and class must match, so one of an app's two launcher
                    // activities can be hidden alone; break keeps an app from being added twice
                    // when entries repeat.
                    if (app.packageName.equals(entry.packageName) && app.className.equals(entry.className)) {
                        hidden.add(app);
                        break;
                    }
                }
            }
        }
        listener.onAppsLoaded(apps, hidden);
        return true;
    }
}
