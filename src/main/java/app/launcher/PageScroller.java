/*
 * Runs timed page flips inside a folder. The previous and next runnables each move the workspace
 * one page, carry the touched icon onto the page that is now current, and repost themselves every
 * 700 ms, so they keep stepping until removed from the handler. The reset runnable sets state back
 * to 1 and dismisses the folder. The owner is always cast to FolderView.PageScrollOwner to reach
 * the folder.
 */
package app.launcher;

import android.os.Handler;

public class PageScroller {

    public int state;
    public int targetPage = -1;
    public final ScrollOwner owner;

    public final Handler handler = new Handler();

    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            state = 1;
            ((FolderView.PageScrollOwner) owner).folderView.animateDismiss();
        }
    };
    public final Runnable prevRunnable = new Runnable() {
        @Override
        public void run() {
            FolderView parent = ((FolderView.PageScrollOwner) owner).folderView;
            Workspace w = parent.folderContent;
            if (w.currentPage > 0) {
                ((Workspace.WorkspaceSwipeCallback) w.swipeListener).swipeToPrevious();

                // The icon is detached from whichever page holds it before addItem attaches it to
                // the new current page; addItem may push that page's ninth item forward through
                // AppSlotInserter.
                for (PageLayout toRemove : w.pages) {
                    if (toRemove.indexOfChild(w.touchedApp) != -1) {
                        toRemove.items.remove(w.touchedApp);
                        toRemove.removeView(w.touchedApp);
                    }
                }

                w.pages.get(w.currentPage).addItem(w.touchedApp, new AppSlotInserter(w));
            }
            handler.postDelayed(this, 700);
        }
    };
    public final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            FolderView parent = ((FolderView.PageScrollOwner) owner).folderView;
            Workspace w = parent.folderContent;
            if (w.currentPage < (w.pages.size() - 1)) {
                ((Workspace.WorkspaceSwipeCallback) w.swipeListener).swipeToNext();

                for (PageLayout toRemove : w.pages) {
                    if (toRemove.indexOfChild(w.touchedApp) != -1) {
                        toRemove.items.remove(w.touchedApp);
                        toRemove.removeView(w.touchedApp);
                    }
                }

                w.pages.get(w.currentPage).addItem(w.touchedApp, new AppSlotInserter(w));
            }
            handler.postDelayed(this, 700);
        }
    };

    public PageScroller(ScrollOwner owner) {
        this.owner = owner;
        targetPage = -1;
        state = 1;
    }

    public interface ScrollOwner {}
}
