/*
 * Toggles the suggestions grid's second row from the arrow icon. It flips expanded, lets
 * updateMoreVisibility apply the change, then rotates the icon to 90 degrees when expanded and
 * back to 0 otherwise.
 */
package app.suggestions;

import android.view.View;

import java.util.Objects;

public final class ExpandIconClickListener implements View.OnClickListener {
    public final SiriSuggestionsView owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SiriSuggestionsView owner = this.owner;
        Objects.requireNonNull(owner);
        // Pivots at the centre, so the arrow turns in place.
        view.setPivotX((float) (view.getWidth() / 2));
        view.setPivotY((float) (view.getHeight() / 2));
        owner.expanded = true ^ owner.expanded;
        owner.updateMoreVisibility();
        // Reads expanded after updateMoreVisibility, which resets it to false when four or fewer
        // apps are shown, so the arrow then turns to 0.
        view.animate().rotation(owner.expanded ? 90.0f : 0.0f).setDuration(300).start();
    }

    public ExpandIconClickListener(SiriSuggestionsView owner) {
        this.owner = owner;
    }
}
