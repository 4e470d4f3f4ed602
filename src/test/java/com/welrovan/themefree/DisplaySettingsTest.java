/*
 * Checks the layout settings screen, ActivityChangeLayout, and its effect on a running home: the
 * icon and label size sliders, the label colour picker, and the light, dark and automatic themes.
 * Each test builds a HomeUser first and then opens the settings screen, either through the Layout
 * row of the main settings or directly with Robolectric. It then changes a control and advances
 * the clock so the home picks up the change. Results are read both from the home's views and from
 * AppPrefs.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.welrovan.themefree.p019ui.layout.ActivityChangeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.folder.AppIconView;
import app.folder.SpinningFolderIconView;
import app.home.HomeScreenLayout;
import app.home.page.SuggestPanel;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.launcher.layout.LauncherGrid;
import launcher.item.FolderInfo;
import launcher.setup.SetupFragment;

/** The home display settings: icon and label size, label colour, light, dark and automatic theme. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DisplaySettingsTest {
    /**
     * Package of an app whose icon is on home; its label and icon are the ones measured.
     */
    private static final String NOTES = "com.example.notes";
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void largerIconsAndLabelsChosenInTheSettingsShowOnHome() throws Exception {
        Phone.startServer();
        HomeUser home = new HomeUser();
        ActivityController<ActivityChangeLayout> screen = openLayoutSettings();

        // Both sliders are pushed to their far end.
        Phone.slide(screen.get().settingsView.iconSeekBar, 1f);
        Phone.slide(screen.get().settingsView.textSeekBar, 1f);
        // The home is checked only after the settings screen is paused, as when the user leaves
        // it.
        screen.pause();
        Phone.advance(300);

        int width = home.activity.getResources().getDisplayMetrics().widthPixels;
        AppIconView notes = home.icon(NOTES);
        // At 360dp and xhdpi the width is 720 px, so the label size is 720 × 3.5 / 100 = 25.2 px
        // (within 0.5) and the icon width is (int) 122.4 = 122 px.
        assertEquals(width * 3.5f / 100f, notes.label.getTextSize(), 0.5f);
        assertEquals((int) (width * 17f / 100f), ((RelativeLayout.LayoutParams) notes.icon.getLayoutParams()).width);
        // AppPrefs keeps both sizes as percentages of the screen width: 17 and 3.5 at the sliders'
        // maximum.
        assertEquals(17f, AppPrefs.getIconSize(home.activity), 0.01f);
        assertEquals(3.5f, AppPrefs.getLabelSize(home.activity), 0.01f);
    }

    // The system clock's live icon made into a folder takes a new icon size like any folder.
    @Test
    public void aFolderMadeOnTheLiveClockIconTakesTheNewIconSize() throws Exception {
        Phone.startServer();
        LauncherApps launcherApps = Phone.app().getSystemService(LauncherApps.class);
        // Marking the clock's application as a system app makes home show it as a
        // SpinningFolderIconView, as the next assertion checks.
        launcherApps.getActivityList("com.android.deskclock", Process.myUserHandle()).get(0).getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        HomeUser home = new HomeUser();
        AppIconView clock = home.icon("com.android.deskclock");
        assertTrue(clock instanceof SpinningFolderIconView);
        LauncherGrid page = home.showPageOf(clock);
        // other is whichever of the first two items on the clock's page is not the clock.
        AppIconView other = page.items.get(page.items.get(0) == clock ? 1 : 0);
        home.longPressEmpty();
        home.hold(other.icon);
        // Dropping another app onto the clock's centre turns the clock's slot into a folder.
        home.dragTo(HomeUser.centre(clock.icon));
        assertTrue(clock.getApps() instanceof FolderInfo);
        home.tap(home.home.doneButton);

        ActivityController<ActivityChangeLayout> screen = openLayoutSettings();
        Phone.slide(screen.get().settingsView.iconSeekBar, 1f);
        screen.pause();
        Phone.advance(300);

        int width = home.activity.getResources().getDisplayMetrics().widthPixels;
        // The folder gets the same 17 % width as a plain icon: 122 px at 720 px wide.
        assertEquals((int) (width * 17f / 100f), ((RelativeLayout.LayoutParams) clock.icon.getLayoutParams()).width);
    }

    /** The Layout row of the settings, and the screen it opens. */
    private static ActivityController<ActivityChangeLayout> openLayoutSettings() throws Exception {
        SetupFragment settings = SettingsTest.openSettings();
        // The app_library row starts the layout screen; its intent is taken from the started
        // activities and used to build a real activity.
        settings.mainView.findViewById(R.id.app_library).performClick();
        Phone.advance(400);
        Intent open = Shadows.shadowOf(settings.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityChangeLayout.class, open).setup();
    }

    @Test
    public void aPickedLabelColourRecoloursTheLabels() throws Exception {
        HomeUser home = new HomeUser();
        ActivityChangeLayout screen = Robolectric.buildActivity(ActivityChangeLayout.class).setup().get();

        screen.settingsView.colorButton.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the swatch at index 4 of the picker's first swatch row.
        View swatch = swatch(Phone.find(picker.getWindow().getDecorView(), ColorPickerView.class), 4);
        swatch.performClick();
        int colour = Phone.find(picker.getWindow().getDecorView(), ColorPickerView.class).getSelectedColor();
        assertTrue(colour != Color.WHITE);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.advance(300);

        assertEquals(colour, home.icon(NOTES).label.getCurrentTextColor());
        // The title of every app library panel takes the colour as well, not only the labels on
        // home.
        for (SuggestPanel panel : home.home.appLibrary.libraryViews) {
            assertEquals(colour, panel.titleView.getCurrentTextColor());
        }
        assertEquals(colour, AppPrefs.getLabelColor(home.activity));
    }

    @Test
    public void theDarkThemeClosesTheScreenAndRestylesHome() throws Exception {
        HomeScreenLayout home = new HomeUser().home;
        ActivityChangeLayout screen = Robolectric.buildActivity(ActivityChangeLayout.class).setup().get();

        screen.settingsView.darkOption.performClick();
        Phone.advance(300);

        // Choosing dark closes the settings screen, and isThemeLauncher reading false then stands
        // for the dark theme.
        assertTrue(screen.isFinishing());
        assertFalse(AppPrefs.isThemeLauncher(home.getContext()));
        // Under the dark theme the library's search icon is tinted white.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), home.appLibrary.searchBar.searchIcon.getColorFilter());
        // the library's folders stay dark once its page is shown
        home.scrollToPage(home.pages.size() - 1, 0);
        // The library is the last page, and its folder backgrounds are checked only after it has
        // been shown for 500 ms.
        Phone.advance(500);
        for (SuggestPanel panel : home.appLibrary.libraryViews) {
            assertEquals(home.getResources().getColor(R.color.bg_layout_dark),
                    ((GradientDrawable) panel.appContainer.getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void theAutomaticThemeFollowsTheTimeOfDay() throws Exception {
        HomeActivity activity = new HomeUser().activity;
        boolean day = IconHelper.isDaytime();
        // The preference is first set against the time of day, so the switch has to change it for
        // the check to pass.
        AppPrefs.setThemeLauncher(activity, !day);
        ActivityChangeLayout screen = Robolectric.buildActivity(ActivityChangeLayout.class).setup().get();

        // Tapping the status row's switch turns on the automatic theme, which closes the screen
        // and sets the theme for the current time.
        Phone.tap(Phone.find(screen.settingsView, app.theme.StatusRowView.class).statusView.switchView);
        Phone.advance(300);
        assertTrue(screen.isFinishing());
        assertEquals(day, AppPrefs.isThemeLauncher(activity));

        // a theme left from another hour is put right on the next clock tick
        AppPrefs.setThemeLauncher(activity, !day);
        // ACTION_TIME_TICK is the system's once-a-minute broadcast; with automatic mode on, home
        // then puts the theme back in line with the time of day.
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Phone.advance(300);
        assertEquals(day, AppPrefs.isThemeLauncher(activity));
    }

    private static View swatch(ColorPickerView picker, int index) {
        // The picker's second child holds the swatch rows, and index counts within the first row.
        ViewGroup swatches = (ViewGroup) picker.getChildAt(1);
        ViewGroup row = (ViewGroup) swatches.getChildAt(0);
        return row.getChildAt(index);
    }
}
