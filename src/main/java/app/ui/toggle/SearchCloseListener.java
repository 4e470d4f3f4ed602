/*
 * Click handler that collapses the given search bar and reports the close to its listener.
 */
package app.ui.toggle;

import android.view.View;

public final class SearchCloseListener implements View.OnClickListener {
    public final SearchBarView searchBar;

    public SearchCloseListener(SearchBarView searchBarView) {
        this.searchBar = searchBarView;
    }

    @Override
    public final void onClick(View view) {
        this.searchBar.hideSearch(true);
    }
}
