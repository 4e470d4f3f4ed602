/*
 * Forwards a click on the delete badge to the owning AppIconView's onIconTapped, whichever view
 * was clicked.
 */
package app.folder;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    public final AppIconView iconView;

    public DeleteClickListener(AppIconView appIconView) {
        this.iconView = appIconView;
    }

    @Override
    public final void onClick(View view) {
        this.iconView.onIconTapped();
    }
}
