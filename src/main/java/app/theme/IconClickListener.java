/*
 * Forwards a tap on the AppItemView rename icon to that view's onRenameClick callback, which is
 * read at click time and so must already be set.
 */
package app.theme;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {
    public final AppItemView owner;

    @Override
    public final void onClick(View view) {
        AppItemClickCallback iconClickCallback = owner.clickListener;
        iconClickCallback.onRenameClick();
    }

    public IconClickListener(AppItemView appItemView) {
        this.owner = appItemView;
    }
}
