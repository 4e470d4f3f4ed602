/*
 * Drives the launcher through its real window for tests. The constructor starts HomeActivity from
 * the home intent and waits until the layout is both built (state 1) and saved to preferences.
 * Every gesture helper then dispatches events to the decor view and advances the shared Phone
 * clock, so posted work runs before the next step. Touch events share downTime, so a DOWN must
 * come first, and the MOVE, UP or CANCEL events after it count as one gesture. Static helpers read
 * the saved layout back from preferences without an instance, and LaunchRecorder turns app and
 * shortcut launches into records a test can inspect.
 */
package com.welrovan.themefree;

import android.content.ComponentName;
import android.content.Intent;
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
import java.util.List;

import app.folder.AppIconView;
import app.home.HomeScreenLayout;
import app.home.page.SuggestPanel;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/** Starts the launcher by the HOME intent and drives it as a user does: touches and drags through its window. */
class HomeUser {
    /**
     * Kept so that close() can run the lifecycle down; tests also pause and resume the launcher
     * through it.
     */
    final ActivityController<HomeActivity> controller;
    final HomeActivity activity;
    final HomeScreenLayout home;
    /**
     * Time of the last ACTION_DOWN. Every later event of the gesture carries it, because Android
     * expects all events of one gesture to share their down time.
     */
    private long downTime;

    /** Starts the launcher and waits until its pages are built and saved. */
    HomeUser() throws InterruptedException {
        // SHORTCUTS is static and outlives a test, so it is emptied before this launcher can
        // record into it.
        LaunchRecorder.SHORTCUTS.clear();
        // setup() runs create, start and resume and makes the activity visible, so the window
        // exists before any touch is sent.
        controller = Robolectric.buildActivity(HomeActivity.class, Phone.homeIntent()).setup();
        activity = controller.get();
        home = activity.workspace;
        // Waits up to 15 s. State 1 alone could come before the layout is written, so the saved
        // keys are checked too; view_bot is checked last.
        if (!Phone.runUntil(() -> home.state == 1 && Phone.prefs().getInt("all_page", -1) != -1 && Phone.prefs().contains("view_bot"), 15000)) {
            throw new AssertionError("the home screen did not load");
        }
        // One more second of clock lets work that the load posted run before the first gesture.
        Phone.advance(1000);
    }

    /** Clears the saved layout, then waits until a save writes it again (the dock comes last). */
    static void awaitSave(Runnable action) throws InterruptedException {
        // Removing both keys first means the wait below can only pass on a save made after the
        // action. commit() writes synchronously, so the removal is in place before the action
        // runs.
        Phone.prefs().edit().remove("all_page").remove("view_bot").commit();
        action.run();
        if (!Phone.runUntil(() -> Phone.prefs().getInt("all_page", -1) != -1 && Phone.prefs().contains("view_bot"), 10000)) {
            throw new AssertionError("the layout was not saved");
        }
    }

