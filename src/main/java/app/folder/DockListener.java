/*
 * Callback interface through which icon, folder and widget views report clicks, drag enter, exit,
 * start and end, drops, drop timeouts, page changes, target selection, clear requests and folder
 * opening.
 */
package app.folder;

import launcher.item.AppInfo;
import launcher.item.WidgetInfo;

public interface DockListener {
    void onDragEntered(FolderIconView folderIconView);
    void onDragExited(FolderIconView folderIconView);
    void onAppDropped(AppIconView appIconView, AppInfo appInfo);
    void onTargetSelected(AppWidgetCardView appWidgetCardView);
    void onClearRequested();
    void onPageChanged(int indexOfPager);
    void onItemClick(AppIconView appIconView);
    void onFolderOpened(WidgetInfo appWidgetInfo);
    void onDropTimeout(FolderIconView folderIconView);
    void onDragStarted(FolderIconView folderIconView);
    void onDragEnded(FolderIconView folderIconView);
}
