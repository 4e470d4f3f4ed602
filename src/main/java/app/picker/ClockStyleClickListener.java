/*
 * Forwards a tap on a style cell to the adapter's listener, passing the cell's layout position,
 * which is the same index the adapter gave the renderer when it drew that cell.
 */
package app.picker;

import android.view.View;

public final class ClockStyleClickListener implements View.OnClickListener {
    public final ClockStyleAdapter.ClockStyleViewHolder holder;

    public ClockStyleClickListener(ClockStyleAdapter.ClockStyleViewHolder clockStyleViewHolder) {
        this.holder = clockStyleViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClockStyleAdapter.ClockStyleViewHolder clockStyleViewHolder = this.holder;
        clockStyleViewHolder.adapter.listener.onStyleSelected(clockStyleViewHolder.getLayoutPosition());
    }
}
