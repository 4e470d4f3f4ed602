/*
 * A Runnable whose behaviour is chosen by mode. Mode 0 hides the folder zone's dot and then tells
 * the zone's DockListener the drag ended, so touchListener must be set. Any other mode hides the
 * zone's count view.
 */
package app.folder;

import android.view.View;

public final class DragEndRunnable implements Runnable {
    public final FolderIconView zone;
    public final int mode;

    public DragEndRunnable(FolderIconView folderIconView, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.zone = folderIconView;
                break;
            case 1:
                this.zone = folderIconView;
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FolderIconView folderIconView = this.zone;
                folderIconView.hideDot();
                folderIconView.touchListener.onDragEnded(folderIconView);
                break;
            default:
                this.zone.countView.setVisibility(View.GONE);
        }
    }
}
