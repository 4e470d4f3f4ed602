/*
 * Reaches the contacts card through the adapter callback and the open panel, then writes the
 * tapped item into the card's picker. It relies on ContactItemClickListener having already set
 * card.selected and panel.listener before the panel slid in.
 */
package app.widget.picker2;

import android.view.View;

import app.drawer.ContactsItemListener;
import app.drawer.ContactsPanel;
import app.home.cards.ContactsCard;

import model.PhotoItem;

import java.util.ArrayList;

// Puts the tapped item into the selected slot of the contacts card and hides the panel.
public final class CityClickListener implements View.OnClickListener {
    public final CityAdapter.CityViewHolder holder;

    public CityClickListener(CityAdapter.CityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CityAdapter.CityViewHolder holder = this.holder;
        CityAdapter adapter = holder.adapter;
        CityAdapter.CityAdapterCallback callback = adapter.callback;
        PhotoItem item = adapter.cities.get(holder.getLayoutPosition());
        ContactsPanel panel = ((ContactsItemListener) callback).panel;
        ContactsCard card = panel.listener;
        ContactAdapter picker = card.picker;
        int selected = card.selected;
        // Removing and then inserting at the same index keeps the picker list at its fixed size.
        // For example, with selected 1, tapping X turns [A, B, C] into [A, X, C].
        picker.contacts.remove(selected);
        ArrayList<PhotoItem> arrayList = picker.contacts;
        arrayList.add(selected, item);
        picker.notifyItemChanged(selected);
        panel.hide();
    }
}
