/*
 * Long-press handler for dock icons: it records the pressed icon as the home layout's draggedItem
 * before calling onLongPress2, and consumes the press. Pressed views must be FolderIconView and
 * the listener a DockResultHandler, or the casts throw.
 */
package app.preview;

import android.view.View;

import app.folder.FolderIconView;
import app.home.HomeScreenLayout;

public final class DockLongClickListener implements View.OnLongClickListener {
    
    public final Dock dock;

    /*
    * Hands the long-pressed icon to the home layout.
    * */
    @Override
    public final boolean onLongClick(View view) {
        DockResult callback = dock.resultListener;
        FolderIconView folderIconView = (FolderIconView) view;
        HomeScreenLayout homeScreenLayout =  ((HomeScreenLayout.DockResultHandler) callback).homeLayout;
        homeScreenLayout.draggedItem = folderIconView;
        homeScreenLayout.onLongPress2();

        return true;
    }

    public DockLongClickListener(Dock dock) {
        this.dock = dock;
    }
}
