/*
 * Toggles the apps section between three and ten rows. It flips expanded with XOR against true,
 * then updateRows refreshes the button text and the row visibility.
 */
package app.suggestions;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final AppsSectionView owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppsSectionView owner = this.owner;
        owner.expanded = true ^ owner.expanded;
        owner.updateRows();
    }

    public ExpandClickListener(AppsSectionView owner) {
        this.owner = owner;
    }
}
