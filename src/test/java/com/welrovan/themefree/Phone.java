/*
 * Test helpers for Robolectric runs that put a phone around the launcher: they install the sample
 * apps into the shadow package manager and LauncherApps, start StandInServer and set the system
 * properties that carry its address, drive the main looper, send touches to views, and read texts
 * and views back off the window. Through withApps or withAppsAndServer, JUnit installs the apps,
 * and optionally starts the server, before each test and stops the server after it. Apps, server
 * request log and properties are shared static state that persists across helpers. runUntil runs
 * in real time and lets other threads post to the looper, while advance only moves the looper's
 * fake clock; waitFor and pickAndCrop are built on these two.
 */
package com.welrovan.themefree;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.StandInServer;

/** A phone for the tests and the start command: sample apps, the stand-in server, the looper, the screen. */
public final class Phone {
    /** Package and label of the apps a phone comes with. */
    public static final String[][] APPS = {
            {"com.android.dialer", "Phone"}, {"com.android.chrome", "Chrome"}, {"com.android.mms", "Messages"},
            {"com.android.camera2", "Camera"}, {"com.android.settings", "Settings"}, {"com.android.calendar", "Calendar"},
            {"com.android.contacts", "Contacts"}, {"com.android.deskclock", "Clock"}, {"com.example.notes", "Notes"},
            {"com.google.android.gm", "Gmail"}, {"com.google.android.youtube", "YouTube"}};

    private Phone() {
    }

    /**
     * Every helper goes through this one application, so they all share its package manager, its
     * started-activity queue and its preferences.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs the sample apps in the package manager and in LauncherApps, as a phone has them. */
    public static void installApps() {
        Context context = app();
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        for (String[] app : APPS) {
            installApp(context, launcherApps, app[0], app[1]);
        }
    }

