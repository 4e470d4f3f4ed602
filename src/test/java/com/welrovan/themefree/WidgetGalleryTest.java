/*
 * Checks that the widget gallery shows a built-in row first and then one row for each installed
 * app that has widgets, and that its search filters those rows. Before each test, setUp registers
 * four widget providers with Robolectric's AppWidgetManager shadow. rows() turns the adapter's
 * displayed list into short strings, so a whole gallery can be compared against one expected list.
 * The tests reach the widget page and open the gallery through WidgetHome.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.widget.picker.WidgetPickerPanel;
import widget.ui.WidgetProviderGroup;

/** The widget gallery opened from the widget page, its built-in previews, the apps' widgets and their search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WidgetGalleryTest {
    @Rule
    public final TestRule phone = Phone.withApps();

    @Before
    public void setUp() {
        // JUnit runs the phone rule around @Before, so the app behind Phone.app() already exists
        // when these providers are registered.
        AppWidgetManager manager = AppWidgetManager.getInstance(Phone.app());
        Shadows.shadowOf(manager).addInstalledProvider(provider("com.android.deskclock", "Alarm"));
        Shadows.shadowOf(manager).addInstalledProvider(provider("com.android.calendar", "Month"));
        // Alarm and Timer both belong to deskclock, with calendar's provider registered between
        // them. The expected "com.android.deskclock 2" row therefore shows that providers are
        // grouped by package, not by the order they were registered.
        Shadows.shadowOf(manager).addInstalledProvider(provider("com.android.deskclock", "Timer"));
        // a provider whose app the launcher doesn't list is left out
        Shadows.shadowOf(manager).addInstalledProvider(provider("com.example.gone", "Orphan"));
    }

    /**
     * Only the component (package plus "package.name") and the label are filled in. For example,
     * ("com.android.calendar", "Month") gives com.android.calendar/com.android.calendar.Month with
     * the label Month.
     */
    private static AppWidgetProviderInfo provider(String pkg, String name) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(pkg, pkg + "." + name);
        info.label = name;
        return info;
    }

    private static List<String> rows(WidgetPickerPanel gallery) {
        List<String> labels = new ArrayList<>();
        for (WidgetProviderGroup group : gallery.adapter.displayed) {
            // A null group is the gallery's built-in row. Any other group becomes "package count",
            // e.g. "com.android.deskclock 2" for Alarm and Timer.
            labels.add(group == null ? "built-in" : group.pageInfo.packageName + " " + group.providers.size());
        }
        return labels;
    }

    @Test
    public void galleryShowsBuiltInsAndEachAppsWidgetsAndSearchFiltersThem() throws Exception {
        WidgetHome screen = WidgetHome.start();
        // WidgetHome.start swipes back one page from the first grid page, so the widget page is
        // page 0.
        assertEquals(0, screen.home.currentPage);
        WidgetPickerPanel gallery = screen.openGallery();

        // com.example.gone has no row, and deskclock's two providers share a single row.
        assertEquals(List.of("built-in", "com.android.deskclock 2", "com.android.calendar 1"), rows(gallery));
        List<String> texts = Phone.texts(gallery);
        // The titles of the built-in previews are looked up among all texts in the gallery, not
        // row by row.
        for (String title : new String[]{"Countdown", "Analog Clock", "Day Counter", "Calendar", "Photo", "Weather", "Clock", "Color Clock", "Contacts"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }

        // Search: an open search with no query shows nothing; a query matches app names in any case.
        screen.click(gallery.searchInput.searchBar.openArea);
        // With the search open and no query, even the built-in row is gone.
        assertTrue(gallery.adapter.displayed.isEmpty());
        gallery.searchInput.searchBar.searchInput.setText("CAL");
        // "CAL" is upper case but still finds com.android.calendar. Nothing in
        // com.android.deskclock contains "cal", so that row drops out.
        assertEquals(List.of("com.android.calendar 1"), rows(gallery));
        gallery.searchInput.searchBar.searchInput.setText("");
        assertTrue(gallery.adapter.displayed.isEmpty());
        screen.click(gallery.searchInput.searchBar.cancelButton);
        // Cancel brings back the full list, including the built-in row at the front.
        assertEquals(List.of("built-in", "com.android.deskclock 2", "com.android.calendar 1"), rows(gallery));
    }

    @Test
    public void tapOutsideClosesTheGalleryAndOpeningItAgainShowsEverything() throws Exception {
        WidgetHome screen = WidgetHome.start();
        WidgetPickerPanel gallery = screen.openGallery();
        screen.click(gallery.searchInput.searchBar.openArea);
        gallery.searchInput.searchBar.searchInput.setText("clock");

        // A tap on the gallery view itself closes it: it is no longer a child of rootLayout.
        screen.click(gallery);
        assertEquals(-1, screen.home.rootLayout.indexOfChild(gallery));

        // Only + is tapped this time; the earlier search for "clock" must not carry over into the
        // reopened gallery.
        screen.click(screen.home.widgetPage.addButton);
        Phone.runUntil(() -> gallery.adapter.displayed.size() == 3, 5000);
        assertEquals(List.of("built-in", "com.android.deskclock 2", "com.android.calendar 1"), rows(gallery));
        // The first entry is null, i.e. the built-in row is at the top again.
        assertNull(gallery.adapter.displayed.get(0));
    }
}
