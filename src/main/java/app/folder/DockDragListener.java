/*
 * Drag listener for a folder icon zone. It acts only while the zone is visible and returns true on
 * every path, so drag events keep arriving. Entering notifies the DockListener and, for a folder,
 * schedules the zone's pendingAction after 500 ms. Ending or exiting cancels that action and
 * reports onDragExited, while a drop cancels it and reports onDragStarted.
 */
package app.folder;

import android.view.DragEvent;
import android.view.View;

import launcher.item.FolderInfo;

public final class DockDragListener implements View.OnDragListener {
    public final FolderIconView zone;

    public DockDragListener(FolderIconView folderIconView) {
        this.zone = folderIconView;
    }

    @Override
    public final boolean onDrag(View view, DragEvent e) {
        if (this.zone.getVisibility() == View.VISIBLE) {
            // 3 = ACTION_DROP, 4 = ACTION_DRAG_ENDED, 5 = ACTION_DRAG_ENTERED, 6 = ACTION_DRAG_EXITED
            int action = e.getAction();
            if (action != 3) {
                if (action != 4) {
                    if (action == 5) {
                        this.zone.touchListener.onDragEntered(this.zone);
                        if ((this.zone.app instanceof FolderInfo)) {
                            this.zone.handler.postDelayed(this.zone.pendingAction, 500);
                        }
                        return true;
                    }
                    if (action != 6) {
                        return true;
                    }
                }
                // Both ended and exited fall through to here, so a drag that ends inside the zone
                // also reports an exit.
                this.zone.handler.removeCallbacks(this.zone.pendingAction);
                DockListener dockListener = this.zone.touchListener;
                if (dockListener != null) {
                    dockListener.onDragExited(this.zone);
                }
            } else {
                this.zone.handler.removeCallbacks(this.zone.pendingAction);
                this.zone.touchListener.onDragStarted(this.zone);
            }
        }
        return true;
    }
}
