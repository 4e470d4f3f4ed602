package app.search;

/**
 * Listener of the phone number popup opened from the search view.
 */
public class SearchPhoneResult implements PhonePickerPopup.ResultCallback {

    public final SearchView owner;

    public SearchPhoneResult(SearchView owner) {
        this.owner = owner;
    }
}
