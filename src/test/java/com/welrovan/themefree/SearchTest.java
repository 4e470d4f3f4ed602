/*
 * Robolectric tests of the search panel that a downward swipe opens on the home screen. They cover
 * app suggestions while typing, the web, maps and store rows, voice input, calling or texting a
 * contact, and asking for contacts access. Contacts come from a PhoneData provider under the
 * contacts authority, which must be registered before the home screen is built. The helpers
 * pullDown, type and started open the panel, enter text and take the next launched intent.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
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

/** Pull down to search apps, contacts, the web, Maps and the store; voice search; call or text a contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = HomeUser.LaunchRecorder.class)
public class SearchTest {
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void pullDownTypeAndOpenAnApp() throws Exception {
        HomeUser home = new HomeUser();
        HomeScreenLayout layout = home.home;
        SearchView search = pullDown(home);

        type(search, "chrome");
        assertEquals(View.VISIBLE, search.suggestionView.getVisibility());
        AppInfo2 first = search.suggestionView.appRows.get(0).getApp();
        assertEquals("com.android.chrome", first.packageName);
        // Only one app matches "chrome", so the second suggestion row holds no app.
        assertNull(search.suggestionView.appRows.get(1).getApp());
        search.suggestionView.appRows.get(0).performClick();

        Intent started = Shadows.shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals("com.android.chrome", started.getComponent().getPackageName());
        Phone.advance(1000);
        // After the launch and 1000 ms, the input is emptied and the search view is gone from
        // rootLayout (index -1).
        assertEquals("", search.searchInput.getText().toString());
        assertEquals(-1, layout.rootLayout.indexOfChild(search));
    }

    @Test
    public void theWebMapsAndStoreRowsSearchForTheText() throws Exception {
        HomeUser home = new HomeUser();
        HomeActivity activity = home.activity;
        SearchView search = pullDown(home);
        type(search, "pizza place");

        search.hotWordView.safariItem.performClick();
        // For the text "pizza place", the web and store queries encode the space as "+", while the
        // geo URI uses "%20".
        assertEquals(Uri.parse("http://www.google.com/search?q=pizza+place"), started(activity).getData());
        search.hotWordView.mapsItem.performClick();
        assertEquals(Uri.parse("geo:0,0?q=pizza%20place"), started(activity).getData());
        search.hotWordView.storeItem.performClick();
        assertEquals(Uri.parse("market://search?q=pizza+place&c=apps"), started(activity).getData());
    }

    @Test
    public void theMicrophoneSearchesForWhatWasSaid() throws Exception {
        HomeUser home = new HomeUser();
        SearchView search = pullDown(home);

        search.searchIcon.performClick();
        ShadowActivity shadow = Shadows.shadowOf(home.activity);
        ShadowActivity.IntentForResult voice = shadow.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        // The voice request must use request code 1; its result returns the recognizer's list of
        // heard texts.
        assertEquals(1, voice.requestCode);
        shadow.receiveResult(voice.intent, Activity.RESULT_OK, new Intent()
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
        // The provider and the permission are set up before the home screen is built.
        PhoneData contacts = PhoneData.contacts();
        contacts.contact("1", "Anna Müller", "+15550101");
        contacts.contact("2", "Bob Stone", "+15550202", "+15550203");
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        HomeUser home = new HomeUser();
        HomeActivity activity = home.activity;
        SearchView search = pullDown(home);

        // The typed "muller" has no umlaut, so the test expects matching that ignores it.
        type(search, "muller");
        ContactItemView anna = search.historyView.contactRows[0];
        assertEquals("Anna Müller", anna.nameView.getText().toString());
        // The child with id 0x2d must start a dial whose number has its "+" encoded as %2B.
        anna.findViewById(0x2d).performClick();
        assertEquals(Uri.parse("tel:%2B15550101"), started(activity).getData());
        anna.smsButton.performClick();
        // peek leaves the intent on the queue, so started() can still take it to check the number.
        assertEquals(Intent.ACTION_SENDTO, Shadows.shadowOf(activity).peekNextStartedActivity().getAction());
        assertEquals("+15550101", started(activity).getData().getSchemeSpecificPart());

        // two numbers: a list pops up to pick one
        type(search, "bob");
        search.historyView.contactRows[0].smsButton.performClick();
        Phone.advance(500);
        // The first PhoneItemView in drawing order, which must hold the first of the two numbers.
        PhoneItemView second = Phone.find(search.recommendView, PhoneItemView.class);
        assertTrue(search.recommendView.isShown());
        second.performClick();
        assertEquals("+15550202", started(activity).getData().getSchemeSpecificPart());
    }

    @Test
    public void withoutContactsAccessTheSectionAsksForIt() throws Exception {
        // No READ_CONTACTS grant here, so the section must show the button and hide its rows.
        PhoneData.contacts().contact("1", "Anna Müller", "+15550101");
        HomeUser home = new HomeUser();
        HomeActivity activity = home.activity;
        SearchView search = pullDown(home);
        type(search, "anna");
        assertEquals(View.VISIBLE, search.historyView.permissionButton.getVisibility());
        assertEquals(View.GONE, search.historyView.contactRows[0].getVisibility());

        // the user allows it in the system's prompt
        search.historyView.permissionButton.performClick();
        Phone.advance(300);
        // The grant comes after the click, as the user answers the prompt. follow then starts
        // whatever the activity asked for, and the wait's result is not checked because the
        // assertion below catches a timeout.
        Shadows.shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Phone.follow(activity);
        Phone.runUntil(() -> search.historyView.permissionButton.getVisibility() == View.GONE, 5000);
        // Typing again makes the search run once more, now with access.
        type(search, "ann");
        assertEquals("Anna Müller", search.historyView.contactRows[0].nameView.getText().toString());
    }

    /** A pull down on the first page of apps opens the search. */
    static SearchView pullDown(HomeUser home) {
        HomeScreenLayout layout = home.home;
        // Swipes down the centre line from 30 % to 70 % of the layout's height; for a layout 1000
        // px tall, from 300 to 700.
        home.swipe(layout.getWidth() / 2f, layout.getHeight() * 0.3f, layout.getWidth() / 2f, layout.getHeight() * 0.7f);
        assertTrue(layout.rootLayout.indexOfChild(layout.searchView) >= 0);
        return layout.searchView;
    }

    private static void type(SearchView search, String text) {
        search.searchInput.setText(text);
        // Gives the search 300 ms of looper time to react to the new text.
        Phone.advance(300);
    }

    private static Intent started(Activity activity) {
        // Uses the same two queues as Phone.follow and takes the intent off them. The result is
        // null if nothing was started.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(Phone.app()).getNextStartedActivity();
        }
        return intent;
    }
}
