/*
 * hiddenApps is drawn from apps without removing them from it, so each hidden app appears in both
 * lists.
 */
package app.icons;

import java.util.ArrayList;

import launcher.item.AppInfo2;

/**
 * Receives the launchable apps once they are read, with the hidden ones listed apart.
 */
public interface AppsLoadedListener {
    void onAppsLoaded(ArrayList<AppInfo2> apps, ArrayList<AppInfo2> hiddenApps);
}
