/*
 * Checks how the launcher reacts to the wallpaper. A new bitmap is shrunk and used to tint folder
 * backgrounds, and the window stays transparent so the system wallpaper shows through. Screen-off
 * and screen-on broadcasts drive a zoom-out and zoom-in of the current page and the dock. Each
 * test builds its own HomeUser, which tearDown closes.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import app.folder.AppIconView;
import app.folder.FolderIconView;
import app.home.HomeScreenLayout;
import app.launcher.layout.SwipePage;
import launcher.item.FolderInfo;

/** The home screen's wallpaper, the folders tinted by it, and the zoom when the phone is unlocked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class HomeWallpaperTest {
    @Rule
    public final TestRule phone = Phone.withApps();
    private HomeUser home;

    @After
    public void tearDown() {
        home.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = WallpaperService.class)
    public void newWallpaperTintsTheFolders() throws Exception {
        home = new HomeUser();
        HomeScreenLayout layout = home.home;
        // 720 x 1520 is the whole screen in pixels: 360 x 760 dp at xhdpi, which is twice the dp.
        Bitmap red = Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        WallpaperManager.getInstance(Phone.app()).setBitmap(red);
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        assertTrue(Phone.waitFor(() -> layout.wallpaperBitmap != null, 10000));
        // The kept copy is 0.3 of the set bitmap: 720 * 0.3 = 216 and 1520 * 0.3 = 456.
        assertEquals(216, layout.wallpaperBitmap.getWidth());
        assertEquals(456, layout.wallpaperBitmap.getHeight());
        for (AppIconView icon : home.icons()) {
            if (icon.getApps() instanceof FolderInfo) {
                // Folders take the wallpaper's red at alpha 100 of 255; app icons are not checked.
                assertEquals(Color.argb(100, 255, 0, 0), ((FolderIconView) icon).bgColor);
            }
        }
    }

    @Test
    public void theWindowShowsTheWallpaperBehindThePages() throws Exception {
        home = new HomeUser();
        Window window = home.activity.getWindow();
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        // The decor view's background must be a ColorDrawable, otherwise the cast throws.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) window.getDecorView().getBackground()).getColor());
    }

    @Test
    public void pagesZoomInWhenThePhoneIsUnlocked() throws Exception {
        home = new HomeUser();
        HomeScreenLayout layout = home.home;
        // Taken before the pause, so the same page object is checked after the screen goes off and
        // comes back on.
        SwipePage page = layout.pages.get(layout.currentPage);

        // The screen goes off: the home screen is paused, then told.
        home.controller.pause();
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The condition is never true, so this only runs the clock for 300 ms; its result is
        // ignored.
        Phone.runUntil(() -> false, 300);
        // With the screen off, the page is scaled to twice its size and made invisible, and the
        // dock is pushed down.
        assertEquals(2f, page.getScaleX(), 0.01f);
        assertEquals(0f, page.getAlpha(), 0.01f);
        assertTrue(layout.dock.getTranslationY() > 0);

        // Unlocked: the page zooms back into place.
        Phone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // SCREEN_ON comes before the resume, the reverse of the pause-then-off order above. The
        // extra 1300 ms lets the zoom-in finish.
        home.controller.resume();
        Phone.advance(1000);
        Phone.runUntil(() -> false, 300);
        assertEquals(1f, page.getScaleX(), 0.01f);
        assertEquals(1f, page.getAlpha(), 0.01f);
        assertEquals(0f, layout.dock.getTranslationY(), 0.01f);
    }

    /**
     * The phone's wallpaper service hands the wallpaper that was set to getDrawable, as a device does; Robolectric's
     * WallpaperManager keeps the bitmap but returns no drawable.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Reads only the system wallpaper bitmap, and returns null while none is set.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            return bitmap == null ? null : new BitmapDrawable(Phone.app().getResources(), bitmap);
        }
    }
}
