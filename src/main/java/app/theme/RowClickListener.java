/*
 * Forwards a tap to the onRowClick callback stored on the PickableAppItemView, which must be set
 * before the tap.
 */
package app.theme;

import android.view.View;

public final class RowClickListener implements View.OnClickListener {

    public final PickableAppItemView owner;

    public RowClickListener(PickableAppItemView whichClass) {
        this.owner = whichClass;
    }

    @Override
    public final void onClick(View view) {
        owner.clickListener.onRowClick();
    }
}
