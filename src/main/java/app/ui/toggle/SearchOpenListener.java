/*
 * Click handler that expands the given search bar and reports the open to its listener.
 */
package app.ui.toggle;

import android.view.View;

public final class SearchOpenListener implements View.OnClickListener {
    public final SearchBarView searchBar;

    public SearchOpenListener(SearchBarView searchBarView) {
        this.searchBar = searchBarView;
    }

    @Override
    public final void onClick(View view) {
        this.searchBar.showSearch();
    }
}
