/*
 * A row of up to four app and folder icons. Icons arrive through addApp or insertItem, leave
 * through removeItem, and layoutItems positions them from their order in items, which
 * DockDragListener also edits to reorder them. Clicks, long presses and drags are handed to a
 * HomeScreenLayout reached by casting resultListener to HomeScreenLayout.DockResultHandler, so
 * setResult needs that type before any interaction.
 */
package app.preview;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrovan.themefree.rm.MyApp;

import app.folder.AppIconView;
import app.folder.DockListener;
import app.folder.FolderIconView;
import app.folder.SingleAppIconView;
import app.folder.SpinningFolderIconView;
import app.home.DragMode;
import app.home.HomeScreenLayout;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

import java.util.ArrayList;
import java.util.Objects;

public class Dock extends RelativeLayout implements View.OnClickListener {

    public DockResult resultListener;
    public DockListener touchResult;
    /**
     * Icon being dragged within the dock; while it is non-null, drag-location events reorder icons
     * instead of being forwarded to the home layout.
     */
    public AppIconView draggedItem;
    public final MyApp app;
    /**
     * List order, not child order, sets each icon's position.
     */
    public final ArrayList<AppIconView> items = new ArrayList<>();


    public Dock(Context context) {
        super(context);

        setOnDragListener(new DockDragListener(this));
        app = (MyApp)context.getApplicationContext();
    }

    /**
     * Appends an icon unless four are present. For AppInfo2, iconType 1 gives a spinning folder
     * view, 2 a single-app view and anything else a plain FolderIconView; other entries, such as
     * folders, also get a FolderIconView.
     */
    public void addApp(AppInfo info) {
        if (items.size() != 4) {
            FolderIconView appIconView = null;

            if(info instanceof AppInfo2){
                int typeIcon =  ((AppInfo2) info).iconType;
                if(typeIcon == 1){
                     appIconView = new SpinningFolderIconView(getContext());
                }
                else if(typeIcon == 2){
                     appIconView = new SingleAppIconView(getContext());
                }
                else{
                    appIconView = new FolderIconView(getContext());
                }
            }
            if(appIconView== null)
                appIconView = new FolderIconView(getContext());
            appIconView.setItemTouchResult(touchResult);
            // Labels stay hidden in the dock; removeItem shows them again.
            appIconView.hideLabel();
            appIconView.setApps(info);
            insertItem(appIconView, items.size(), false);
            // The folder background keeps the default's alpha 0x80 but takes the RGB of the theme
            // folder color when one is set, so "#ff3366" gives argb(0x80, 0xff, 0x33, 0x66); a
            // string Color.parseColor cannot read makes it throw.
            if (info instanceof FolderInfo) {
                int g = Color.parseColor("#80bbbbbb");
                int alpha = Color.alpha(g);

                if (appIconView.myApp!=null){
                    if (appIconView.myApp.themeConfig != null){
                        if (appIconView.myApp.themeConfig.folder != null){
                            if (appIconView.myApp.themeConfig.folder.originalName!=null){
                                int color = Color.parseColor(appIconView.myApp.themeConfig.folder.originalName);
                                g = Color.argb(alpha , Color.red(color) , Color.green(color) , Color.blue(color));
                            }
                        }
                    }
                }

                appIconView.icon.setBackground(appIconView.createBackground(g));
            }
        }
    }

    /**
     * Acts on the first match only: a folder holding the app drops it and refreshes, and a direct
     * app icon leaves the dock. Breaking right away also matters because removeItem edits items,
     * which would otherwise break the running iteration.
     */
    public void removeApp(String pkg, String cls) {
        for (AppIconView item : items) {
            AppInfo app = item.getApps();
            if (app instanceof FolderInfo) {
                if (((FolderInfo) app).removeItem(pkg, cls)) {
                    ((FolderIconView) item).launchContent();
                    break;
                }
            } else if (app instanceof AppInfo2) {
                // App entries match on package, and on class name unless it is null (a whole
                // package going).
                if (((AppInfo2) app).packageName.equals(pkg) && (cls == null || ((AppInfo2) app).className.equals(cls))) {
                    removeItem(item);
                    break;
                }
            }
        }
    }

