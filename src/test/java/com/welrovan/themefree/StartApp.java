/*
 * A single test that runs the app's two entry paths and prints what each screen shows rather than
 * asserting on it. It starts the server and installs the apps, then follows the launcher intent
 * from the splash, through the policy screen on a first start, to the theme hub, taking each next
 * started activity with Phone.follow. It then builds HomeActivity from the home intent. show
 * prints each screen's texts, a dialog it owns and the path of its screenshot; the server is
 * stopped in finally even when a step fails.
 */
package com.welrovan.themefree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import com.welrovan.themefree.ui.splash.ActivityPolicy;
import com.welrovan.themefree.ui.splash.SplashActivity;

import server.StandInServer;

/**
 * The start command (see README): runs the app under Robolectric the way Android starts it, by the launcher intent
 * and by the HOME intent, with the stand-in server running; prints the texts on each screen and writes its PNG to
 * target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {
    /**
     * Each screenshot is written here as the screen's label plus ".png".
     */
    private static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        Phone.startServer();
        Phone.installApps();
        try {
            // The launcher icon: the splash sends a first start to the privacy policy.
            Intent launch = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
            // setup() takes the splash through create, start and resume, as the launcher intent
            // would.
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            Activity screen = Phone.follow(splash);
            show("policy", screen);
            // The policy screen appears only on a first start; otherwise the next screen is
            // something else and the accept steps are skipped.
            if (screen instanceof ActivityPolicy) {
                ActivityPolicy policy = (ActivityPolicy) screen;
                policy.findViewById(R.id.tv_ok).performClick();
                Phone.advance(400);
                show("policy-accept", policy);
                // The policy dialog's OK takes effect with its checkbox ticked, so the box is set
                // first.
                policy.policyDialog.checkBox.setChecked(true);
                policy.policyDialog.okButton.performClick();
                Phone.advance(400);
                splash = Phone.follow(policy);
                show("splash", splash);
            }
            // The splash waits for its ads; with none to show it opens the theme hub.
            Phone.runUntil(() -> false, 1500);
            // After 1.5 s of real waiting, 7000 ms of clock lets the splash give up on its ads and
            // start the hub.
            Phone.advance(7000);
            show("theme-hub", Phone.follow(splash));

            // The HOME intent.
            Activity homeActivity = Robolectric.buildActivity(HomeActivity.class, Phone.homeIntent()).setup().get();
            Phone.runUntil(() -> false, 3000);
            show("home", homeActivity);
        } finally {
            StandInServer.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        // Phone.follow can return null when nothing was started; the label is still printed.
        if (activity == null) {
            System.out.println("== " + name + ": no screen");
            return;
        }
        // A false condition makes runUntil simply wait 300 ms, so layout and posted work finish
        // before the texts are read.
        Phone.runUntil(() -> false, 300);
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getName());
        for (String text : Phone.texts(decor, true)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is printed, and only if it is showing and owned by this activity,
        // so a dialog from an earlier screen is not printed again.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.println("  [dialog]");
            for (String text : Phone.texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text.replace('\n', ' '));
            }
        }
        System.out.println("  screen: " + Phone.screenshot(decor, new File(OUT, name + ".png")));
    }
}
