/*
 * Tests the widget ("Today") page end to end through WidgetHome. It adds a Countdown and restores
 * it on a second start, adds one set up from its preview sheet, cancels the Premium dialog,
 * reorders cards by drag, removes a card, and adds a widget onto a grid page in edit mode. Each
 * result is checked on the page's widget list and in the saved page text. Saves are read by
 * substring, and card order by where each item id appears in the text. dragOver builds the
 * system's drag events by reflection, since DragEvent.obtain is not public API.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.DragEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.folder.ImageCardView;
import app.home.widget.CountdownWidget;
import app.folder.WobbleCardView;
import app.home.DragMode;
import app.launcher.layout.LauncherGrid;
import app.model.FeedTheme;
import app.model.PostTheme;
import app.widget.editor.CountdownEditor;

/** Built-in widgets added from the gallery, and the widget ("Today") page's edit mode, order, removal and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class WidgetPageTest {
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void countdownAddedFromTheGalleryIsPlacedSavedAndBackAfterARestart() throws Exception {
        WidgetHome screen = WidgetHome.start();
        WobbleCardView card = screen.add(R.string.countdown);

        // A Countdown becomes an ImageCardView whose model is a FeedTheme of size 4.
        assertTrue(card instanceof ImageCardView);
        FeedTheme countdown = (FeedTheme) card.getApps();
        assertEquals(4, countdown.getSize());
        assertNotNull(WidgetHome.bitmap(card.icon));
        // Placing the widget closes its preview sheet.
        assertEquals(-1, screen.home.rootLayout.indexOfChild(screen.home.detailPopup));
        // The save is awaited until it holds "quinary". The content and the countdown's own time
        // value are then looked for in the same text.
        String saved = screen.stored("\"quinary\"");
        assertTrue(saved, saved.contains("\"content\":\"Countdown\"") && saved.contains("\"time\":" + countdown.time));

        // A second start reads what was saved. Matching time and style show the card is rebuilt
        // from the save, not from a fresh default.
        WidgetHome again = WidgetHome.start();
        assertEquals(1, again.home.widgetPage.widgets.size());
        FeedTheme restored = (FeedTheme) again.home.widgetPage.widgets.get(0).getApps();
        assertEquals(countdown.time, restored.time);
        assertEquals(countdown.style, restored.style);
    }

    @Test
    public void countdownSetUpFromItsPreviewSheetIsAddedAsSetUp() throws Exception {
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        CountdownWidget preview = (CountdownWidget) screen.openPreview(R.string.countdown);
        // The first bitmap object is kept; assertNotSame below passes as soon as a different
        // Bitmap instance is shown, whatever its pixels are.
        Bitmap before = WidgetHome.bitmap(preview.firstImage);
        screen.click(preview.settingsButton);
        CountdownEditor editor = (CountdownEditor) screen.home.popupPanel;
        // Style position 3 has to reach both the model (style 3) and the save ("style":3).
        screen.style(editor, 3);
        screen.click(editor.editButton);

        // Tapping the editor's button closes the editor.
        assertEquals(-1, screen.home.rootLayout.indexOfChild(editor));
        assertNotSame(before, WidgetHome.bitmap(preview.firstImage));
        screen.addFromPreview();
        // The widget is added from the sheet directly, not through add(), so Done is never tapped
        // here.
        Phone.runUntil(() -> screen.home.widgetPage.widgets.size() == 1, 3000);
        assertEquals(3, ((FeedTheme) screen.home.widgetPage.widgets.get(0).getApps()).style);
        assertTrue(screen.stored("\"style\":3").contains("\"quinary\""));
    }

    @Test
    public void cancelInThePremiumDialogAddsNothing() throws Exception {
        WidgetHome screen = WidgetHome.start();
        screen.openGallery();
        screen.openPreview(R.string.countdown);
        screen.click(screen.home.detailPopup.addButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // View 124 is the dialog's cancel button. Afterwards the dialog is closed, no card exists,
        // and the preview sheet is still open.
        screen.click(dialog.findViewById(124));

        assertTrue(!dialog.isShowing());
        assertEquals(0, screen.home.widgetPage.widgets.size());
        assertTrue(screen.home.rootLayout.indexOfChild(screen.home.detailPopup) != -1);
    }

    @Test
    public void editModeDragReordersTheCardsAndTheSearchBarOpensSearch() throws Exception {
        WidgetHome screen = WidgetHome.start();
        WobbleCardView countdown = screen.add(R.string.countdown);
        WobbleCardView dayCounter = screen.add(R.string.day_counter);
        long countdownId = ((FeedTheme) countdown.getApps()).itemId;
        long dayCounterId = ((PostTheme) dayCounter.getApps()).itemId;
        // Both ids are in the save once the day counter's id is. At first the countdown's id comes
        // earlier, following the order they were added.
        String saved = screen.stored("" + dayCounterId);
        assertTrue(saved.indexOf("" + countdownId) < saved.indexOf("" + dayCounterId));

        screen.click(screen.home.widgetPage.editButton);
        // Edit switches the page to RING, shows Done, and keeps the ic_add icon on +.
        assertEquals(DragMode.RING, screen.home.widgetPage.getStatus());
        assertEquals(View.VISIBLE, screen.home.widgetPage.doneButton.getVisibility());
        assertEquals("+ shows its icon, not a second Done", R.drawable.ic_add,
                Shadows.shadowOf(screen.home.widgetPage.addButton.getDrawable()).getCreatedFromResId());
        // A long press in RING mode makes the day counter the pending item that the drag moves.
        screen.longPress(dayCounter.cardView);
        assertEquals(dayCounter, screen.home.widgetPage.pendingItem);
        dragOver(screen, countdown);

        // After the drag over the countdown, the day counter is first in the list.
        assertEquals(dayCounter, screen.home.widgetPage.widgets.get(0));
        // The reorder is saved in the background, so the order of the ids in the text is polled
        // before it is asserted.
        Phone.runUntil(() -> screen.saved().indexOf("" + dayCounterId) < screen.saved().indexOf("" + countdownId), 5000);
        assertTrue(screen.saved(), screen.saved().indexOf("" + dayCounterId) < screen.saved().indexOf("" + countdownId));
        // The dragged card is visible again after the drag ends.
        assertEquals(View.VISIBLE, dayCounter.getVisibility());

        screen.click(screen.home.widgetPage.searchBar);
        // Tapping the search bar leaves edit mode (DEFAULT) and opens the search view on the root
        // layout.
        assertEquals(DragMode.DEFAULT, screen.home.widgetPage.getStatus());
        assertTrue(screen.home.rootLayout.indexOfChild(screen.home.searchView) != -1);
    }

    @Test
    public void removeWidgetFromItsMenuDropsItFromThePageAndTheSave() throws Exception {
        WidgetHome screen = WidgetHome.start();
        WobbleCardView countdown = screen.add(R.string.countdown);
        WobbleCardView dayCounter = screen.add(R.string.day_counter);
        long countdownId = ((FeedTheme) countdown.getApps()).itemId;
        // Waiting for the day counter's id means both cards are saved before one is removed.
        screen.stored("" + ((PostTheme) dayCounter.getApps()).itemId);

        screen.menu(countdown, R.string.remove_widget);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its R.string.remove text anywhere in the dialog's window.
        screen.click(Phone.find(confirm.getWindow().getDecorView(), screen.activity.getString(R.string.remove)));

        assertEquals(1, screen.home.widgetPage.widgets.size());
        assertEquals(dayCounter, screen.home.widgetPage.widgets.get(0));
        Phone.runUntil(() -> !screen.saved().contains("" + countdownId), 5000);
        // The removed id is gone, but the save still holds "senary", so it was rewritten rather
        // than emptied.
        assertTrue(!screen.saved().contains("" + countdownId) && screen.saved().contains("\"senary\""));
    }

    @Test
    public void widgetAddedWhileEditingAGridPageGoesOnThatPage() throws Exception {
        WidgetHome screen = WidgetHome.start();
        // One forward swipe from the widget page lands on page 1, the first grid page. The long
        // press there switches home.statusMode, not the widget page's status.
        screen.turnPage(true);
        assertEquals(1, screen.home.currentPage);
        screen.longPress(screen.home.pages.get(1));
        assertEquals(DragMode.RING, screen.home.statusMode);

        // The home's own + opens the gallery here. openGallery is not used because it taps the
        // widget page's Edit and +.
        screen.click(screen.home.addButton);
        Phone.runUntil(() -> screen.home.widgetPicker.adapter.displayed.size() > 0, 5000);
        screen.openPreview(R.string.countdown);
        screen.addFromPreview();

        LauncherGrid grid = (LauncherGrid) screen.home.pages.get(1);
        // The widget goes onto grid page 1 as a FeedTheme item; the widget page stays empty.
        assertEquals(0, screen.home.widgetPage.widgets.size());
        assertTrue(grid.items.stream().anyMatch(icon -> icon.getApps() instanceof FeedTheme));
        screen.click(screen.home.doneButton);
        // the first grid page is saved as page_0
        Phone.runUntil(() -> Phone.prefs().getString("page_0", "").contains("\"content\":\"Countdown\""), 5000);
        assertTrue(Phone.prefs().getString("page_0", ""), Phone.prefs().getString("page_0", "").contains("\"content\":\"Countdown\""));
    }

    /** The system's drag of the held card: it starts, moves over the target card and ends there. */
    private static void dragOver(WidgetHome screen, WobbleCardView target) {
        View root = screen.activity.getWindow().getDecorView();
        int[] at = new int[2];
        target.cardView.getLocationInWindow(at);
        // The point is the target card's centre in window coordinates. For example, a 280×200 card
        // at (40,300) gives (180,400).
        float x = at[0] + target.cardView.getWidth() / 2f;
        float y = at[1] + target.cardView.getHeight() / 2f;
        // All three events use that same point, and there is no ACTION_DROP. Any reorder must
        // therefore come from the location or the end event.
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, x, y));
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_LOCATION, x, y));
        root.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, x, y));
        // 1000 ms for the reorder and its follow-up work.
        Phone.advance(1000);
    }

    private static DragEvent dragEvent(int action, float x, float y) {
        // The hidden obtain overload is found by exact parameter types, in order. If the SDK level
        // Robolectric runs has another signature, ReflectionHelpers cannot find the method. Only
        // the action and the position vary; every other argument is 0, null or false, except a
        // plain-text ClipDescription with an empty label.
        return ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, action), ClassParameter.from(float.class, x), ClassParameter.from(float.class, y),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null), ClassParameter.from(android.content.ClipDescription.class, new android.content.ClipDescription("", new String[]{"text/plain"})),
                ClassParameter.from(android.content.ClipData.class, null), ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(ReflectionHelpers.loadClass(DragEvent.class.getClassLoader(), "com.android.internal.view.IDragAndDropPermissions"), null),
                ClassParameter.from(boolean.class, false));
    }
}
