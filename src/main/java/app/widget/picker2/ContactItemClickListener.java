/*
 * Opens the contacts search panel for the tapped slot of a ContactsCard. It stores the slot index
 * in card.selected and creates the home screen's ContactsPanel once, then reuses it. It attaches
 * the panel to the root layout only when the panel is not already there, and points the panel at
 * the card so a later pick lands in that slot. The panel's container then starts one screen height
 * below and animates up to its resting place.
 */
package app.widget.picker2;

import android.view.View;

import app.drawer.ContactsPanel;
import app.home.HomeScreenLayout;
import app.home.cards.CardActionHandler;
import app.home.cards.ContactSelectCallback;
import app.home.cards.ContactsCard;
import app.ui.activity.AnimationHelper;

// Remembers the tapped slot and slides the contacts panel in from the bottom.
public final class ContactItemClickListener implements View.OnClickListener {
    public final ContactAdapter.ContactViewHolder holder;

    public ContactItemClickListener(ContactAdapter.ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ContactAdapter.ContactViewHolder viewHolder = this.holder;
        ContactAdapter adapter = viewHolder.adapter;
        ContactAdapter.ContactAdapterCallback callback = adapter.callback;
        int layoutPosition = viewHolder.getLayoutPosition();
        ContactsCard card = ((ContactSelectCallback) callback).owner;
        card.selected = layoutPosition;
        CardActionHandler panelShower = card.actionHandler;
        HomeScreenLayout homeScreen = ((HomeScreenLayout.AddCardHandler) panelShower).homeScreen;
        if (homeScreen.overlayPanel == null) {
            homeScreen.overlayPanel = new ContactsPanel(((HomeScreenLayout.AddCardHandler) panelShower).homeScreen.getContext());
        }
        HomeScreenLayout homeScreen2 = ((HomeScreenLayout.AddCardHandler) panelShower).homeScreen;
        ContactsPanel panel = homeScreen2.overlayPanel;
        // indexOfChild returns -1 while the panel is not yet a child, which keeps a reopened panel
        // from being added twice.
        if (homeScreen2.getRlAll().indexOfChild(panel) == -1) {
            homeScreen2.getRlAll().addView(panel, -1, -1);
        }
        panel.host = homeScreen2;
        panel.listener = card;
        panel.searchInput.setText("");
        panel.container.setTranslationY(homeScreen2.getHeight());
        AnimationHelper.animateDecelerate(1.3f, panel.container.animate().translationY(0f).setDuration(350L));
    }
}
