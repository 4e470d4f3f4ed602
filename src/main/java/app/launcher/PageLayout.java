/*
 * One page of a folder's app grid. It lays icon views out in three columns, with cell sizes taken
 * from the screen width, and shifts itself sideways by pageShift according to where it sits
 * relative to the current page. Icons arrive through addItem, which keeps the page at nine by
 * handing the ninth item to an AppInsertListener for the next page, or through placeItem, which
 * binds app data and drops the view into the next cell. The items list sets the grid order that
 * relayout and placeItem use, so it has to stay in step with the child views.
 */
package app.launcher;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.folder.DockListener;
import app.folder.FolderIconView;
import app.folder.SingleAppIconView;
import app.folder.SpinningFolderIconView;
import app.home.DragMode;
import launcher.item.AppInfo2;

import java.util.ArrayList;

public class PageLayout extends RelativeLayout {
    public final ArrayList<FolderIconView> items = new ArrayList<>();
    /**
     * 85.7% of the screen width, e.g. 925.56 px on a 1080 px screen; it is how far a neighbouring
     * page sits off centre.
     */
    public final float pageShift = (float) getResources().getDisplayMetrics().widthPixels * 85.7F / 100F;

    public final FolderIconView createIconView(AppInfo2 apps) {
        FolderIconView app;
        String uri = apps.iconPath;
        int type = apps.iconType;
        // With no icon path, iconType 1 gives the spinning view, 2 the single-app view and
        // anything else the default view; a path always gives the default view. The view comes
        // back unbound, and placeItem attaches the data.
        if (uri == null || uri.isEmpty()) {
            if (type == 1) {
                app = new SpinningFolderIconView(getContext());
            } else if (type == 2) {
                app = new SingleAppIconView(getContext());
            } else {
                app = new FolderIconView(getContext());
            }
        } else {
            app = new FolderIconView(getContext());
        }
        return app;
    }

    public interface AppInsertListener {
        void insertApp(int pageIndex, FolderIconView app);
    }

    public int pageIndex;
    public int pageCount;

    public DockListener itemTouchListener;

    public PageLayout(Context context) {
        super(context);
    }

    public void addItem(FolderIconView item, AppInsertListener listener) {
        if (item == null) {
            return;
        }

        if (item.getParent() != null) {
            ((ViewGroup) item.getParent()).removeView(item);
        }

        // A full page pushes out its ninth item onto the next page.
        if (items.size() == 9) {
            // Eviction runs before the add, so the page holds at most nine after this call; the
            // evicted icon is detached and passed on for page pageIndex + 1.
            FolderIconView removed = items.get(8);
            removeView(removed);
            items.remove(removed);
            listener.insertApp(pageIndex + 1, removed);
        }

        items.add(item);

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Cell size example: a 1080 px screen gives 248 x 263 px (248.4 and 263.52 truncated).
        int appWidth = (int) (screenWidth * 23F / 100);
        int appHeight = (int) (screenWidth * 24.4F / 100);

        addView(item, appWidth, appHeight);

        relayout();
    }

    public final void placeItem(AppInfo2 info, FolderIconView view, DragMode mode) {
        // init view apps
        view.setItemTouchResult(itemTouchListener);

        view.setApps(info);

        items.add(view);

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float paddTop = screenWidth * 5.3F / 100F;
        float paddLeft = screenWidth * 4F / 100F;
        float appWidth = screenWidth * 23F / 100F;
        float appHeight = screenWidth * 24.4F / 100;
        addView(view, (int) appWidth, (int) appHeight);
        if (mode == DragMode.RING) {
            view.enterRingState();
        }
        // The cell comes from the new item's position. The fifth item (index 4) sits in column 4 %
        // 3 = 1 and row 4 / 3 = 1, offset by the left and top padding. It passes false where
        // relayout passes true.
        view.moveTo(((items.size() - 1) % 3) * appWidth + paddLeft, (((items.size() - 1) / 3)) * appHeight + paddTop, false);
    }

    public final void relayout() {
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float paddTop = screenWidth * 5.3F / 100F;
        float paddLeft = screenWidth * 4F / 100F;
        float appWidth = screenWidth * 23F / 100F;
        float appHeight = screenWidth * 24.4F / 100;

        // Recomputes every cell from list order after inserts or removals; an exception on one
        // icon is swallowed, so the rest still move.
        for (int i = 0; i < items.size(); i++) {
            try {
                FolderIconView received = items.get(i);
                received.moveTo(((i % 3) * appWidth + paddLeft),
                        ((i / 3) * appHeight + paddTop), true);
            } catch (Exception ignored) {}
        }
    }

    public void setPageOffset(int pageIndex, int pageCount, int currentPage) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        float offset;
        // Every page before the current one gets the same -pageShift and every page after gets
        // +pageShift, however far away it is.
        if (pageIndex < currentPage) {
            offset = -pageShift;
        } else if (pageIndex > currentPage) {
            offset = pageShift;
        } else {
            offset = 0;
        }

        setTranslationX(offset);
    }

    public ArrayList<FolderIconView> getArrApps() {
        return items;
    }

    public void setItemTouchResult(DockListener itemTouchListener) {
        this.itemTouchListener = itemTouchListener;
    }
}
