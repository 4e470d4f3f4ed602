/*
 * Builds and shows the popup for one pressed icon per call to show, which replaces the previous
 * copy and rebuilds every row, so one menu object can serve many presses. show places the copy
 * over the pressed icon, collects the rows (extra ones, then shortcuts for apps, then fixed
 * actions chosen by the item's type), lays the list out below or above the copy and starts the
 * opening animation. Closing always goes through hideThen, which fades everything and runs the
 * given action when the list's animation ends. All sizes are fractions of the screen width.
 */
package menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.List;

import app.api.client.DeferredRunnable;
import app.api.client.TaskRunnable;
import app.api.client.TaskRunner;
import app.folder.AppIconView;
import app.home.page.AppItemView;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.widget.row.SettingsRowView;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import launcher.item.WidgetInfo;
import model.ShortcutIcon;

/**
 * The long-press quick-actions popup: a copy of the pressed icon over a dimmed screen, and a list
 * of actions under it (above it near the bottom). The rows are the app's shortcuts and the
 * launcher's own actions; a row's ShortcutIcon holds the shortcut, or the action's string id in
 * width. A tap on a row runs TaskRunnable(menu, item); a tap on the copy opens the app; a tap
 * elsewhere closes the menu.
 */
@SuppressLint("ViewConstructor")
public class ActionMenu extends RelativeLayout implements SettingsRowView.OnRowClickListener, View.OnClickListener {

    /** What the menu reports to; HomeScreenLayout.FragmentHolder. */
    public interface Listener {
    }

    public Listener listener;
    /** The pressed icon. */
    public AppIconView itemView;
    /** Its copy shown in the menu. */
    public AppIconView item;
    /**
     * Full-size layer added first, so it lies under the list and the copy; a tap on it closes the
     * menu.
     */
    public final View dimView;
    public final LinearLayout rows;
    public final int screenWidth;

    public ActionMenu(Context context) {
        super(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        dimView = new View(context);
        dimView.setBackgroundColor(Color.parseColor("#30000000"));
        dimView.setOnClickListener(this);
        addView(dimView, -1, -1);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int color = AppPrefs.isThemeLauncher(context) ? Color.parseColor("#eef2f2f2") : Color.parseColor("#ee2c2c2e");
        // Corner radius is 3.5% of screen width, e.g. 37.8 pixels on a 1080-pixel screen.
        rows.setBackground(IconHelper.createRoundedDrawable(color, screenWidth * 3.5f / 100f));
        // The list is 62% of screen width wide (669 pixels at 1080) and as tall as its rows.
        addView(rows, new RelativeLayout.LayoutParams(screenWidth * 62 / 100, -2));
    }

    /**
     * Builds the menu for a pressed icon; extra rows, when given, go first.
     */
    public void show(AppIconView pressed, ArrayList<ShortcutIcon> extraItems) {
        itemView = pressed;
        AppInfo info = pressed.getApps();
        // Drops the copy from an earlier show so copies do not pile up.
        if (item != null) {
            removeView(item);
        }
        item = new AppItemView(getContext());
        item.setApps(info);
        // For any info other than AppInfo2 the copy shows the pressed view's own drawable, so it
        // looks like the icon just pressed.
        if (!(info instanceof AppInfo2)) {
            item.icon.setImageDrawable(pressed.getDrawableIm());
        }
        item.setOnClickListener(this);
        int[] location = new int[2];
        pressed.getIconLocation(location);
        int[] own = new int[2];
        getLocationInWindow(own);
        // A widget is measured by its first child, anything else by its icon view.
        View pressedIcon = info instanceof WidgetInfo && pressed.getChildCount() > 0 ? pressed.getChildAt(0) : pressed.icon;
        // Before layout the view can be 0 wide; then 15% of screen width is used and the height
        // equals it, e.g. 162 by 162 at 1080.
        int width = pressedIcon.getWidth() > 0 ? pressedIcon.getWidth() : screenWidth * 15 / 100;
        int height = pressedIcon.getHeight() > 0 ? pressedIcon.getHeight() : width;
        addView(item, new RelativeLayout.LayoutParams(width, height));
        // Window positions minus the menu's own window position give the offset inside the menu,
        // so the copy sits on the icon even when the menu starts lower in the window, e.g. icon at
        // y 900 and menu at y 60 give 840.
        item.setTranslationX(location[0] - own[0]);
        item.setTranslationY(location[1] - own[1]);

        // Rows from the previous show are discarded before the new list is built.
        rows.removeAllViews();
        ArrayList<ShortcutIcon> entries = new ArrayList<>();
        if (extraItems != null) {
            entries.addAll(extraItems);
        }
        if (info instanceof AppInfo2) {
            AppInfo2 app = (AppInfo2) info;
            entries.addAll(loadShortcuts(app));
            entries.add(new ShortcutIcon(R.string.share_app, 0));
            entries.add(new ShortcutIcon(R.string.app_info, 0));
            entries.add(new ShortcutIcon(R.string.edit_home_screen, 0));
            entries.add(new ShortcutIcon(R.string.hidden_app, 0));
            // System apps never get the remove row.
            if (!app.system) {
                entries.add(new ShortcutIcon(R.string.remove_app, 0));
            }
        } else if (info instanceof FolderInfo) {
            entries.add(new ShortcutIcon(R.string.rename, 0));
            entries.add(new ShortcutIcon(R.string.edit_home_screen, 0));
            entries.add(new ShortcutIcon(R.string.remove_folder, 0));
        } else if (info instanceof WidgetInfo) {
            entries.add(new ShortcutIcon(R.string.edit_widget, 0));
            entries.add(new ShortcutIcon(R.string.rename, 0));
            entries.add(new ShortcutIcon(R.string.edit_home_screen, 0));
            entries.add(new ShortcutIcon(R.string.remove_widget, 0));
        }
        // Each row is 12% of screen width tall, 129 pixels at 1080.
        int rowHeight = screenWidth * 12 / 100;
        for (int i = 0; i < entries.size(); i++) {
            ShortcutIcon entry = entries.get(i);
            // A one-pixel divider goes between rows, never before the first.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#30808080"));
                rows.addView(divider, -1, 1);
            }
            SettingsRowView row = new SettingsRowView(getContext());
            row.item = entry;
            row.listener = this;
            if (entry.shortcut != null) {
                row.label.setText(entry.shortcut.getShortLabel());
                row.icon.setImageDrawable(entry.icon);
            } else {
                // For launcher actions width holds a string resource id, which setText(int)
                // resolves to the label.
                row.label.setText(entry.width);
                row.icon.setVisibility(View.GONE);
            }
            rows.addView(row, -1, rowHeight);
        }

        // The list goes under the copy, or above it when there is no room below.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Five rows of 129 pixels count as 5 * 130 = 650 pixels.
        int listHeight = entries.size() * (rowHeight + 1);
        int gap = screenWidth * 3 / 100;
        // Example at 1080 by 2340: a copy at y 1900 and 162 tall with gap 32 gives top 2094; 2094
        // + 650 passes 2340, so the list moves above to 1900 - 32 - 650 = 1218.
        float top = item.getTranslationY() + height + gap;
        if (top + listHeight > screenHeight) {
            top = item.getTranslationY() - gap - listHeight;
        }
        // Left follows the copy but keeps a gap from both edges: with a list 669.6 wide the
        // largest left is 1080 - 32 - 669.6 = 378.4, so a copy at x 800 gets 378.4.
        float left = Math.max(gap, Math.min(item.getTranslationX(), screenWidth - gap - screenWidth * 62 / 100f));
        rows.setTranslationX(left);
        // The list never comes closer than one gap to the top.
        rows.setTranslationY(Math.max(gap, top));

        dimView.setAlpha(0f);
        dimView.animate().alpha(1f).setDuration(200).start();
        // The list grows from the point under the copy's left edge; in the example 800 - 378.4 =
        // 421.6.
        rows.setPivotX(Math.max(0f, item.getTranslationX() - left));
        // The list grows from its top edge when below the copy, from its bottom edge when above.
        rows.setPivotY(top > item.getTranslationY() ? 0f : listHeight);
        rows.setScaleX(0.6f);
        rows.setScaleY(0.6f);
        rows.setAlpha(0f);
        rows.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(250).start();
        item.setAlpha(1f);
    }

