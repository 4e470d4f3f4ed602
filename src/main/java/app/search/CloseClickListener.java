/*
 * Closes the owning search view through its animated hide(), which empties the field when the
 * animation ends.
 */
package app.search;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final SearchView owner;

    public CloseClickListener(SearchView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
    }
}
