/*
 * Adds a day counter card, which counts from a past date, and edits it through the widget page's
 * SettingsPopup. setUp starts the widget home and adds the card. Each test opens the editor,
 * changes the title, date, time, style or photos in countdownData and commits with editButton. The
 * checks compare the card's PostTheme, its redrawn bitmap and the stored record, with the same
 * title cut as the countdown but past dates only and a style with two photos.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

import app.folder.ImageCardView;
import app.model.PostTheme;
import app.widget.editor.SettingsPopup;
import dialogs.RenameDialog;

/** Adding a day counter ("days since") widget and editing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DayCounterWidgetTest {
    @Rule
    public final TestRule phone = Phone.withApps();
    private WidgetHome screen;
    private ImageCardView card;

    @Before
    public void setUp() throws Exception {
        screen = WidgetHome.start();
        // The card added here is an ImageCardView whose data is a PostTheme.
        card = (ImageCardView) screen.add(R.string.day_counter);
    }

    @Test
    public void addedDayCounterTakesAPastDateATitleAndAStyle() throws Exception {
        PostTheme counter = (PostTheme) card.getApps();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(counter.time);
        // A new counter starts one year back: the year of its stored time is the current year
        // minus one.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, start.get(Calendar.YEAR));
        // The stored record holding "senary" carries the default title "Day Counter".
        assertTrue(screen.stored("\"senary\"").contains("\"content\":\"Day Counter\""));
        Bitmap before = WidgetHome.bitmap(card.icon).copy(Bitmap.Config.ARGB_8888, false);
        SettingsPopup editor = screen.edit(card);

        screen.click(editor.findViewById(5444));
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        rename.inputField.setText("Since we moved to the new flat");
        screen.click(rename.findViewById(123));
        // The same 23-character cut as the countdown title applies: "Since we moved to the n" ends
        // at the 23rd character.
        assertEquals("Since we moved to the n", editor.countdownData.content);

        // The date is at most yesterday; then the time.
        screen.click(editor.findViewById(5445));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(datePicker.getDatePicker().getMaxDate());
        // Only the day of the year of the maximum date is compared, since the test does not fix
        // its time of day.
        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), max.get(Calendar.DAY_OF_YEAR));
        // Three years before yesterday keeps the pick under the maximum date.
        int year = yesterday.get(Calendar.YEAR) - 3;
        datePicker.updateDate(year, Calendar.MARCH, 2);
        screen.click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(7, 45);
        screen.click(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        screen.style(editor, 3);

        screen.click(editor.editButton);
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(counter.time);
        // MONTH is zero-based, so March reads as 2; seconds are not compared here.
        assertEquals(year + "-2-2 7:45", chosen.get(Calendar.YEAR) + "-" + chosen.get(Calendar.MONTH) + "-" + chosen.get(Calendar.DAY_OF_MONTH)
                + " " + chosen.get(Calendar.HOUR_OF_DAY) + ":" + chosen.get(Calendar.MINUTE));
        // counter was read before the commit and now shows the edits, so the card's PostTheme is
        // updated in place.
        assertEquals("Since we moved to the n", counter.content);
        assertEquals(3, counter.style);
        assertFalse(before.sameAs(WidgetHome.bitmap(card.icon)));
        String saved = screen.stored("Since we moved to the n");
        // The saved record is looked up by the new title and must hold the exact time in
        // milliseconds and style 3.
        assertTrue(saved, saved.contains("\"time\":" + counter.time) && saved.contains("\"style\":3"));
    }

    @Test
    public void inTheTwoPhotoStyleEachAvatarButtonSetsItsOwnPhoto() throws Exception {
        SettingsPopup editor = screen.edit(card);
        // In the starting style only one photo slot is shown, so rightView is GONE.
        assertEquals(View.GONE, editor.rightView.getVisibility());
        screen.style(editor, 7);
        assertEquals(View.VISIBLE, editor.leftView.getVisibility());
        assertEquals(View.VISIBLE, editor.rightView.getVisibility());

        screen.click(editor.rightView);
        File right = screen.pickAndCrop(Color.GREEN, 300, 299);
        assertEquals(right.getPath(), editor.countdownData.avatar2);
        // The right button fills avatar2 only; avatar1 stays null until the left button is used.
        assertNull(editor.countdownData.avatar1);
        screen.click(editor.leftView);
        File left = screen.pickAndCrop(Color.RED, 300, 299);
        assertEquals(left.getPath(), editor.countdownData.avatar1);
        // Picking the left photo leaves the right one untouched.
        assertEquals(right.getPath(), editor.countdownData.avatar2);

        screen.click(editor.editButton);
        PostTheme counter = (PostTheme) card.getApps();
        assertEquals(right.getPath(), counter.avatar2);
        Bitmap drawn = WidgetHome.bitmap(card.icon);
        // More than 100 pure red and more than 100 pure green pixels in the drawn card show that
        // both photos are drawn.
        assertTrue(WidgetHome.pixels(drawn, Color.RED) > 100 && WidgetHome.pixels(drawn, Color.GREEN) > 100);
    }
}
