package app.search;

import app.suggestions.ContactsSectionView;

/**
 * Contact rows' listener in the search view: gives the row actions their search view.
 */
public class SearchContactResult implements ContactsSectionView.ContactResultCallback {

    public final SearchView owner;

    public SearchContactResult(SearchView owner) {
        this.owner = owner;
    }
}