    /**
     * Registers each app in three places: as an installed package with one exported activity named
     * pkg + ".MainActivity", as a match for the MAIN/LAUNCHER intent, and as a
     * LauncherActivityInfo for the current user.
     */
    public static void installApp(Context context, LauncherApps launcherApps, String pkg, String label) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = pkg;
        applicationInfo.name = label;
        // The label goes into nonLocalizedLabel on the application and on the activity, because
        // loadLabel returns that field as it is, without looking up any resources.
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = applicationInfo;
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = pkg;
        activityInfo.name = pkg + ".MainActivity";
        activityInfo.nonLocalizedLabel = label;
        activityInfo.applicationInfo = applicationInfo;
        activityInfo.exported = true;
        packageInfo.activities = new ActivityInfo[]{activityInfo};
        Shadows.shadowOf(context.getPackageManager()).installPackage(packageInfo);
        android.content.pm.ResolveInfo resolveInfo = new android.content.pm.ResolveInfo();
        resolveInfo.activityInfo = activityInfo;
        resolveInfo.nonLocalizedLabel = label;
        // Gives package-manager queries for launcher entries this activity with its label.
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
        // LauncherActivityInfo has no public constructor, so its internal holder is built by
        // reflection from the activity, a null incremental-states info and the current user, and
        // is then wrapped. These classes are loaded by name, so a platform level whose
        // constructors take other parameters fails here at runtime.
        Object internal = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(Phone.class.getClassLoader(), "android.content.pm.LauncherActivityInfoInternal"),
                ClassParameter.from(ActivityInfo.class, activityInfo),
                ClassParameter.from(ReflectionHelpers.loadClass(Phone.class.getClassLoader(), "android.content.pm.IncrementalStatesInfo"), null),
                ClassParameter.from(android.os.UserHandle.class, Process.myUserHandle()));
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(internal.getClass(), internal));
        // Filed under Process.myUserHandle(), so asking LauncherApps for the activity list of the
        // current user returns it.
        Shadows.shadowOf(launcherApps).addActivity(Process.myUserHandle(), info);
    }

    /** Starts the stand-in server with an empty request log and points the code's URLs at it. */
    public static int startServer() throws Exception {
        // The request log is static and shared, so it is cleared first; a test then sees only its
        // own requests.
        StandInServer.requests.clear();
        int port = StandInServer.start(0);
        // The address is built from the port the server reports. Nothing resets these properties:
        // after() only stops the server.
        System.setProperty("themefree.server", "http://127.0.0.1:" + port);
        System.setProperty("themefree.weatherKey", "stand-in");
        return port;
    }

    /** Runs the main looper, letting background threads post to it, until the condition holds or time runs out. */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // The deadline uses the wall clock, not the looper's clock, because the background threads
        // being waited for run in real time.
        long end = System.currentTimeMillis() + millis;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (true) {
            // The condition is checked after each idle, so one that already holds returns true
            // even when millis is 0. On timeout the result is false, and some callers ignore it.
            // With millis 200 there are about ten rounds of idle and a 20 ms sleep.
            looper.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The sleep gives other threads time to post to the main looper before the next idle.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper's delayed tasks up to the given time from now. */
    public static void advance(long millis) {
        // Moves the fake clock forward and runs every task that falls due in that window. No real
        // time passes, so background threads get no time to run; runUntil is for those.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        // The activity's own queue is read first, then the application's, because a start made
        // through the application context is recorded there. Reading takes the intent off the
        // queue. The result is null when both queues are empty, and the intent must name a
        // component.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(app()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts the user sees on the activity's window, in drawing order. */
    public static List<String> texts(View root) {
        return texts(root, false);
    }

    /** The texts shown, in drawing order; on screen only: those of views that lie at least partly in the window. */
    public static List<String> texts(View root, boolean onScreen) {
        List<String> out = new ArrayList<>();
        collect(root, onScreen, out);
        return out;
    }

    private static void collect(View view, boolean onScreen, List<String> out) {
        // Because && binds tighter than ||, this reads as: not shown, or (on-screen mode and no
        // part in the window). A view that fails this is skipped along with its whole subtree.
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones dropped, so "  Chrome " gives "Chrome" and "   "
            // gives nothing.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child index order, which is the drawing order unless a group reorders
            // its children.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), onScreen, out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static File screenshot(View view, File file) throws Exception {
        // Bitmap.createBitmap rejects a width or height of zero, so a view not yet laid out gives
        // a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The file must have a parent path; its directories are created if missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The HOME intent, as Android starts the launcher by it. */
    public static Intent homeIntent() {
        // setClass makes the intent explicit, so Robolectric can build HomeActivity from it.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app(), HomeActivity.class);
    }

    /** The app's settings file. */
    public static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app().getSharedPreferences("sharedpreferences", 0);
    }

    /** Installs count more apps: package pkg + i, labelled label + " " + i. */
    public static void installApps(String pkg, String label, int count) {
        // For example, ("com.x.a", "App", 3) installs com.x.a0, com.x.a1 and com.x.a2, labelled
        // "App 0", "App 1" and "App 2".
        LauncherApps launcherApps = (LauncherApps) app().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        for (int i = 0; i < count; i++) {
            installApp(app(), launcherApps, pkg + i, label + " " + i);
        }
    }

    /** For a test class's @Rule: the sample apps installed before each test; the stand-in server stopped after it. */
    public static TestRule withApps() {
        return setUp(false);
    }

    /** For a test class's @Rule: the sample apps installed and the stand-in server started before each test, stopped after it. */
    public static TestRule withAppsAndServer() {
        return setUp(true);
    }

    /**
     * The server is started before the apps are installed. after() stops it in both variants,
     * which also covers tests under withApps that call startServer themselves.
     */
    private static TestRule setUp(boolean server) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                if (server) {
                    startServer();
                }
                installApps();
            }

            @Override
            protected void after() {
                StandInServer.stop();
            }
        };
    }

    /** Runs the main looper, its delayed tasks 100 ms at a time, until the condition holds or time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Each round moves the fake clock 100 ms and then tests; the 20 ms real sleeps in runUntil
        // set the pace. With millis 2000 there are at most about 100 rounds, or up to about 10 s
        // of looper time.
        return runUntil(() -> {
            advance(100);
            return condition.getAsBoolean();
        }, millis);
    }

    /** A finger's tap right on the view, as its own touch handling sees it, then the frames of its animation. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Events go straight to the view, so the centre is given in the view's own coordinates.
        // Both events share one down time and carry no delay between them.
        touch(view, now, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, now, 0, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        // Runs the delayed click and feedback callbacks, then draws 60 times off screen so that
        // animations which step forward on each draw can finish.
        advance(300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            view.draw(canvas);
        }
    }

    /** The finger draws the slider's knob from the start of its track to the fraction of it. */
    public static void slide(View slider, float fraction) {
        // Half the height is the knob's centre at the left end; the track runs from there to the
        // width minus that. For width 300, height 40 and fraction 0.5: start is 20 and x = 20 +
        // 0.5 × 260 = 150.
        float start = slider.getHeight() / 2f;
        float x = start + fraction * (slider.getWidth() - 2 * start);
        long now = SystemClock.uptimeMillis();
        touch(slider, now, 0, MotionEvent.ACTION_DOWN, start, start);
        // The move and the lift come 50 ms and 100 ms after the down, all on the centre line.
        touch(slider, now, 50, MotionEvent.ACTION_MOVE, x, start);
        touch(slider, now, 100, MotionEvent.ACTION_UP, x, start);
    }

    private static void touch(View view, long down, long after, int action, float x, float y) {
        // Events come from a pool, so each one is recycled after dispatch and must not be used
        // afterwards.
        MotionEvent event = MotionEvent.obtain(down, down + after, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The view of a list's item, laid out on screen. */
    public static View item(RecyclerView list, int position) {
        // Scrolling and then advancing lets the list lay out and bind the holder. Without a
        // laid-out view the lookup gives null, and this is turned into an AssertionError naming
        // the adapter.
        list.scrollToPosition(position);
        advance(300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no item " + position + " in " + list.getAdapter());
        }
        return holder.itemView;
    }

    /** The first shown text view under root with exactly this text, or null. */
    public static TextView find(View root, String text) {
        // contentEquals compares only the characters, so spans do not matter, but nothing is
        // trimmed, unlike in texts(). isShown also checks ancestors, so text inside hidden groups
        // never matches.
        return (TextView) find(root, view -> view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()));
    }

    /** The first view of the type under root, in drawing order, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The first view under root, in drawing order, that passes the test, or null. */
    public static View find(View root, Predicate<View> test) {
        // Pre-order search: a matching group is returned before any of its children, and children
        // are tried in index order.
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The user picks the photo in the gallery that the host asked for last, then presses Crop on the crop screen that
     * the host asks for next; the crop's result goes back to the host. Returns the two requests.
     */
    public static ShadowActivity.IntentForResult[] pickAndCrop(Activity host, Uri photo) throws InterruptedException {
        ShadowActivity shadow = Shadows.shadowOf(host);
        // Each request is taken off both the plain queue and the for-result queue, so neither
        // holds a stale entry for the next step.
        shadow.getNextStartedActivity();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The photo comes back as the result data of the pick request, as a gallery returns it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Waits up to 200 ms of real time for the host to ask for the crop screen, which may be
        // asked for from another thread.
        runUntil(() -> shadow.peekNextStartedActivityForResult() != null, 200);
        shadow.getNextStartedActivity();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // A real UCropActivity runs with the host's crop intent. Its button is found by the exact
        // text "Crop", and the result code and data it sets go back to the host as the crop
        // request's result.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        find(screen.getWindow().getDecorView(), "Crop").performClick();
        shadow.receiveResult(crop.intent, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        // The condition never holds, so this idles the looper for the full 200 ms, letting work
        // set off by the result post back.
        runUntil(() -> false, 200);
        return new ShadowActivity.IntentForResult[]{pick, crop};
    }
}
