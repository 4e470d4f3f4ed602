/*
 * Tracks an app dragged in an open folder's edit mode and turns the pointer's position against the
 * folder card into one of four places. Each change of place cancels any pending page turn on the
 * folder's PageScroller handler. It then schedules a turn after 700 ms at an edge, or calls
 * leave() at once when the pointer is off the card. PageScroller.targetPage is the shared state:
 * it remembers the current place, so a pointer resting in one spot posts its runnable only once.
 * leave() copies the folder's app list back to its FolderInfo before the folder closes.
 */
package app.launcher;

import android.view.DragEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.folder.FolderIconView;
import launcher.item.FolderInfo;

/**
 * The open folder's drag listener. It follows an app dragged in the folder's edit mode: held at
 * the card's left or right edge, the folder turns its page (the PageScroller tasks); dragged off
 * the card, the app leaves the folder, which closes so that the app can be dropped on the home
 * screen. startX and startY keep the last drag point in window coordinates.
 */
public final class FolderViewDragListener implements View.OnDragListener {
    /** Values of PageScroller.targetPage: no edge, the left edge, the right edge, off the card. */
    public static final int NONE = -1, PREVIOUS = 0, NEXT = 1, OUTSIDE = 2;

    public final FolderView folder;

    public FolderViewDragListener(FolderView folder) {
        this.folder = folder;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        FolderView f = folder;
        PageScroller scroller = f.gestureDetector;
        // Resetting to NONE at each drag start means the first location report always counts as a
        // change of place.
        if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            scroller.targetPage = NONE;
        } else if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            // The drag point is stored in window coordinates, the view's window offset plus the
            // event's point. This runs before the early return below, so the point stays current
            // even when no app is followed.
            int[] own = new int[2];
            f.getLocationInWindow(own);
            f.startX = event.getX() + own[0];
            f.startY = event.getY() + own[1];
            // only an app dragged out of this folder's pages is followed
            if (!f.opened || f.folderContent.touchedApp == null) {
                return true;
            }
            CardView card = f.card;
            float x = event.getX();
            float y = event.getY();
            // The edge zones are a tenth of the card's width: a 600 px card gives 60 px strips, so
            // an x within card.getLeft() + 60 is PREVIOUS.
            float edge = card.getWidth() / 10f;
            int place;
            // Bounds are tested first, so a point past an edge is OUTSIDE rather than a page turn.
            if (x < card.getLeft() || x > card.getRight() || y < card.getTop() || y > card.getBottom()) {
                place = OUTSIDE;
            } else if (x < card.getLeft() + edge) {
                place = PREVIOUS;
            } else if (x > card.getRight() - edge) {
                place = NEXT;
            } else {
                place = NONE;
            }
            // Only a change of place acts; while the pointer stays in one edge zone, the 700 ms
            // runnable already posted is left to run.
            if (place != scroller.targetPage) {
                scroller.targetPage = place;
                // Both runnables are removed before any new post. Moving from one edge to the
                // other therefore never queues two turns, and moving to the middle cancels a turn
                // that has not run yet.
                scroller.handler.removeCallbacks(scroller.prevRunnable);
                scroller.handler.removeCallbacks(scroller.nextRunnable);
                if (place == PREVIOUS) {
                    scroller.handler.postDelayed(scroller.prevRunnable, 700);
                } else if (place == NEXT) {
                    scroller.handler.postDelayed(scroller.nextRunnable, 700);
                } else if (place == OUTSIDE) {
                    // leave() sets opened to false, so later location events return early and
                    // leave() runs at most once per drag.
                    leave(f);
                }
            }
        }
        return true;
    }

    /** The dragged app leaves the folder's pages and its list; the folder closes. */
    public static void leave(FolderView f) {
        Workspace content = f.folderContent;
        f.setViewDrag(content.touchedApp);
        if (f.anchorIcon instanceof FolderIconView && f.anchorIcon.getApps() instanceof FolderInfo) {
            FolderInfo info = (FolderInfo) f.anchorIcon.getApps();
            // clear() then addAll() replaces the stored list with the apps the pages hold now, in
            // their current order, rather than merging the two.
            info.apps.clear();
            info.apps.addAll(content.getArrApp());
            ((FolderIconView) f.anchorIcon).launchContent();
        }
        f.opened = false;
        // The reset is posted rather than called, so it runs only after the current drag callback
        // has returned.
        f.gestureDetector.handler.post(f.gestureDetector.resetRunnable);
    }
}
