/*
 * Exercises placing another app's AppWidget from the widget gallery and changing its background.
 * ShadowAppWidgetManager supplies the installed providers and decides whether binding is allowed
 * without asking. WidgetHome.start opens the home screen; addFromGallery taps the app's row and
 * Add widget; placed waits and requires exactly one widget card with no pending item; saved
 * gathers preference values once the background save has run. When binding is refused, the home
 * screen asks with request code 50, and a provider with a setup screen goes through request 51
 * before its card is placed.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.folder.AppIconView;
import app.folder.AppWidgetCardView;
import app.home.cards.ColorPickClickListener;
import app.home.cards.WidgetCard;
import app.model.AppBackground;
import app.widget.picker.WidgetPickerPanel;
import app.widget2.WidgetBinder;

/** An app's own (AppWidgetHost) widget, placed on the home screen, and its background. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SystemWidgetTest {
    @Rule
    public final TestRule phone = Phone.withAppsAndServer();
    /**
     * Fetched anew in setUp for each test's application, so providers and bind rights never carry
     * over between tests.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        widgets = Shadows.shadowOf(AppWidgetManager.getInstance(Phone.app()));
    }

    @Test
    public void anAppsWidgetIsBoundAndPlacedOnTheHomeScreen() throws Exception {
        AppWidgetProviderInfo clock = provider("com.android.deskclock", "ClockWidget", null);
        widgets.addInstalledProvider(clock);
        // With bind rights the id is bound at once and no prompt is started.
        widgets.setAllowedToBindAppWidgets(true);
        WidgetHome screen = WidgetHome.start();

        addFromGallery(screen, "com.android.deskclock");
        AppWidgetCardView card = placed(screen);
        AppBackground info = (AppBackground) card.getApps();
        assertEquals("com.android.deskclock", info.packageName);
        // The card's widgetId must resolve in the manager to the clock provider, proving the id
        // was bound to it.
        assertEquals(clock.provider, AppWidgetManager.getInstance(Phone.app()).getAppWidgetInfo(info.widgetId).provider);
        // The package appearing in the saved values shows the layout was persisted.
        assertTrue(saved(screen).contains("com.android.deskclock"));
    }

    @Test
    public void withoutBindRightsTheUserIsAskedThenTheWidgetIsConfigured() throws Exception {
        ComponentName setup = new ComponentName("com.android.calendar", "com.android.calendar.WidgetSetup");
        AppWidgetProviderInfo agenda = provider("com.android.calendar", "AgendaWidget", setup);
        widgets.addInstalledProvider(agenda);
        widgets.setAllowedToBindAppWidgets(false);
        WidgetHome screen = WidgetHome.start();
        ShadowActivity home = Shadows.shadowOf(screen.activity);

        // The user refuses: the id is given back and nothing is placed.
        addFromGallery(screen, "com.android.calendar");
        ShadowActivity.IntentForResult ask = home.getNextStartedActivityForResult();
        assertEquals(50, ask.requestCode);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.intent.getAction());
        // The cancel result echoes the ask intent's extras, which carry the widget id the home
        // screen asked for.
        home.receiveResult(ask.intent, Activity.RESULT_CANCELED, new Intent().putExtras(ask.intent));
        Phone.advance(500);
        assertTrue(cards(screen).isEmpty());

        // The user allows it: the system binds the id, the app's setup screen runs, then the widget is placed.
        addFromGallery(screen, "com.android.calendar");
        ask = home.getNextStartedActivityForResult();
        // -1 is returned if the ask intent carries no id.
        int id = ask.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The id is bound as the system would when the user allows it, before the OK result
        // reaches the home screen.
        widgets.bindAppWidgetId(id, agenda.provider);
        home.receiveResult(ask.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The provider has a setup screen, so after binding the home screen starts it with request
        // 51.
        ShadowActivity.IntentForResult configure = home.getNextStartedActivityForResult();
        assertEquals(51, configure.requestCode);
        assertEquals(setup, configure.intent.getComponent());
        // Nothing is placed until the setup screen returns OK.
        assertTrue(cards(screen).isEmpty());
        home.receiveResult(configure.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        assertEquals(id, ((AppBackground) placed(screen).getApps()).widgetId);
    }

    @Test
    public void theWidgetsBackgroundIsSwitchedAndColoured() throws Exception {
        widgets.addInstalledProvider(provider("com.android.deskclock", "ClockWidget", null));
        widgets.setAllowedToBindAppWidgets(true);
        WidgetHome screen = WidgetHome.start();
        addFromGallery(screen, "com.android.deskclock");
        AppWidgetCardView card = placed(screen);
        AppBackground info = (AppBackground) card.getApps();
        // A freshly placed card uses the default background colour asserted here.
        assertEquals(0x30111111, card.cardView.getCardBackgroundColor().getDefaultColor());

        // Its page, Edit widget: the switch hides the background; the colour button picks another.
        screen.turnPage(true);
        // menu picks the Edit widget entry of the card's menu; its settings card then sits in
        // widgetOverlay.card.
        screen.menu(card, R.string.edit_widget);
        WidgetCard settings = (WidgetCard) screen.home.widgetOverlay.card;
        // The switch turns showBackground off; Back closes the card and 800 ms lets the change
        // apply to the card view.
        screen.click(settings.switchIcon);
        screen.activity.onBackPressed();
        Phone.advance(800);
        assertFalse(info.showBackground);
        assertEquals(Color.TRANSPARENT, card.cardView.getCardBackgroundColor().getDefaultColor());

        screen.menu(card, R.string.edit_widget);
        settings = (WidgetCard) screen.home.widgetOverlay.card;
        // The background is switched on again first, so the colour chosen below is visible.
        screen.click(settings.switchIcon);
        // The colour button is found as the view whose click listener is a ColorPickClickListener.
        screen.click(Phone.find(settings, view -> Shadows.shadowOf(view).getOnClickListener() instanceof ColorPickClickListener));
        Dialog picker = ShadowDialog.getLatestDialog();
        View swatch = Phone.find(picker.getWindow().getDecorView(), com.flask.colorpicker.ColorPickerView.class);
        // A swatch is reached by fixed child indices inside ColorPickerView; a change in that
        // view's layout picks another view or throws.
        screen.click(((ViewGroup) ((ViewGroup) ((ViewGroup) swatch).getChildAt(1)).getChildAt(0)).getChildAt(2));
        screen.click(((androidx.appcompat.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE));
        screen.activity.onBackPressed();
        Phone.advance(800);
        assertTrue(info.showBackground);
        int colour = card.cardView.getCardBackgroundColor().getDefaultColor();
        // The chosen colour must differ from both the default and transparent, match
        // info.backgroundColor, and appear in the saved values as a decimal string.
        assertFalse(colour == 0x30111111 || colour == Color.TRANSPARENT);
        assertEquals(info.backgroundColor, colour);
        assertTrue(saved(screen).contains(String.valueOf(colour)));
    }

    // ---- helpers

    /** A provider of an installed app, with an optional setup screen. */
    static AppWidgetProviderInfo provider(String pkg, String name, ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // The provider's class is the package plus "." plus the name, so "ClockWidget" in
        // "com.android.deskclock" gives "com.android.deskclock.ClockWidget".
        info.provider = new ComponentName(pkg, pkg + "." + name);
        info.configure = configure;
        info.minWidth = 250;
        info.minHeight = 110;
        // The receiver's ActivityInfo mirrors the provider's package and class so the manager can
        // report which app owns the widget.
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = pkg;
        receiver.name = info.provider.getClassName();
        receiver.applicationInfo = new ApplicationInfo();
        receiver.applicationInfo.packageName = pkg;
        receiver.applicationInfo.uid = 10000;
        info.providerInfo = receiver;
        return info;
    }

    /** The gallery lists the widgets of each app: tap the app's row, then Add widget on its sheet. */
    static void addFromGallery(WidgetHome screen, String pkg) throws Exception {
        WidgetPickerPanel gallery = screen.openGallery();
        RecyclerView list = Phone.find(gallery.sheet, RecyclerView.class);
        // Entry 0 of the displayed list is skipped, and every row whose package matches is tapped.
        for (int i = 1; i < gallery.adapter.displayed.size(); i++) {
            if (gallery.adapter.displayed.get(i).pageInfo.packageName.equals(pkg)) {
                screen.click(Phone.item(list, i));
            }
        }
        // Tapping the app's row must open a WidgetBinder sheet, whose addButton starts the
        // binding.
        assertTrue(screen.home.detailPopup instanceof WidgetBinder);
        screen.click(screen.home.detailPopup.addButton);
    }

    static java.util.List<AppWidgetCardView> cards(WidgetHome screen) {
        java.util.List<AppWidgetCardView> cards = new java.util.ArrayList<>();
        for (AppIconView item : screen.icons()) {
            if (item instanceof AppWidgetCardView) {
                cards.add((AppWidgetCardView) item);
            }
        }
        return cards;
    }

    static AppWidgetCardView placed(WidgetHome screen) throws Exception {
        // 500 ms lets the card be added before exactly one card and no pendingItem are required.
        Phone.advance(500);
        assertEquals(1, cards(screen).size());
        assertNull(screen.home.pendingItem);
        return cards(screen).get(0);
    }

    /** The saved grid pages, once the save in the background has written them. */
    static String saved(WidgetHome screen) throws Exception {
        StringBuilder all = new StringBuilder();
        // A false condition waits 500 ms of real time for the background save; every preference
        // value is then joined one per line so callers can search for a package or colour.
        Phone.runUntil(() -> false, 500);
        for (Object value : Phone.prefs().getAll().values()) {
            all.append(value).append('\n');
        }
        return all.toString();
    }
}
