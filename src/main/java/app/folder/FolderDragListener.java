/*
 * When a drag enters the wrapped card, this moves the panel's pending item within panel.widgets
 * and asks the panel for an animated relayout. The panel is reached through the card's dragResult,
 * which must be a WorkspaceDragCallback. Pending items whose apps report getSize() 4 follow their
 * own rules: they may pull the target in front of them, or move together with a following size-4
 * entry. Other pending items simply take the target's index.
 */
package app.folder;

import android.view.DragEvent;
import android.view.View;

import drag.DragResult;
import launcher.item.WidgetInfo;
import app.launcher.layout.WidgetPanel;
import app.launcher.layout.WidgetPanel.WorkspaceDragCallback;

public final class FolderDragListener implements View.OnDragListener {
    public final WobbleCardView target;

    public FolderDragListener(WobbleCardView target) {
        super();
        this.target = target;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        WobbleCardView item = this.target;
        // Reorder the pending item when the drag enters this item
        if (item.getVisibility() == View.VISIBLE && event.getAction() == DragEvent.ACTION_DRAG_ENTERED) {
            DragResult dragResult = item.dragResult;
            if (dragResult != null) {
                WidgetPanel panel = ((WorkspaceDragCallback) dragResult).panel;
                AppIconView pendingItem = panel.pendingItem;
                // Items are compared by their item id, so entering the dragged item's own slot
                // does nothing.
                if (pendingItem != null && ((WidgetInfo) pendingItem.getApps()).itemId != ((WidgetInfo) item.getApps()).itemId) {
                    int index2 = panel.widgets.indexOf(item);
                    if (panel.pendingItem.getApps().getSize() == 4) {
                        if (item.getApps().getSize() != 4) {
                            int indexOfPending = panel.widgets.indexOf(panel.pendingItem);
                            // When the pending item is dragged past a third of the screen width,
                            // the target is reinserted at indexOfPending - 1. With the target at 2
                            // and pending at 5, removing the target shifts pending to 4, and
                            // inserting at 4 puts the target directly before it.
                            if (panel.pendingItem.getTranX() > panel.screenWidth / 3) {
                                panel.widgets.remove(item);
                                panel.widgets.add(indexOfPending - 1, item);
                                panel.relayoutItems(true);
                                return true;
                            }
                            WobbleCardView nextItem = null;
                            // The entry after pending is paired with it only when it also reports
                            // size 4.
                            if (indexOfPending < panel.widgets.size() - 1) {
                                WobbleCardView candidate = panel.widgets.get(indexOfPending + 1);
                                if (candidate.getApps().getSize() == 4) {
                                    nextItem = candidate;
                                }
                            }
                            if (nextItem != null) {
                                panel.widgets.remove(panel.pendingItem);
                                panel.widgets.remove(nextItem);
                                // The pair is reinserted around the target's old index. Pending 1,
                                // next 2, target 5: removing both shifts the target to 3, so the
                                // pair lands at 4 and 5, after it. Pending 6, next 7, target 2:
                                // next goes in at 2, then pending at 2, giving pending, next,
                                // target.
                                if (indexOfPending < index2) {
                                    panel.widgets.add(index2 - 1, (WobbleCardView) panel.pendingItem);
                                    panel.widgets.add(index2, nextItem);
                                } else {
                                    panel.widgets.add(index2, nextItem);
                                    panel.widgets.add(index2, (WobbleCardView) panel.pendingItem);
                                }
                                panel.relayoutItems(true);
                                return true;
                            }
                        }
                    } else if (item.getTranX() > panel.screenWidth / 3 && panel.widgets.indexOf(panel.pendingItem) > index2) {
                        panel.widgets.remove(panel.pendingItem);
                        panel.widgets.add(index2 - 1, (WobbleCardView) panel.pendingItem);
                        panel.relayoutItems(true);
                        return true;
                    }
                    // Otherwise pending takes the target's index. Pending 1 and target 4 puts
                    // pending after the target; pending 4 and target 1 puts it before.
                    panel.widgets.remove(panel.pendingItem);
                    panel.widgets.add(index2, (WobbleCardView) panel.pendingItem);
                    panel.relayoutItems(true);
                }
            }
        }
        return true;
    }
}
