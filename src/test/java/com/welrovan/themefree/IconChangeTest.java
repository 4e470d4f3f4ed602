package com.welrovan.themefree;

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
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import app.folder.AppIconView;
import app.folder.SpinningFolderIconView;
import app.home.HomeScreenLayout;
import app.theme.PickableAppItemView;
import com.yalantis.ucrop.UCropActivity;
import launcher.item.AppInfo2;
import launcher.setup.SetupFragment;
import server.StandInServer;
import ui.iconpicker.IconPickerDialog;

/** J12: change an app's icon in the settings (a bundled icon, the live clock, reset), and the home screen follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class IconChangeTest {
    private static final String NOTES = "com.example.notes";

    private HomeScreenLayout home;
    private IconPickerDialog picker;

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        Phone.installApps();
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        home = HomeDriver.start().workspace;
        SetupFragment settings = HomeDriver.openSettings();
        HomeDriver.openTool(settings, R.id.change_icon);
        picker = settings.themeView;
        assertNotNull(picker);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aBundledIconReplacesTheAppIconOnHome() throws Exception {
        AppIconView before = HomeDriver.icon(home, NOTES);

        pick(NOTES, 3);

        AppIconView after = HomeDriver.icon(home, NOTES);
        assertNotSame(before, after);
        String path = ((AppInfo2) after.getApps()).iconPath;
        assertTrue(new File(path).isFile());
        assertEquals(before.getTranX(), after.getTranX(), 0.5f);
        assertTrue(after.isShown());
        assertTrue(Phone.runUntil(() -> AppSyncTest.saved().contains(path), 5000));

        // the launcher's next start shows it too
        HomeDriver.close((HomeActivity) home.getContext());
        HomeScreenLayout again = HomeDriver.start().workspace;
        assertEquals(path, ((AppInfo2) HomeDriver.icon(again, NOTES).getApps()).iconPath);
    }

    @Test
    public void theLiveClockIconAndAResetToTheAppsOwnIcon() throws Exception {
        pick(NOTES, 3);
        String path = ((AppInfo2) HomeDriver.icon(home, NOTES).getApps()).iconPath;
        pick(NOTES, 0);
        AppIconView clock = HomeDriver.icon(home, NOTES);
        assertTrue(clock instanceof SpinningFolderIconView);
        assertNull(((AppInfo2) clock.getApps()).iconPath);
        assertFalse(new File(path).exists());

        row(NOTES).findViewById(125).performClick();
        assertTrue(Phone.runUntil(() -> !(HomeDriver.icon(home, NOTES) instanceof SpinningFolderIconView), 5000));
        AppInfo2 app = (AppInfo2) HomeDriver.icon(home, NOTES).getApps();
        assertEquals(0, app.iconType);
        assertNull(app.iconPath);
    }

    @Test
    public void aGalleryPhotoCroppedToASquareBecomesTheIcon() throws Exception {
        AppIconView before = HomeDriver.icon(home, NOTES);
        row(NOTES).findViewById(123).performClick();
        Phone.advance(500);
        picker.overlay.findViewById(12).performClick();
        Phone.advance(500);

        // the gallery hands back a photo, which the crop screen cuts to a square
        ShadowActivity hub = Shadows.shadowOf((Activity) picker.getContext());
        ShadowActivity.IntentForResult gallery = hub.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        hub.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(StandInServer.DATA, "wallpaper/city_1.png").getAbsoluteFile())));
        ShadowActivity.IntentForResult crop = hub.getNextStartedActivityForResult();
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        HomeDriver.text(cropScreen.getWindow().getDecorView(), "Crop").performClick();
        hub.receiveResult(crop.intent, Shadows.shadowOf(cropScreen).getResultCode(), Shadows.shadowOf(cropScreen).getResultIntent());

        assertTrue(Phone.runUntil(() -> HomeDriver.icon(home, NOTES) != before, 5000));
        String path = ((AppInfo2) HomeDriver.icon(home, NOTES).getApps()).iconPath;
        assertTrue(new File(path).isFile());
        android.graphics.Bitmap icon = android.graphics.BitmapFactory.decodeFile(path);
        assertEquals(icon.getWidth(), icon.getHeight());
    }

    /** Taps the app's pick button, then the icon at the given place of the grid, and waits for the home screen. */
    private void pick(String pkg, int position) throws Exception {
        AppIconView before = HomeDriver.icon(home, pkg);
        row(pkg).findViewById(123).performClick();
        Phone.advance(500);
        RecyclerView icons = find(picker.overlay, RecyclerView.class);
        icons.scrollToPosition(position);
        Phone.advance(100);
        icons.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(Phone.runUntil(() -> HomeDriver.icon(home, pkg) != before, 5000));
        Phone.advance(500);
    }

    private PickableAppItemView row(String pkg) {
        for (int i = 0; i < picker.adapter.items.size(); i++) {
            if (picker.adapter.items.get(i).packageName.equals(pkg)) {
                picker.recycler.scrollToPosition(i);
                Phone.advance(100);
                return (PickableAppItemView) picker.recycler.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(pkg + " is not listed");
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
