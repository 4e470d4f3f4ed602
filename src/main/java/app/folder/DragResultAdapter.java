/*
 * Drag result listener that keeps a reference back to its owning drag card.
 */
package app.folder;

import contactviews.DragView;

public final class DragResultAdapter implements DragView.DragResultListener {
    public final DragCardView owner;

    public DragResultAdapter(DragCardView owner) {
        this.owner = owner;
    }
}
