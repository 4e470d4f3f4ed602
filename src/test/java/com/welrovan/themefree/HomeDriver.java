package com.welrovan.themefree;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.folder.AppIconView;
import app.home.HomeScreenLayout;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import launcher.item.AppInfo2;
import launcher.setup.SetupFragment;

/** Drives the home screen as a user does: starts it by the HOME intent, finds icons, taps and holds them. */
final class HomeDriver {
    private HomeDriver() {
    }

    private static final Map<HomeActivity, ActivityController<HomeActivity>> RUNNING = new HashMap<>();

    /** The home screen after its apps have loaded and its pages are built. */
    static HomeActivity start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(Phone.app(), HomeActivity.class);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity activity = controller.get();
        RUNNING.put(activity, controller);
        HomeScreenLayout layout = activity.workspace;
        if (!Phone.runUntil(() -> layout.state == 1, 20000)) {
            throw new AssertionError("the home screen did not load");
        }
        Phone.advance(1000);
        return activity;
    }

    /** The Settings tab of the theme hub, opened from the launcher icon once the policy was accepted. */
    static SetupFragment openSettings() throws Exception {
        Phone.app().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("apply_policy", true)
                .putString("rate", "never").commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Phone.runUntil(() -> false, 300);
        Phone.advance(7000);
        ActivityTheme hub = (ActivityTheme) Phone.follow(splash);
        TabLayout tabs = (TabLayout) ((ViewGroup) hub.findViewById(4454)).getChildAt(0);
        tabs.getTabAt(3).select();
        Phone.advance(500);
        return hub.settingView.extraFragment;
    }

    /** Opens a settings tool by its row and waits until it lists the apps. */
    static void openTool(SetupFragment settings, int row) throws Exception {
        settings.mainView.findViewById(row).performClick();
        if (!Phone.runUntil(() -> settings.themeItems != null, 10000)) {
            throw new AssertionError("the apps did not load");
        }
        Phone.advance(500);
    }

    /** Closes the home screen as Android does when it is destroyed. */
    static void close(HomeActivity activity) {
        RUNNING.remove(activity).pause().stop().destroy();
    }

    /** A tap right on the view, as its own touch handling sees it. */
    static void press(View view) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Phone.advance(300);
        // the frames of the view's own animation
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
        }
    }

    /** The icons on the grid pages and in the dock. */
    static List<AppIconView> icons(HomeScreenLayout layout) {
        List<AppIconView> out = new ArrayList<>(layout.dock.items);
        for (SwipePage page : layout.pages) {
            if (page instanceof LauncherGrid) {
                out.addAll(((LauncherGrid) page).items);
            }
        }
        return out;
    }

    /** The icon of the app on a grid page or in the dock, or null. */
    static AppIconView icon(HomeScreenLayout layout, String pkg) {
        for (AppIconView icon : icons(layout)) {
            if (icon.getApps() instanceof AppInfo2 && pkg.equals(((AppInfo2) icon.getApps()).packageName)) {
                return icon;
            }
        }
        return null;
    }

    /** The grid page that shows the icon, turned to. */
    static LauncherGrid showPageOf(HomeScreenLayout layout, AppIconView icon) {
        for (int i = 0; i < layout.pages.size(); i++) {
            SwipePage page = layout.pages.get(i);
            if (page instanceof LauncherGrid && ((LauncherGrid) page).items.contains(icon)) {
                layout.scrollToPage(i, 0);
                Phone.advance(500);
                return (LauncherGrid) page;
            }
        }
        return null;
    }

    static boolean listed(HomeScreenLayout layout, String pkg) {
        for (AppInfo2 app : layout.allApps) {
            if (app.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /** A finger held on the view (or on a spot of the screen when view is null) until the long press fires. */
    static void longPress(HomeActivity activity, View view, float x, float y) {
        float[] at = view == null ? new float[]{x, y} : centre(view);
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, at);
        Phone.advance(1000);
        touch(activity, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at);
        Phone.advance(500);
    }

    /** A quick tap on the view. */
    static void tap(HomeActivity activity, View view) {
        float[] at = centre(view);
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, at);
        Phone.advance(50);
        touch(activity, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at);
        Phone.advance(500);
    }

    /** A finger drawn across the screen from one point to another. */
    static void swipe(HomeActivity activity, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, new float[]{x1, y1});
        for (int i = 1; i <= 10; i++) {
            Phone.advance(10);
            touch(activity, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    new float[]{x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10});
        }
        touch(activity, down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, new float[]{x2, y2});
        Phone.advance(1000);
    }

    private static float[] centre(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[]{location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f};
    }

    private static void touch(HomeActivity activity, long down, long time, int action, float[] at) {
        MotionEvent event = MotionEvent.obtain(down, time, action, at[0], at[1], 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The first shown view under root whose text is the given one, or null. */
    static View text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
