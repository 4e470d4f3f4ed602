/*
 * Robolectric tests that start the home screen through HomeUser on a 360x760 dp xhdpi screen. They
 * act on it with taps, swipes, long presses and drags, then check the dock, the grid pages and the
 * layout written to the preferences. Several tests close one HomeUser and build another to show
 * that what was stored under keys such as page_0, matrix_0 and view_bot comes back unchanged.
 * Private helpers at the end reduce icons to names, cells or reading order so the tests can
 * compare them.
 */
package com.welrovan.themefree;

import static com.welrovan.themefree.Phone.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import com.welrovan.themefree.p019ui.main.meme.DoubleTapActivity;

import app.accessibility.LauncherAccessibilityService;
import app.folder.AppIconView;
import app.home.DragMode;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import app.theme.AppItemLayout;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/** The launcher's pages, dock, paging, edit mode and moving icons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = HomeUser.LaunchRecorder.class)
public class HomeScreenTest {
    /**
     * The dock's order under the default layout; later tests compare the dock against this list or
     * its first three entries.
     */
    private static final List<String> DOCK = Arrays.asList("com.android.dialer", "com.android.chrome", "com.android.mms", "com.android.camera2");
    @Rule
    public final TestRule phone = Phone.withApps();

    /**
     * The first start must lay out every app and store the layout; the second start must rebuild
     * the same cells from what was stored.
     */
    @Test
    public void firstStartBuildsTheDefaultLayoutAndALaterStartRestoresIt() throws Exception {
        HomeUser first = new HomeUser();
        assertEquals(DOCK, HomeUser.names(first.home.dock.items));
        // The folder is found by its label, and gridNames also reports it as "Google" rather than
        // by its apps' packages.
        AppIconView google = first.icon("Google");
        assertTrue(first.grid(1).items.contains(google));
        assertEquals(new HashSet<>(Arrays.asList("com.google.android.gm", "com.google.android.youtube")),
                new HashSet<>(HomeUser.packages((FolderInfo) google.getApps())));
        assertEquals(4, first.grid(1).items.size());
        assertEquals(new HashSet<>(Arrays.asList("com.android.settings", "com.android.calendar", "com.android.contacts",
                "com.android.deskclock", "com.example.notes", "Google")), new HashSet<>(gridNames(first)));
        // all_page counts the grid pages; page_0 and matrix_0 belong to grid 1 and page_1 and
        // matrix_1 to grid 2, as the restore test shows.
        assertEquals(2, prefs().getInt("all_page", -1));
        for (String key : new String[]{"page_0", "page_1", "matrix_0", "matrix_1", "view_bot"}) {
            assertFalse(key, prefs().getString(key, "").isEmpty());
        }
        // Each entry is app name to "page:x,y", so equal maps mean every icon came back on the
        // same page and in the same cell.
        TreeMap<String, String> before = cells(first);
        first.close();

        HomeUser again = new HomeUser();
        assertEquals(DOCK, HomeUser.names(again.home.dock.items));
        assertEquals(before, cells(again));
    }

    @Test
    public void restoreDropsAppsNoLongerInstalledAndAddsNewOnesOnAFreshPage() throws Exception {
        // Seeds one stored grid page: a removed app at cell (0,0), a Mail folder of Gmail and a
        // removed app at (1,0), and Settings at (2,0). matrix_0 is indexed column first, so it
        // marks row 0 of columns 0 to 2 as taken.
        prefs().edit().putInt("all_page", 1)
                .putString("view_bot", "[" + saved("com.android.dialer", 0, 0) + "," + saved("com.gone.phone", 1, 0) + "]")
                .putString("page_0", "[" + saved("com.gone.game", 0, 0) + ",{\"contactRef\":{\"label\":\"Mail\",\"apps\":["
                        + "{\"preview\":\"com.google.android.gm\",\"category\":\"com.google.android.gm.MainActivity\"},"
                        + "{\"preview\":\"com.gone.mail\",\"category\":\"com.gone.mail.MainActivity\"}]},\"tranX\":194.4,\"tranY\":94.08},"
                        + saved("com.android.settings", 2, 0) + "]")
                .putString("matrix_0", "[[1,0,0,0,0,0],[1,0,0,0,0,0],[1,0,0,0,0,0],[0,0,0,0,0,0]]").commit();
        HomeUser home = new HomeUser();
        // Waits up to 10000 for all_page to reach 2, which shows the restore has opened a second
        // grid page.
        assertTrue(Phone.runUntil(() -> prefs().getInt("all_page", -1) == 2, 10000));

        // The dock keeps only the installed dialer; the removed package is dropped, and the other
        // default dock apps are not brought back into the dock.
        assertEquals(Arrays.asList("com.android.dialer"), HomeUser.names(home.home.dock.items));
        // the folder lost its second app, so its one app stands in its place
        assertEquals(Arrays.asList("com.google.android.gm", "com.android.settings"), HomeUser.names(home.grid(1).items));
        // The leftover app is a plain AppInfo2 in the folder's cell, not a folder holding one app.
        assertTrue(home.grid(1).items.get(0).getApps() instanceof AppInfo2);
        assertEquals(4, home.home.pages.size());
        // Grid 2 holds every installed app the stored layout lacked. That includes YouTube, which
        // the default Google folder would have held but the stored Mail folder did not.
        assertEquals(new HashSet<>(Arrays.asList("com.android.chrome", "com.android.mms", "com.android.camera2", "com.android.calendar",
                "com.android.contacts", "com.android.deskclock", "com.example.notes", "com.google.android.youtube")),
                new HashSet<>(HomeUser.names(home.grid(2).items)));
        assertTrue(HomeUser.saved("page_1").contains("com.google.android.youtube"));
    }

    @Test
    public void aFullPageOverflowsToTheNextPage() throws Exception {
        Phone.installApps("com.example.app", "App", 30);
        HomeUser home = new HomeUser();
        // A page holds 4 columns by rowIndex rows; with 6 rows that is 24 cells.
        int cells = 4 * home.home.rowIndex;
        // 3 apps and the folder on the first page, then full pages
        assertEquals(4, home.grid(1).items.size());
        assertEquals(cells, home.grid(2).items.size());
        // The 35 loose apps are the 5 default ones plus the 30 installed here; with 24 cells, page
        // 3 gets 35 - 3 - 24 = 8.
        assertEquals(35 - 3 - cells, home.grid(3).items.size());
        assertEquals(3, prefs().getInt("all_page", -1));
        for (int page = 1; page <= 3; page++) {
            HashSet<String> taken = new HashSet<>();
            for (AppIconView icon : home.grid(page).items) {
                // Position strings must be unique within a page; a repeat means two icons share a
                // cell.
                assertTrue("two icons in one cell", taken.add(icon.getTranX() + "," + icon.getTranY()));
            }
        }
    }

    @Test
    public void tappingAnIconOpensItsApp() throws Exception {
        HomeUser home = new HomeUser();
        // The first entry on page 1 is a single app, so the cast holds and its package names the
        // activity that the tap should start.
        AppInfo2 app = (AppInfo2) home.appsOnFirstPage().get(0).getApps();
        home.tap(home.appsOnFirstPage().get(0).icon);
        assertEquals(app.packageName + "/.MainActivity", home.startedApp().getComponent().flattenToShortString());
        home.tap(home.icon("com.android.dialer").icon);
        assertEquals("com.android.dialer/.MainActivity", home.startedApp().getComponent().flattenToShortString());
    }

    @Test
    public void swipesDotsAndHomeTurnThePages() throws Exception {
        HomeUser home = new HomeUser();
        home.swipe(-300);
        assertEquals(2, home.home.currentPage);
        // The target page must end flush with the screen, within 1 px, and not partway through its
        // slide.
        assertEquals(0f, home.grid(2).getTranslationX(), 1f);
        home.swipe(300);
        assertEquals(1, home.home.currentPage);
        // Marker 1 leads to grid page 2, one page on from its index.
        home.tap(home.home.pageIndicator.markers.get(1));
        assertEquals(2, home.home.currentPage);
        assertEquals(0f, home.grid(2).getTranslationX(), 1f);
        home.swipe(300);
        home.swipe(300);
        // Two more swipes to the right from page 2 pass page 1 and stop on page 0.
        assertEquals("the widget page", 0, home.home.currentPage);

        // A new home intent, after the clock runs 1000 ms, brings the launcher back to page 1 from
        // the widget page.
        home.controller.newIntent(Phone.homeIntent());
        Phone.advance(1000);
        assertEquals(1, home.home.currentPage);
        assertEquals(0f, home.grid(1).getTranslationX(), 1f);
    }

    @Test
    public void longPressOnEmptySpaceEntersEditModeAndDoneLeavesAndSaves() throws Exception {
        LauncherApps launcherApps = (LauncherApps) Phone.app().getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Marks the dialer's application info as a system app before the home screen is built; the
        // delete-badge check below depends on it.
        for (LauncherActivityInfo info : launcherApps.getActivityList(null, Process.myUserHandle())) {
            if (info.getComponentName().getPackageName().equals("com.android.dialer")) {
                info.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
            }
        }
        HomeUser home = new HomeUser();
        home.longPressEmpty();
        assertEquals(DragMode.RING, home.home.statusMode);
        assertEquals(View.VISIBLE, home.home.addButton.getVisibility());
        assertEquals(View.VISIBLE, home.home.doneButton.getVisibility());
        for (AppIconView icon : home.icons()) {
            assertEquals(DragMode.RING, icon.state);
        }
        assertEquals(View.VISIBLE, home.icon("com.android.chrome").delButton.getVisibility());
        assertEquals("a system app has no delete badge", View.GONE, home.icon("com.android.dialer").delButton.getVisibility());
        // In edit mode a tap on an icon must not start the app.
        home.tap(home.appsOnFirstPage().get(0).icon);
        assertNull("no app opens in edit mode", home.startedApp());

        // Back leaves edit mode without the Done button, and a second long press must still enter
        // it again.
        home.activity.onBackPressed();
        assertEquals(DragMode.DEFAULT, home.home.statusMode);
        home.longPressEmpty();
        assertEquals(DragMode.RING, home.home.statusMode);

        // awaitSave wraps the Done tap so the stored layout is written before the test goes on.
        HomeUser.awaitSave(() -> home.tap(home.home.doneButton));
        assertEquals(DragMode.DEFAULT, home.home.statusMode);
        assertEquals(View.GONE, home.home.doneButton.getVisibility());
        for (AppIconView icon : home.icons()) {
            assertEquals(DragMode.DEFAULT, icon.state);
        }
    }

    @Test
    public void anIconDraggedOntoAnotherCellTakesItsPlaceAndKeepsItAfterARestart() throws Exception {
        HomeUser home = new HomeUser();
        // Page 1's names in reading order, so moves can be told apart from unchanged positions.
        List<String> order = byCell(home.grid(1));
        home.longPressEmpty();
        AppIconView first = home.icon(order.get(0));
        home.hold(first.icon);
        // dragHelper.items index 3 is the fourth cell. Dropping the first icon there shifts the
        // other three back one, so [A, B, C, D] becomes [B, C, D, A].
        home.dragTo(HomeUser.centre(home.home.dragHelper.items.get(3)));
        // The held icon must be shown again once it is dropped.
        assertEquals(View.VISIBLE, first.getVisibility());
        List<String> moved = new ArrayList<>(order.subList(1, 4));
        moved.add(order.get(0));
        assertEquals(moved, byCell(home.grid(1)));
        HomeUser.awaitSave(() -> home.tap(home.home.doneButton));
        home.close();

        HomeUser again = new HomeUser();
        assertEquals(moved, byCell(again.grid(1)));
    }

    @Test
    public void anIconHeldAtThePageEdgeMovesToTheNextPage() throws Exception {
        HomeUser home = new HomeUser();
        home.longPressEmpty();
        AppIconView icon = home.appsOnFirstPage().get(0);
        String pkg = HomeUser.name(icon.getApps());
        home.hold(icon.icon);
        // dropped on an empty cell past the page's last icon
        home.dragTo(HomeUser.centre(home.home.dragHelper.otherView), HomeUser.centre(home.home.dragHelper.items.get(5)));
        assertEquals(2, home.home.currentPage);
        assertTrue(home.grid(2).items.contains(icon));
        assertFalse(home.grid(1).items.contains(icon));
        HomeUser.awaitSave(() -> home.tap(home.home.doneButton));
        // The move is stored under page_1, the key for grid 2, and no longer under page_0.
        assertTrue(HomeUser.saved("page_1").contains(pkg));
        assertFalse(HomeUser.saved("page_0").contains(pkg));
        TreeMap<String, String> shown = cells(home);
        home.close();
        // After a restart the moved app sits on the same page and in the same cell it was dropped
        // in.
        assertEquals(shown.get(pkg), cells(new HomeUser()).get(pkg));
    }

    // A page has room for a card only where the card can be placed: cards start on even rows, and a 4x4 takes four.
    @Test
    public void aPageHasRoomForACardOnlyWhereItCanBePlaced() throws Exception {
        // hasFreeSpace takes a card's cell count: 8 for 4x2, 4 for 2x2 and 16 for 4x4. Each case
        // leaves free space that only a card starting on an odd row could use.
        LauncherGrid grid = new HomeUser().grid(1);
        // On six rows, the only free 4x2 block starts on row 1.
        grid.setRow(6);
        fillBut(grid, 0, 1, 4, 2);
        assertFalse("4x2 on rows 1-2", grid.hasFreeSpace(8));
        grid.setRow(5);
        // The free 2x2 block starts on row 3, again odd.
        fillBut(grid, 2, 3, 2, 2);
        assertFalse("2x2 on rows 3-4", grid.hasFreeSpace(4));
        grid.setRow(5);
        // On five rows, the only even start that fits four rows is row 0. Rows 0 to 3 include the
        // cell taken at column 0, row 3.
        grid.grid[0][3] = 1;
        assertFalse("4x4 over row 3", grid.hasFreeSpace(16));
    }

    /** Takes every cell of the grid but the given block. */
    private static void fillBut(LauncherGrid grid, int column, int row, int width, int height) {
        // grid is indexed column first; 1 marks a taken cell and 0 a free one. The row loop
        // follows each column's length, so it matches whatever row count setRow left.
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < grid.grid[c].length; r++) {
                boolean inBlock = c >= column && c < column + width && r >= row && r < row + height;
                grid.grid[c][r] = inBlock ? 0 : 1;
            }
        }
    }

    @Test
    public void aFullPageTakesNoIconDraggedAcrossItsEdge() throws Exception {
        // With 25 extra apps there are 30 loose apps: 3 of them on page 1, a full page 2, and the
        // rest on page 3.
        Phone.installApps("com.example.app", "App", 25);
        HomeUser home = new HomeUser();
        int cells = 4 * home.home.rowIndex;
        assertEquals(cells, home.grid(2).items.size());
        home.longPressEmpty();
        home.swipe(-300);
        // an icon moved on the full page first
        home.hold(home.grid(2).items.get(0).icon);
        home.dragTo(HomeUser.centre(home.home.dragHelper.items.get(cells - 1)));
        // Moves on to page 3, still in edit mode, to pick an icon there.
        home.swipe(-300);
        assertEquals(3, home.home.currentPage);
        AppIconView icon = home.grid(3).items.get(0);
        home.hold(icon.icon);
        // Holding over targetView turns back to the full page 2. The drop on cell 5 must leave
        // page 2 at exactly cells icons and keep the icon on page 3.
        home.dragTo(HomeUser.centre(home.home.dragHelper.targetView), HomeUser.centre(home.home.dragHelper.items.get(5)));
        assertEquals(2, home.home.currentPage);
        assertEquals(cells, home.grid(2).items.size());
        assertTrue(home.grid(3).items.contains(icon));
        HashSet<String> taken = new HashSet<>();
        for (AppIconView each : home.grid(2).items) {
            // Positions are rounded so that float noise cannot hide two icons in one cell.
            assertTrue("two icons in one cell", taken.add(Math.round(each.getTranX()) + "," + Math.round(each.getTranY())));
        }
    }

    @Test
    public void aDoubleTapLocksTheScreenThroughTheServiceWhileTheSwitchIsOn() throws Exception {
        HomeUser home = new HomeUser();
        LauncherAccessibilityService service = Robolectric.buildService(LauncherAccessibilityService.class).create().get();
        // Connects the service so that it can perform global actions when it is started later.
        service.onServiceConnected();
        DoubleTapActivity settings = Robolectric.buildActivity(DoubleTapActivity.class).setup().get();
        // The switch inside the settings screen's AppItemLayout turns double-tap locking on and
        // off.
        View toggle = Phone.find(settings.getWindow().getDecorView(), AppItemLayout.class).toggle.switchView;
        ShadowApplication system = Shadows.shadowOf(Phone.app());
        // getNextStartedService takes the next recorded service start, so null here means nothing
        // was started before the switch was touched.
        assertNull(system.getNextStartedService());

        Phone.tap(toggle);
        doubleTap(home);
        // Hands the recorded start to the service by hand, since the test must deliver it itself;
        // the service must answer with exactly one lock-screen action.
        service.onStartCommand(system.getNextStartedService(), 0, 1);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), Shadows.shadowOf(service).getGlobalActionsPerformed());

        Phone.tap(toggle);
        doubleTap(home);
        // With the switch off again, a double tap must start no service.
        assertNull(system.getNextStartedService());
    }

    @Test
    public void aDoubleTapOnAnIconDoesNotOpenItsApp() throws Exception {
        HomeUser home = new HomeUser();
        float[] at = HomeUser.centre(home.appsOnFirstPage().get(0).icon);
        // Two taps on one icon count as a double tap and must not open the app.
        doubleTap(home, at[0], at[1]);
        assertNull(home.startedApp());
    }

    private static void doubleTap(HomeUser home) {
        // Taps the middle of the home view, away from any particular icon.
        doubleTap(home, home.home.getWidth() / 2f, home.home.getHeight() / 2f);
    }

    private static void doubleTap(HomeUser home, float x, float y) {
        // Down, up, down, up at one point, with 60 ms between events so the taps stay close
        // together.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.touch(action, x, y);
            Phone.advance(60);
        }
        // Lets 700 ms pass so anything posted with a delay after the taps has run before the test
        // checks.
        Phone.advance(700);
    }

    @Test
    public void iconsMoveOutOfIntoAndWithinTheDock() throws Exception {
        HomeUser home = new HomeUser();
        home.longPressEmpty();
        // Dragging over the dock's centre and then to cell 10 carries camera2 out of the dock onto
        // page 1.
        home.hold(home.icon("com.android.camera2"));
        home.dragTo(HomeUser.centre(home.home.dock), HomeUser.centre(home.home.dragHelper.items.get(10)));
        assertEquals(DOCK.subList(0, 3), HomeUser.names(home.home.dock.items));
        assertTrue(HomeUser.names(home.grid(1).items).contains("com.android.camera2"));

        String pkg = HomeUser.name(home.appsOnFirstPage().get(0).getApps());
        home.hold(home.appsOnFirstPage().get(0).icon);
        // An icon released over the dock is added at the dock's end.
        home.dragTo(HomeUser.centre(home.home.dock));
        assertEquals(Arrays.asList("com.android.dialer", "com.android.chrome", "com.android.mms", pkg), HomeUser.names(home.home.dock.items));
        assertFalse(HomeUser.names(home.grid(1).items).contains(pkg));

        // within the dock: the first icon dragged past the others to the end
        AppIconView dialer = home.icon("com.android.dialer");
        home.hold(dialer);
        float[] end = HomeUser.centre(home.home.dock.items.get(3));
        // A quarter of an icon width past the last dock icon's centre. The icon is held there over
        // three moves so the dock reorders.
        float[] past = {end[0] + dialer.getWidth() / 4f, end[1]};
        home.dragTo(HomeUser.centre(dialer), past, past, past);
        // The dialer ends last and every other dock icon moves forward one place.
        assertEquals(Arrays.asList("com.android.chrome", "com.android.mms", pkg, "com.android.dialer"), HomeUser.names(home.home.dock.items));
        HomeUser.awaitSave(() -> home.tap(home.home.doneButton));
        assertEquals(HomeUser.names(home.home.dock.items), HomeUser.saved("view_bot"));
    }

    /** A saved record of an app in cell (column, row) of a 720 px wide screen. */
    private static String saved(String pkg, int column, int row) {
        // A 720 px wide screen has cells 165.6 px wide starting at x 28.8 and 175.68 px high
        // starting at y 94.08. Column 1, row 0 gives tranX 194.4 and tranY 94.08, as in the Mail
        // folder record above.
        return "{\"app\":{\"preview\":\"" + pkg + "\",\"category\":\"" + pkg + ".MainActivity\"},\"tranX\":" + (28.8 + column * 165.6)
                + ",\"tranY\":" + (94.08 + row * 175.68) + "}";
    }

    private static List<String> gridNames(HomeUser home) {
        List<String> out = new ArrayList<>();
        // Only pages that are LauncherGrid count, so the widget page adds nothing; a folder counts
        // once, under its own name.
        for (SwipePage page : home.home.pages) {
            if (page instanceof LauncherGrid) {
                out.addAll(HomeUser.names(((LauncherGrid) page).items));
            }
        }
        return out;
    }

    /** Each grid icon's page and cell. */
    private static TreeMap<String, String> cells(HomeUser home) {
        TreeMap<String, String> out = new TreeMap<>();
        // i is the page index, so the map keys match grid(i). An app name that appears twice keeps
        // only its last cell.
        for (int i = 0; i < home.home.pages.size(); i++) {
            if (home.home.pages.get(i) instanceof LauncherGrid) {
                for (AppIconView icon : home.grid(i).items) {
                    out.put(HomeUser.name(icon.getApps()), i + ":" + Math.round(icon.getTranX()) + "," + Math.round(icon.getTranY()));
                }
            }
        }
        return out;
    }

    /** The page's icons in reading order of their cells. */
    private static List<String> byCell(LauncherGrid grid) {
        TreeMap<Integer, String> sorted = new TreeMap<>();
        for (AppIconView icon : grid.items) {
            // The key y * 10000 + x sorts by row, then by column, as long as x stays under 10000
            // px; x 194 and y 94 give 940194. Two icons in one exact cell keep only one name.
            sorted.put(Math.round(icon.getTranY()) * 10000 + Math.round(icon.getTranX()), HomeUser.name(icon.getApps()));
        }
        return new ArrayList<>(sorted.values());
    }
}
