/*
 * Tests clock widgets through a WidgetHome harness that setUp starts fresh for every test: an
 * analog clock, a world clock, a wide world clock with four cities, and a colour clock. Each test
 * adds a widget from the gallery or through screen.add, then changes it with an editor popup or a
 * settings card. It then checks the model object, compares a copied bitmap snapshot against the
 * redrawn view, and finds the saved JSON with screen.stored and a marker string. NATIVE graphics
 * mode makes the views really draw, so the bitmap comparisons mean something. The colour-clock
 * tests place the phone in Tokyo through ShadowLocationManager and granted location permissions.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import app.clock.ClockColorPage;
import app.drawer.SearchPanel;
import app.folder.ClockCardView;
import app.folder.ImageCardView;
import app.folder.ItemCardView;
import app.folder.WobbleCardView;
import app.home.cards.CitiesCard;
import app.home.cards.ClockCard;
import app.model.ClockTheme;
import app.model.ContactItemTheme;
import app.model.ThemeSettings;
import app.widget.editor.ColorClockEditor;
import app.widget.editor.DefaultPopup;

/** The analog clock, the world clock and its cities, and the colour clock set to the phone's place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ClockWidgetTest {
    @Rule
    public final TestRule phone = Phone.withApps();
    private WidgetHome screen;

    @Before
    public void setUp() throws Exception {
        // A new harness per test means no widget is carried over from one test to the next.
        screen = WidgetHome.start();
    }

    @Test
    public void analogClockAddedAndEditedRedrawsItsFace() throws Exception {
        ItemCardView card = (ItemCardView) screen.add(R.string.analog_clock);
        ThemeSettings clock = (ThemeSettings) card.getApps();
        // stored returns the saved entry containing the marker; it must already hold the clock's
        // default other colour.
        assertTrue(screen.stored("\"octonary\"").contains("\"colorOther\":" + clock.otherColor));
        // The snapshot is copied so that later redraws into the same bitmap cannot change it.
        Bitmap before = WidgetHome.bitmap(card.innerView.preview).copy(Bitmap.Config.ARGB_8888, false);
        DefaultPopup editor = screen.edit(card);

        screen.style(editor, 11);
        screen.click(editor.circlesCheck);
        screen.tab(editor, R.string.other);
        screen.click(Phone.item(editor.recyclerView, 1).findViewById(R.id.v_color));
        // Reads the colour the editor's item 1 stands for, so the test can compare it once the
        // edit is confirmed.
        int other = editor.colorAdapter.allItems.get(1).owner.primary;
        // The choices are not applied yet; the model changes only when editButton is pressed.
        assertFalse(clock.circleEnabled);
        screen.click(editor.editButton);

        assertEquals(11, clock.style);
        assertTrue(clock.circleEnabled);
        assertEquals(other, clock.otherColor);
        assertEquals(0f, card.cardView.getCardElevation(), 0f);
        assertFalse(before.sameAs(WidgetHome.bitmap(card.innerView.preview)));
        // After the edit, adsText has no parent, so no ad hint is attached to the card.
        assertNull("no ad hint", card.adsText.getParent());
        String saved = screen.stored("\"circle\":true");
        assertTrue(saved, saved.contains("\"style\":11") && saved.contains("\"colorOther\":" + other));
    }

    @Test
    public void worldClockCityPickedFromTheCountryListIsShownAndStored() throws Exception {
        ClockCardView card = (ClockCardView) screen.add(R.string.clock);
        ClockTheme clock = (ClockTheme) card.getApps();
        assertEquals(0, clock.style);
        // A new world clock starts with the Asia/Ho_Chi_Minh zone, shown as "Ha Noi, Viet Nam".
        assertEquals("Asia/Ho_Chi_Minh", clock.firstTimeZone.name);
        Bitmap before = WidgetHome.bitmap(card.icon).copy(Bitmap.Config.ARGB_8888, false);
        screen.menu(card, R.string.edit_widget);
        ClockCard settings = (ClockCard) screen.home.widgetOverlay.card;
        assertEquals("Ha Noi, Viet Nam", settings.cityView.getText().toString());

        screen.click(settings.cityView);
        SearchPanel cities = screen.home.inputOverlay;
        // The result of runUntil is not checked here; the next assertion reports a wrong count
        // instead of silently going on.
        Phone.runUntil(() -> cities.resultsAdapter.getItemCount() == 12, 5000);
        assertEquals(12, cities.resultsAdapter.getItemCount());
        screen.pickCity(cities, "TOK");
        // The query "TOK" narrows the list to one row. Picking it updates the city label and
        // removes the search overlay from rootLayout.
        assertEquals(1, cities.resultsAdapter.getItemCount());
        assertEquals("Tokyo, Japan", settings.cityView.getText().toString());
        assertEquals(-1, screen.home.rootLayout.indexOfChild(cities));

        // a tap beside the card closes it
        screen.click(screen.home.widgetOverlay);
        // The new zone reaches the model only after the settings card is closed.
        assertEquals("Asia/Tokyo", clock.firstTimeZone.name);
        assertFalse(before.sameAs(WidgetHome.bitmap(card.icon)));
        // The saved entry stores the first city under t1 with the country's alpha3 code.
        assertTrue(screen.stored("Asia/Tokyo").contains("\"t1\":{\"alpha3\":\"JPN\""));
    }

    @Test
    public void wideWorldClockRenamesTheTappedCityRowOnly() throws Exception {
        screen.openGallery();
        screen.openPreview(R.string.clock);
        int width = screen.home.getWidth();
        // Two swipes at 55% of the height move the preview to the third variant: style 2, size 8.
        screen.swipe(width * 0.9f, screen.home.getHeight() * 0.55f, width * 0.1f, screen.home.getHeight() * 0.55f);
        screen.swipe(width * 0.9f, screen.home.getHeight() * 0.55f, width * 0.1f, screen.home.getHeight() * 0.55f);
        ClockTheme clock = (ClockTheme) screen.home.detailPopup.targetInfo;
        assertEquals(2, clock.style);
        assertEquals(8, clock.getSize());
        screen.addFromPreview();
        WobbleCardView card = screen.home.widgetPage.widgets.get(0);
        screen.click(screen.home.widgetPage.doneButton);

        screen.menu(card, R.string.edit_widget);
        CitiesCard settings = (CitiesCard) screen.home.widgetOverlay.card;
        // Tapping row 1 edits secondTimeZone only; the assertions below check that the other three
        // cities stay as they were.
        screen.click(settings.citiesView.rows.get(1).nameView);
        SearchPanel cities = screen.home.inputOverlay;
        screen.pickCity(cities, "cairo");
        screen.click(screen.home.widgetOverlay);

        assertEquals("Ha Noi", clock.firstTimeZone.shortName);
        assertEquals("Cairo", clock.secondTimeZone.shortName);
        assertEquals("New York", clock.thirdTimeZone.shortName);
        assertEquals("London", clock.fourthTimeZone.shortName);
        // The second city is saved under t2.
        assertTrue(screen.stored("Africa/Cairo").contains("\"t2\":{\"alpha3\":\"EGY\""));
    }

    /** The phone is in Tokyo: location on, a GPS fix, the permission granted, weather from the stand-in server. */
    private void phoneInTokyo(boolean locationOn) throws Exception {
        Phone.startServer();
        // Permissions are granted in both cases, so only the locationOn switch decides whether the
        // location step can succeed.
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = Shadows.shadowOf((LocationManager) Phone.app().getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(locationOn);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
        // Sets a GPS fix at latitude 35.68 and longitude 139.69.
        location.simulateLocation(WeatherWidgetTest.fix(35.68, 139.69));
    }

    private void tapColorClock() throws Exception {
        screen.openGallery();
        screen.openPreview(R.string.color_clock);
        Phone.follow(screen.activity);
        // Waits for either the colour-clock page or a confirm dialog, because the location state
        // decides which one appears. It then advances 800 ms.
        Phone.runUntil(() -> screen.home.detailPopup instanceof ClockColorPage || ShadowDialog.getLatestDialog() instanceof dialogs.ConfirmDialog, 10000);
        Phone.advance(800);
    }

    @Test
    public void colourClockAfterTheLocationAndWeatherStepIsSetToThatPlaceAndEdited() throws Exception {
        phoneInTokyo(true);
        tapColorClock();
        ClockColorPage page = (ClockColorPage) screen.home.detailPopup;
        ContactItemTheme clock = (ContactItemTheme) page.targetInfo;
        // Under the tz database's sign rule, Etc/GMT-9 is UTC+9, which matches the +0900 offset.
        assertEquals("Etc/GMT-9", clock.itemTime.name);
        assertEquals("+0900", clock.itemTime.offset);
        screen.addFromPreview();
        // Polls until the widget page holds the new widget before taking it from index 0.
        Phone.runUntil(() -> screen.home.widgetPage.widgets.size() == 1, 3000);
        ImageCardView card = (ImageCardView) screen.home.widgetPage.widgets.get(0);
        screen.click(screen.home.widgetPage.doneButton);
        assertTrue(screen.stored("Etc/GMT-9").contains("\"itemTimeShow\""));
        Bitmap before = WidgetHome.bitmap(card.icon).copy(Bitmap.Config.ARGB_8888, false);

        ColorClockEditor editor = screen.edit(card);
        screen.style(editor, 5);
        screen.tab(editor, R.string.font_2);
        screen.click(Phone.item(editor.recyclerView, 2).findViewById(R.id.tv_font));
        screen.click(editor.editButton);

        assertEquals(5, clock.style);
        // Font item 2 in the list maps to entry 2 of the assets' fonts folder.
        assertEquals(screen.activity.getAssets().list("fonts")[2], clock.secondaryFont);
        assertFalse(before.sameAs(WidgetHome.bitmap(card.icon)));
        // The saved entry with the new style keeps the Etc/GMT-9 zone, so editing does not reset
        // the place.
        assertTrue(screen.stored("\"style\":5").contains("Etc/GMT-9"));
    }

    @Test
    public void colourClockWithLocationOffAsksToTurnItOnAndOpensNoPage() throws Exception {
        phoneInTokyo(false);
        tapColorClock();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With location off, a showing ConfirmDialog asks to turn location on, and no colour-clock
        // page opens.
        assertTrue(dialog instanceof dialogs.ConfirmDialog && dialog.isShowing());
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains(screen.activity.getString(R.string.Turn_on_location)));
        assertFalse(screen.home.detailPopup instanceof ClockColorPage);
    }
}
