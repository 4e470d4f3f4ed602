/*
 * Shows a folder's apps as paged 3x3 grids. setApps splits the list into PageLayouts of nine,
 * shifts every page but the current one to the side, and adds a page indicator when there is more
 * than one page. Touches go from SwipeTouchListener to WorkspaceSwipeCallback, which moves pages
 * with the finger, then changes currentPage and animates each page to its slot. In ring mode a
 * blank trailing page is appended and icons enter their ring state; default mode drops empty pages
 * and resets icons. touchedApp is set when an icon reports a click and read and cleared by the
 * gesture handlers.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import anim.InterpolatorFactory;
import app.folder.AppIconView;
import app.folder.AppWidgetCardView;
import app.folder.DockListener;
import app.folder.FolderIconView;
import app.home.DragMode;
import app.home.HomeScreenLayout;
import app.home.HomeScreenLayout.FolderDragListener;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.WidgetInfo;
import app.ui.toggle.PageIndicator;

import java.util.ArrayList;

public class Workspace extends RelativeLayout {
    /**
     * Icon under the current touch; the gesture handlers treat null as a touch on empty space.
     */
    public FolderIconView touchedApp;
    /**
     * switchMode casts swipeTouch to FolderView, and the gesture and drop handlers cast
     * pageListener to FolderDragListener to reach the home screen.
     */
    public WorkspaceCallback swipeTouch;
    public FolderCallback pageListener;
    public ArrayList<AppInfo2> appList;

    public DragMode mode;

    /**
     * 85.7% of the screen width, the same as each page's pageShift; it is the full-swipe distance
     * that animation durations are scaled against.
     */
    public final float pageWidth;
    public int currentPage;
    /**
     * Last offset passed to onDragging; it is kept after the finger lifts, and the swipe methods
     * read it to scale their durations.
     */
    public float dragOffset;
    public int animDuration;
    public boolean dragging;

    public final ArrayList<PageLayout> pages;

    public PageIndicator pageIndicator;

    public interface WorkspaceCallback {}

    /**
     * Only two callbacks act: a click records the touched icon, and a drop uninstalls the dropped
     * app through the home screen.
     */
    public final DockListener appTouchListener = new DockListener() {
        public void onItemClick(AppIconView view) {
            touchedApp = (FolderIconView) view;
        }
        @Override
        public void onFolderOpened(WidgetInfo info) {}

        @Override
        public void onPageChanged(int index) {}

        @Override
        public void onTargetSelected(AppWidgetCardView widget) {}

        @Override
        public void onDragStarted(FolderIconView view) {}

        @Override
        public void onDragExited(FolderIconView view) {}

        @Override
        public void onDragEntered(FolderIconView view) {}

        @Override
        public void onAppDropped(AppIconView view, AppInfo info) {
            FolderDragListener l = (FolderDragListener) pageListener;
            AppInfo2 app = (AppInfo2) info;
            l.homeScreen.uninstallApp(app);
        }

        @Override
        public void onDropTimeout(FolderIconView view) {}

        @Override
        public void onDragEnded(FolderIconView view) {}

        @Override
        public void onClearRequested() {}
    };

    /**
     * Rebuilds all pages from the list, keeping currentPage where it still fits and honouring the
     * current mode.
     */
    public void setApps(ArrayList<AppInfo2> list) {
        //Drop existing pages
        if (pageIndicator != null) {
            if (indexOfChild(pageIndicator) != -1) {
                removeView(pageIndicator);
            }
        }
        if (pages.size() > 0) {
            for (PageLayout pl : pages) {
                removeView(pl);
            }
            pages.clear();
        }
        //Init new pages
        float offset = 0;
        // A new page starts at every ninth app, so 20 apps open pages at indices 0, 9 and 18,
        // giving pages of 9, 9 and 2.
        for (int i = 0; i < list.size(); i++) {
            // Create a new page
            if (i % 9 == 0) {
                PageLayout page = new PageLayout(getContext());
                page.setItemTouchResult(appTouchListener);
                addView(page, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                pages.add(page);

                //Match current page
                if (pages.size() - 1 > currentPage) {
                    offset = pageWidth;
                } else if (pages.size() - 1 < currentPage) {
                    offset = -pageWidth;
                }
                // This offset is provisional; the last loop resets every page through
                // setPageOffset, which also records each page's index and count.
                page.setTranslationX(offset);
            }
            PageLayout page = pages.get(pages.size() - 1);
            AppInfo2 info = list.get(i);
            FolderIconView view = page.createIconView(info);
            page.placeItem(info, view, mode);
        }

        // Ring mode adds a blank page after the filled ones, so 20 apps give 4 pages.
        if (mode == DragMode.RING) {
            // add a blank page at the end
            PageLayout page = new PageLayout(getContext());
            page.setItemTouchResult(appTouchListener);
            addView(page, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pages.add(page);
            page.setTranslationX(pageWidth);
        }

        //Init page indicator at bottom
        if (pages.size() > 1) {
            // The indicator is 10% of the screen width tall, e.g. 108 px on a 1080 px screen.
            pageIndicator = new PageIndicator(getContext());
            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().widthPixels * 10 / 100);
            indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(pageIndicator, indicatorParams);
            pageIndicator.setPagesWithActive(currentPage, pages.size());
        } else {
            pageIndicator = null;
        }

        //Correct current page index
        if (currentPage >= pages.size()) {
            // Clamps to the last page, e.g. currentPage 3 with 2 pages becomes 1. An empty list
            // outside ring mode leaves no pages and sets it to -1.
            currentPage = pages.size() - 1;
            if (pageIndicator != null) {
                pageIndicator.setPageShowFolder(currentPage);
            }
        }

        //Apply offsets to make sure that they are in the right place
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPageOffset(i, pages.size(), currentPage);
        }
    }

    /**
     * Ring mode appends a blank page one pageWidth to the right, re-offsets all pages and creates
     * the indicator if there is none; any other mode removes empty pages. Afterwards every icon on
     * every page enters ring state or is reset to match.
     */
    public void setMode(DragMode mode) {
        this.mode = mode;
        if (mode == DragMode.RING) {
            PageLayout page = new PageLayout(getContext());
            page.setItemTouchResult(appTouchListener);
            addView(page, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pages.add(page);
            page.setTranslationX(pageWidth);

            //Apply offsets to make sure that they are in the right place
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).setPageOffset(i, pages.size(), currentPage);
            }
            if (pageIndicator == null) {
                //Init page indicator at bottom
                pageIndicator = new PageIndicator(getContext());
                RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDisplayMetrics().widthPixels * 10 / 100);
                indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
                addView(pageIndicator, indicatorParams);
            }
            pageIndicator.setPagesWithActive(currentPage, pages.size());
        } else {
            removeEmptyPage();
        }
        for (PageLayout pl : pages) {
            ArrayList<FolderIconView> icArr = pl.getArrApps();
            for (int i = 0; i < icArr.size(); i++) {
                FolderIconView appView = icArr.get(i);
                if (mode == DragMode.RING) {
                    appView.enterRingState();
                } else {
                    appView.resetState();
                }
            }
        }
    }

    /**
     * Removes the first page with no items. The break is needed because pages was changed inside
     * its own for-each loop, and the recursive call scans again with a new iterator to catch
     * further empty pages.
     */
    public final void removeEmptyPage() {
        for (PageLayout pl : pages) {
            if (pl.items.size() == 0) {
                pages.remove(pl);
                removeView(pl);

                //Apply offsets to make sure that they are in the right place
                for (int i = 0; i < pages.size(); i++) {

                    pages.get(i).setPageOffset(i, pages.size(), currentPage);
                }

                // When the removed page was the current last page, currentPage now equals the
                // count, so it steps back one with animation. Example: 3 pages, current page 2
                // empty, leaves 2 pages and moves from 2 to 1.
                if (currentPage == pages.size()) {
                    ((WorkspaceSwipeCallback) swipeListener).swipeToPrevious();
                }

                // With one page or none the indicator is taken off and dropped.
                if (pages.size() > 1) {
                    pageIndicator.setPagesWithActive(currentPage, pages.size());
                } else {
                    if (indexOfChild(pageIndicator) != -1) {
                        removeView(pageIndicator);
                    }
                    pageIndicator = null;
                }
                //Run recursive to remove spare pages
                removeEmptyPage();
                break;
            }
        }
    }

    public final SwipeTouchListener.SwipeCallback swipeListener = new WorkspaceSwipeCallback();

    public final class WorkspaceSwipeCallback implements SwipeTouchListener.SwipeCallback {
        public final Workspace workspace = Workspace.this;

        /**
         * The duration scales with the distance still to travel back: a drag of a quarter of
         * pageWidth takes a quarter of pageAnimDuration, though animatePages raises anything under
         * 200 ms to 200.
         */
        public void snapBack() {
            animDuration = (int) Math.abs(HomeScreenLayout.pageAnimDuration * dragOffset / pageWidth);
            animatePages();
        }

        public void swipeToNext() {
            // This uses the distance left to cover. At the last page currentPage stays put, so the
            // pages animate back into place with this duration.
            animDuration = (int) Math.abs(HomeScreenLayout.pageAnimDuration * (pageWidth - Math.abs(dragOffset)) / pageWidth);
            if (currentPage < pages.size() - 1) {
                currentPage++;
            }
            animatePages();
        }

        public void swipeToPrevious() {
            // Same timing as swipeToNext, mirrored; at page 0 the pages simply settle back.
            animDuration = (int) Math.abs(HomeScreenLayout.pageAnimDuration * (pageWidth - Math.abs(dragOffset)) / pageWidth);
            if (currentPage > 0) {
                currentPage--;
            }
            animatePages();
        }

        /**
         * Clearing touchedApp stops later handlers from treating a drag that began on an icon as a
         * touch on that icon.
         */
        public void onDragging(float offset) {
            if (touchedApp != null) {
                touchedApp = null;
            }
            dragOffset = offset;
            for (PageLayout pl : pages) {
                int page = currentPage;
                float translation;
                // The previous page slides in from -pageShift only while the finger moves right;
                // otherwise it stays parked.
                if (pl.pageIndex == page - 1) {
                    translation = offset > 0 ? offset - pl.pageShift : -pl.pageShift;
                } else if (pl.pageIndex == page) {
                    // the first and last page follow only a third of a drag past the ends
                    boolean follows;
                    // An edge page dragged outward moves a third as far. The first of several
                    // pages at offset +90 moves 30, and at -90 it moves -90. A single page is both
                    // first and last, so it always moves a third.
                    if (pl.pageIndex != 0) {
                        follows = pl.pageIndex != pl.pageCount - 1 || offset >= 0;
                    } else {
                        follows = offset <= 0 && pl.pageIndex != pl.pageCount - 1;
                    }
                    translation = follows ? offset : offset / 3;
                } else if (pl.pageIndex == page + 1) {
                    // Mirror of the previous page: the next page follows only a leftward drag.
                    // Pages further away are left where they are.
                    translation = offset < 0 ? pl.pageShift + offset : pl.pageShift;
                } else {
                    continue;
                }
                pl.setTranslationX(translation);
            }
        }
    }

    public Workspace(Context context) {
        super(context);
        // swipeListener is set by its field initializer, which runs before this body, so the touch
        // listener receives a non-null callback.
        setOnTouchListener(new SwipeTouchListener(context, swipeListener));
        pages = new ArrayList<>();
        pageWidth = (float) getResources().getDisplayMetrics().widthPixels * 85.7F / 100F;
    }

    /**
     * Steps back one animated page at a time and retries every 300 ms until page 0 is shown.
     */
    public void snapToPage() {
        if (currentPage > 0) {
            ((WorkspaceSwipeCallback) swipeListener).swipeToPrevious();
            if (currentPage > 0) {
                new Handler().postDelayed(() -> snapToPage(), 300);
            }
        }
    }

    /**
     * Neighbours animate to plus or minus the full display width and the current page to 0. Pages
     * further away move out only if they are not already within a pixel of off screen.
     */
    public void animatePages() {
        if (pageIndicator != null) {
            pageIndicator.setPageShowFolder(currentPage);
        }
        for (PageLayout pl : pages) {
            int nextPage = currentPage;
            int duration = animDuration;
            // A short duration such as 80 ms from a nearly finished drag is raised to 200 ms.
            if (duration < 200) {
                duration = 200;
            }
            ViewPropertyAnimator ani = pl.animate();
            int displayWidth = pl.getResources().getDisplayMetrics().widthPixels;
            if (Math.abs(pl.pageIndex - nextPage) > 1) {
                if (Math.abs(pl.getTranslationX()) < displayWidth - 1) {
                    ani.translationX(pl.pageIndex < nextPage ? -displayWidth : displayWidth);
                }
            } else {
                if (pl.pageIndex == nextPage - 1) {
                    ani.translationX(-displayWidth);
                } else if (pl.pageIndex == nextPage + 1) {
                    ani.translationX(displayWidth);
                } else if (pl.pageIndex == nextPage) {
                    ani.translationX(0);
                }
            }
            ani.setDuration(duration)
                    .setInterpolator(InterpolatorFactory.cubicBezier(0.35, 0.525, 0.45, 0.875))
                    .start();
        }
    }

    /**
     * Collects app data in page order, then grid order; an icon whose data can't be cast to
     * AppInfo2 is skipped.
     */
    public ArrayList<AppInfo2> getArrApp() {
        ArrayList<AppInfo2> allApps = new ArrayList<>();

        for (PageLayout pl : pages) {
            ArrayList<FolderIconView> icArr = pl.getArrApps();
            for (int j = 0; j < icArr.size(); j++) {
                AppIconView iconView = icArr.get(j);
                try {
                    AppInfo2 appInfo = (AppInfo2) iconView.getApps();
                    allApps.add(appInfo);
                } catch (Exception ignored) {}
            }
        }
        return allApps;
    }

    /**
     * Updates the folder's drag mode and title status, gives haptic feedback and pushes the mode
     * to the home screen's status. setMode then rebuilds pages and icon states.
     */
    public void switchMode(DragMode mode) {
        FolderView s = (FolderView) this.swipeTouch;
        s.touchHelper = mode;
        if (mode == DragMode.RING) {
            s.titleView.setStatus(true);
        } else {
            s.titleView.setStatus(false);
        }
        FolderDragListener l = (FolderDragListener) s.folderInfo;
        l.homeScreen.performHapticFeedback(0);

        l.homeScreen.statusMode = mode;
        l.homeScreen.updateStatus();

        // Switch mode
        setMode(mode);
    }

    public FolderIconView getViewAppTouch() {
        return touchedApp;
    }


}
