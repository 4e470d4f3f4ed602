/*
 * Contacts result callback that declares nothing of its own and only keeps the owning SearchView.
 */
package app.search;

import app.suggestions.ContactsSectionView;

public final class SearchListenerTwo implements ContactsSectionView.ContactResultCallback {
    public final SearchView owner;

    public SearchListenerTwo(SearchView owner) {
        this.owner = owner;
    }
}
