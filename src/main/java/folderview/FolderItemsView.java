/*
 * Lays out app icons as a four-column grid by hand, positioning each icon with translations inside
 * a RelativeLayout. addItems makes the views and layoutItems positions them, so callers run them
 * in that order. The listener can attach tap handling to each icon as it is made.
 */
package folderview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.folder.AppIconView;
import app.home.page.AppItemView;
import launcher.item.AppInfo2;

/**
 * A grid of app icons, four to a row, with the labels under them. The listener decides what a tap
 * on an icon does.
 */
@SuppressLint("ViewConstructor")
public class FolderItemsView extends RelativeLayout {

    public interface Listener {
        void bindItem(AppIconView item);
    }

    public final ArrayList<AppInfo2> apps = new ArrayList<>();
    public final ArrayList<AppIconView> items = new ArrayList<>();
    public Listener listener;

    public FolderItemsView(Context context) {
        super(context);
    }

    /** Makes one icon per app; the list given becomes the shown list. */
    public void addItems(ArrayList<AppInfo2> list) {
        // Without this identity check, passing the view's own apps list would clear it before the
        // copy and leave it empty.
        if (list != apps) {
            apps.clear();
            apps.addAll(list);
        }
        // Only the tracking list is cleared; old child views stay attached unless the caller
        // removes them first, as FolderPopup.show does.
        items.clear();
        for (AppInfo2 app : apps) {
            AppItemView item = new AppItemView(getContext());
            item.setApps(app);
            if (listener != null) {
                listener.bindItem(item);
            }
            items.add(item);
            addView(item);
        }
    }

    /** Places the icons: cells a quarter of the width wide, icons 15% of the screen width. */
    public void layoutItems() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Before the first layout the width is 0, so the card's intended 85% of the screen width
        // is used instead.
        int width = getWidth() > 0 ? getWidth() : screenWidth * 85 / 100;
        int cell = width / 4;
        int icon = screenWidth * 15 / 100;
        int rowHeight = icon + screenWidth * 5 / 100;
        for (int i = 0; i < items.size(); i++) {
            AppIconView item = items.get(i);
            item.setLayoutParams(new RelativeLayout.LayoutParams(icon, icon));
            // Each icon is centred in its cell: at 1080 px, width 918 gives cell 229 and icon 162,
            // so app 5 lands at column 1 and row 1, x = 229 + 33.5 = 262.5 and y = 216.
            item.setTranslationX((i % 4) * cell + (cell - icon) / 2f);
            item.setTranslationY((i / 4) * rowHeight);
        }
        // Ceiling division: 5 icons need 2 rows, and 0 icons give 0 height.
        int rows = (items.size() + 3) / 4;
        setMinimumHeight(rows * rowHeight);
        requestLayout();
    }
}
