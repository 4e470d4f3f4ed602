/*
 * Popup result callback that only carries its owning SearchView, which DeferredTask id 1 reads.
 */
package app.search;

public final class SearchListenerOne implements PhonePickerPopup.ResultCallback {
    public final SearchView owner;

    public SearchListenerOne(SearchView owner) {
        this.owner = owner;
    }
}
