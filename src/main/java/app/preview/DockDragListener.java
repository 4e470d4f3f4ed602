/*
 * Drag handling for the dock, applied to the HomeScreenLayout behind its result listener. Entering
 * the dock inserts the layout's dragged icon and marks it as the dock's draggedItem. Later
 * location events reorder that icon, exiting returns it to the current page when the page has
 * room, and drag end clears the mark. While no dock icon is marked, location events go to the home
 * layout in window coordinates.
 */
package app.preview;

import android.view.DragEvent;
import android.view.View;

import app.folder.WobbleCardView;
import app.home.HomeScreenLayout;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;

import java.util.Objects;

public final class DockDragListener implements View.OnDragListener {
    
    public final Dock dock;
    
    /*
    * Drag handling is delegated to the home screen layout behind the dock's result listener.
    * */
    @Override
    public final boolean onDrag(View view, DragEvent event) {
        Dock  dock =  this.dock;
        Objects.requireNonNull(dock);

        int eventAction = event.getAction();
        if (eventAction != DragEvent.ACTION_DRAG_LOCATION) {
            if (eventAction == DragEvent.ACTION_DRAG_ENDED) {
                dock.draggedItem = null;
            } else if (eventAction == DragEvent.ACTION_DRAG_ENTERED) {
                HomeScreenLayout.DockResultHandler callback = (HomeScreenLayout.DockResultHandler) dock.resultListener;
                // Nothing happens while a folder is open on the home layout.
                if (callback.homeLayout.indexOfChild(callback.homeLayout.folderView) == -1) {
                    // Wobble cards never go in the dock, and the dock holds at most 4 items; an
                    // icon dragged from the dock itself is tracked so that it can be reordered.
                    if (!(callback.homeLayout.draggedItem instanceof WobbleCardView) && (callback.homeLayout.dock.items.size() < 4
                            || callback.homeLayout.dock.items.contains(callback.homeLayout.draggedItem))) {
                        for (SwipePage page : callback.homeLayout.pages) {
                            page.onAppAdded(callback.homeLayout.draggedItem);
                        }
                        callback.homeLayout.draggedItem.hideLabel();
                        // The assignment inside the argument marks the icon as the dock's
                        // draggedItem, which switches location events to reordering.
                        callback.homeLayout.dock.insertItem(callback.homeLayout.dock.draggedItem = callback.homeLayout.draggedItem, callback.homeLayout.dock.items.size(), true);
                    }
                }
            } else if (eventAction == DragEvent.ACTION_DRAG_EXITED) {
                HomeScreenLayout.DockResultHandler callback = (HomeScreenLayout.DockResultHandler) dock.resultListener;
                if (callback.homeLayout.indexOfChild(callback.homeLayout.folderView) == -1) {
                    // The current page is cast to LauncherGrid and asked for space that fits the
                    // icon's size; without room, the icon stays in the dock.
                    if (!(callback.homeLayout.draggedItem instanceof WobbleCardView) && ((LauncherGrid) callback.homeLayout.pages.get(callback.homeLayout.currentPage)).hasFreeSpace(callback.homeLayout.draggedItem.getApps().getSize())) {
                        // A false result means the icon was never added, as when it crossed a full
                        // dock, so no page view is made.
                        if (callback.homeLayout.dock.removeItem(callback.homeLayout.draggedItem)) {
                            // The dock's view was just detached, so a new page view is built from
                            // the same info, hidden and in ring state, and bound to the current
                            // page.
                            callback.homeLayout.draggedItem = ((LauncherGrid) callback.homeLayout.pages.get(callback.homeLayout.currentPage)).createItemView(callback.homeLayout.draggedItem.getApps());
                            callback.homeLayout.draggedItem.setVisibility(View.INVISIBLE);
                            callback.homeLayout.draggedItem.enterRingState();
                            callback.homeLayout.pages.get(callback.homeLayout.currentPage).bindApp(callback.homeLayout.draggedItem);
                        }
                    }
                }
            }
        } else if (dock.draggedItem != null) {
            int screenWidth = dock.getResources().getDisplayMetrics().widthPixels;
            float packageWidth = screenWidth * 21.3f / 100;
            float x = event.getX();
            // Moving right, the icon takes the index of the first later icon whose midpoint lies
            // left of the pointer, one step per event. With icons 230 wide at 20.52 and 271.08 and
            // the pointer at 400, the next midpoint is 386.1, so the dragged icon moves to index
            // 1.
            if (x > dock.draggedItem.getTranslationX() + packageWidth/2){
                for (int i=dock.items.indexOf(dock.draggedItem)+1; i < dock.items.size(); i++) {
                    if (x > dock.items.get(i).getTranslationX() + packageWidth/2){
                        dock.items.remove(dock.draggedItem);
                        // The item is reinserted at the index of the item it passed.
                        dock.items.add(i, dock.draggedItem);
                        dock.layoutItems(true);
                        break;
                    }
                }
            } else {
                // Leftward moves mirror this against the midpoints of earlier icons.
                for (int i=dock.items.indexOf(dock.draggedItem)-1; i >= 0; i--) {
                    if (x < dock.items.get(i).getTranslationX() + packageWidth / 2) {
                        dock.items.remove(dock.draggedItem);
                        dock.items.add(i, dock.draggedItem);
                        dock.layoutItems(true);
                        break;
                    }
                }
            }
        } else {
            // Event coordinates are relative to the dock, so its window offset is added.
            int[] postion = new int[2];
            dock.getLocationInWindow(postion);
            ((HomeScreenLayout.DockResultHandler) dock.resultListener).homeLayout.onDragMove(event.getX() + (float) postion[0], event.getY() + (float) postion[1]);
        }
        return true;
    }

    public DockDragListener(Dock dock) {
        this.dock = dock;
    }
}
