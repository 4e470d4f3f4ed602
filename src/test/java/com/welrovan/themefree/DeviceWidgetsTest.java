package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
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
import server.StandInServer;

/** J9–J12: the widgets that show the phone's own data: calendar, battery, photos, contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DeviceWidgetsTest {
    private static final long HOUR = 3600_000L;

    /** A table of the phone's data (calendar events, contacts) that answers queries as its provider does. */
    public static class PhoneData extends ContentProvider {
        SQLiteDatabase db;

        static PhoneData register(String authority, String... columns) {
            PhoneData data = Robolectric.buildContentProvider(PhoneData.class).create(authority).get();
            data.db.execSQL("CREATE TABLE rows (" + String.join(", ", columns) + ")");
            return data;
        }

        void add(Object... values) {
            String[] marks = new String[values.length];
            java.util.Arrays.fill(marks, "?");
            db.execSQL("INSERT INTO rows VALUES (" + String.join(", ", marks) + ")", values);
        }

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("rows", projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Phone.startServer();
        Phone.installApps();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void theCalendarWidgetShowsTodaysEvents() throws Exception {
        long midnight = today();
        long now = System.currentTimeMillis();
        PhoneData calendar = PhoneData.register(CalendarContract.AUTHORITY, "title", "description", "dtstart", "dtend", "allDay", "displayColor");
        calendar.add("Dentist", "", now + 60_000, now + HOUR, 0, Color.RED);
        calendar.add("Standup", "", now - 60_000, now + 60_000, 0, Color.BLUE);
        calendar.add("Holiday", "", midnight, midnight + 24 * HOUR, 1, Color.GREEN);
        calendar.add("Tomorrow", "", midnight + 24 * HOUR + 60_000, midnight + 25 * HOUR, 0, Color.BLUE);
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CALENDAR);

        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.calendar);
        assertTrue("calendar page", Phone.runUntil(() -> screen.home.detailPopup instanceof NotePage, 5000));
        // All-day first, then what is still to come today; past and tomorrow's events are left out.
        List<String> titles = new ArrayList<>();
        for (CalendarEvent event : ((NotePage) screen.home.detailPopup).events) {
            titles.add(event.title);
        }
        assertEquals(List.of("Holiday", "Dentist"), titles);

        screen.addFromPreview();
        Phone.runUntil(() -> !screen.home.widgetPage.widgets.isEmpty(), 3000);
        WobbleCardView card = screen.home.widgetPage.widgets.get(0);
        assertTrue(card instanceof ImageCardView && card.getApps() instanceof CalendarTheme);
        assertTrue(screen.stored("colorToday").contains("colorToday"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBatteryWidgetFollowsTheBatteryLevel() throws Exception {
        battery(60);
        WidgetHome screen = WidgetHome.start();
        ImageCardView card = (ImageCardView) screen.add(R.string.battery);
        assertTrue(card.getApps() instanceof ProfileTheme);
        // The ring is filled from twelve o'clock: a little right of the top it has the text colour.
        assertEquals(Color.WHITE, ringPixel(card));

        // Low battery: the ring turns red once the widget page is shown again.
        battery(15);
        int width = screen.home.getWidth();
        screen.drag(width * 0.9f, width * 0.1f, screen.home.getHeight() / 2f);
        screen.drag(width * 0.1f, width * 0.9f, screen.home.getHeight() / 2f);
        assertEquals(0xffff3b30, ringPixel(card));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesArePickedCroppedAndShownInTurn() throws Exception {
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        PhotoPicker picker = (PhotoPicker) screen.openPreview(R.string.photo);
        pickPhoto(screen, picker, picture(Color.RED));
        pickPhoto(screen, picker, picture(Color.BLUE));
        assertEquals(2, picker.photoPaths.size());
        for (String path : picker.photoPaths) {
            assertTrue(path, path.startsWith(IconHelper.getAppDataDir(screen.activity) + "/photo/") && new File(path).length() > 0);
        }

        screen.addFromPreview();
        screen.click(screen.home.widgetPage.doneButton);
        ImageCardView card = (ImageCardView) screen.home.widgetPage.widgets.get(0);
        assertEquals(picker.photoPaths, ((PhotoGroup) card.getApps()).photos);
        assertTrue(screen.stored(new File(picker.photoPaths.get(1)).getName()).contains(new File(picker.photoPaths.get(0)).getName()));
        int first = shownColour(card, 0);

        // Each time the widget page is shown again, the widget turns to the next picture.
        int width = screen.home.getWidth();
        screen.drag(width * 0.9f, width * 0.1f, screen.home.getHeight() / 2f);
        screen.drag(width * 0.1f, width * 0.9f, screen.home.getHeight() / 2f);
        int second = shownColour(card, first);
        assertTrue(first == Color.RED && second == Color.BLUE || first == Color.BLUE && second == Color.RED);
    }

    @Test
    public void theContactsWidgetShowsThePhonesPeople() throws Exception {
        contacts();
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.contacts);
        ReminderPage page = (ReminderPage) screen.home.detailPopup;
        assertTrue("loaded", Phone.runUntil(() -> ((ContactGroup) page.targetInfo).contacts.size() == 5, 5000));

        // The small widget keeps the first of them, by name; a nameless contact is left out.
        screen.addFromPreview();
        screen.click(screen.home.widgetPage.doneButton);
        DragCardView card = (DragCardView) screen.home.widgetPage.widgets.get(0);
        assertEquals(List.of("Anna"), names(card));
    }

    @Test
    public void theWideContactsWidgetKeepsFourAndASlotCanBeChanged() throws Exception {
        contacts();
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.contacts);
        ReminderPage page = (ReminderPage) screen.home.detailPopup;
        Phone.runUntil(() -> ((ContactGroup) page.targetInfo).contacts.size() == 5, 5000);
        int width = screen.home.getWidth();
        screen.drag(width * 0.8f, width * 0.2f, screen.home.getHeight() * 0.45f);
        assertEquals(8, page.targetInfo.getSize());
        screen.addFromPreview();
        screen.click(screen.home.widgetPage.doneButton);
        DragCardView card = (DragCardView) screen.home.widgetPage.widgets.get(0);
        assertEquals(List.of("Anna", "Bob", "Carl", "Dora"), names(card));

        // Edit widget: tap the second slot and pick Zoe from the phone's contacts.
        screen.longPress(first(card.dragView, ContactAvatarView.class));
        screen.click((View) WidgetHome.find(screen.home.actionMenu, screen.activity.getString(R.string.edit_widget)).getParent());
        ContactsCard settings = (ContactsCard) screen.home.widgetOverlay.card;
        screen.click(WidgetHome.item(settings.recycler, 1).findViewById(R.id.v_contact));
        ContactsPanel panel = screen.home.overlayPanel;
        assertTrue("contacts listed", Phone.runUntil(() -> {
            Phone.advance(100);
            return WidgetHome.find(panel, "Zoe") != null;
        }, 5000));
        screen.click((View) WidgetHome.find(panel, "Zoe").getParent());
        screen.activity.onBackPressed();
        Phone.advance(800);
        assertEquals(List.of("Anna", "Zoe", "Carl", "Dora"), names(card));
        assertTrue(screen.stored("Zoe").contains("Zoe"));
    }

    // ---- helpers

    /** The first view of the type under root, in drawing order. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> names(DragCardView card) {
        List<String> names = new ArrayList<>();
        for (TextView name : card.dragView.nameViews) {
            names.add(name.getText().toString());
        }
        return names;
    }

    static void contacts() {
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        PhoneData contacts = PhoneData.register(ContactsContract.AUTHORITY, "_id", "display_name", "photo_uri");
        String[] names = {"Zoe", "Carl", "Bob", "", "Dora", "Anna"};
        for (int i = 0; i < names.length; i++) {
            contacts.add(String.valueOf(i + 1), names[i], null);
        }
    }

    /** A picture file of one colour, as the phone's gallery hands it over. */
    static File picture(int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = File.createTempFile("picture", ".png", Phone.app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The add button of the picker's row: the gallery hands back the picture, and the crop screen crops it. */
    static void pickPhoto(WidgetHome screen, PhotoPicker picker, File picture) {
        screen.click(WidgetHome.item(picker.recycler, picker.photoPaths.size()));
        ShadowActivity home = Shadows.shadowOf(screen.activity);
        ShadowActivity.IntentForResult gallery = home.getNextStartedActivityForResult();
        assertEquals(3, gallery.requestCode);
        home.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = home.getNextStartedActivityForResult();
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        WidgetHome.find(cropScreen.getWindow().getDecorView(), "Crop").performClick();
        home.receiveResult(crop.intent, Shadows.shadowOf(cropScreen).getResultCode(), Shadows.shadowOf(cropScreen).getResultIntent());
        Phone.advance(800);
    }

    /** The main colour the card shows, once a picture other than the one of colour before has loaded. */
    static int shownColour(ImageCardView card, int before) throws InterruptedException {
        int[] colour = new int[1];
        Phone.runUntil(() -> {
            Drawable drawable = card.icon.getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            colour[0] = Color.red(pixel) > 200 && Color.blue(pixel) < 60 ? Color.RED : Color.blue(pixel) > 200 && Color.red(pixel) < 60 ? Color.BLUE : 0;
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
        long left = at.getTimeInMillis() + 24 * HOUR - System.currentTimeMillis();
        if (left < 180_000) {
            Thread.sleep(left + 1000);
            return today();
        }
        return at.getTimeInMillis();
    }

    /** The phone's sticky battery broadcast, discharging at the given level. */
    static void battery(int level) {
        Phone.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /** The 800 px battery picture's ring, 20 degrees right of twelve o'clock (inside the first 15 %). */
    static int ringPixel(ImageCardView card) {
        Bitmap bitmap = WidgetHome.bitmap(card.icon);
        double angle = Math.toRadians(20);
        return bitmap.getPixel((int) (400 + 230 * Math.sin(angle)), (int) (330 - 230 * Math.cos(angle)));
    }
}
