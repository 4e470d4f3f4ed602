/*
 * Saves the whole home layout after a folder changes. The folder argument is not read, because the
 * save covers every page and the dock.
 */
package app.app;

import app.home.DragMode;
import app.home.HomeScreenLayout;
import data.AppDataConverter;
import launcher.item.FolderInfo;

/**
 * Keeps a folder's new content: the layout holding it is saved, unless the home screen is in its
 * edit mode, which saves when it ends.
 */
public final class FolderStore {

    public static void updateFolder(HomeScreenLayout host, FolderInfo folder) {
        if (host.statusMode == DragMode.DEFAULT) {
            AppDataConverter.saveLayout(host.getContext(), host.pages, host.dock);
        }
    }
}
