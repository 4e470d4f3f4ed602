/*
 * Turns a long press on the folder into a switch to ring mode when the folder is in default mode;
 * the press is consumed either way, so no click follows it.
 */
package app.launcher;

import android.view.View;

import app.home.DragMode;

public final class LongClickHandler implements View.OnLongClickListener {
    public final FolderView folder;

    @Override
    public final boolean onLongClick(View v) {
        FolderView s = folder;
        if (s.touchHelper == DragMode.DEFAULT) {
            s.folderContent.switchMode(DragMode.RING);
        }

        return true;
    }

    public LongClickHandler(FolderView s) {
        this.folder = s;
    }
}
