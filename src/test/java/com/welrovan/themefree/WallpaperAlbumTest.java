/*
 * Exercises wallpaper albums through their own screens on a Robolectric phone. Before each test,
 * Gallery gets two photos. makeAlbum builds albums through the album screen, the album maker and a
 * returned result. The tests then flip the auto-change switch, pick intervals or delete albums,
 * and read the system wallpaper through WallpaperManager's shadow. Albums are stored as JSON under
 * arr_album_wallpaper, and the chosen one's id under id_album_choose. Tests that expect rotation
 * open a HomeUser first, and tearDown closes it.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;
import com.welrovan.themefree.wallpaper.ActivityMakeAlbum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import albums.Album;
import app.icons.AlbumListToken;
import app.wallpaper.album.AlbumAdapter;
import dialogs.RenameDialog;
import server.StandInServer;

/** Wallpaper albums that change the home screen's wallpaper by themselves (ActivityChangeWallpaper). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WallpaperAlbumTest {
    private Uri photo1;
    private Uri photo2;
    /**
     * Set only by tests that need the wallpaper to change; null otherwise.
     */
    private HomeUser home;

    @Before
    public void setUp() throws Exception {
        // Gallery must be installed before photos can be added to it.
        Gallery.install();
        photo1 = Gallery.add("Camera", new File(StandInServer.DATA, "wallpaper/nature_1.png"));
        photo2 = Gallery.add("Camera", new File(StandInServer.DATA, "wallpaper/city_1.png"));
    }

    @After
    public void tearDown() {
        // Tests that never opened a home screen leave this null.
        if (home != null) {
            home.close();
        }
    }

    @Test
    public void makeAnAlbumThatChangesTheWallpaper() throws Exception {
        // The home screen is started before rotation is switched on.
        home = new HomeUser();
        // The phone's "set wallpaper with" choice opens the albums.
        ResolveInfo chooser = Phone.app().getPackageManager().resolveActivity(new Intent(Intent.ACTION_SET_WALLPAPER), 0);
        assertEquals(ActivityChangeWallpaper.class.getName(), chooser.activityInfo.name);
        ActivityChangeWallpaper screen = Robolectric.buildActivity(ActivityChangeWallpaper.class).setup().get();
        Album album = makeAlbum(screen, "Summer", photo1, photo2);
        assertEquals(2, album.getPhotos().size());
        // The first album made becomes the chosen album.
        assertEquals(album.id, prefs().getLong("id_album_choose", -1));
        assertEquals(1, saved().size());

        // The wallpaper id grows with every set, so a larger id means at least one change.
        int changes = wallpaperId();
        Phone.tap(autoChangeSwitch(screen).toggle.switchView);
        assertTrue(prefs().getBoolean("auto_change_wallpaper", false));
        assertTrue(Phone.waitFor(() -> wallpaperId() > changes, 10000));
        assertEquals(album.getPhotos().get(0), wallpaperPath());
        // Each 5 s advance moves one photo on, and the rotation wraps: photo 0, then 1, then 0
        // again.
        Phone.advance(5000);
        assertTrue(Phone.waitFor(() -> album.getPhotos().get(1).equals(wallpaperPath()), 10000));
        Phone.advance(5000);
        assertTrue(Phone.waitFor(() -> album.getPhotos().get(0).equals(wallpaperPath()), 10000));
    }

    @Test
    public void newIntervalReachesTheRotation() throws Exception {
        home = new HomeUser();
        ActivityChangeWallpaper screen = Robolectric.buildActivity(ActivityChangeWallpaper.class, new Intent(Intent.ACTION_SET_WALLPAPER)).setup().get();
        Album album = rotating(screen, "Trip");

        // The interval chip opens the card of six choices on screen, under the chip.
        Phone.tap(header(screen).clockView);
        Rect chip = new Rect();
        Rect card = new Rect();
        // The card must be on screen and start at or below the chip's bottom edge.
        assertTrue(header(screen).clockView.getGlobalVisibleRect(chip) && screen.page.timeCard.getGlobalVisibleRect(card) && card.top >= chip.bottom);
        // Six choices from 5 s to 30 s, 5 s apart.
        assertEquals(Arrays.asList("5s", "10s", "15s", "20s", "25s", "30s"), Phone.texts(screen.page.timeCard, true));
        // The rotation starts again from the first photo, then waits the new interval.
        int before = wallpaperId();
        // The tapped choice's view id and the saved interval are the same number, 15000, in
        // milliseconds.
        Phone.tap(screen.page.timeCard.findViewById(15000));
        assertEquals(15000, prefs().getLong("time_wallpaper", 0));
        assertTrue(Phone.waitFor(() -> wallpaperId() > before, 10000));
        assertEquals(album.getPhotos().get(0), wallpaperPath());
        int changes = wallpaperId();
        // Only 10 of the 15 s pass, so the wallpaper must stay put. The further 5 s make 15, and
        // photo 1 shows.
        Phone.advance(10000);
        Phone.runUntil(() -> false, 500);
        assertEquals(changes, wallpaperId());
        Phone.advance(5000);
        assertTrue(Phone.waitFor(() -> album.getPhotos().get(1).equals(wallpaperPath()), 10000));
    }

    @Test
    public void autoChangeWithoutAlbumsStaysOff() throws Exception {
        ActivityChangeWallpaper screen = Robolectric.buildActivity(ActivityChangeWallpaper.class).setup().get();
        Phone.runUntil(() -> false, 300);
        Phone.tap(autoChangeSwitch(screen).toggle.switchView);
        // Without any album, switching on is refused with this toast.
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
        assertFalse(autoChangeSwitch(screen).toggle.switchView.getChecked());
        assertFalse(prefs().getBoolean("auto_change_wallpaper", false));
    }

    @Test
    public void deletingTheRotatingAlbumStopsTheChangeAndItsPhotos() throws Exception {
        home = new HomeUser();
        ActivityChangeWallpaper screen = Robolectric.buildActivity(ActivityChangeWallpaper.class).setup().get();
        Album album = rotating(screen, "Old");

        RecyclerView list = Phone.find(screen.page, RecyclerView.class);
        ((AlbumAdapter.AlbumHolder) list.findViewHolderForAdapterPosition(2)).albumView.getImPremium().performClick();
        dialogs.ConfirmDialog2 confirm = (dialogs.ConfirmDialog2) ShadowDialog.getLatestDialog();
        Phone.find(confirm.getWindow().getDecorView(), "Delete").performClick();
        Phone.runUntil(() -> false, 300);
        assertEquals(0, saved().size());
        // The defaults are the opposite of the expected values, so the checks prove both prefs
        // were written: the switch is off and the choice is cleared to -1.
        assertFalse(prefs().getBoolean("auto_change_wallpaper", true));
        assertEquals(-1, prefs().getLong("id_album_choose", 0));
        // The album's copied photos go too, possibly after the click, so the test waits for them.
        assertTrue(Phone.waitFor(() -> !new File(album.getPhotos().get(0)).exists() && !new File(album.getPhotos().get(1)).exists(), 10000));
        int changes = wallpaperId();
        // An advance well past any interval shows that rotation has stopped.
        Phone.advance(15000);
        Phone.runUntil(() -> false, 500);
        assertEquals(changes, wallpaperId());
    }

    @Test
    public void afterTheChosenAlbumIsDeletedTheSwitchChoosesAnother() throws Exception {
        ActivityChangeWallpaper screen = Robolectric.buildActivity(ActivityChangeWallpaper.class).setup().get();
        Album first = makeAlbum(screen, "First", photo1);
        Album second = makeAlbum(screen, "Second", photo2);
        // Making a second album does not take over the choice.
        assertEquals(first.id, prefs().getLong("id_album_choose", -1));

        RecyclerView list = Phone.find(screen.page, RecyclerView.class);
        ((AlbumAdapter.AlbumHolder) list.findViewHolderForAdapterPosition(3)).albumView.getImPremium().performClick();
        Phone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
        Phone.runUntil(() -> false, 300);
        Phone.tap(autoChangeSwitch(screen).toggle.switchView);
        assertTrue(prefs().getBoolean("auto_change_wallpaper", false));
        // Switching on with the chosen album gone picks the remaining one.
        assertEquals(second.id, prefs().getLong("id_album_choose", -1));
    }

    /** An album of both photos, switched on to change the wallpaper: the wallpaper turns to its first photo. */
    private Album rotating(ActivityChangeWallpaper screen, String name) throws Exception {
        Album album = makeAlbum(screen, name, photo1, photo2);
        Phone.tap(autoChangeSwitch(screen).toggle.switchView);
        // Returns only once the first photo is on screen.
        assertTrue(Phone.waitFor(() -> album.getPhotos().get(0).equals(wallpaperPath()), 10000));
        return album;
    }

    /** New album → name → the album screen picks and crops each photo → back: the album as the screen got it. */
    private static Album makeAlbum(ActivityChangeWallpaper screen, String name, Uri... photos) throws Exception {
        Phone.runUntil(() -> false, 300);
        RecyclerView list = Phone.find(screen.page, RecyclerView.class);
        // Position 1, right under the header, is the new-album row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText(name);
        // Clicking this view in the rename dialog leads the album screen to start
        // ActivityMakeAlbum for a result, which may come a little later.
        dialog.findViewById(123).performClick();
        assertTrue(Phone.waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivityForResult() != null, 10000));
        // Kept so the maker's result can be delivered against the same request.
        Intent makeIntent = Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent;
        ActivityMakeAlbum make = (ActivityMakeAlbum) Phone.follow(screen);
        for (int i = 0; i < photos.length; i++) {
            // From the second photo on, the grid is given a second to update, and its first cell
            // is tapped before the next pick.
            if (i > 0) {
                Phone.advance(1000);
                RecyclerView grid = Phone.find(make.albumPage, RecyclerView.class);
                ((app.wallpaper.album.PhotoAdapter.PhotoHolder) grid.findViewHolderForAdapterPosition(0)).photoView.photoView.performClick();
            }
            Phone.pickAndCrop(make, photos[i]);
        }
        // Going back returns RESULT_OK, and that result is passed to the album screen by hand.
        make.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(make).getResultCode());
        Shadows.shadowOf(screen).receiveResult(makeIntent, Activity.RESULT_OK, Shadows.shadowOf(make).getResultIntent());
        Phone.runUntil(() -> false, 300);
        // The newest album is at index 0 of the screen's list.
        Album album = screen.page.wallpapers.get(0);
        assertEquals(name, album.name);
        for (String path : album.getPhotos()) {
            assertTrue(path, new File(path).isFile());
        }
        // Each photo is stored at its own path, so a set of them keeps all n.
        assertEquals(photos.length, new java.util.HashSet<>(album.getPhotos()).size());
        return album;
    }

    private static AlbumAdapter.HeaderHolder header(ActivityChangeWallpaper screen) {
        RecyclerView list = Phone.find(screen.page, RecyclerView.class);
        return (AlbumAdapter.HeaderHolder) list.findViewHolderForAdapterPosition(0);
    }

    private static app.theme.AppItemLayout autoChangeSwitch(ActivityChangeWallpaper screen) {
        // Fetching the header holder makes the list bind it before the adapter's switch is read.
        header(screen);
        return screen.page.adapter.autoChangeSwitch;
    }

    private static List<Album> saved() {
        // The "[]" default makes no saved albums give an empty list. AlbumListToken supplies the
        // generic list type that Gson needs.
        ArrayList<Album> albums = new Gson().fromJson(prefs().getString("arr_album_wallpaper", "[]"), new AlbumListToken().type);
        return albums;
    }

    private static int wallpaperId() {
        return WallpaperManager.getInstance(Phone.app()).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
    }

    private static String wallpaperPath() {
        Bitmap bitmap = Shadows.shadowOf(WallpaperManager.getInstance(Phone.app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The shadow bitmap remembers the file it was decoded from. null means no system wallpaper
        // has been set.
        return bitmap == null ? null : Shadows.shadowOf(bitmap).getCreatedFromPath();
    }
}
