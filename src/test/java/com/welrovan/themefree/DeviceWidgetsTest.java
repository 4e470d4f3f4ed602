/*
 * Checks the widgets fed by the phone's own data: calendar events, the battery broadcast, gallery
 * photos and contacts. Each test seeds that data before starting WidgetHome, through PhoneData,
 * permission grants or a sticky broadcast, because the widgets read it when they load. Widgets are
 * reached either through the gallery and a preview sheet (openGallery, openPreview,
 * addFromPreview) or added directly with screen.add. Turning the widget page away and back makes
 * the battery and photo widgets refresh. The static helpers seed contacts and the battery, open
 * the contacts sheet, pick photos and read colours or pixels from the drawn cards.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.CalendarEvent;
import app.drawer.ContactsPanel;
import app.folder.DragCardView;
import app.folder.ImageCardView;
import app.home.cards.ContactsCard;
import app.icons.IconHelper;
import app.model.ContactGroup;
import app.model.PhotoGroup;
import app.folder.WobbleCardView;
import app.model.CalendarTheme;
import app.model.ProfileTheme;
import app.note.NotePage;
import app.reminder.ReminderPage;
import app.ui.toggle.ContactAvatarView;
import photo.PhotoPicker;

/** The widgets that show the phone's own data: calendar, battery, photos, contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DeviceWidgetsTest {
    /**
     * One hour in milliseconds; the event times below are built from it.
     */
    private static final long HOUR = 3600_000L;

    @Rule
    public final TestRule phone = Phone.withAppsAndServer();

    @Test
    public void theCalendarWidgetShowsTodaysEvents() throws Exception {
        // today() may sleep into the next day, so it runs before now is read; this keeps now +
        // 60_000 on the same local day as midnight.
        long midnight = today();
        long now = System.currentTimeMillis();
        // The events table is declared with these columns, and each add below supplies its values
        // in the same order.
        PhoneData calendar = PhoneData.register(CalendarContract.AUTHORITY).table("events", "title", "description", "dtstart", "dtend", "allDay", "displayColor");
        calendar.add("events", "Dentist", "", now + 60_000, now + HOUR, 0, Color.RED);
        // Standup began a minute ago and is still running, yet it is not expected in the list
        // below.
        calendar.add("events", "Standup", "", now - 60_000, now + 60_000, 0, Color.BLUE);
        // allDay is 1 and the event spans midnight to midnight, so it is listed first.
        calendar.add("events", "Holiday", "", midnight, midnight + 24 * HOUR, 1, Color.GREEN);
        // It starts one minute after the next midnight, so it falls on tomorrow.
        calendar.add("events", "Tomorrow", "", midnight + 24 * HOUR + 60_000, midnight + 25 * HOUR, 0, Color.BLUE);
        // The permission is granted before WidgetHome starts, because the widget reads the
        // calendar when it loads.
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CALENDAR);

        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.calendar);
        // The preview opens asynchronously, and the calendar's sheet is a NotePage.
        assertTrue("calendar page", Phone.runUntil(() -> screen.home.detailPopup instanceof NotePage, 5000));
        // All-day first, then what is still to come today; past and tomorrow's events are left out.
        List<String> titles = new ArrayList<>();
        for (CalendarEvent event : ((NotePage) screen.home.detailPopup).events) {
            titles.add(event.title);
        }
        assertEquals(List.of("Holiday", "Dentist"), titles);

        screen.addFromPreview();
        // The widget is added asynchronously, so the test waits up to 3 s for it.
        Phone.runUntil(() -> !screen.home.widgetPage.widgets.isEmpty(), 3000);
        WobbleCardView card = screen.home.widgetPage.widgets.get(0);
        assertTrue(card instanceof ImageCardView && card.getApps() instanceof CalendarTheme);
        // The stored record of the calendar widget carries a colorToday field.
        assertTrue(screen.stored("colorToday").contains("colorToday"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBatteryWidgetFollowsTheBatteryLevel() throws Exception {
        // The sticky broadcast is in place before the start, so the battery widget reads 60 % at
        // once.
        battery(60);
        WidgetHome screen = WidgetHome.start();
        ImageCardView card = (ImageCardView) screen.add(R.string.battery);
        assertTrue(card.getApps() instanceof ProfileTheme);
        // The ring is filled from twelve o'clock: a little right of the top it has the text colour.
        assertEquals(Color.WHITE, ringPixel(card));

        // Low battery: the ring turns red once the widget page is shown again.
        battery(15);
        // Turning away and back makes the widget read the battery broadcast again; without it the
        // ring keeps its old colour.
        screen.turnPage(true);
        screen.turnPage(false);
        assertEquals(0xffff3b30, ringPixel(card));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesArePickedCroppedAndShownInTurn() throws Exception {
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        PhotoPicker picker = (PhotoPicker) screen.openPreview(R.string.photo);
        // Two pictures in distinct pure colours let the drawn card tell which of them it shows.
        pickPhoto(screen, picker, Color.RED);
        pickPhoto(screen, picker, Color.BLUE);
        assertEquals(2, picker.photoPaths.size());
        for (String path : picker.photoPaths) {
            // Each picked photo is stored in the app's photo folder and is not empty.
            assertTrue(path, path.startsWith(IconHelper.getAppDataDir(screen.activity) + "/photo/") && new File(path).length() > 0);
        }

        screen.addFromPreview();
        screen.click(screen.home.widgetPage.doneButton);
        ImageCardView card = (ImageCardView) screen.home.widgetPage.widgets.get(0);
        assertEquals(picker.photoPaths, ((PhotoGroup) card.getApps()).photos);
        // Both file names sit in one stored record: the record found by the second name contains
        // the first.
        assertTrue(screen.stored(new File(picker.photoPaths.get(1)).getName()).contains(new File(picker.photoPaths.get(0)).getName()));
        // With 0 as before, any recognised colour is accepted, so first is whichever picture loads
        // first.
        int first = shownColour(card, 0);

        // Each time the widget page is shown again, the widget turns to the next picture.
        screen.turnPage(true);
        screen.turnPage(false);
        int second = shownColour(card, first);
        // The order of the two photos is not fixed; the test only requires the widget to move from
        // one to the other.
        assertTrue(first == Color.RED && second == Color.BLUE || first == Color.BLUE && second == Color.RED);
    }

    @Test
    public void theContactsWidgetShowsThePhonesPeople() throws Exception {
        contacts();
        WidgetHome screen = WidgetHome.start();
        openContacts(screen);

        // The small widget keeps the first of them, by name; a nameless contact is left out.
        screen.addFromPreview();
        screen.click(screen.home.widgetPage.doneButton);
        DragCardView card = (DragCardView) screen.home.widgetPage.widgets.get(0);
        // Sorted by name, the five named contacts read Anna, Bob, Carl, Dora, Zoe, so Anna is kept
        // even though Zoe comes first in the provider.
        assertEquals(List.of("Anna"), names(card));
    }

    @Test
    public void theWideContactsWidgetKeepsFourAndASlotCanBeChanged() throws Exception {
        contacts();
        WidgetHome screen = WidgetHome.start();
        ReminderPage page = openContacts(screen);
        int width = screen.home.getWidth();
        // A right-to-left swipe across the middle of the sheet moves the preview on to the wide
        // widget.
        screen.swipe(width * 0.8f, screen.home.getHeight() * 0.45f, width * 0.2f, screen.home.getHeight() * 0.45f);
        assertEquals(8, page.targetInfo.getSize());
        screen.addFromPreview();
        screen.click(screen.home.widgetPage.doneButton);
        DragCardView card = (DragCardView) screen.home.widgetPage.widgets.get(0);
        // The wide widget keeps the first four by name; Zoe, the fifth, is left out.
        assertEquals(List.of("Anna", "Bob", "Carl", "Dora"), names(card));

        // Edit widget: tap the second slot and pick Zoe from the phone's contacts.
        screen.longPress(Phone.find(card.dragView, ContactAvatarView.class));
        // Long-pressing a contact avatar on the card opens the action menu; the clickable row is
        // the parent of the edit_widget text.
        screen.click((View) Phone.find(screen.home.actionMenu, screen.activity.getString(R.string.edit_widget)).getParent());
        ContactsCard settings = (ContactsCard) screen.home.widgetOverlay.card;
        // Position 1 in the settings list is the card's second slot.
        screen.click(Phone.item(settings.recycler, 1).findViewById(R.id.v_contact));
        ContactsPanel panel = screen.home.overlayPanel;
        // The panel lists the contacts asynchronously.
        assertTrue("contacts listed", Phone.waitFor(() -> Phone.find(panel, "Zoe") != null, 5000));
        screen.click((View) Phone.find(panel, "Zoe").getParent());
        // Back leaves the panel, and the 800 ms advance gives the card time to redraw before its
        // names are read.
        screen.activity.onBackPressed();
        Phone.advance(800);
        // Only the second slot changes; the other three keep their contacts.
        assertEquals(List.of("Anna", "Zoe", "Carl", "Dora"), names(card));
        assertNull("no ad hint", card.adsText.getParent());
        assertTrue(screen.stored("Zoe").contains("Zoe"));
    }

    // ---- helpers

    static List<String> names(DragCardView card) {
        // The names are read in the order of the card's name views.
        List<String> names = new ArrayList<>();
        for (TextView name : card.dragView.nameViews) {
            names.add(name.getText().toString());
        }
        return names;
    }

    /** The phone's contacts, one of them nameless. */
    static void contacts() {
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneData contacts = PhoneData.contacts();
        // The empty string gives a contact with no name; ids run "1" to "6", so the order in the
        // provider differs from the order by name.
        String[] names = {"Zoe", "Carl", "Bob", "", "Dora", "Anna"};
        for (int i = 0; i < names.length; i++) {
            contacts.contact(String.valueOf(i + 1), names[i]);
        }
    }

    /** The contacts widget's preview sheet, once it has listed the contacts. */
    static ReminderPage openContacts(WidgetHome screen) throws Exception {
        screen.openGallery();
        screen.openPreview(R.string.contacts);
        ReminderPage page = (ReminderPage) screen.home.detailPopup;
        // Five of the six contacts have names, so a list of 5 means loading has finished and the
        // nameless contact was dropped.
        assertTrue("loaded", Phone.runUntil(() -> ((ContactGroup) page.targetInfo).contacts.size() == 5, 5000));
        return page;
    }

    /** The add button of the picker's row: the gallery hands back a picture of the colour, and the crop screen crops it. */
    static void pickPhoto(WidgetHome screen, PhotoPicker picker, int colour) throws Exception {
        // The add button sits after the photos already picked, at position photoPaths.size(): 0
        // for the first pick, 1 for the second.
        screen.click(Phone.item(picker.recycler, picker.photoPaths.size()));
        screen.pickAndCrop(colour, 3, 69);
    }

    /** The main colour the card shows, once a picture other than the one of colour before has loaded. */
    static int shownColour(ImageCardView card, int before) throws InterruptedException {
        // A lambda cannot assign a local variable, so the result is passed out through a
        // one-element array.
        int[] colour = new int[1];
        Phone.runUntil(() -> {
            Drawable drawable = card.icon.getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            // The centre pixel counts as RED when red is above 200 and blue below 60, as BLUE in
            // the reverse case, and as 0 otherwise; e.g. (230, 10, 20) counts as RED.
            colour[0] = Color.red(pixel) > 200 && Color.blue(pixel) < 60 ? Color.RED : Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? Color.BLUE : 0;
            // Polling goes on until a recognised colour other than before appears or 5 s pass; on
            // timeout the last reading, possibly 0 or before itself, is returned.
            return colour[0] != 0 && colour[0] != before;
        }, 5000);
        return colour[0];
    }

    /** Today's local midnight; in the day's last three minutes it first waits for the next day. */
    static long today() throws InterruptedException {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // left is the time until the next local midnight; at 23:58:30, for example, it is 90_000
        // ms, below the 180_000 margin.
        long left = at.getTimeInMillis() + 24 * HOUR - System.currentTimeMillis();
        if (left < 180_000) {
            // It sleeps until one second past midnight and then recomputes, so the midnight it
            // returns has nearly a whole day ahead.
            Thread.sleep(left + 1000);
            return today();
        }
        return at.getTimeInMillis();
    }

    /** The phone's sticky battery broadcast, discharging at the given level. */
    static void battery(int level) {
        // With EXTRA_SCALE set to 100, the level reads directly as a percentage.
        Phone.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** The 800 px battery picture's ring, 20 degrees right of twelve o'clock (inside the first 15 %). */
    static int ringPixel(ImageCardView card) {
        Bitmap bitmap = WidgetHome.bitmap(card.icon);
        double angle = Math.toRadians(20);
        // With the centre at (400, 330) and a radius of 230, this reads pixel (478, 113), since
        // 230·sin 20° ≈ 78.7 and 230·cos 20° ≈ 216.1. 15 % of the circle is 54°, so 20° lies in
        // the filled arc at both 60 % and 15 %.
        return bitmap.getPixel((int) (400 + 230 * Math.sin(angle)), (int) (330 - 230 * Math.cos(angle)));
    }
}
