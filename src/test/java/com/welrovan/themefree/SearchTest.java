package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.contacts.ui.ContactItemView;
import app.contacts.ui.PhoneItemView;
import app.home.HomeScreenLayout;
import app.search.SearchView;
import launcher.item.AppInfo2;

/** J17: pull down to search apps, contacts, the web, Maps and the store; voice search; call or text a contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = HomeUser.LaunchRecorder.class)
public class SearchTest {

    @Test
    public void pullDownTypeAndOpenAnApp() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        HomeScreenLayout layout = activity.workspace;
        SearchView search = pullDown(activity);

        search.searchInput.setText("chrome");
        Phone.advance(300);
        assertEquals(View.VISIBLE, search.suggestionView.getVisibility());
        AppInfo2 first = search.suggestionView.appRows.get(0).getApp();
        assertEquals("com.android.chrome", first.packageName);
        assertNull(search.suggestionView.appRows.get(1).getApp());
        search.suggestionView.appRows.get(0).performClick();

        Intent started = Shadows.shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals("com.android.chrome", started.getComponent().getPackageName());
        Phone.advance(1000);
        assertEquals("", search.searchInput.getText().toString());
        assertEquals(-1, layout.rootLayout.indexOfChild(search));
    }

    @Test
    public void theWebMapsAndStoreRowsSearchForTheText() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        SearchView search = pullDown(activity);
        search.searchInput.setText("pizza place");
        Phone.advance(300);

        search.hotWordView.safariItem.performClick();
        assertEquals(Uri.parse("http://www.google.com/search?q=pizza+place"), started(activity).getData());
        search.hotWordView.mapsItem.performClick();
        assertEquals(Uri.parse("geo:0,0?q=pizza%20place"), started(activity).getData());
        search.hotWordView.storeItem.performClick();
        assertEquals(Uri.parse("market://search?q=pizza+place&c=apps"), started(activity).getData());
    }

    @Test
    public void theMicrophoneSearchesForWhatWasSaid() throws Exception {
        Phone.installApps();
        HomeActivity activity = HomeDriver.start();
        SearchView search = pullDown(activity);

        search.searchIcon.performClick();
        ShadowActivity home = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult voice = home.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        assertEquals(1, voice.requestCode);
        home.receiveResult(voice.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("youtube"))));
        Phone.advance(300);

        assertEquals("youtube", search.searchInput.getText().toString());
        assertEquals("com.google.android.youtube", search.suggestionView.appRows.get(0).getApp().packageName);
        // with text in the field the same button clears it
        search.searchIcon.performClick();
        assertEquals("", search.searchInput.getText().toString());
    }

    @Test
    public void callOrTextAContactFoundByName() throws Exception {
        Phone.installApps();
        Contacts.register();
        Contacts.add("1", "Anna Müller", "+15550101");
        Contacts.add("2", "Bob Stone", "+15550202", "+15550203");
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        HomeActivity activity = HomeDriver.start();
        SearchView search = pullDown(activity);

        search.searchInput.setText("muller");
        Phone.advance(300);
        ContactItemView anna = search.historyView.contactRows[0];
        assertEquals("Anna Müller", anna.nameView.getText().toString());
        anna.findViewById(0x2d).performClick();
        assertEquals(Uri.parse("tel:%2B15550101"), started(activity).getData());
        anna.smsButton.performClick();
        assertEquals(Intent.ACTION_SENDTO, Shadows.shadowOf(activity).peekNextStartedActivity().getAction());
        assertEquals("+15550101", started(activity).getData().getSchemeSpecificPart());

        // two numbers: a list pops up to pick one
        search.searchInput.setText("bob");
        Phone.advance(300);
        search.historyView.contactRows[0].smsButton.performClick();
        Phone.advance(500);
        PhoneItemView second = IconChangeTest.find(search.recommendView, PhoneItemView.class);
        assertTrue(search.recommendView.isShown());
        second.performClick();
        assertEquals("+15550202", started(activity).getData().getSchemeSpecificPart());
    }

    @Test
    public void withoutContactsAccessTheSectionAsksForIt() throws Exception {
        Phone.installApps();
        Contacts.register();
        Contacts.add("1", "Anna Müller", "+15550101");
        HomeActivity activity = HomeDriver.start();
        SearchView search = pullDown(activity);
        search.searchInput.setText("anna");
        Phone.advance(300);
        assertEquals(View.VISIBLE, search.historyView.permissionButton.getVisibility());
        assertEquals(View.GONE, search.historyView.contactRows[0].getVisibility());

        // the user allows it in the system's prompt
        search.historyView.permissionButton.performClick();
        Phone.advance(300);
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Phone.follow(activity);
        Phone.runUntil(() -> search.historyView.permissionButton.getVisibility() == View.GONE, 5000);
        search.searchInput.setText("ann");
        Phone.advance(300);
        assertEquals("Anna Müller", search.historyView.contactRows[0].nameView.getText().toString());
    }

    /** A pull down on the first page of apps opens the search. */
    static SearchView pullDown(HomeActivity activity) {
        HomeScreenLayout layout = activity.workspace;
        HomeDriver.swipe(activity, layout.getWidth() / 2f, layout.getHeight() * 0.3f, layout.getWidth() / 2f, layout.getHeight() * 0.7f);
        assertTrue(layout.rootLayout.indexOfChild(layout.searchView) >= 0);
        return layout.searchView;
    }

    private static Intent started(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(Phone.app()).getNextStartedActivity();
        }
        return intent;
    }

    /** The phone's contacts, answering as the contacts provider does for contacts and their phone numbers. */
    public static class Contacts extends ContentProvider {
        static final ArrayList<String[]> PEOPLE = new ArrayList<>();
        static final ArrayList<String[]> NUMBERS = new ArrayList<>();

        static void register() {
            PEOPLE.clear();
            NUMBERS.clear();
            Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        }

        static void add(String id, String name, String... numbers) {
            PEOPLE.add(new String[]{id, name, null});
            for (String number : numbers) {
                NUMBERS.add(new String[]{id, number, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)});
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
                for (String[] row : NUMBERS) {
                    if (args == null || row[0].equals(args[0])) {
                        cursor.addRow(row);
                    }
                }
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "photo_uri"});
            for (String[] row : PEOPLE) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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
}
