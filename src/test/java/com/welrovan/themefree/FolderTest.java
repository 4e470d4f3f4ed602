/*
 * Drives the launcher through a HomeUser on a simulated phone to check folders end to end: merging
 * icons by drag, opening a folder and paging its card, dragging an app out of an open folder, and
 * renaming. Each test reads the launcher's views and models directly. It then taps Done through
 * HomeUser.awaitSave and checks the saved "page_0" entries, where a folder appears as its label
 * followed by its package list. The first grid page, grid(1), is the one stored as "page_0".
 * Phone.advance moves time on so that animations finish before the next assertion.
 */
package com.welrovan.themefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.folder.AppIconView;
import app.home.DragMode;
import app.launcher.FolderView;
import app.launcher.PageLayout;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

/** Folders on the home screen: making them, opening, paging, launching, renaming. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = HomeUser.LaunchRecorder.class)
public class FolderTest {
    @Rule
    public final TestRule phone = Phone.withApps();

    @Test
    public void anIconDroppedOnAnAppMakesAFolderAndOneDroppedOnAFolderJoinsIt() throws Exception {
        HomeUser home = new HomeUser();
        AppIconView a = home.appsOnFirstPage().get(0);
        AppIconView b = home.appsOnFirstPage().get(1);
        AppIconView c = home.appsOnFirstPage().get(2);
        String pa = HomeUser.name(a.getApps());
        String pb = HomeUser.name(b.getApps());
        String pc = HomeUser.name(c.getApps());
        home.longPressEmpty();

        home.hold(a.icon);
        home.dragTo(HomeUser.centre(b.icon));
        // The target icon's view stays in place and takes on the new folder, so b now holds a
        // FolderInfo. The target's app comes first in it and the dropped app second.
        assertTrue(b.getApps() instanceof FolderInfo);
        assertEquals(Arrays.asList(pb, pa), HomeUser.packages((FolderInfo) b.getApps()));
        assertEquals("Other", b.label.getText().toString());
        assertFalse(home.grid(1).items.contains(a));

        home.hold(c.icon);
        // Dropping on an existing folder appends to its list, giving [pb, pa, pc].
        home.dragTo(100, HomeUser.centre(b.icon));
        assertEquals(Arrays.asList(pb, pa, pc), HomeUser.packages((FolderInfo) b.getApps()));
        // Page 1 starts with four icons. a and c went into the folder, so 4 - 2 = 2 remain.
        assertEquals(2, home.grid(1).items.size());

        HomeUser.awaitSave(() -> home.tap(home.home.doneButton));
        // Arrays.asList prints as "[x, y, z]", so the saved entry reads as the label followed
        // directly by the bracketed packages.
        assertTrue(HomeUser.saved("page_0").contains("Other" + Arrays.asList(pb, pa, pc)));
    }

    @Test
    public void aFolderOpensTurnsItsPagesLaunchesAndClosesOnBackOrHome() throws Exception {
        // The ten new apps join the Google folder, which already holds two, for twelve in all:
        // nine on the card's first page and three on its second.
        Phone.installApps("com.google.android.app", "Google", 10);
        HomeUser home = new HomeUser();
        AppIconView google = home.icon("Google");
        home.tap(google.icon);
        FolderView folder = home.home.folderView;
        // The folder counts as open while it is a child of the home view; indexOfChild gives -1
        // once it has closed.
        assertTrue(home.home.indexOfChild(folder) != -1);
        assertEquals("Google", folder.titleView.getTitle());
        assertEquals(2, folder.folderContent.pages.size());
        assertEquals(9, folder.folderContent.pages.get(0).items.size());
        assertEquals(3, folder.folderContent.pages.get(1).items.size());

        // A leftward swipe on the card turns to the next page, and a translation near zero shows
        // the page has settled.
        home.swipe(folder.card, -300);
        assertEquals(1, folder.folderContent.currentPage);
        PageLayout second = folder.folderContent.pages.get(1);
        assertEquals(0f, second.getTranslationX(), 1f);
        AppInfo2 app = (AppInfo2) second.items.get(0).getApps();
        home.tap(second.items.get(0).icon);
        // Tapping an app inside the open folder launches it, and startedApp reports the intent
        // that was started.
        assertEquals(app.packageName, home.startedApp().getComponent().getPackageName());

        home.activity.onBackPressed();
        Phone.advance(1000);
        assertEquals(-1, home.home.indexOfChild(folder));
        // Closing the folder restores the folder icon's full opacity.
        assertEquals(1f, google.getAlpha(), 0.01f);

        home.tap(google.icon);
        assertTrue(home.home.indexOfChild(folder) != -1);
        // A new home intent, as from the Home key, closes the folder just as Back does.
        home.controller.newIntent(Phone.homeIntent());
        Phone.advance(1000);
        assertEquals("Home closes the folder", -1, home.home.indexOfChild(folder));
    }

    @Test
    public void anAppDraggedInAnOpenFolderTurnsItsPageAtTheEdgeAndLeavesItOffTheCard() throws Exception {
        Phone.installApps("com.google.android.app", "Google", 10);
        HomeUser home = new HomeUser();
        AppIconView google = home.icon("Google");
        home.tap(google.icon);
        FolderView folder = home.home.folderView;
        int[] card = new int[2];
        folder.card.getLocationInWindow(card);
        float middle = card[1] + folder.card.getHeight() / 2f;
        // A long press left of the card, a third of the way from the screen edge, enters edit mode
        // while the folder stays open.
        home.longPressAt(card[0] / 3f, middle);
        assertEquals(DragMode.RING, home.home.statusMode);

        AppIconView dragged = folder.folderContent.pages.get(0).items.get(0);
        String pkg = HomeUser.name(dragged.getApps());
        home.hold(dragged.icon);
        // The touch sequence is cancelled, and the gesture goes on as DragEvents from here.
        home.touch(MotionEvent.ACTION_CANCEL, 0, 0);
        home.drag(DragEvent.ACTION_DRAG_STARTED, card[0], middle);
        // Holding at 97% of the card's width for 900 ms turns the folder to its second page, and
        // the dragged icon moves onto that page.
        home.drag(DragEvent.ACTION_DRAG_LOCATION, card[0] + folder.card.getWidth() * 0.97f, middle);
        Phone.advance(900);
        assertEquals(1, folder.folderContent.currentPage);
        assertTrue(folder.folderContent.pages.get(1).items.contains(dragged));

        // Moving left past the card closes the folder, and the drag continues over the home grid.
        home.drag(DragEvent.ACTION_DRAG_LOCATION, card[0] / 3f, middle);
        Phone.advance(900);
        assertEquals(-1, home.home.indexOfChild(folder));
        // Cell 10 of the drag helper on page 1 is the drop target.
        float[] slot = HomeUser.centre(home.home.dragHelper.items.get(10));
        home.drag(DragEvent.ACTION_DRAG_LOCATION, slot[0], slot[1]);
        Phone.advance(900);
        home.drag(DragEvent.ACTION_DROP, slot[0], slot[1]);
        home.drag(DragEvent.ACTION_DRAG_ENDED, slot[0], slot[1]);
        Phone.advance(1000);
        AppIconView placed = home.icon(pkg);
        assertTrue(home.grid(1).items.contains(placed));
        assertEquals(View.VISIBLE, placed.getVisibility());
        // The folder keeps eleven of its twelve apps.
        assertEquals(11, ((FolderInfo) google.getApps()).apps.size());
        assertFalse(HomeUser.packages((FolderInfo) google.getApps()).contains(pkg));

        HomeUser.awaitSave(() -> home.tap(home.home.doneButton));
        assertTrue(HomeUser.saved("page_0").contains(pkg));
        assertTrue(HomeUser.saved("page_0").contains("Google" + HomeUser.packages((FolderInfo) google.getApps())));
    }

    @Test
    public void renamingAFolderFromItsMenuChangesItsLabelAndDoneSavesIt() throws Exception {
        HomeUser home = new HomeUser();
        AppIconView google = home.icon("Google");
        // Rename in a folder icon's menu puts the launcher in edit mode and opens the folder with
        // its title field focused.
        home.longPress(google.icon);
        home.tap(Phone.find(home.home.actionMenu, "Rename"));
        assertEquals(DragMode.RING, home.home.statusMode);
        FolderView folder = home.home.folderView;
        assertTrue(home.home.indexOfChild(folder) != -1);
        assertTrue(folder.titleView.getEdtTitle().hasFocus());

        folder.titleView.getEdtTitle().setText("Work");
        // A tap near the bottom-left corner, outside the card, closes the folder and commits the
        // typed title to both the model's label and the icon's label.
        home.tapAt(20, home.home.getHeight() - 20);
        Phone.advance(1000);
        assertEquals(-1, home.home.indexOfChild(folder));
        assertEquals("Work", google.getApps().label);
        assertEquals("Work", google.label.getText().toString());

        // a blank name keeps the old one
        home.longPressEmpty();
        // In edit mode, a tap on the folder icon opens it again.
        home.tap(google.icon);
        folder.titleView.getEdtTitle().setText("");
        home.tapAt(20, home.home.getHeight() - 20);
        Phone.advance(1000);
        assertEquals("Work", google.getApps().label);

        HomeUser.awaitSave(() -> home.tap(home.home.doneButton));
        // The saved entry starts with the new label followed at once by its package list.
        assertTrue(HomeUser.saved("page_0").stream().anyMatch(item -> item.startsWith("Work[")));
    }
}
