/*
 * A Runnable whose mode picks its job: mode 0 hides the folder zone's dot view, and any other mode
 * tells the zone's DockListener the drop timed out, which needs touchListener to be set.
 */
package app.folder;

import android.view.View;

public final class DropRunnable implements Runnable {
    public final FolderIconView zone;
    public final int mode;

    public DropRunnable(FolderIconView folderIconView, int mode) {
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
                this.zone.dotView.setVisibility(View.GONE);
                return;
            default:
                this.zone.touchListener.onDropTimeout(this.zone);
                return;
        }
    }
}
