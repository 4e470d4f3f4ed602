/*
 * Shows a suggestion card: a rounded, theme-colored app area two fifths of the screen width tall,
 * with a one-line title beneath it. The apps list is the source of truth. Add, remove, update and
 * move calls edit it and then rebuild the area with one of two methods. layoutApps puts up to four
 * cells in the corners. layoutWithCover, chosen when itemCategory is set, puts three cells plus
 * one composed cover. Cells get ids 12 to 15 so later cells can anchor to earlier ones. setData
 * must run before a layout, because each cell takes the current itemTouchResult when it is
 * created.
 */
package app.home.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.rm.MyApp;

import app.folder.DockListener;
import model.CategoryInfo;
import launcher.item.AppInfo2;

import java.util.ArrayList;

@SuppressLint({"ViewConstructor", "ResourceType"})
public class SuggestPanel extends RelativeLayout {
    public final RelativeLayout appContainer;
    public final TextM titleView;
    // Ordered app list; only the first few entries are shown, and edits at index 7 or beyond skip
    // the rebuild.
    public final ArrayList<AppInfo2> apps = new ArrayList<>();
    public final MyApp app;
    // Handed to every cell and cover when it is created; changing it later does not reach cells
    // already built.
    public DockListener itemTouchResult;
    // Last cover built by layoutWithCover; it is null after a rebuild that made none.
    public CategoryCoverView categoryCover;
    // When non-null, removeApp, updateApp and addApp use the cover layout; layoutWithCover reads
    // its name, so it must be set there.
    public CategoryInfo itemCategory;
    // Last created cell whose item has iconType 2; layoutWithCover clears it at the start, but
    // layoutApps does not.
    public AppItemView featuredCell;

    public SuggestPanel(Context context) {
        super(context);
        app = ((MyApp) context.getApplicationContext());
        // All sizes derive from the screen width in pixels; for example, width 1080 gives an app
        // area 432 px tall.
        int arraW = getResources().getDisplayMetrics().widthPixels;
        appContainer = new RelativeLayout(context);
        // The id must be set before the title's BELOW rule is built, since that rule records this
        // value.
        appContainer.setId(11);
        appContainer.setBackground(IconHelper.createLargeRoundedDrawable(getContext(), AppPrefs.isThemeLauncher(getContext()) ? getResources().getColor(R.color.bg_layout) : getResources().getColor(R.color.bg_layout_dark)));
        addView(appContainer, -1, arraW * 2 / 5);

        titleView = new TextM(context);
        // -1 is the int form of opaque white (0xFFFFFFFF).
        titleView.setTextColor(-1);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER);

