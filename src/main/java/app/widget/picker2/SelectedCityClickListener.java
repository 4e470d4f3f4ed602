/*
 * Reaches the search panel through the adapter callback cast to SearchAdapterListener. bindItem
 * runs before hide, so the listener receives the Country while the panel is still showing.
 */
package app.widget.picker2;

import android.view.View;

import app.drawer.SearchAdapterListener;
import app.drawer.SearchPanel;

import country.Country;

// Delivers the tapped Country to the panel's listener and hides the panel.
public final class SelectedCityClickListener implements View.OnClickListener {
    public final SelectedCityAdapter.SelectedCityViewHolder holder;

    public SelectedCityClickListener(SelectedCityAdapter.SelectedCityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SelectedCityAdapter.SelectedCityViewHolder holder = this.holder;
        SelectedCityAdapter adapter = holder.adapter;
        SelectedCityAdapter.SelectedCityAdapterCallback callback = adapter.callback;
        // The layout position matches the current order of selected, so the entry delivered is the
        // row that was pressed.
        Country country = adapter.selected.get(holder.getLayoutPosition());
        SearchAdapterListener listener = (SearchAdapterListener) callback;
        SearchPanel panel = listener.panel;
        panel.listener.bindItem(country);
        panel.hide();
    }
}
