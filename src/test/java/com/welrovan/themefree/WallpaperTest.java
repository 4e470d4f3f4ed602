/*
 * Drives the Wallpapers tab of ActivityTheme end to end against StandInServer and a Gallery that
 * records saved pictures as rows. setUp starts the server and installs the gallery, and tearDown
 * stops the server, so every test begins with its own server and an empty gallery.
 * openWallpapersTab and listOf wait until the tab and each category's WallpaperListFragment have
 * views, and only then do the tests click items. The tests check four things: which list files the
 * server is asked for, the order of saving to the gallery before setting or sharing, a failed
 * download leaving everything unchanged, and picking and cropping a photo.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.welrovan.themefree.theme.ActivityShowWallpaper;
import com.welrovan.themefree.theme.ActivityTheme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.icons.IconHelper;
import model.image.ImageSource;
import server.StandInServer;
import wallpaper.WallpaperListFragment;
import wallpaper.WallpaperTabFragment;

/** The Wallpapers tab: categories and online lists from the server; opening, setting, sharing and adding wallpapers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WallpaperTest {
    /**
     * A local picture from the server's data folder, which addMyOwnPhoto puts in the gallery's
     * Camera album as the photo to pick.
     */
    private static final File PHOTO = new File(StandInServer.DATA, "wallpaper/nature_1.png");
    /**
     * Base URL of the running server, used to build the exact thumb and large URLs the lists are
     * expected to hold.
     */
    private String server;
    /**
     * Set by openWallpapersTab; the activity whose started intents are read with Phone.follow and
     * the shadow's started-activity queue.
     */
    private ActivityTheme hub;

    @Before
    public void setUp() throws Exception {
        // Phone.startServer returns the port, so the expected URLs always match the server of this
        // run.
        server = "http://127.0.0.1:" + Phone.startServer();
        // Installed before any activity starts, so the row counts and Gallery.uri(n) indexes below
        // begin from an empty gallery: the first saved row is uri(1).
        Gallery.install();
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp can start a fresh server.
        StandInServer.stop();
    }

    @Test
    public void browseCategoriesAndOnlineWallpapers() throws Exception {
        WallpaperTabFragment tab = openWallpapersTab();
        TabLayout categories = tab.getView().findViewById(R.id.tab_layout);
        // Tab order is fixed: the local tab first, then the server's categories in list order, so
        // index 2 below is City.
        assertEquals(List.of("My Wallpaper", "Nature", "City"), tabTexts(categories));

        categories.getTabAt(2).select();
        WallpaperListFragment city = listOf(tab, "City");
        // Both conditions are needed: the list may reach three items before loadingInProgress is
        // cleared.
        assertTrue(Phone.runUntil(() -> city.wallpapers.size() == 3 && !city.loadingInProgress, 10000));
        assertEquals(server + "/demo-author/mytheme/master/wallpaper/city_1_thumb.png", city.wallpapers.get(0).thumbUrl);
        assertEquals(server + "/demo-author/mytheme/master/wallpaper/city_1.png", city.wallpapers.get(0).largeUrl);
        // The condition never holds, so this only lets 300 ms pass, which gives the RecyclerView
        // time to bind its adapter before it is counted.
        Phone.runUntil(() -> false, 300);
        assertEquals(3, ((RecyclerView) city.getView().findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void fullPageAsksForTheNextAndAMissingPageEndsThePaging() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosted in a bare FragmentActivity with a null second argument, so only the list's own
        // fetch and paging run.
        WallpaperListFragment list = WallpaperListFragment.newInstance("Abstract", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // A first page of 41 items counts as full, so scrolling to its end may ask for the next
        // page.
        assertTrue(Phone.runUntil(() -> list.wallpapers.size() == 41 && !list.loadingInProgress, 10000));

        // The user scrolls to the end of the list, again and again: page 2 is asked for once, and it is missing.
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        // Three scrolls to the last item: the first asks for abstract2.txt, which is missing, and
        // the next two must not ask again.
        for (int i = 0; i < 3; i++) {
            rv.scrollToPosition(list.wallpapers.size() - 1);
            Phone.runUntil(() -> !list.loadingInProgress, 5000);
        }
        // Works on a copy, so StandInServer.requests itself is left untouched; only the .txt list
        // fetches are kept for comparison.
        List<String> lists = new ArrayList<>(StandInServer.requests);
        lists.removeIf(path -> !path.endsWith(".txt"));
        assertEquals(List.of("/sample-dev/mytheme/master/abstract.txt", "/sample-dev/mytheme/master/abstract2.txt"), lists);
        // The missing page adds nothing, so the list keeps its 41 items.
        assertEquals(41, list.wallpapers.size());
    }

    @Test
    public void myWallpaperTabFetchesNoList() throws Exception {
        WallpaperTabFragment tab = openWallpapersTab();
        WallpaperListFragment mine = listOf(tab, "My Wallpaper");
        // Only the add tile: the local tab lists the gallery's album and asks the server for no list.
        Phone.runUntil(() -> false, 1000);
        // The add tile is the only item, because the gallery's album is empty after setUp.
        assertEquals(1, mine.wallpapers.size());
        // The request list is the failure message, so a stray fetch shows which path was asked
        // for.
        assertTrue(StandInServer.requests.toString(), StandInServer.requests.stream().noneMatch(path -> path.contains("/master/my")));
    }

    @Test
    public void openOnlineWallpaperDownloadSetAndShare() throws Exception {
        WallpaperTabFragment tab = openWallpapersTab();
        ((TabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        WallpaperListFragment nature = listOf(tab, "Nature");
        assertTrue(Phone.runUntil(() -> nature.wallpapers.size() == 3 && !nature.loadingInProgress, 10000));
        Phone.runUntil(() -> false, 300);
        RecyclerView rv = nature.getView().findViewById(R.id.rv);
        // Position 1 is the second Nature item, which is why nature_2.png is the file expected to
        // be downloaded below.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityShowWallpaper show = (ActivityShowWallpaper) Phone.follow(hub);
        assertEquals("Nature", show.getIntent().getStringExtra("data_pkg"));
        // The viewer's buttons carry drawable resources as their view ids, so they are looked up
        // by R.drawable.
        View download = show.findViewById(R.drawable.ic_download_wallpaper);
        assertEquals(View.VISIBLE, download.getVisibility());

        // Set: the picture is first saved to the gallery's "Launcher Wallpaper" album, then set.
        show.findViewById(R.drawable.ic_set_wallpaper).performClick();
        // Set does the download and the save before anything reaches WallpaperManager, so a
        // non-null system bitmap means the whole chain has finished.
        assertTrue(Phone.waitFor(() -> wallpaper() != null, 10000));
        assertEquals(1, Gallery.rows.size());
        assertEquals("Pictures/Launcher Wallpaper", Gallery.rows.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Once the picture is in the gallery, the download button is hidden.
        assertEquals(View.GONE, download.getVisibility());
        assertTrue(StandInServer.requests.contains("/demo-author/mytheme/master/wallpaper/nature_2.png"));

        // Share: the saved picture goes to the chooser, without another download.
        show.findViewById(R.drawable.ic_share_wallpaper).performClick();
        Intent chooser = Shadows.shadowOf(show).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the row saved by Set, and the row count stays at 1, so sharing reuses that
        // file rather than saving again.
        assertEquals(Gallery.uri(1), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, Gallery.rows.size());
    }

    @Test
    public void failedDownloadShowsErrorAndKeepsTheWallpaper() throws Exception {
        // Opens the viewer directly with an ImageSource whose URLs the server does not serve, so
        // the download must fail.
        Intent intent = new Intent(Phone.app(), ActivityShowWallpaper.class).putExtra("data_pkg", "Nature")
                .putExtra("action_data", new Gson().toJson(new ImageSource(server + "/x/mytheme/master/wallpaper/gone_thumb.png", server + "/x/mytheme/master/wallpaper/gone.png")));
        ActivityShowWallpaper show = Robolectric.buildActivity(ActivityShowWallpaper.class, intent).setup().get();
        show.findViewById(R.drawable.ic_download_wallpaper).performClick();
        // Waits for both the Error toast and the closed progress dialog, because the toast can
        // appear before the dialog is dismissed.
        assertTrue(Phone.runUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()) && !show.progressDialog.isShowing(), 10000));
        assertNull(wallpaper());
        assertEquals(0, Gallery.rows.size());
        assertEquals(View.VISIBLE, show.findViewById(R.drawable.ic_download_wallpaper).getVisibility());
        assertFalse(show.progressDialog.isShowing());
    }

    @Test
    public void addMyOwnPhoto() throws Exception {
        // Added before the tab opens, so the picked photo is gallery row 1 and the saved crop
        // becomes row 2.
        Uri picked = Gallery.add("Camera", PHOTO);
        WallpaperTabFragment tab = openWallpapersTab();
        WallpaperListFragment mine = listOf(tab, "My Wallpaper");
        Phone.runUntil(() -> false, 300);
        RecyclerView rv = mine.getView().findViewById(R.id.rv);
        // Position 0 is the add tile, the same one that myWallpaperTabFetchesNoList counts.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Peeked, not taken, so Phone.pickAndCrop can still answer the chooser that wraps the
        // GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) Shadows.shadowOf(hub).peekNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Phone.pickAndCrop(hub, picked);
        // The crop is saved to the gallery's "Launcher Wallpaper" album, then opened in the viewer.
        assertTrue(Phone.waitFor(() -> Shadows.shadowOf(hub).peekNextStartedActivity() != null, 10000));
        Intent viewer = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(ActivityShowWallpaper.class.getName(), viewer.getComponent().getClassName());
        ImageSource shown = new Gson().fromJson(viewer.getStringExtra("action_data"), ImageSource.class);
        // The viewer receives the saved gallery row, uri(2), as its large URL, not the file in the
        // crop folder.
        assertEquals(Gallery.uri(2).toString(), shown.largeUrl);
        assertEquals("Pictures/Launcher Wallpaper", Gallery.rows.get(1).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        File crops = new File(IconHelper.getWallpaperDir(hub));
        // The crop's working file is deleted after the save, so the wallpaper folder ends up
        // empty.
        assertTrue(Phone.waitFor(() -> crops.list().length == 0, 10000));

        // The viewer sets the saved photo as it is.
        ActivityShowWallpaper show = Robolectric.buildActivity(ActivityShowWallpaper.class, viewer).setup().get();
        // A picture that is already local gets no download button, and Set uses it as it is.
        assertNull(show.findViewById(R.drawable.ic_download_wallpaper));
        show.findViewById(R.drawable.ic_set_wallpaper).performClick();
        assertNotNull(wallpaper());
    }

    /**
     * The system wallpaper that WallpaperManager holds; it is null until some Set call has
     * finished.
     */
    private static android.graphics.Bitmap wallpaper() {
        return Shadows.shadowOf(WallpaperManager.getInstance(Phone.app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Adds external storage and grants the storage permissions before the activity starts, then
     * picks the second tab of settingView and waits for the three categories from the server.
     */
    private WallpaperTabFragment openWallpapersTab() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        Shadows.shadowOf(Phone.app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.MANAGE_EXTERNAL_STORAGE");
        hub = Robolectric.buildActivity(ActivityTheme.class).setup().get();
        Phone.find(hub.settingView, TabLayout.class).getTabAt(1).select();
        assertTrue(Phone.runUntil(() -> hub.settingView.wallpapersFragment != null
                && hub.settingView.wallpapersFragment.getView() != null
                && hub.settingView.wallpapersFragment.categories.size() == 3, 10000));
        // A short pause after the wait so the category pager can attach its child fragments before
        // listOf looks for them.
        Phone.runUntil(() -> false, 300);
        return hub.settingView.wallpapersFragment;
    }

    /**
     * Polls the tab's child fragments for the category's list with a view; it returns null if none
     * appears within 5 seconds.
     */
    private static WallpaperListFragment listOf(WallpaperTabFragment tab, String category) throws Exception {
        // A one-slot array lets the lambda hand its result out, since a lambda cannot assign a
        // local variable.
        WallpaperListFragment[] found = new WallpaperListFragment[1];
        Phone.runUntil(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof WallpaperListFragment && category.equals(((WallpaperListFragment) f).category) && f.getView() != null) {
                    found[0] = (WallpaperListFragment) f;
                    return true;
                }
            }
            return false;
        }, 5000);
        return found[0];
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" rather than throwing.
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }
}
