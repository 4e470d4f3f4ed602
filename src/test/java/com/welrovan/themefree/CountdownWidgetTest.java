/*
 * Drives a countdown widget card on the widget page through its editor and checks what reaches the
 * card, its rendered bitmap, the stored record and the files on disk. Each test starts a fresh
 * WidgetHome with one countdown card added in setUp and opens the editor with screen.edit. It then
 * ends either with editButton, which commits, or with the panel's close button, which discards.
 * The editor works on its own countdownData, while the card's FeedTheme changes only on commit. An
 * image picked in the same editing session is deleted as soon as a preset colour replaces it, but
 * an image already on the card goes only when the replacement is committed.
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import app.folder.ImageCardView;
import app.model.FeedTheme;
import app.widget.editor.CountdownEditor;
import countdown.render.CountdownRenderer;
import dialogs.RenameDialog;

/** Editing a countdown widget on the widget page, and the rules its editor rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class CountdownWidgetTest {
    @Rule
    public final TestRule phone = Phone.withApps();
    private WidgetHome screen;
    private ImageCardView card;

    @Before
    public void setUp() throws Exception {
        screen = WidgetHome.start();
        // The cast holds because the countdown entry is added as an ImageCardView; every test
        // edits this one card.
        card = (ImageCardView) screen.add(R.string.countdown);
    }

    @Test
    public void editedCountdownRedrawsItsCardAndIsSaved() throws Exception {
        // Bitmap.copy takes a separate ARGB_8888 snapshot, so later redrawing of the card cannot
        // alter the baseline that the final sameAs compares against.
        Bitmap before = WidgetHome.bitmap(card.icon).copy(Bitmap.Config.ARGB_8888, false);
        CountdownEditor editor = screen.edit(card);

        // Title: longer titles keep their first 23 characters.
        screen.click(editor.findViewById(5444));
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        rename.inputField.setText("Trip to the mountains with friends");
        screen.click(rename.findViewById(123));
        // Of the 34 characters typed, 23 are kept, so the cut falls right after the "w" of "with".
        assertEquals("Trip to the mountains w", editor.countdownData.content);

        // Date from tomorrow on, then the time.
        screen.click(editor.findViewById(5445));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(datePicker.getDatePicker().getMinDate());
        // Only the day of the year is compared, so the minimum date's time of day does not matter
        // here.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), min.get(Calendar.DAY_OF_YEAR));
        // Two years past tomorrow keeps the pick above the minimum date, whatever today is.
        int year = tomorrow.get(Calendar.YEAR) + 2;
        datePicker.updateDate(year, Calendar.MAY, 20);
        screen.click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens the time picker straight away, which is why the latest dialog
        // is now a TimePickerDialog.
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(18, 30);
        screen.click(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(editor.countdownData.time);
        // Calendar.MONTH counts from zero, so May reads as 4; the seconds must come out as 0, e.g.
        // "<year>-4-20 18:30:0".
        assertEquals(year + "-4-20 18:30:0", target.get(Calendar.YEAR) + "-" + target.get(Calendar.MONTH) + "-" + target.get(Calendar.DAY_OF_MONTH)
                + " " + target.get(Calendar.HOUR_OF_DAY) + ":" + target.get(Calendar.MINUTE) + ":" + target.get(Calendar.SECOND));
        assertEquals(screen.activity.getString(R.string.done), ShadowToast.getTextOfLatestToast());

        // Style 0 (it shows the icon), a gradient background, a text colour, fonts and an icon.
        screen.style(editor, 0);
        screen.tab(editor, R.string.bg_color);
        // Position 2 of the background list is the gradient whose two colours are later asserted
        // as primary and tertiary.
        screen.click(Phone.item(editor.recyclerView, 2).findViewById(R.id.v_color));
        screen.tab(editor, R.string.tv_color);
        screen.click(Phone.item(editor.recyclerView, 1).findViewById(R.id.v_color));
        // The text colour is read from the adapter's item at position 1 before the commit, so the
        // later check needs no hard-coded value.
        int textColor = editor.colorAdapter.allItems.get(1).owner.primary;
        screen.tab(editor, R.string.font);
        screen.click(Phone.item(editor.recyclerView, 3).findViewById(R.id.tv_font));
        screen.tab(editor, R.string.font_2);
        screen.click(Phone.item(editor.recyclerView, 0).findViewById(R.id.tv_font));
        screen.tab(editor, R.string.icon);
        // The icon list fills asynchronously; clicking position 1 before any item exists would
        // fail, so the test waits up to 5 s.
        Phone.runUntil(() -> editor.iconAdapter.getItemCount() > 0, 5000);
        screen.click(Phone.item(editor.recyclerView, 1).findViewById(R.id.v_color));
        // The font lists follow the order of the assets/fonts listing, so the picks at positions 3
        // and 0 map to fonts[3] and fonts[0].
        String[] fonts = screen.activity.getAssets().list("fonts");

        // Nothing reaches the card before "Change widget".
        FeedTheme countdown = (FeedTheme) card.getApps();
        // The default title is still on the card even though the editor already holds the new one.
        assertEquals("Countdown", countdown.content);
        screen.click(editor.editButton);

        // The FeedTheme reference read before the commit now carries the edits, so the commit
        // updates the card's object in place.
        assertEquals("Trip to the mountains w", countdown.content);
        assertEquals(0, countdown.style);
        assertEquals(Color.parseColor("#6CC6F3"), countdown.primaryColor);
        assertEquals(Color.parseColor("#F29BF5"), countdown.tertiaryColor);
        assertEquals(textColor, countdown.textColor);
        assertEquals(fonts[3], countdown.font);
        assertEquals(fonts[0], countdown.secondaryFont);
        assertEquals(1, countdown.icons.size());
        // After the commit the editor is no longer a child of the root layout.
        assertEquals(-1, screen.home.rootLayout.indexOfChild(editor));
        assertFalse(before.sameAs(WidgetHome.bitmap(card.icon)));
        assertNull("no ad hint", card.adsText.getParent());
        String saved = screen.stored("Trip to the mountains w");
        // The saved record is looked up by the new title; it must hold the chosen style, the exact
        // target time in milliseconds and an arrIcon entry for the picked icon.
        assertTrue(saved, saved.contains("\"style\":0") && saved.contains("\"time\":" + countdown.time) && saved.contains("\"arrIcon\""));
    }

    @Test
    public void closingTheEditorLeavesTheCountdownAsItWas() throws Exception {
        CountdownEditor editor = screen.edit(card);
        screen.style(editor, 3);
        // The style change shows in the editor's working data at once.
        assertEquals(3, editor.countdownData.style);

        // the close button beside the title
        screen.click(editor.panel.getChildAt(2));
        assertEquals(-1, screen.home.rootLayout.indexOfChild(editor));
        // The card keeps style 5, its value before the edit, so closing drops the working copy.
        assertEquals(5, ((FeedTheme) card.getApps()).style);
    }

    @Test
    public void avatarPickedFromTheGalleryIsCroppedAndDrawn() throws Exception {
        CountdownEditor editor = screen.edit(card);
        assertEquals(android.view.View.VISIBLE, editor.avatarView.getVisibility());
        // A FeedTheme built from the editor's data is rendered with and without the avatar, so the
        // two renders differ only in the avatar.
        FeedTheme copy = new FeedTheme(editor.countdownData);
        Bitmap without = CountdownRenderer.createWidgetBitmap(screen.activity, 4, copy);

        screen.click(editor.avatarView);
        File avatar = screen.pickAndCrop(Color.RED, 300, 299);

        // The cropped avatar goes into an AvatarCountdown folder, and its path is written straight
        // into the editor's working data.
        assertEquals(avatar.getPath(), editor.countdownData.avatar1);
        assertTrue(avatar.getParent().endsWith("/AvatarCountdown"));
        copy.avatar1 = avatar.getPath();
        assertEquals(0, WidgetHome.pixels(without, Color.RED));
        // Before the avatar the render has no pure red pixel; afterwards more than 1000 pixels are
        // red, which shows that the avatar is drawn.
        assertTrue(WidgetHome.pixels(CountdownRenderer.createWidgetBitmap(screen.activity, 4, copy), Color.RED) > 1000);
        screen.click(editor.editButton);
        // Only after the commit does the card's theme hold the avatar path.
        assertEquals(avatar.getPath(), ((FeedTheme) card.getApps()).avatar1);
    }

    @Test
    public void backgroundImageReplacedByAPresetColourIsDeleted() throws Exception {
        CountdownEditor editor = screen.edit(card);
        // Position 1 of the background list opens the gallery instead of setting a colour; the
        // picked image is cropped into a Background folder.
        screen.click(Phone.item(editor.recyclerView, 1).findViewById(R.id.v_color));
        File background = screen.pickAndCrop(Color.BLUE, 301, 69);
        assertEquals(background.getPath(), editor.countdownData.imageBackground);
        assertTrue(background.getParent().endsWith("/Background"));
        // More than 100000 blue pixels mean the image covers most of the render.
        assertTrue(WidgetHome.pixels(CountdownRenderer.createWidgetBitmap(screen.activity, 4, editor.countdownData), Color.BLUE) > 100000);

        screen.click(Phone.item(editor.recyclerView, 2).findViewById(R.id.v_color));
        // Picking a preset sets imageBackground to an empty string, not null, and takes the
        // gradient's first colour as primary.
        assertEquals("", editor.countdownData.imageBackground);
        assertEquals(Color.parseColor("#6CC6F3"), editor.countdownData.primaryColor);
        assertEquals(0, WidgetHome.pixels(CountdownRenderer.createWidgetBitmap(screen.activity, 4, editor.countdownData), Color.BLUE));
        // The image file is deleted in the background, so the test polls up to 5 s for it to
        // vanish.
        Phone.runUntil(() -> !background.exists(), 5000);
        assertFalse(background.exists());
    }

    @Test
    public void theCardsBackgroundImageStaysUntilAnotherBackgroundIsCommitted() throws Exception {
        CountdownEditor editor = screen.edit(card);
        screen.click(Phone.item(editor.recyclerView, 1).findViewById(R.id.v_color));
        File background = screen.pickAndCrop(Color.BLUE, 301, 69);
        screen.click(editor.editButton);
        // Once committed, the card points at the image file.
        assertEquals(background.getPath(), ((FeedTheme) card.getApps()).imageBackground);

        // a preset colour picked, then the editor closed: the card keeps its image
        editor = screen.edit(card);
        screen.click(Phone.item(editor.recyclerView, 2).findViewById(R.id.v_color));
        screen.click(editor.panel.getChildAt(2));
        // This wait is expected to run out after 1 s; the file surviving shows that a discarded
        // edit never deletes the card's current image.
        Phone.runUntil(() -> !background.exists(), 1000);
        assertTrue(background.exists());
        assertEquals(background.getPath(), ((FeedTheme) card.getApps()).imageBackground);

        // the same pick committed: the image goes
        editor = screen.edit(card);
        screen.click(Phone.item(editor.recyclerView, 2).findViewById(R.id.v_color));
        screen.click(editor.editButton);
        // Committing the same preset clears the card's path, and only then is the old image file
        // deleted.
        assertEquals("", ((FeedTheme) card.getApps()).imageBackground);
        Phone.runUntil(() -> !background.exists(), 5000);
        assertFalse(background.exists());
    }
}
