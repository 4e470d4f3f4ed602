/*
 * When run, applies the pivot given at construction to a folder zone, X to X and Y to Y despite
 * the swapped local names. It then calls enterRingState if the zone's state is RING.
 */
package app.folder;

import app.home.DragMode;

public final class PivotRunnable implements Runnable {
    public final FolderIconView zone;
    public final float pivotX;
    public final float pivotY;

    public PivotRunnable(FolderIconView folderIconView, float pivotX, float pivotY) {
        this.zone = folderIconView;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void run() {
        FolderIconView folderIconView = this.zone;
        float pivotY = this.pivotX;
        float pivotX = this.pivotY;
        folderIconView.setPivotX(pivotY);
        folderIconView.setPivotY(pivotX);
        if (folderIconView.state == DragMode.RING) {
            folderIconView.enterRingState();
        }
    }
}