    /**
     * Only FolderIconView clicks act. An app launches with launchState 1 only in DEFAULT mode; a
     * folder opens in any mode and becomes the home layout's draggedItem.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof FolderIconView) {
            FolderIconView folderIconView = (FolderIconView) view;
            HomeScreenLayout.DockResultHandler callback = (HomeScreenLayout.DockResultHandler) resultListener;
            Objects.requireNonNull(callback);
            AppInfo apps = folderIconView.getApps();
            HomeScreenLayout homeLayout = callback.homeLayout;
            if (homeLayout.statusMode == DragMode.DEFAULT && apps instanceof AppInfo2) {
                homeLayout.launchState = 1;
                homeLayout.launchApp((AppInfo2) apps);
            } else if (apps instanceof FolderInfo) {
                homeLayout.draggedItem = folderIconView;
                homeLayout.openFolder(folderIconView);
            }
        }
    }

    /**
     * Ignores views already attached. Icons are square at 21.3% of screen width, which is 230 px
     * on a 1080 px screen; position must lie in 0..items.size() or ArrayList.add throws.
     */
    public void insertItem(AppIconView item, int position, boolean anim) {
        if (indexOfChild(item) != -1) return;
        items.add(position, item);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        int size =(int) (screenWidth * 21.3f / 100);
        addView(item , size , size);

        item.setOnClickListener(this);
        item.setHapticFeedbackEnabled(false);
        item.setOnLongClickListener(new DockLongClickListener(this));
        layoutItems(anim);
    }

    /**
     * Only folders are refreshed, and only the first one that contains the app.
     */
    public void refreshApp(String pkg, String cls) {
        for (AppIconView item : items) {
            AppInfo app = item.getApps();
            if (app instanceof FolderInfo) {
                if (((FolderInfo) app).contains(pkg, cls)) {
                    ((FolderIconView) item).launchContent();
                    break;
                }
            }
        }
    }

    /**
     * Returns false when the view is not a child, which DockDragListener uses to tell whether an
     * icon really left the dock.
     */
    public boolean removeItem(AppIconView item) {
        if (indexOfChild(item) == -1) return false;
        item.setOnLongClickListener(null);
        item.setOnClickListener(null);
        item.setClickable(false);
        item.showLabel();
        items.remove(item);
        removeView(item);
        layoutItems(true);
        return true;
    }

    /**
     * Row width is 94.6% of the screen, gaps 1.9% and icons 21.3%; one to three icons are centred
     * and four spread from the left. At 1080 px, four icons sit at x = 20.52, 271.08, 521.64 and
     * 772.2. With none or more than four, nothing moves.
     */
    public final void layoutItems(boolean anim) {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float width = (screenWidth * 94.6f) / 100;
        float y = (screenWidth * 1.9f) / 100;
        float size = (screenWidth * 21.3f) / 100;

        if (items.size() == 1) {
            items.get(0).moveTo((width - size) / 2, y, anim);
        } else if (items.size() == 2) {
            items.get(0).moveTo(width / 2 - y - size, y, anim);
            items.get(1).moveTo(width / 2 + y, y, anim);
        } else if (items.size() == 3) {
            items.get(0).moveTo(width / 2 - 2 * y - size * 3 / 2, y, anim);
            items.get(1).moveTo((width - size) / 2, y, anim);
            items.get(2).moveTo(width / 2 + 2 * y + size / 2, y, anim);
        } else if (items.size() == 4) {
            for (int i = 0; i < items.size(); ++i)
                items.get(i).moveTo(y + i * (size + y), y, anim);
        }
    }

    public ArrayList<AppIconView> getArrLauncher() {
        return items;
    }

    /**
     * Consumes every touch so it does not pass to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    public void setResult(DockResult result) {
        resultListener = result;
    }

    /**
     * Modes other than DEFAULT and RING leave the icons as they are.
     */
    public void setStatus(DragMode mode) {
        if (mode == DragMode.DEFAULT) {
            for (AppIconView item : items) {
                item.resetState();
            }
        } else if (mode == DragMode.RING) {
            for (AppIconView item : items) {
                item.enterRingState();
            }
        }
    }

}
