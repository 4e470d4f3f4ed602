/*
 * Click handler for a phone-number row: on each click it sends an sms through AnimationHelper to
 * the number held in the row's phone.name.
 */
package app.contacts.ui;

import android.view.View;

import app.icons.AnimationHelper;

public final class PhoneItemClickListener implements View.OnClickListener {

    public final PhoneItemView item;

    public PhoneItemClickListener(PhoneItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item.phone != null) {
            AnimationHelper.sendSms(item.getContext(), item.phone.name);
        }
    }
}
