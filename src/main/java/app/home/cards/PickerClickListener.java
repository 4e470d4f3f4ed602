/*
 * Forwards a tap on the clock card's city pill to its actionHandler through onCardAction, passing
 * the card itself.
 */
package app.home.cards;

import android.view.View;

// Các lớp lắng nghe sự kiện

public final class PickerClickListener implements View.OnClickListener {
    public final ClockCard owner;

    public PickerClickListener(ClockCard c) {
        owner = c;
    }

    @Override
    public final void onClick(View view) {
        owner.actionHandler.onCardAction(owner);
    }
}
