/*
 * Drives the theme hub's Settings tab under Robolectric and checks what each row starts: the
 * rating dialogs, the handoff to the system's home settings, the tools that wait for the launcher
 * and an interstitial, the utilities screen, restart and reset, and the outward links. Most tests
 * open the tab through openHubSettings, which keeps the hosting ActivityTheme in hub so that
 * nextStarted(hub) can read the next intent the hub started. Phone.advance moves the scheduler
 * clock and Phone.runUntil waits in real time, so posted work and background loads finish before
 * each assertion. The static helpers openSettings, openTool and reopenSettings are package-visible
 * so that other tests can reach the same tab.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.Phone.prefs;
import static com.welrovan.themefree.ThemeStoreTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.StandIn;
import com.google.android.material.tabs.TabLayout;
import com.welrovan.themefree.p019ui.layout.ActivityChangeLayout;
import com.welrovan.themefree.p019ui.main.meme.DoubleTapActivity;
import com.welrovan.themefree.p019ui.main.meme.HideNavigationActivity;
import com.welrovan.themefree.p019ui.main.meme.SwitchView;
import com.welrovan.themefree.p019ui.main.meme.UtilitiesActivity;
import com.welrovan.themefree.theme.ActivityTheme;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import app.icons.AppPrefs;
import app.theme.SettingsHeader;
import dialogs.ConfirmDialog;
import launcher.setup.SetupFragment;

/**
 * The Settings tab's jobs and the rating prompts: rate the app, become the default launcher, the settings tools
 * behind an interstitial, the utilities, restarting or resetting the launcher and the outward links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SettingsTest {
    /**
     * The rule from ThemeStoreTest.readyPhone runs around every test and prepares the phone state
     * that openSettings and openHub rely on.
     */
    @Rule
    public final TestRule phone = ThemeStoreTest.readyPhone();
    /**
     * Set by openHubSettings, or directly by tests that open the hub themselves; it is the
     * activity whose started intents nextStarted reads.
     */
    private ActivityTheme hub;

    // The settings rate dialog sends five stars to the store page.
    @Test
    public void rateDialogSendsFiveStarsToTheStore() throws Exception {
        SetupFragment settings = openHubSettings();
        settings.mainView.findViewById(R.id.rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingbar)).setRating(5);
        // The rate button is pressed only after five stars are set, so the store page is opened
        // for this app's own package and the dialog is then dismissed.
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + hub.getPackageName(), nextStarted(hub).getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * With the "rate" preference empty the hub shows its own prompt after a delay; rating with no
     * star is refused with a toast, and "never" is stored so that the next opening shows no
     * prompt.
     */
    @Test
    public void rateDialogsWantAStarAndTheHubsPromptCanBeSilenced() throws Exception {
        // An empty "rate" value makes the hub eligible for its prompt; commit writes it before
        // openHub reads the preferences.
        prefs().edit().putString("rate", "").commit();
        hub = ThemeStoreTest.openHub();
        // The prompt is posted with a delay, so 1100 ms of clock must pass before it shows; the
        // second opening below waits the same time.
        Phone.advance(1100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // No star has been set yet, so rate is refused with a toast and the prompt stays open.
        prompt.findViewById(R.id.rate).performClick();
        assertEquals("Please add you rate", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.never_action).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("never", prefs().getString("rate", ""));

        // The count of shown dialogs is taken before the second opening; an unchanged count after
        // the same delay proves no new prompt appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        ThemeStoreTest.openHub();
        Phone.advance(1100);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    // "Set as default home screen" opens the system's home settings.
    @Test
    public void setDefaultHomescreenOpensHomeSettings() throws Exception {
        SetupFragment settings = openHubSettings();
        settings.mainView.findViewById(R.id.set_default_homescreen).performClick();
        // nextStarted consumes the intent, so it must be read before any other click starts
        // something.
        Intent intent = nextStarted(hub);
        assertEquals(Settings.ACTION_HOME_SETTINGS, intent.getAction());
        assertEquals("Select " + hub.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A tool row behaves differently depending on which launcher answers the HOME intent: another
     * default leads to the home settings, this app as default leads to pressing Home.
     */
    @Test
    public void beforeTheLauncherRanAToolAsksToChooseItAndGoHome() throws Exception {
        // Another launcher is the default: the tool asks for the home settings instead of opening.
        ResolveInfo other = new ResolveInfo();
        // A ResolveInfo for another package answering the HOME intent makes the settings see
        // another launcher as the default.
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.android.launcher3";
        other.activityInfo.name = "com.android.launcher3.Launcher";
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Registered on the application's package manager shadow, which the settings' HOME query
        // goes through.
        Shadows.shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(homeIntent, other);
        SetupFragment settings = openHubSettings();
        settings.mainView.findViewById(R.id.hidden_apps).performClick();
        // iconsView stays null, proving the tool did not open and the prompt took its place.
        assertNull(settings.iconsView);
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.title_to_default), prompt.titleView.getText().toString());
        prompt.actionButton.performClick();
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted(hub).getAction());

        // This launcher is the default: the user is sent home so that it loads.
        Shadows.shadowOf(Phone.app().getPackageManager()).removeResolveInfosForIntent(homeIntent, "com.android.launcher3");
        // With the other launcher removed, the same row now shows the press-Home prompt instead.
        settings.mainView.findViewById(R.id.hidden_apps).performClick();
        prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.press_home_title), prompt.titleView.getText().toString());
        // The action starts a HOME intent and finishes the hub so the launcher loads in its place.
        prompt.actionButton.performClick();
        assertTrue(nextStarted(hub).hasCategory(Intent.CATEGORY_HOME));
        assertTrue(hub.isFinishing());
    }

    // Once the launcher has run, each tool opens its screen when no interstitial can be shown.
    @Test
    public void toolsOpenTheirScreensWhenTheAdFails() throws Exception {
        // runLauncher must come first, since the tools ask for the home settings until the
        // launcher has run; StandIn.fill is not set here, unlike the next test, so no interstitial
        // is available.
        runLauncher();
        SetupFragment settings = openHubSettings();
        // change_icon loads themeItems in the background, so the test waits up to 10 s for them
        // and then 400 ms more for the view's fade-in.
        click(settings, R.id.change_icon);
        assertTrue(Phone.runUntil(() -> settings.themeItems != null, 10000));
        Phone.advance(400);
        assertShown(settings, settings.themeView);
        // The theme list holds exactly one item per app in Phone.APPS.
        assertEquals(Phone.APPS.length, settings.themeView.adapter.getItemCount());
        click(settings, R.id.hidden_apps);
        assertShown(settings, settings.iconsView);
        click(settings, R.id.change_label);
        assertShown(settings, settings.appsView);
        click(settings, R.id.config_widget);
        assertShown(settings, settings.widgetView);
        assertNamedAfter(settings, R.id.config_widget, settings.widgetView);
        click(settings, R.id.app_library);
        // app_library starts ActivityChangeLayout; Phone.follow returns that started activity,
        // whose settingsView header must carry the row's text.
        assertNamedAfter(settings, R.id.app_library, ((ActivityChangeLayout) Phone.follow(hub)).settingsView);
        click(settings, R.id.doubleTapButton);
        assertEquals(DoubleTapActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    /**
     * With an interstitial loaded, a click defers the tool until the ad path finishes, then runs
     * it exactly once.
     */
    @Test
    public void aToolWaitsForTheInterstitialAndRunsOnce() throws Exception {
        runLauncher();
        // StandIn.fill makes the interstitial load succeed, so the click takes the ad path.
        StandIn.fill = true;
        SetupFragment settings = openHubSettings();
        // The click must come after the interstitial is loaded; otherwise the tool would open at
        // once as in the test above.
        assertTrue(Phone.runUntil(() -> settings.interstitialAd != null, 5000));
        settings.mainView.findViewById(R.id.app_library).performClick();
        // Nothing is started right after the click; the tool waits for the ad.
        assertNull(nextStarted(hub));
        Phone.advance(400);
        assertEquals(ActivityChangeLayout.class.getName(), nextStarted(hub).getComponent().getClassName());
        // A null pendingCallback after the tool opened shows the callback was consumed and cannot
        // fire again.
        assertNull(settings.pendingCallback);
        // Another 300 ms with no condition gives any second run time to appear; the null check
        // then proves it never does.
        Phone.runUntil(() -> false, 300);
        assertNull(nextStarted(hub));
    }

    // The utilities switch the iPhone-8 style (broadcast 8) and vibration; hide navigation has its screen.
    @Test
    public void utilitiesSwitchStyleAndVibrationAndHideTheNavigation() throws Exception {
        SetupFragment settings = openHubSettings();
        click(settings, R.id.utilities);
        // The utilities row starts UtilitiesActivity, taken with Phone.follow from the hub.
        UtilitiesActivity utilities = (UtilitiesActivity) Phone.follow(hub);
        utilities.findViewById(R.id.item_iphone_8_style).performClick();
        assertTrue(AppPrefs.isStylePhone8(utilities));
        // ThemeStoreTest.lastSettingChange reports the value of the most recent setting change;
        // the style row must report 8.
        assertEquals(8, ThemeStoreTest.lastSettingChange());
        utilities.findViewById(R.id.item_vibrate).performClick();
        // The lookup default is true, so false proves the vibrate row wrote the preference.
        assertFalse(prefs().getBoolean("settings_vibrate", true));

        utilities.findViewById(R.id.item_hide_navigation).performClick();
        HideNavigationActivity hide = (HideNavigationActivity) Phone.follow(utilities);
        // The SwitchView is found by type in the hide-navigation screen; setChecked2(true) must
        // turn the navigation bar off in AppPrefs and report 7.
        Phone.find(hide.getWindow().getDecorView(), SwitchView.class).setChecked2(true);
        assertFalse(AppPrefs.isNavigationBarShown(hide));
        assertEquals(7, ThemeStoreTest.lastSettingChange());
    }

    // Restart schedules the launcher and ends the process; reset also clears the app's data.
    @Test
    public void restartAndResetTheLauncher() throws Exception {
        SetupFragment settings = openHubSettings();
        settings.mainView.findViewById(R.id.restart_launcher).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // With the checkbox ticked, OK takes the reset path; withoutExit turns the process exit
        // into a recorded status, which must be 0.
        int exit = withoutExit(() -> dialog.findViewById(R.id.ok_button).performClick());
        assertEquals(0, exit);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) hub.getSystemService(Context.ALARM_SERVICE));
        // The next scheduled alarm's PendingIntent holds the saved intent that starts HomeActivity
        // again.
        Intent restart = Shadows.shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The activity manager shadow records that the app's user data was cleared, which only the
        // reset path does.
        assertTrue(Shadows.shadowOf((ActivityManager) hub.getSystemService(Context.ACTIVITY_SERVICE)).isApplicationUserDataCleared());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void outwardLinksOpenTheStoreAndThePolicy() throws Exception {
        SetupFragment settings = openHubSettings();
        click(settings, R.id.downloadButton);
        // The first row opens a store search for the publisher, so only the prefix of the link is
        // checked.
        assertTrue(nextStarted(hub).getDataString().startsWith("market://search?q=pub:"));
        click(settings, R.id.icall_download);
        // The companion row opens a dialog first; its download button starts the store page for
        // the companion package.
        ShadowDialog.getLatestDialog().findViewById(R.id.download_button).performClick();
        assertEquals("market://details?id=com.example.companion", nextStarted(hub).getDataString());
        click(settings, R.id.privacy_policy);
        assertEquals("https://policy.example", nextStarted(hub).getDataString());
    }

    // --- helpers ---

    /** The Settings tab of the theme hub, opened from the launcher icon once the policy was accepted. */
    static SetupFragment openSettings() throws Exception {
        // Opening the hub and switching tabs happens before the fragment can be read, so the tab
        // must be selected and the clock advanced first.
        ActivityTheme hub = ThemeStoreTest.openHub(false);
        // The TabLayout is taken as the first child of the container with that id; tab index 3 is
        // the Settings tab.
        TabLayout tabs = (TabLayout) ((ViewGroup) hub.findViewById(4454)).getChildAt(0);
        tabs.getTabAt(3).select();
        // 500 ms lets the tab switch and its fragment settle before settingView.extraFragment is
        // read and checked visible.
        Phone.advance(500);
        SetupFragment settings = hub.settingView.extraFragment;
        assertTrue(settings.isVisible());
        return settings;
    }

    /** The Settings tab, its hub kept in hub. */
    private SetupFragment openHubSettings() throws Exception {
        SetupFragment settings = openSettings();
        // The hub is the fragment's activity, kept so that tests can pass it to nextStarted.
        hub = (ActivityTheme) settings.getActivity();
        return settings;
    }

    /** Opens a settings tool by its row and waits until it lists the apps. */
    static void openTool(SetupFragment settings, int row) throws Exception {
        settings.mainView.findViewById(row).performClick();
        // Tools fill themeItems in the background; the test fails with a message if they are not
        // there within 10 s, then waits 500 ms more for the view to appear.
        assertTrue("the apps did not load", Phone.runUntil(() -> settings.themeItems != null, 10000));
        Phone.advance(500);
    }

    /** Leaves the hub by Back, as Android then destroys it, for the launcher it asks for, and opens the Settings tab again. */
    static SetupFragment reopenSettings(Activity hub) throws Exception {
        hub.onBackPressed();
        // The activity controller is read from the activity shadow's "controller" field by
        // reflection so the hub can be paused, stopped and destroyed, which Back alone does not do
        // here.
        ActivityController<?> controller = ReflectionHelpers.getField(Shadows.shadowOf(hub), "controller");
        controller.pause().stop().destroy();
        // Clearing the queued intents means later nextStarted calls see only what the new Settings
        // tab starts.
        Shadows.shadowOf(Phone.app()).clearNextStartedActivities();
        return openSettings();
    }

    private static void click(SetupFragment settings, int row) {
        settings.mainView.findViewById(row).performClick();
        // 400 ms lets the tool's opening animation run before the caller asserts on it.
        Phone.advance(400);
    }

    private static void assertShown(SetupFragment settings, View tool) {
        assertNotNull(tool);
        // The tool counts as shown only when it is attached to rootLayout and its alpha reached 1
        // within 0.01, that is, its fade-in finished.
        assertTrue(settings.rootLayout.indexOfChild(tool) >= 0);
        assertEquals(1f, tool.getAlpha(), 0.01f);
    }

    /** The row is named after the page it opens. */
    private static void assertNamedAfter(SetupFragment settings, int row, SettingsHeader page) {
        // Compares the row's text with the header's title, so renaming one without the other fails
        // the check.
        assertEquals(((TextView) settings.mainView.findViewById(row)).getText(), page.titleText.getText());
    }

    /** The home screen as the HOME intent starts it, until it has loaded its apps. */
    private static void runLauncher() throws Exception {
        // Constructing HomeUser starts the home screen; it is ready when its loading dialog no
        // longer shows, within 15 s, plus 300 ms for work it posts afterwards.
        HomeActivity launcher = new HomeUser().activity;
        assertTrue(Phone.runUntil(() -> !launcher.loadingDialog.isShowing(), 15000));
        Phone.runUntil(() -> false, 300);
    }

    /** Runs the action with System.exit refused; returns the status it asked to exit with, or -1. */
    private static int withoutExit(Runnable action) {
        // -1 stays if the action never tries to exit; an array lets the anonymous SecurityManager
        // write the status.
        final int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only the exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // The code is recorded before throwing, since the throw is what keeps the test JVM
                // alive.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } finally {
            // The previous SecurityManager is restored in finally, even when the action throws.
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
