/*
 * Handles a tap on the premium icon of a theme row. It converts the layout position to an items
 * index by skipping the ad slot, then reports that index and its ThemeInfo through
 * onPremiumRequested.
 */
package app.theme.gallery;

import android.view.View;

public final class PremiumClickListener implements View.OnClickListener
{
    public final ThemeListAdapter.ThemeItemHolder holder;
    
    @Override
    public final void onClick(final View view) {
        final ThemeListAdapter.ThemeItemHolder viewHolder = holder;
        int n = viewHolder.getLayoutPosition();
        // skip the ad slot at position 2
        if (n >= 2) {
            // Worked mapping: positions 0 and 1 map to items[0] and items[1], and position 3 maps
            // to items[2]. Position 2 never reaches here, because it is the ad row, which has no
            // theme holder.
            --n;
        }
        final ThemeListAdapter adapter = viewHolder.adapter;
        adapter.listener.onPremiumRequested(n, adapter.items.get(n));
    }
    
    public PremiumClickListener(final ThemeListAdapter.ThemeItemHolder holder) {
        super();
        this.holder = holder;
    }
}
