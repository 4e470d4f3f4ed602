package com.welrovan.themefree;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLauncherApps;

import java.util.ArrayList;

import app.folder.AppIconView;
import app.home.HomeScreenLayout;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/** Starts the launcher by the HOME intent and drives it as a user does: touches and drags through its window. */
final class HomeUser {
    final ActivityController<HomeActivity> controller;
    final HomeActivity activity;
    final HomeScreenLayout home;
    private long downTime;

    /** Starts the launcher and waits until its pages are built and saved. */
    HomeUser() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(Phone.app(), HomeActivity.class);
        LaunchRecorder.SHORTCUTS.clear();
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        activity = controller.get();
        home = activity.workspace;
        if (!Phone.runUntil(() -> home.state == 1 && prefs().getInt("all_page", -1) != -1 && prefs().contains("view_bot"), 15000)) {
            throw new AssertionError("the home screen did not load");
        }
        Phone.advance(1000);
    }

    static SharedPreferences prefs() {
        return Phone.app().getSharedPreferences("sharedpreferences", 0);
    }

    /** Clears the saved layout, then waits until a save writes it again (the dock comes last). */
    static void awaitSave(Runnable action) throws InterruptedException {
        prefs().edit().remove("all_page").remove("view_bot").commit();
        action.run();
        if (!Phone.runUntil(() -> prefs().getInt("all_page", -1) != -1 && prefs().contains("view_bot"), 10000)) {
            throw new AssertionError("the layout was not saved");
        }
    }

    /** The items of a saved page or dock as the loader reads them: an app's package, or a folder's label and packages. */
    static ArrayList<String> saved(String key) {
        ArrayList<String> out = new ArrayList<>();
        ArrayList<model.store.ItemRef> refs = new com.google.gson.Gson().fromJson(prefs().getString(key, "[]"),
                new model.convert.RowListTypeToken().type);
        for (model.store.ItemRef ref : refs) {
            if (ref.app != null) {
                out.add(ref.app.preview);
            } else if (ref.contactRef != null) {
                ArrayList<String> apps = new ArrayList<>();
                for (model.ThemeItem app : ref.contactRef.apps) {
                    apps.add(app.preview);
                }
                out.add(ref.contactRef.label + apps);
            }
        }
        return out;
    }

    LauncherGrid grid(int page) {
        return (LauncherGrid) home.pages.get(page);
    }

    /** The icon on a grid page or in the dock that shows the app, or the folder with that label. */
    AppIconView icon(String pkgOrFolder) {
        ArrayList<AppIconView> all = new ArrayList<>(home.dock.items);
        for (SwipePage page : home.pages) {
            if (page instanceof LauncherGrid) {
                all.addAll(((LauncherGrid) page).items);
            }
        }
        for (AppIconView icon : all) {
            if (name(icon.getApps()).equals(pkgOrFolder)) {
                return icon;
            }
        }
        return null;
    }

    /** The apps (not folders) on the first grid page; which apps land there depends on the order the system lists them. */
    ArrayList<AppIconView> appsOnFirstPage() {
        ArrayList<AppIconView> out = new ArrayList<>();
        for (AppIconView icon : grid(1).items) {
            if (icon.getApps() instanceof AppInfo2) {
                out.add(icon);
            }
        }
        return out;
    }

    static String name(AppInfo info) {
        return info instanceof AppInfo2 ? ((AppInfo2) info).packageName : info.label;
    }

    static ArrayList<String> names(ArrayList<? extends AppIconView> icons) {
        ArrayList<String> out = new ArrayList<>();
        for (AppIconView icon : icons) {
            out.add(name(icon.getApps()));
        }
        return out;
    }

    static ArrayList<String> packages(FolderInfo folder) {
        ArrayList<String> out = new ArrayList<>();
        for (AppInfo2 app : folder.apps) {
            out.add(app.packageName);
        }
        return out;
    }

    /** The first shown text view under root with the given text. */
    static View text(View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The centre of the view in window coordinates. */
    static float[] centre(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return new float[]{loc[0] + view.getWidth() * view.getScaleX() / 2f, loc[1] + view.getHeight() * view.getScaleY() / 2f};
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(View view) {
        float[] at = centre(view);
        tapAt(at[0], at[1]);
    }

    void tapAt(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        Phone.advance(50);
        touch(MotionEvent.ACTION_UP, x, y);
        Phone.advance(700);
    }

    /** Holds the finger on the view until the long press fires; the finger stays down. */
    void hold(View view) {
        float[] at = centre(view);
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        Phone.advance(1000);
    }

    void longPress(View view) {
        float[] at = centre(view);
        hold(view);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
        Phone.advance(700);
    }

    /** A quick horizontal fling by dx pixels across the upper middle of the screen. */
    void swipe(float dx) {
        swipe(home.getWidth() / 2f, home.getHeight() / 3f, dx);
    }

    /** A quick horizontal fling by dx pixels across the view's centre. */
    void swipe(View over, float dx) {
        float[] at = centre(over);
        swipe(at[0], at[1], dx);
    }

    void swipe(float centreX, float y, float dx) {
        float x = centreX - dx / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            Phone.advance(10);
            touch(MotionEvent.ACTION_MOVE, x + dx * i / 5f, y);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y);
        Phone.advance(1000);
    }

    /** Sends a drag event to the window as the system does, then runs what it posted. */
    void drag(int action, float x, float y) {
        DragEvent event = DragEvent.obtain(action, x, y, 0f, 0f, 0, home.draggedItem, null, null, null, null,
                action == DragEvent.ACTION_DRAG_ENDED);
        activity.getWindow().getDecorView().getViewRootImpl().dispatchDragEvent(event);
        Phone.advance(0);
    }

    /** Drags the icon the finger holds (after a long press in edit mode) over the given points, then drops it. */
    void dragTo(float[]... points) {
        dragTo(900, points);
    }

    /** As dragTo, pausing the given time at each point. */
    void dragTo(long pause, float[]... points) {
        touch(MotionEvent.ACTION_CANCEL, points[0][0], points[0][1]);
        drag(DragEvent.ACTION_DRAG_STARTED, points[0][0], points[0][1]);
        for (float[] at : points) {
            drag(DragEvent.ACTION_DRAG_LOCATION, at[0], at[1]);
            Phone.advance(pause);
        }
        float[] end = points[points.length - 1];
        drag(DragEvent.ACTION_DROP, end[0], end[1]);
        drag(DragEvent.ACTION_DRAG_ENDED, end[0], end[1]);
        Phone.advance(1000);
    }

    /** The intent started last, whether by startActivity or by LauncherApps; null when none was. */
    Intent startedApp() {
        Intent last = null;
        for (Intent next; (next = org.robolectric.Shadows.shadowOf(Phone.app()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** A long press on an empty part of the current page. */
    void longPressEmpty() {
        longPressAt(home.getWidth() / 2f, home.getHeight() / 2f);
    }

    void longPressAt(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        Phone.advance(1000);
        touch(MotionEvent.ACTION_UP, x, y);
        Phone.advance(700);
    }

    /** Closes the launcher as Android does when it is destroyed. */
    void close() {
        controller.pause().stop().destroy();
    }

    /**
     * LauncherApps as Robolectric shadows it, with startMainActivity handed to the application's startActivity, so
     * that a test sees the launch as a started intent.
     */
    @Implements(LauncherApps.class)
    public static class LaunchRecorder extends ShadowLauncherApps {
        /** The shortcuts started, as package/id. */
        static final ArrayList<String> SHORTCUTS = new ArrayList<>();

        @Implementation
        protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
            SHORTCUTS.add(packageName + "/" + shortcutId);
        }

        @Implementation
        protected void startMainActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
            Phone.app().startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
