/*
 * A RecyclerView holder base whose subclasses must supply handling for a position, an offset and a
 * reset.
 */
package app.touch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeViewHolder extends RecyclerView.ViewHolder {
    public abstract void setPosition(int pos);

    public abstract void setOffset(float offset);

    public abstract void reset();

    protected SwipeViewHolder(View itemView) {
        super(itemView);
    }
}