    /** The items of a saved page or dock as the loader reads them: an app's package, or a folder's label and packages. */
    static ArrayList<String> saved(String key) {
        ArrayList<String> out = new ArrayList<>();
        // A missing key reads as "[]", so an unsaved page gives an empty list rather than null.
        ArrayList<model.store.ItemRef> refs = new com.google.gson.Gson().fromJson(Phone.prefs().getString(key, "[]"),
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

    /** The saved pages and dock, as written. */
    static String savedLayout() {
        // The dock comes first, then page_0 up to page_(all_page-1). With all_page missing the
        // count is 0, so only the dock string is returned; a missing dock adds an empty string.
        StringBuilder out = new StringBuilder(Phone.prefs().getString("view_bot", ""));
        for (int i = 0; i < Phone.prefs().getInt("all_page", 0); i++) {
            out.append(Phone.prefs().getString("page_" + i, ""));
        }
        return out.toString();
    }

    /** The layout is saved, without the app. */
    static boolean savedWithout(String pkg) {
        String saved = savedLayout();
        // Requiring the dialer keeps an unwritten layout from counting, since an empty string
        // would trivially lack pkg.
        return saved.contains("com.android.dialer") && !saved.contains(pkg);
    }

    /**
     * The cast is unchecked: a page that is not a LauncherGrid throws ClassCastException, and an
     * index past the end throws IndexOutOfBoundsException.
     */
    LauncherGrid grid(int page) {
        return (LauncherGrid) home.pages.get(page);
    }

    /** The icons on the grid pages and in the dock. */
    List<AppIconView> icons() {
        // Dock icons come first, so icon() returns a dock icon before one on a page. Pages that
        // are not grids are skipped.
        List<AppIconView> out = new ArrayList<>(home.dock.items);
        for (SwipePage page : home.pages) {
            if (page instanceof LauncherGrid) {
                out.addAll(((LauncherGrid) page).items);
            }
        }
        return out;
    }

    /** The icon on a grid page or in the dock that shows the app, or the folder with that label; null when none does. */
    AppIconView icon(String pkgOrFolder) {
        for (AppIconView icon : icons()) {
            // Matches through name(), so a package finds an app icon and a label finds a folder.
            // The first match wins.
            if (pkgOrFolder.equals(name(icon.getApps()))) {
                return icon;
            }
        }
        return null;
    }

    /** The grid page that shows the icon, turned to. */
    LauncherGrid showPageOf(AppIconView icon) {
        for (int i = 0; i < home.pages.size(); i++) {
            SwipePage page = home.pages.get(i);
            // An icon that is only in the dock, or on no page, gives null and the view does not
            // scroll.
            if (page instanceof LauncherGrid && ((LauncherGrid) page).items.contains(icon)) {
                home.scrollToPage(i, 0);
                // The half second lets the scroll settle, so the page's views are in place before
                // the test touches them.
                Phone.advance(500);
                return (LauncherGrid) page;
            }
        }
        return null;
    }

    /** The app is in the launcher's list of apps. */
    boolean listed(String pkg) {
        for (AppInfo2 app : home.allApps) {
            if (app.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    /** The app is in a folder of the App Library. */
    boolean inLibrary(String pkg) {
        for (SuggestPanel panel : home.appLibrary.libraryViews) {
            for (AppInfo2 app : panel.apps) {
                if (app.packageName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The apps (not folders) on the first grid page; which apps land there depends on the order the system lists them. */
    ArrayList<AppIconView> appsOnFirstPage() {
        ArrayList<AppIconView> out = new ArrayList<>();
        // Reads home.pages at index 1. Folders are left out because their info is not an AppInfo2.
        for (AppIconView icon : grid(1).items) {
            if (icon.getApps() instanceof AppInfo2) {
                out.add(icon);
            }
        }
        return out;
    }

    static String name(AppInfo info) {
        // A folder has no single package, so its label serves as its name; icon() and names() rely
        // on this.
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

    /** The centre of the view in window coordinates. */
    static float[] centre(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        // Half the scaled size is added to the window position. For example, a view at x 20 that
        // is 100 wide with scaleX 0.5 gives 20 + 100 * 0.5 / 2 = 45.
        return new float[]{loc[0] + view.getWidth() * view.getScaleX() / 2f, loc[1] + view.getHeight() * view.getScaleY() / 2f};
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // Meta state is 0 and there is one pointer. Sending to the decor view lets the whole
        // hierarchy route the event as it would a real touch. The event is recycled only after
        // dispatch returns.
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
        // A 50 ms press stays under the long-press delay, so this counts as a tap. The 700 ms
        // afterwards lets the click and anything it animates finish.
        Phone.advance(50);
        touch(MotionEvent.ACTION_UP, x, y);
        Phone.advance(700);
    }

    /** Holds the finger on the view until the long press fires; the finger stays down. */
    void hold(View view) {
        float[] at = centre(view);
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        // One second passes the long-press delay. No UP is sent, so longPress or dragTo must end
        // the gesture.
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
        fling(home.getWidth() / 2f, home.getHeight() / 3f, dx);
    }

    /** A quick horizontal fling by dx pixels across the view's centre. */
    void swipe(View over, float dx) {
        float[] at = centre(over);
        fling(at[0], at[1], dx);
    }

    private void fling(float centreX, float y, float dx) {
        // The fling is centred on centreX: dx -300 at centre 360 runs from 510 to 210, a leftward
        // fling. Five moves 10 ms apart make it quick.
        swipe(centreX - dx / 2f, y, centreX + dx / 2f, y, 5);
    }

    /** A finger drawn across the screen from one point to another. */
    void swipe(float x1, float y1, float x2, float y2) {
        // Ten moves (100 ms of travel) make a slower stroke than fling's five.
        swipe(x1, y1, x2, y2, 10);
    }

    private void swipe(float x1, float y1, float x2, float y2, int moves) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Steps are linear from the start, and i = moves lands exactly on the end: five moves from
        // x 0 to 100 touch 20, 40, 60, 80 and 100.
        for (int i = 1; i <= moves; i++) {
            Phone.advance(10);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        Phone.advance(1000);
    }

    /** Sends a drag event to the window as the system does, then runs what it posted. */
    void drag(int action, float x, float y) {
        // The local state is home.draggedItem, the item the launcher's drag carries. The result
        // flag is true only on DRAG_ENDED, so the drag reports its drop as taken.
        DragEvent event = DragEvent.obtain(action, x, y, 0f, 0f, 0, home.draggedItem, null, null, null, null,
                action == DragEvent.ACTION_DRAG_ENDED);
        // Dispatch goes through the view root rather than one view, so the event reaches the views
        // the way a system drag does.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchDragEvent(event);
        Phone.advance(0);
    }

    /** Drags the icon the finger holds (after a long press in edit mode) over the given points, then drops it. */
    void dragTo(float[]... points) {
        dragTo(900, points);
    }

    /** As dragTo, pausing the given time at each point. */
    void dragTo(long pause, float[]... points) {
        // The finger from hold() is still down. Cancelling it ends that touch gesture before drag
        // events arrive. An empty points array throws here.
        touch(MotionEvent.ACTION_CANCEL, points[0][0], points[0][1]);
        drag(DragEvent.ACTION_DRAG_STARTED, points[0][0], points[0][1]);
        // Every point, the first included, gets a location event and then the pause. This gives
        // anything that reacts to the icon resting over a spot time to act.
        for (float[] at : points) {
            drag(DragEvent.ACTION_DRAG_LOCATION, at[0], at[1]);
            Phone.advance(pause);
        }
        float[] end = points[points.length - 1];
        // Both the drop and the end of the drag happen at the last point.
        drag(DragEvent.ACTION_DROP, end[0], end[1]);
        drag(DragEvent.ACTION_DRAG_ENDED, end[0], end[1]);
        Phone.advance(1000);
    }

    /** The intent started last, whether by startActivity or by LauncherApps; null when none was. */
    Intent startedApp() {
        Intent last = null;
        // Drains the queue of started activities and keeps the last one. The queue is then empty,
        // so a second call returns null until something else starts.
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
        // Pause, stop and destroy, in the order Android uses.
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

        /**
         * Records the launch instead of starting it, so tests read shortcut launches from
         * SHORTCUTS and not from the started-activity queue.
         */
        @Implementation
        protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
            SHORTCUTS.add(packageName + "/" + shortcutId);
        }

        @Implementation
        protected void startMainActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
            // NEW_TASK is needed because the application context is not an activity, and Android
            // requires the flag for starts from one. The MAIN/LAUNCHER intent looks like a launch
            // from the app's launcher entry, which is what startedApp() returns.
            Phone.app().startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
