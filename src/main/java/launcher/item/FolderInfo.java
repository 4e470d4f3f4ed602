/*
 * Holds a folder's app entries in a list, each identified by its package and class name pair.
 * updateLabel, updateIcon and removeItem act on the first matching entry only, and updateIcon and
 * removeItem report whether any entry matched.
 */
package launcher.item;

import java.util.ArrayList;

public class FolderInfo extends AppInfo {
    public final ArrayList<AppInfo2> apps = new ArrayList<>();


    /**
     * The new label goes into altLabel; if no entry matches, nothing changes.
     */
    public void updateLabel(String packageName, String className, String label) {
        for (AppInfo2 item : apps) {
            if (item.packageName.equals(packageName) && item.className.equals(className)) {
                item.altLabel = label;
                break;
            }
        }
    }

    /**
     * Sets both the icon path and the icon type of the first match and returns false when none
     * matches.
     */
    public boolean updateIcon(int type, String packageName, String className, String iconPath) {
        for (AppInfo2 item : apps) {
            if (item.packageName.equals(packageName) && item.className.equals(className)) {
                item.iconPath = iconPath;
                item.iconType = type;
                return true;
            }
        }
        return false;
    }

    public boolean contains(String packageName, String className) {
        for (AppInfo2 item : apps) {
            if (item.packageName.equals(packageName) && item.className.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** A null class name takes the package's app whatever its activity (the package is gone). */
    public boolean removeItem(String packageName, String className) {
        for (AppInfo2 item : apps) {
            if (item.packageName.equals(packageName) && (className == null || item.className.equals(className))) {
                // Returning right after the removal keeps the for-each iterator from advancing
                // over the changed list, which would throw ConcurrentModificationException.
                apps.remove(item);
                return true;
            }
        }
        return false;
    }

    public FolderInfo(String label) {
        super(1, label);
    }

    /**
     * The folder starts with the given app as its only entry.
     */
    public FolderInfo(AppInfo2 appInfo2, String label) {
        super(1, label);
        apps.add(appInfo2);
    }
}
