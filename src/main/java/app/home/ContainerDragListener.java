/*
 * Turns drag events on the controller's target and other views into home screen changes, reaching
 * the layout through the controller's listener. Entering arms the delayed drop; exit or end
 * cancels the pending select and drop; a drag ending on the target view settles the dragged item
 * in the open folder or on the pages, then clears the layout's drag fields and hides every drop
 * view.
 */
package app.home;

import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.app.FolderStore;
import app.folder.AppIconView;
import app.folder.FolderIconView;
import app.launcher.FolderView;
import app.launcher.PageScroller;
import app.launcher.Workspace;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;

import java.util.ArrayList;

/**
 * Drag listener of the target view and the other view of a {@link DragController}:
 * schedules the delayed drop on entry and finishes the drag when it ends on the target view.
 */
public final class ContainerDragListener implements View.OnDragListener {

	public final DragController owner;

	public ContainerDragListener(DragController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		DragController c = owner;
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_ENTERED:
				// Records whether the target view, not the other view, was entered; the drop
				// runnable runs 650 ms later unless an exit or end removes it.
				c.targetHit = v == c.targetView;
				c.handler.postDelayed(c.dropRunnable, 650);
				break;
			case DragEvent.ACTION_DRAG_EXITED:
			case DragEvent.ACTION_DRAG_ENDED:
				c.handler.removeCallbacks(c.selectRunnable);
				c.handler.removeCallbacks(c.dropRunnable);
				// The other view's end event only cancels the runnables; the drop is settled from
				// the target view's copy.
				if (v == c.targetView && event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
					HomeScreenLayout layout = ((HomeScreenLayout.DragHandler) c.listener).getLayout();
					layout.loaded = false;
					AppIconView dragged;
					// With the folder view attached, the drop is settled against the folder.
					if (layout.indexOfChild(layout.folderView) != -1) {
						FolderView folderView = layout.folderView;
						// write the folder's current apps back into its info
						FolderIconView folderIcon = (FolderIconView) folderView.anchorIcon;
						ArrayList<AppInfo2> arrApp = folderView.folderContent.getArrApp();
						AppInfo apps = folderIcon.getApps();
						if (apps instanceof FolderInfo) {
							FolderInfo folder = (FolderInfo) apps;
							folder.apps.clear();
							folder.apps.addAll(arrApp);
							FolderStore.updateFolder(layout, folder);
							folderIcon.launchContent();
						}
						// Removing the scroller's pending prev, next and reset runnables keeps any
						// of them from running after the drag has ended.
						PageScroller scroller = folderView.gestureDetector;
						scroller.handler.removeCallbacks(scroller.prevRunnable);
						scroller.handler.removeCallbacks(scroller.nextRunnable);
						scroller.handler.removeCallbacks(scroller.resetRunnable);

						// animate the touched icon from the drop point back to its place
						int[] loc = new int[2];
						folderView.card.getLocationInWindow(loc);
						Workspace folderContent = folderView.folderContent;
						// Moves the start point from window to card coordinates: startX 500 with
						// the card at x 100 gives 400, and a 120 px wide icon then starts at
						// translation 340 before sliding back over 300 ms.
						float x = folderView.startX - loc[0];
						float y = folderView.startY - loc[1];
						RelativeLayout touched = folderContent.touchedApp;
						if (touched != null) {
							touched.setTranslationX(x - touched.getWidth() / 2);
							touched.setTranslationY(y - touched.getWidth() / 2);
							folderContent.touchedApp.setVisibility(View.VISIBLE);
							folderContent.touchedApp.animate().translationX(folderContent.touchedApp.getTranX())
									.translationY(folderContent.touchedApp.getTranY()).setDuration(300).start();
						}

						// A refused drop with the folder view opened takes the item out of the
						// dock and offers it to every page through onAppAdded; otherwise the item
						// is dropped at the last drag position.
						if (!layout.dropAllowed) {
							if (layout.folderView.opened) {
								layout.dock.removeItem(layout.draggedItem);
								for (SwipePage page : layout.pages)
									page.onAppAdded(layout.draggedItem);
								layout.draggedItem = null;
							} else {
								dragged = layout.draggedItem;
								if (dragged != null) {
									dragged.dropAt(layout.dragX, layout.dragY);
									layout.draggedItem = null;
								}
							}
						}

					} else {
						// An allowed drop moves only an app item still attached to a parent, and
						// draggedItem is cleared either way.
						if (layout.dropAllowed) {
							if (layout.draggedItem != null && layout.draggedItem.getParent() != null) {
								if (layout.draggedItem.getApps() instanceof AppInfo2) {

									// The app is taken out of the dock (unless it was dropped there)
									// and out of any folder on a grid page before being placed.
									if (layout.draggedItem.getParent() != layout.dock) {
										layout.dock.removeApp(((AppInfo2) layout.draggedItem.getApps()).packageName, ((AppInfo2) layout.draggedItem.getApps()).className);
									}
									for (SwipePage page : layout.pages) {
										if (page instanceof LauncherGrid) {
											((LauncherGrid) page).updateFolderContaining(((AppInfo2) layout.draggedItem.getApps()));
										}
									}
									layout.draggedItem.dropAt(layout.dragX, layout.dragY);
								}
							}
							layout.draggedItem = null;
						} else {
							dragged = layout.draggedItem;
							if (dragged != null) {
								dragged.dropAt(layout.dragX, layout.dragY);
								layout.draggedItem = null;
							}
						}
					}

					// These resets run after every settled drop, so the next drag starts with no
					// drag view, the drop refused and no touched app.
					layout.folderView.setViewDrag(null);
					layout.dropAllowed = false;

					layout.folderView.folderContent.touchedApp = null;

					c.targetView.setVisibility(View.GONE);
					c.otherView.setVisibility(View.GONE);
					for (View view : c.items) view.setVisibility(View.GONE);

				}
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				// Event coordinates are relative to this view; adding its window position gives
				// the window coordinates onDragMove receives.
				int[] loc = new int[2];
				v.getLocationInWindow(loc);
				((HomeScreenLayout.DragHandler) c.listener).getLayout().onDragMove(event.getX() + loc[0], event.getY() + loc[1]);
				break;
		}
		return true;
	}
}