        // Side padding is 0.4% of the width and text size is 3.25%, both in raw pixels; at width
        // 1080 that gives 4 px and 35.1 px.
        titleView.setPadding((int) (((float) arraW) * 0.4f / 100.0f), 0, (int) (((float) arraW) * 0.4f / 100.0f), 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) arraW) * 3.25f) / 100.0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams bParams = new LayoutParams(-1, -1);
        // Places the title below appContainer, so the title takes the height left under the
        // app area.
        bParams.addRule(RelativeLayout.BELOW, appContainer.getId());
        addView(titleView, bParams);
    }

    // Removes the first entry that matches both package and class name. It rebuilds only if that
    // entry sat in the first seven, choosing the layout by itemCategory. When nothing matches,
    // nothing changes.
    public void removeApp(String name, String intent) {
        for (int i = 0; i < this.apps.size(); i++) {
            if (this.apps.get(i).packageName.equals(name) && this.apps.get(i).className.equals(intent)) {
                this.apps.remove(i);
                if (i >= 7) {
                    return;
                }
                if (this.itemCategory != null) {
                    layoutWithCover();
                    return;
                } else {
                    layoutApps();
                    return;
                }
            }
        }
    }

    // The id s (12 to 15 here) is what sibling ALIGN_TOP and ALIGN_START rules refer to, so ids
    // must stay unique within appContainer.
    public final AppItemView createAppCell(int s, AppInfo2 item, DockListener result) {
        AppItemView cell = new AppItemView(getContext());
        cell.setId(s);
        cell.setItemTouchResult(result);
        cell.hideLabel();
        cell.setApps(item);
        if (item.iconType == 2)
            featuredCell = cell;
        return cell;
    }

    // Rebuilds the area for a category. Apps 0 to 2 go to the top-left, top-right and bottom-left
    // corners, and apps from index 3 on are merged into one cover at the bottom-right.
    public void layoutWithCover() {
        // Drops old references, since removeAllViews below discards the views they pointed to.
        if (featuredCell != null)
            featuredCell = null;
        if (categoryCover != null)
            categoryCover = null;
        appContainer.removeAllViews();
        int padding = getResources().getDisplayMetrics().widthPixels;
        // At width 1080, cells are 162 px square and the margin is 37 px (3.5%, truncated).
        int marginDp = (int) ((((float) padding) * 3.5f) / 100.0f);

        for (int position = 0; position < 3; position++) {
            // With fewer than three apps the method ends here, so no cover is made.
            if (position >= apps.size())
                return;

            switch (position) {
                case 0: {
                    AppItemView topLeft = createAppCell(position + 12, apps.get(position), itemTouchResult);
                    int cellS = padding * 15 / 100;
                    LayoutParams paramTopLeft = new LayoutParams(cellS, cellS);
                    paramTopLeft.setMargins(marginDp, marginDp, 0, 0);
                    appContainer.addView(topLeft, paramTopLeft);
                    break;
                }
                case 1: {
                    AppItemView topRight = createAppCell(position + 12, apps.get(position), itemTouchResult);
                    int cellS = padding * 15 / 100;
                    LayoutParams paramTopRight = new LayoutParams(cellS, cellS);
                    // Aligns this cell's top with cell 12 and puts it at the
                    // container's end edge.
                    paramTopRight.addRule(RelativeLayout.ALIGN_TOP, 12);
                    paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_END);
                    paramTopRight.setMargins(0, 0, marginDp, 0);
                    appContainer.addView(topRight, paramTopRight);
                    break;
                }
                case 2: {
                    AppItemView bottomLeft = createAppCell(position + 12, apps.get(position), itemTouchResult);
                    int cellS = padding * 15 / 100;
                    LayoutParams paramBottomLeft = new LayoutParams(cellS, cellS);
                    // Aligns this cell's start with cell 12 and puts it at the
                    // container's bottom.
                    paramBottomLeft.addRule(RelativeLayout.ALIGN_START, 12);
                    paramBottomLeft.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    paramBottomLeft.setMargins(0, 0, 0, marginDp);
                    appContainer.addView(bottomLeft, paramBottomLeft);
                    break;
                }
            }
        }
        if (apps.size() < 3)
            return;

        // Finds the first of indices 3 to 6 that exists and is not iconType 2, and the break means
        // at most one cover is added. The cover image always starts at index 3 and takes min(size,
        // 7) - 3 icons; for example, six apps give a grid of apps 3, 4 and 5. If no candidate
        // qualifies, no cover is added.
        for (int j = 3; j < 7; j++) {
            if (j >= apps.size() || apps.get(j).iconType == 2)
                continue;
            CategoryCoverView coverView = new CategoryCoverView(getContext());
            coverView.setItemTouchResult(itemTouchResult);
            // Dereferences itemCategory, so it must be set before this method runs.
            coverView.category = itemCategory.name;
            // The cover gets the live apps list, so later edits here show through its getArrApps.
            coverView.apps = apps;
            Bitmap cover = null;
            if (apps.size() == 4) {
                cover = IconHelper.composeIconGrid(getContext(), apps.get(3));
                coverView.setImage(cover);
            } else if (apps.size() == 5) {
                cover = IconHelper.composeIconGrid(getContext(), apps.get(3), apps.get(4));
                coverView.setImage(cover);
            } else if (apps.size() == 6) {
                cover = IconHelper.composeIconGrid(getContext(), apps.get(3), apps.get(4), apps.get(5));
                coverView.setImage(cover);
            } else if (apps.size() > 6) {
                cover = IconHelper.composeIconGrid(getContext(), apps.get(3), apps.get(4), apps.get(5), apps.get(6));
                coverView.setImage(cover);
            }
            int cellS = padding * 15 / 100;
            LayoutParams paramBottomRight = new LayoutParams(cellS, cellS);
            paramBottomRight.setMargins(0, 0, 0, marginDp);
            // Anchoring to cell 13's start puts the cover under the top-right cell.
            paramBottomRight.addRule(RelativeLayout.ALIGN_START, 13);
            paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            appContainer.addView(coverView, paramBottomRight);
            categoryCover = coverView;
            break;
        }
    }

    // Matches by package name only. An existing entry is replaced by item at index 0; otherwise
    // item is inserted there. It always rebuilds with layoutApps, even when itemCategory is set,
    // and a null item does nothing.
    public void moveToFront(AppInfo2 item) {
        if (item != null) {
            boolean addNew = true;
            for (AppInfo2 i : apps) {
                if (i.packageName.equals(item.packageName)) {
                    apps.remove(i);
                    apps.add(0, item);
                    addNew = false;
                    // Breaking right after the remove stops the for-each from advancing over the
                    // changed list.
                    break;
                }
            }
            if (addNew)
                apps.add(0, item);
            layoutApps();
        }
    }

    // Replaces the first entry with the same package at its old index. With no match, the item is
    // inserted at index 0 and the list grows. It rebuilds only when that index is below 7.
    public void updateApp(AppInfo2 item) {
        int I = 0;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(item.packageName)) {
                apps.remove(i);
                I = i;
                break;
            }
        }
        apps.add(I, item);
        if (I >= 7) {
            return;
        }
        if (itemCategory != null) {
            layoutWithCover();
        } else {
            layoutApps();
        }
    }

    public void addApp(AppInfo2 item) {
        apps.add(item);
        // Only the cover layout is refreshed, and only while there are at most seven apps.
        if (apps.size() <= 7 && itemCategory != null) {
            layoutWithCover();
        }
    }

    // Rebuilds without a cover. Indices 0 to 3 fill the four corners, indices 4 to 7 are not
    // shown, and reaching index 8 deletes that entry and stops. One call trims only one entry, so
    // a list of 10 leaves 9.
    public void layoutApps() {
        appContainer.removeAllViews();
        int padding = getResources().getDisplayMetrics().widthPixels;

        int marginDp = (int) (((float) padding * 3.5f) / 100.0f);
        for (int position = 0; position < apps.size(); position++) {
            if (position < 4) {
                switch (position) {
                    case 0:
                        AppItemView topLeft = createAppCell(position + 12, apps.get(position), itemTouchResult);
                        int cellS = padding * 15 / 100;
                        LayoutParams paramTopLeft = new LayoutParams(cellS, cellS);
                        paramTopLeft.setMargins(marginDp, marginDp, 0, 0);
                        appContainer.addView(topLeft, paramTopLeft);
                        break;
                    case 1:
                        AppItemView topRight = createAppCell(position + 12, apps.get(position), itemTouchResult);
                        int cellS2 = padding * 15 / 100;
                        LayoutParams paramTopRight = new LayoutParams(cellS2, cellS2);
                        paramTopRight.addRule(RelativeLayout.ALIGN_TOP, 12);
                        paramTopRight.addRule(RelativeLayout.ALIGN_PARENT_END);
                        paramTopRight.setMargins(0, 0, marginDp, 0);
                        appContainer.addView(topRight, paramTopRight);
                        break;
                    case 2: {
                        AppItemView item = createAppCell(position + 12, apps.get(position), itemTouchResult);
                        int cellS3 = padding * 15 / 100;
                        LayoutParams paramItem = new LayoutParams(cellS3, cellS3);
                        paramItem.addRule(RelativeLayout.ALIGN_START, 12);
                        paramItem.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        paramItem.setMargins(0, 0, 0, marginDp);
                        appContainer.addView(item, paramItem);
                        break;
                    }
                    // Only index 3 reaches default, since the switch runs only for positions below
                    // 4.
                    default: {
                        AppItemView bottomRight = createAppCell(position + 12, apps.get(position), itemTouchResult);
                        int cellS4 = padding * 15 / 100;
                        LayoutParams paramBottomRight = new LayoutParams(cellS4, cellS4);
                        paramBottomRight.setMargins(0, 0, 0, marginDp);
                        // Aligned under cell 13 at the bottom, mirroring the bottom-left cell.
                        paramBottomRight.addRule(RelativeLayout.ALIGN_START, 13);
                        paramBottomRight.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        appContainer.addView(bottomRight, paramBottomRight);
                        break;
                    }
                }
            } else if (position == 8) {
                apps.remove(position);
                return;
            }
        }
    }

    public ArrayList<AppInfo2> getArrApps() {
        return apps;
    }

    public CategoryInfo getItemCategory() {
        return itemCategory;
    }

    // Call before any layout, because cells copy itemTouchResult when they are created.
    public void setData(DockListener listener) {
        titleView.setText(R.string.suggest);
        itemTouchResult = listener;
    }
}
