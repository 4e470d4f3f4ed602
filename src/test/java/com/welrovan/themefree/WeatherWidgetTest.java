/*
 * Adds the weather widget through WidgetHome with a shadowed Geocoder and a shadowed
 * LocationManager, then checks what is stored in AppPrefs and what the card shows. setUp grants
 * location permission and enables both providers; a test that needs location off, or a refusal,
 * changes them afterwards. The tests cover the first location fix or a later one, the °C/°F switch
 * and redraw, the one-time download of the animation packs, and the failure paths that must store
 * no WeatherData. The add and openSettings helpers are the shared way to place a widget and open
 * its settings card.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.folder.AnimatedBgCardView;
import app.home.cards.WeatherCard;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.model.PlainItem;
import app.widget.weather.WeatherWidget;
import dialogs.ConfirmDialog;
import weathermodel.WeatherData;

/** The weather for my location, added as a widget; its unit and animation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = WeatherWidgetTest.PhoneGeocoder.class)
public class WeatherWidgetTest {

    /** The phone's geocoder: Hanoi near it, nothing elsewhere. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Answers for any point within one degree of latitude and longitude: fix(21.03, 105.85)
         * differs by 0 and gets Hanoi, while a latitude of 23.5 differs by 2.47 and gets an empty
         * list.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            if (Math.abs(lat - 21.03) > 1 || Math.abs(lon - 105.85) > 1) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.US);
            address.setAdminArea("Hanoi");
            return Collections.singletonList(address);
        }
    }

    @Rule
    public final TestRule phone = Phone.withAppsAndServer();
    private LocationManager locationManager;

    @Before
    public void setUp() {
        // Both providers are enabled here, so a test that needs location off disables them itself.
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) Phone.app().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherForMyLocationIsAddedAndShownInTheChosenUnit() throws Exception {
        // A cached GPS fix, so the weather can be fetched without waiting for a location update.
        Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(21.03, 105.85));
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.weather);
        // A WeatherWidget detail popup shows the weather page opened after the fetch; the stored
        // data is read only after that.
        assertTrue("weather page", Phone.runUntil(() -> screen.home.detailPopup instanceof WeatherWidget, 15000));
        WeatherData stored = AppPrefs.getWeatherData(screen.activity);
        assertEquals("Hanoi", stored.city);
        assertEquals(21.03, stored.lat, 0.01);

        AnimatedBgCardView card = add(screen);
        assertTrue(card.getApps() instanceof PlainItem);
        assertEquals(8, card.getApps().getSize());
        assertNull("no ad hint once added", card.adsText.getParent());
        // Copied, so the comparison below is against a snapshot taken in °C and not against the
        // live bitmap.
        Bitmap celsius = WidgetHome.bitmap(card.backgroundView.previewImage).copy(Bitmap.Config.ARGB_8888, false);

        // Its settings card: the unit button turns °C into °F, and the widget redraws when it closes.
        WeatherCard settings = openSettings(screen, card);
        assertEquals("C°", settings.tempUnitView.getText().toString());
        screen.click(settings.tempUnitView);
        assertEquals("F°", settings.tempUnitView.getText().toString());
        // Closing the card is what redraws the widget, so the new unit is checked only after back
        // and the 800 ms advance.
        screen.activity.onBackPressed();
        Phone.advance(800);
        // False is the stored state after the switch to °F.
        assertFalse(AppPrefs.isTempValueEnabled(screen.activity));
        assertFalse("redrawn in °F", celsius.sameAs(WidgetHome.bitmap(card.backgroundView.previewImage)));
        assertNull("no ad hint once edited", card.adsText.getParent());

        // After a restart, back on the home screen from another app: still none.
        WidgetHome again = WidgetHome.start();
        // A new start, then pause and resume, so the hint is checked in the state that follows
        // coming back from another app.
        again.controller.pause().resume();
        assertNull("no ad hint on resume", ((AnimatedBgCardView) again.home.widgetPage.widgets.get(0)).adsText.getParent());
    }

    @Test
    public void theAnimationIsDownloadedOnceThenSwitchedOnAndPlays() throws Exception {
        Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(21.03, 105.85));
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.weather);
        assertTrue(Phone.runUntil(() -> screen.home.detailPopup instanceof WeatherWidget, 15000));
        WeatherData cloudy = AppPrefs.getWeatherData(screen.activity);
        // Changes the stored weather id before the widget is added; the animation played below
        // follows this stored value.
        cloudy.current.weather.get(0).id = 803;
        AppPrefs.setWeatherData(screen.activity, cloudy);
        AnimatedBgCardView card = add(screen);

        // No animation packs yet: the switch downloads them from the server and stays off.
        screen.click(openSettings(screen, card).iconView);
        // The packs are on the phone and the loading dialog has closed; the same first click
        // leaves the switch off.
        assertTrue("downloaded", Phone.runUntil(() -> IconHelper.hasAnimFiles(screen.activity) && !screen.activity.loadingDialog.isShowing(), 15000));
        assertFalse(AppPrefs.isWeatherAnimated(screen.activity));
        assertNull(card.backgroundView.prevAnimation);

        // Now the switch turns the animation on: the widget plays the frames of its weather.
        screen.click(openSettings(screen, card).iconView);
        assertTrue(AppPrefs.isWeatherAnimated(screen.activity));
        screen.activity.onBackPressed();
        assertTrue("animated", Phone.runUntil(() -> card.backgroundView.prevAnimation != null, 10000));
        // Two frames, as in the cloud pack that holds frame_0.png and frame_1.png.
        assertEquals(2, card.backgroundView.prevAnimation.getNumberOfFrames());
    }

    @Test
    public void withLocationOffTheUserIsSentToTheLocationSettings() throws Exception {
        // Both providers are off, so the preview asks the user to turn location on instead of
        // fetching.
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.weather);
        Phone.advance(500);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView()).contains(screen.activity.getString(R.string.Turn_on_location)));
        screen.click(dialog.actionButton);
        Intent next = Shadows.shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next.getAction());
        // Nothing is stored when the user is only sent to the settings.
        assertNull(AppPrefs.getWeatherData(screen.activity));
    }

    @Test
    public void withoutACachedFixTheNextLocationUpdateIsUsed() throws Exception {
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.weather);
        // No last-known fix is set, so the preview waits for this update and uses it.
        Shadows.shadowOf(locationManager).simulateLocation(fix(21.03, 105.85));
        assertTrue("weather page", Phone.runUntil(() -> screen.home.detailPopup instanceof WeatherWidget, 15000));
        assertEquals("Hanoi", AppPrefs.getWeatherData(screen.activity).city);
    }

    @Test
    public void aRefusedWeatherCallOrPermissionOpensNothing() throws Exception {
        Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(21.03, 105.85));
        // With this property cleared, the weather call fails, and the error dialog is expected.
        System.clearProperty("themefree.weatherKey");
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.weather);
        String error = screen.activity.getString(R.string.error_weather);
        assertTrue("error shown", Phone.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && Phone.texts(dialog.getWindow().getDecorView()).contains(error);
        }, 15000));
        assertFalse(screen.home.detailPopup instanceof WeatherWidget);
        assertNull(AppPrefs.getWeatherData(screen.activity));

        // Location permission refused: a toast, and no location is asked for.
        Shadows.shadowOf(Phone.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The error dialog is dismissed first, so the retry starts from a clean screen.
        ShadowDialog.getLatestDialog().dismiss();
        screen.openPreview(R.string.weather);
        // The preview now starts a permission activity, which receives the denial directly.
        android.app.Activity dexter = Phone.follow(screen.activity);
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        dexter.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Phone.advance(500);
        assertEquals(screen.activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A GPS Location at the given point, stamped with the current time.
     */
    static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Add Widget on the open weather sheet; Done ends the edit mode. */
    static AnimatedBgCardView add(WidgetHome screen) {
        // The widget added last is at the end of widgets, and Done must close edit mode before it
        // is read.
        screen.addFromPreview();
        screen.click(screen.home.widgetPage.doneButton);
        return (AnimatedBgCardView) screen.home.widgetPage.widgets.get(screen.home.widgetPage.widgets.size() - 1);
    }

    /** Long-press on the widget, Edit widget: its settings card zooms out of it. */
    static WeatherCard openSettings(WidgetHome screen, AnimatedBgCardView card) {
        // The settings card is the one placed in widgetOverlay after Edit widget is chosen.
        screen.menu(card, R.string.edit_widget);
        return (WeatherCard) screen.home.widgetOverlay.card;
    }
}
