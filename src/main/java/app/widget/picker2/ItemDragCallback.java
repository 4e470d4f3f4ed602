/*
 * Lets the user reorder the slots of a ContactAdapter by dragging. onMove rearranges the backing
 * list and reports the move. The touch listener installed on the RecyclerView rebinds all rows
 * when the finger lifts.
 */
package app.widget.picker2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    public final ContactAdapter adapter;

    public ItemDragCallback(ContactAdapter contactAdapter, RecyclerView recyclerView) {
        this.adapter = contactAdapter;
        recyclerView.setOnTouchListener(new DragTouchListener(contactAdapter));
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up/down only: a swipe would take the row off the list while its contact stays
        return 196611;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder view_holder, RecyclerView.ViewHolder target) {
        ContactAdapter contactAdapter = this.adapter;
        int fromPosition = view_holder.getLayoutPosition();
        int toPosition = target.getLayoutPosition();
        // Marks the list as reordered, so that the next ACTION_UP rebinds every row and the
        // dividers follow the new positions.
        contactAdapter.moved = true;
        // Adjacent swaps move the dragged item while the others keep their order. Moving from 0 to
        // 2 in [A, B, C] swaps 0 with 1 and then 1 with 2, giving [B, C, A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(contactAdapter.contacts, i, i + 1);
            }
        } else {
            for (int i2 = fromPosition; i2 > toPosition; i2--) {
                Collections.swap(contactAdapter.contacts, i2, i2 - 1);
            }
        }
        contactAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }


}
