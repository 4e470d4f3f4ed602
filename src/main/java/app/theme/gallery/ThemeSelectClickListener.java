/*
 * Handles a tap on a theme row. It converts the layout position to an items index by skipping the
 * ad slot, then reports that index and its ThemeInfo through onThemeSelected. The ThemeInfo is
 * null for the new-theme tile.
 */
package app.theme.gallery;

import android.view.View;

public final class ThemeSelectClickListener implements View.OnClickListener
{
    public final ThemeListAdapter.ThemeItemHolder holder;
    
    @Override
    public final void onClick(final View view) {
        final ThemeListAdapter.ThemeItemHolder viewHolder = holder;
        int n = viewHolder.getLayoutPosition();
        // skip the ad slot at position 2
        if (n >= 2) {
            // Worked mapping: position 1 stays at items[1], and position 4 maps to items[3],
            // because the ad occupies position 2.
            --n;
        }
        final ThemeListAdapter adapter = viewHolder.adapter;
        adapter.listener.onThemeSelected(n, adapter.items.get(n));
    }
    
    public ThemeSelectClickListener(final ThemeListAdapter.ThemeItemHolder holder) {
        super();
        this.holder = holder;
    }
}
