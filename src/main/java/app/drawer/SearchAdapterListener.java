/*
 * Ties SelectedCityAdapter's callback interface to a SearchPanel, keeping the panel; it overrides
 * nothing here.
 */
package app.drawer;

import app.widget.picker2.SelectedCityAdapter;

public final class SearchAdapterListener implements SelectedCityAdapter.SelectedCityAdapterCallback {
    public final SearchPanel panel;

    public SearchAdapterListener(SearchPanel panel) {
        super();
        this.panel = panel;
    }
}
