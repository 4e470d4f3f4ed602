/*
 * Drives the settings' icon tool while the launcher runs, then checks the home screen. It covers a
 * bundled icon from the picker's grid, the clock entry, a reset and a cropped gallery photo. setUp
 * starts the launcher before opening settings, so the home screen is already running when an icon
 * changes. row() and app() find an app's entry in the picker's list by package. The waits compare
 * views by identity because the home screen puts a new icon view in place on each change.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.HomeUser.savedLayout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.folder.AppIconView;
import app.folder.SpinningFolderIconView;
import app.theme.PickableAppItemView;
import launcher.item.AppInfo2;
import launcher.setup.SetupFragment;
import server.StandInServer;
import ui.iconpicker.IconPickerDialog;

/** Change an app's icon in the settings (a bundled icon, the live clock, reset), and the home screen follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class IconChangeTest {
    private static final String NOTES = "com.example.notes";

    @Rule
    public final TestRule phone = Phone.withAppsAndServer();
    private HomeUser home;
    private IconPickerDialog picker;

    @Before
    public void setUp() throws Exception {
        // Storage permission and an external "sdcard" dir are in place before the launcher and the
        // settings start.
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        home = new HomeUser();
        SetupFragment settings = SettingsTest.openSettings();
        SettingsTest.openTool(settings, R.id.change_icon);
        picker = settings.themeView;
        assertNotNull(picker);
    }

    @Test
    public void aBundledIconReplacesTheAppIconOnHome() throws Exception {
        AppIconView before = home.icon(NOTES);

        // Position 3 of the picker's grid gives an image icon, which the home screen reads from a
        // file (iconPath).
        pick(NOTES, 3);

        AppIconView after = home.icon(NOTES);
        assertNotSame(before, after);
        String path = ((AppInfo2) after.getApps()).iconPath;
        assertTrue(new File(path).isFile());
        // The new view sits at the same horizontal place within half a pixel, taking the old one's
        // spot.
        assertEquals(before.getTranX(), after.getTranX(), 0.5f);
        assertTrue(after.isShown());
        // The path appears in the saved layout once the save lands.
        assertTrue(Phone.runUntil(() -> savedLayout().contains(path), 5000));

        // the icon tool lists it on the next visit
        SetupFragment settings = SettingsTest.reopenSettings((Activity) picker.getContext());
        SettingsTest.openTool(settings, R.id.change_icon);
        picker = settings.themeView;
        assertEquals(path, app(NOTES).iconPath);

        // the launcher's next start shows it too
        home.close();
        // A fresh HomeUser loads from the saved preferences, so this checks that the path survives
        // a restart.
        assertEquals(path, ((AppInfo2) new HomeUser().icon(NOTES).getApps()).iconPath);
    }

    @Test
    public void theLiveClockIconAndAResetToTheAppsOwnIcon() throws Exception {
        pick(NOTES, 3);
        String path = ((AppInfo2) home.icon(NOTES).getApps()).iconPath;
        // Position 0 gives the clock view. Choosing it clears iconPath and deletes the file the
        // earlier pick wrote.
        pick(NOTES, 0);
        AppIconView clock = home.icon(NOTES);
        assertTrue(clock instanceof SpinningFolderIconView);
        assertNull(((AppInfo2) clock.getApps()).iconPath);
        assertFalse(new File(path).exists());

        // After the click on the row's view with id 125, the wait ends once the clock view is
        // gone. The app is then back to iconType 0 with no file.
        row(NOTES).findViewById(125).performClick();
        assertTrue(Phone.runUntil(() -> !(home.icon(NOTES) instanceof SpinningFolderIconView), 5000));
        AppInfo2 app = (AppInfo2) home.icon(NOTES).getApps();
        assertEquals(0, app.iconType);
        assertNull(app.iconPath);
    }

    @Test
    public void aGalleryPhotoCroppedToASquareBecomesTheIcon() throws Exception {
        AppIconView before = home.icon(NOTES);
        // Id 123 is the same row control pick() uses to open the overlay; id 12 on the overlay
        // then starts the gallery request.
        row(NOTES).findViewById(123).performClick();
        Phone.advance(500);
        picker.overlay.findViewById(12).performClick();
        Phone.advance(500);

        // the gallery hands back a photo, which the crop screen cuts to a square
        ShadowActivity.IntentForResult gallery = Phone.pickAndCrop((Activity) picker.getContext(),
                Uri.fromFile(new File(StandInServer.DATA, "wallpaper/city_1.png").getAbsoluteFile()))[0];
        // Element 0 of pickAndCrop's result is checked as the gallery's GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        assertTrue(Phone.runUntil(() -> home.icon(NOTES) != before, 5000));
        String path = ((AppInfo2) home.icon(NOTES).getApps()).iconPath;
        assertTrue(new File(path).isFile());
        android.graphics.Bitmap icon = android.graphics.BitmapFactory.decodeFile(path);
        // Whatever the photo's shape, the saved icon must be square.
        assertEquals(icon.getWidth(), icon.getHeight());
    }

    /** Taps the app's pick button, then the icon at the given place of the grid, and waits for the home screen. */
    private void pick(String pkg, int position) throws Exception {
        // Captured first, because the wait below compares by identity.
        AppIconView before = home.icon(pkg);
        row(pkg).findViewById(123).performClick();
        Phone.advance(500);
        // The item at that position in the overlay's RecyclerView.
        Phone.item(Phone.find(picker.overlay, RecyclerView.class), position).performClick();
        assertTrue(Phone.runUntil(() -> home.icon(pkg) != before, 5000));
        // Half a second more lets the replacement settle before the caller reads it.
        Phone.advance(500);
    }

    private PickableAppItemView row(String pkg) {
        // app() throws for an unlisted package, so indexOf never returns -1 here.
        return (PickableAppItemView) Phone.item(picker.recycler, picker.adapter.items.indexOf(app(pkg)));
    }

    private AppInfo2 app(String pkg) {
        for (AppInfo2 app : picker.adapter.items) {
            if (app.packageName.equals(pkg)) {
                return app;
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }
}
