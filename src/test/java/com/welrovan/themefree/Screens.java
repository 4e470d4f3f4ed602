package com.welrovan.themefree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.folder.AppIconView;
import app.home.HomeScreenLayout;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;

/** What the user does on a screen, for the wallpaper, badge, pill and shortcut tests. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper, its delayed tasks included, until the condition holds or 10 s have passed. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return Phone.runUntil(() -> {
            Phone.advance(100);
            return condition.getAsBoolean();
        }, 10000);
    }

    /** The first view under root showing the text, or of the type. */
    static <T extends View> T find(View root, Object textOrType) {
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(root)
                : root instanceof TextView && textOrType.toString().contentEquals(((TextView) root).getText())) {
            @SuppressWarnings("unchecked") T found = (T) root;
            return found;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), textOrType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap: down and up on the view's centre. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The user picks the photo in the image chooser the host opened, then presses Crop on the crop screen that the
     * host opens next; the crop's result goes back to the host.
     */
    static void pickAndCrop(Activity host, Uri photo) throws Exception {
        Intent chooser = Shadows.shadowOf(host).getNextStartedActivity();
        Shadows.shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        Phone.runUntil(() -> false, 200);
        Intent cropIntent = Shadows.shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity crop = Phone.follow(host);
        find(crop.getWindow().getDecorView(), "Crop").performClick();
        Shadows.shadowOf(host).receiveResult(cropIntent, Shadows.shadowOf(crop).getResultCode(), Shadows.shadowOf(crop).getResultIntent());
        Phone.runUntil(() -> false, 200);
    }

    /** The home screen, started by the HOME intent, once its pages are built; destroy it when done. */
    static ActivityController<HomeActivity> startHome() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(Phone.app(), HomeActivity.class);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeScreenLayout layout = home.get().workspace;
        if (!Phone.runUntil(() -> layout.state == 1, 20000)) {
            throw new AssertionError("the home screen did not load");
        }
        Phone.advance(1000);
        return home;
    }

    /** The icons on the home screen's grid pages and dock. */
    static List<AppIconView> icons(HomeScreenLayout layout) {
        List<AppIconView> out = new ArrayList<>(layout.dock.items);
        for (SwipePage page : layout.pages) {
            if (page instanceof LauncherGrid) {
                out.addAll(((LauncherGrid) page).items);
            }
        }
        return out;
    }
}
