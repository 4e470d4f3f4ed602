/*
 * Callbacks an adapter implements to receive drag and swipe events from ItemTouchCallback, which
 * passes adapter positions to both swipe methods.
 */
package app.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchListener<T extends RecyclerView.ViewHolder> {
    void onItemSelected(RecyclerView.ViewHolder holder);

    void onItemCleared(RecyclerView.ViewHolder holder);

    void onItemMoved(int from, int to);


    void onItemActionChanged(RecyclerView.ViewHolder holder, int position);

    void onItemDrawn(RecyclerView.ViewHolder holder, int direction);
}
