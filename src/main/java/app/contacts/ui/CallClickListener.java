/*
 * Click handler for a contact row's call button: on each click it reads the row's current contact
 * and passes its itemId to AnimationHelper.call.
 */
package app.contacts.ui;

import android.view.View;

import app.icons.AnimationHelper;

public final class CallClickListener implements View.OnClickListener {

    public final ContactItemView item;

    public CallClickListener(ContactItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item.contact != null && item.contact.itemId != null) {
            AnimationHelper.call(item.getContext(), item.contact.itemId);
        }
    }
}
