/*
 * Forwards a tap on a slot's remove button to the owner's actionListener as onRemoveClick, always
 * with position 0.
 */
package theme.ui;

import android.view.View;

public final class RemoveClickListener implements View.OnClickListener {
    public final PhotoSlotView owner;

    public RemoveClickListener(PhotoSlotView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.actionListener.onRemoveClick(0);
    }
}
