/*
 * Passes ItemTouchHelper selection, clearing, move and swipe events on to an adapter that
 * implements ItemTouchListener. If the adapter does not implement it, moves are refused and swipes
 * are ignored. dragEnabled and swipeEnabled are mutable, so long-press drag and swipe can be
 * switched at runtime; they gate both the helper's checks and the handlers.
 */
package app.touch;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final RecyclerView.Adapter<?> adapter;

    public boolean dragEnabled;
    public boolean swipeEnabled;

    public ItemTouchCallback(RecyclerView.Adapter<?> adapter, boolean dragEnabled, boolean swipeEnabled) {
        super();

        this.adapter = adapter;
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super restores the item view's drawing state before the adapter is told that the gesture
        // ended.
        super.clearView(recyclerView, viewHolder);

        if (adapter instanceof ItemTouchListener) {
            ((ItemTouchListener<?>) adapter).onItemCleared(viewHolder);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag: up, down, left, right; swipe: start, end
        return 995391;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Ignores the IDLE state, so onItemSelected runs only when a drag or swipe actually starts.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) return;

        if (adapter instanceof ItemTouchListener) {
            ((ItemTouchListener<?>) adapter).onItemSelected(viewHolder);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The movement flags always include drag directions, so this check is what blocks moves
        // when drag is off.
        if (!dragEnabled) return false;

        if (adapter instanceof ItemTouchListener) {
            ((ItemTouchListener<?>) adapter).onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            // Returning true tells the helper the move was applied, so the adapter must reorder
            // its data inside onItemMoved.
            return true;
        }

        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!swipeEnabled) return;

        if (!(adapter instanceof ItemTouchListener)) return;

        // START and END swipes both pass the binding adapter position; any other direction is
        // ignored.
        if (direction == ItemTouchHelper.START) {
            ((ItemTouchListener<?>) adapter).onItemDrawn(viewHolder, viewHolder.getBindingAdapterPosition());
        } else if (direction == ItemTouchHelper.END) {
            ((ItemTouchListener<?>) adapter).onItemActionChanged(viewHolder, viewHolder.getBindingAdapterPosition());
        }
    }
}
