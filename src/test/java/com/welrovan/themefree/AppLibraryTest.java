/*
 * Robolectric tests drive the launcher's app library through a HomeUser harness on a phone whose
 * apps come from the Phone.withApps rule. Each test reaches the last home page, where the
 * library's SuggestPanel folders live, by swiping or by scrollToPage. From there it searches,
 * opens a folder cover, or moves an app to another folder through the settings tool. The helpers
 * panel and has find a folder by category and check whether it holds a package. The move test also
 * reads the saved app list, so the new category is shown to survive a fresh HomeUser.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeScreenLayout;
import app.home.page.CategoryCoverView;
import app.home.page.SuggestPanel;
import app.launcher.layout.LibraryPager;
import dialogs.ItemChooser;
import launcher.item.AppInfo2;
import launcher.setup.SetupFragment;
import org.robolectric.shadows.ShadowDialog;

/** Swipe to the App Library, open a category folder, search it; move an app to another library folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = HomeUser.LaunchRecorder.class)
public class AppLibraryTest {
    /**
     * Every test expects this package in the folder that panel(layout, -1) returns when the
     * launcher first starts.
     */
    private static final String NOTES = "com.example.notes";
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void swipeToTheLibrarySearchItAndOpenAnApp() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        LibraryPager library = layout.appLibrary;
        int w = layout.getWidth();
        int h = layout.getHeight();
        // Swipes right to left, one page per swipe, until the last page is current. A swipe that
        // does not move exactly one page fails the assertion, so the loop cannot spin forever.
        while (layout.currentPage < layout.pages.size() - 1) {
            int page = layout.currentPage;
            home.swipe(w * 0.9f, h / 2f, w * 0.1f, h / 2f);
            assertEquals(page + 1, layout.currentPage);
        }
        // Allows one pixel of slack: once the last page is current, the library should sit settled
        // with no horizontal offset.
        assertEquals(0f, library.getTranslationX(), 1f);

        // the folders: suggestions from the dock, and each app in its category
        assertEquals(panel(layout, -2).apps.size(), layout.dock.items.size());
        assertTrue(has(panel(layout, -1), NOTES));

        // the search bar lists what matches
        library.searchBar.openArea.performClick();
        // Waits 500 ms through Phone.advance so the opened search area is ready before text is
        // typed, then waits again for results after typing.
        Phone.advance(500);
        library.searchBar.searchInput.setText("notes");
        Phone.advance(500);
        assertEquals(View.VISIBLE, library.searchPage.getVisibility());
        RecyclerView results = library.searchPage.rvApp;
        // With the installed app set, "notes" must match exactly one app, so position 0 is that
        // app.
        assertEquals(1, results.getAdapter().getItemCount());
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the result must start an activity; the shadow application records it, and its
        // component names the notes package.
        Intent started = Shadows.shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(NOTES, started.getComponent().getPackageName());
    }

    @Test
    public void aFolderWithMoreThanFourAppsOpensFromItsCover() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        // Jumps straight to the last page with a second argument of 0, instead of swiping as the
        // first test does.
        layout.scrollToPage(layout.pages.size() - 1, 0);
        Phone.advance(500);
        SuggestPanel other = panel(layout, -1);
        // The folder must hold more than four apps, because this test only covers the case where
        // the folder opens from its category cover.
        assertTrue(other.apps.size() > 4);
        CategoryCoverView cover = other.categoryCover;
        assertNotNull(cover);

        // the folder is further down the library
        layout.appLibrary.scrollView.scrollTo(0, other.getTop());
        Phone.advance(100);
        home.tap(cover);

        // The folder popup counts as open only when it is attached to rootLayout, and its texts
        // must include the folder's title.
        assertTrue(layout.rootLayout.indexOfChild(layout.folderPopupView) >= 0);
        List<String> shown = Phone.texts(layout.folderPopupView);
        assertTrue(shown.toString(), shown.contains(other.titleView.getText().toString()));
    }

    @Test
    public void theLibrarySearchFindsARenamedAppWithoutItsAccents() throws Exception {
        HomeActivity activity = new HomeUser().activity;
        LibraryPager library = activity.workspace.appLibrary;
        // The settings-change broadcast gives the notes app the accented display name "Mémo". The
        // unaccented query "memo" must still find it, so the library search has to ignore accents.
        activity.sendBroadcast(new Intent("com.welrovan.themefree.setting_change").putExtra("data_id_notification", 1)
                .putExtra("data_pkg", NOTES).putExtra("data_class_name", NOTES + ".MainActivity").putExtra("data_show_app", "Mémo"));
        // Gives the rename 300 ms to apply before the library page is reached.
        Phone.advance(300);
        activity.workspace.scrollToPage(activity.workspace.pages.size() - 1, 0);
        Phone.advance(500);

        library.searchBar.openArea.performClick();
        library.searchBar.searchInput.setText("memo");
        Phone.advance(500);
        // shownApps is the filtered list behind the search page; it must hold exactly the renamed
        // app.
        assertEquals(1, library.searchPage.library.shownApps.size());
        assertEquals(NOTES, library.searchPage.library.shownApps.get(0).packageName);
        // Back closes the search and shows the folders again
        activity.onBackPressed();
        Phone.advance(500);
        assertEquals(View.GONE, library.searchPage.getVisibility());
    }

    @Test
    public void moveAnAppToAnotherLibraryFolderInTheSettings() throws Exception {
        // The settings screen is only opened after Phone.startServer has been called.
        Phone.startServer();
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        assertTrue(has(panel(layout, -1), NOTES));
        SetupFragment settings = SettingsTest.openSettings();
        SettingsTest.openTool(settings, R.id.config_widget);

        RecyclerView list = settings.widgetView.recyclerView;
        ArrayList<AppInfo2> apps = settings.widgetView.adapter.apps;
        // row stays -1 if the package is missing, and Phone.item then fails the test. If the
        // package appears twice, the last match wins.
        int row = -1;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(NOTES)) {
                row = i;
            }
        }
        ((app.theme.ActionItemLayout) Phone.item(list, row)).action.performClick();
        ItemChooser chooser = (ItemChooser) ShadowDialog.getLatestDialog();
        // Suggestions is built from the dock, not chosen
        assertFalse(Phone.texts(chooser.getWindow().getDecorView()).contains(Phone.app().getString(R.string.suggest)));
        // Choosing "Games" in the dialog should move the app out of its folder at once, with no
        // restart needed.
        Phone.find(chooser.getWindow().getDecorView(), "Games").performClick();
        Phone.advance(500);

        assertFalse(has(panel(layout, -1), NOTES));
        assertTrue(has(panel(layout, android.content.pm.ApplicationInfo.CATEGORY_GAME), NOTES));

        // the next start of the launcher keeps it there
        assertTrue(Phone.runUntil(() -> savedCategory(NOTES) == android.content.pm.ApplicationInfo.CATEGORY_GAME, 5000));
        // Closing the first HomeUser before building a second one makes the folder layout come
        // from saved state alone.
        home.close();
        HomeScreenLayout again = new HomeUser().home;
        assertTrue(has(panel(again, android.content.pm.ApplicationInfo.CATEGORY_GAME), NOTES));
        assertFalse(has(panel(again, -1), NOTES));
    }

    /**
     * Scans the saved entries, where preview holds the package and rating holds the category. It
     * returns -100 when the package is absent, a value unlike -1 or CATEGORY_GAME, so a missing
     * entry never passes the poll above.
     */
    private static int savedCategory(String pkg) {
        for (model.ThemeItem item : data.AppListSaver.read(Phone.app())) {
            if (pkg.equals(item.preview)) {
                return item.rating;
            }
        }
        return -100;
    }

    static SuggestPanel panel(HomeScreenLayout layout, int category) {
        for (SuggestPanel panel : layout.appLibrary.libraryViews) {
            // A category of -2 matches the panel whose itemCategory is null. Any other value
            // matches itemCategory.category, with a null check first. The first match in
            // libraryViews order wins.
            if (category == -2 ? panel.itemCategory == null : panel.itemCategory != null && panel.itemCategory.category == category) {
                return panel;
            }
        }
        // A missing folder fails the test here, and the category it looked for appears in the
        // message.
        throw new AssertionError("no folder " + category);
    }

    /**
     * Linear scan of the panel's apps, comparing package names exactly.
     */
    static boolean has(SuggestPanel panel, String pkg) {
        for (AppInfo2 app : panel.apps) {
            if (app.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }
}