    /** The app's shortcuts, at most four; none when the launcher may not read them. */
    public final ArrayList<ShortcutIcon> loadShortcuts(AppInfo2 app) {
        ArrayList<ShortcutIcon> result = new ArrayList<>();
        // Shortcut queries need API 25; with no user handle there is nothing to query.
        if (Build.VERSION.SDK_INT < 25 || app.user == null) {
            return result;
        }
        try {
            LauncherApps launcherApps = (LauncherApps) getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setPackage(app.packageName);
            // Dynamic, manifest and pinned shortcuts are all asked for.
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                    | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, app.user);
            if (shortcuts != null) {
                int density = getResources().getDisplayMetrics().densityDpi;
                for (ShortcutInfo shortcut : shortcuts) {
                    // Checked before adding, so no more than four are kept.
                    if (result.size() == 4) {
                        break;
                    }
                    // Icons are fetched at the screen's density.
                    result.add(new ShortcutIcon(shortcut, launcherApps.getShortcutIconDrawable(shortcut, density)));
                }
            }
        } catch (SecurityException | IllegalStateException e) {
            // only the default launcher may read other apps' shortcuts
        }
        return result;
    }

    /** Runs a row's action. */
    public void runTask(Runnable task) {
        // Posting runs the task on a later pass of the main loop, after the current touch handling
        // has ended.
        post(task);
    }

    /** Fades out; the listener then takes the menu away. */
    public void hide() {
        hideThen(new DeferredRunnable(this));
    }

    public final void hideThen(Runnable endAction) {
        // All three fades last 200 ms; only the list's animation carries the end action.
        dimView.animate().alpha(0f).setDuration(200).start();
        if (item != null) {
            item.animate().alpha(0f).setDuration(200).start();
        }
        rows.animate().scaleX(0.6f).scaleY(0.6f).alpha(0f).setDuration(200).withEndAction(endAction).start();
    }

    @Override
    public void onClick(View view) {
        // Taps from the dim layer land in the else branch and close the menu.
        if (view == item) {
            // the copy opens the app
            hideThen(new TaskRunner(this));
        } else {
            hide();
        }
    }
}
