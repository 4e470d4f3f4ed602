/*
 * Base class of the contacts widget faces. setData clears the view and asks the subclass's
 * buildSlots to lay out the slots, normally through buildGrid and createSlot, then colours the
 * names. A touched slot stores its contact id and notifies the owning card through the
 * DragResultAdapter listener.
 */
package contactviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.folder.DragResultAdapter;
import app.icons.AnimationHelper;
import app.model.ContactGroup;
import app.ui.toggle.ContactAvatarView;

import com.welrovan.themefree.custom.TextM;

import java.util.ArrayList;

import model.PhotoItem;

/**
 * The face of the contacts widget: a fixed number of slots, each a round photo (or initials) with
 * the name under it. Like the launcher's icons, a slot only reports a touch and does not take the
 * gesture: the touched contact is remembered and the card is reported as touched, so the home
 * screen's gestures (tap, long press to edit) work over the whole card. openTouched shows the
 * touched contact.
 */
public abstract class DragView extends RelativeLayout {

    /** The card this view sits in, told when a slot is touched. */
    public DragResultListener dragListener;
    /**
     * The group last shown; setData needs it to be non-null, since it reads group.contacts.
     */
    public ContactGroup data;
    /**
     * False until setTheme is called, so names start white.
     */
    public boolean lightCard;
    /**
     * Id of the contact last touched; cleared by openTouched and by setData.
     */
    public String touchedId;
    /**
     * Every name view that was built, kept so that colour changes reach all of them.
     */
    public final ArrayList<TextM> nameViews = new ArrayList<>();
    public final int screenWidth;

    /**
     * Has no methods; only a listener that is a DragResultAdapter is used when a slot is touched.
     */
    public interface DragResultListener {
    }

    public DragView(Context context) {
        super(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /** Lays the slots out again for the group's contacts. */
    public void setData(ContactGroup group) {
        this.data = group;
        // Old slots are removed first; otherwise the new grid would be added on top of them.
        removeAllViews();
        nameViews.clear();
        // A touch on the old group no longer matches any contact that is shown.
        touchedId = null;
        buildSlots(group.contacts);
        applyTextColor();
    }

    /** Fills the view with this widget size's slots. */
    public abstract void buildSlots(ArrayList<PhotoItem> contacts);

    public void setItemTouchResult(DragResultListener listener) {
        this.dragListener = listener;
    }

    /** A light card (the theme launcher's) gets black names, a dark one white names. */
    public void setTheme(boolean light) {
        this.lightCard = light;
        applyTextColor();
    }

    public void applyTextColor() {
        for (TextM name : nameViews) {
            name.setTextColor(lightCard ? Color.BLACK : Color.WHITE);
        }
    }

    /** Opens the contact last touched, if any. */
    public void openTouched() {
        if (touchedId == null) {
            return;
        }
        // The id is appended to the Contacts content URI, which gives that contact's own entry for
        // ACTION_VIEW.
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, touchedId);
        AnimationHelper.start(getContext(), new Intent(Intent.ACTION_VIEW, uri));
        // Cleared so that a second call without a new touch does nothing.
        touchedId = null;
    }

    /**
     * One slot: the contact's photo or initials in a circle of avatarSize pixels, and the name in
     * textSize pixels below it. An empty slot (null) shows the no-contact picture and no name.
     */
    public LinearLayout createSlot(final PhotoItem contact, int avatarSize, float textSize) {
        LinearLayout slot = new LinearLayout(getContext());
        slot.setOrientation(LinearLayout.VERTICAL);
        slot.setGravity(Gravity.CENTER);
        ContactAvatarView avatar = new ContactAvatarView(getContext());
        // Initials are 38% of the avatar size, e.g. 73.72 px for a 194 px avatar.
        avatar.setTextSize(avatarSize * 0.38f);
        avatar.loadContact(contact == null ? null : contact.photoUrl, contact == null ? null : contact.itemName);
        // Empty slots get no id and no listener, so touching them leaves touchedId unchanged.
        if (contact != null) {
            avatar.setIdPhone(contact.itemId);
            avatar.setPhoneClickResult(new ContactAvatarView.PhoneClickListener() {
                @Override
                public void onPhoneClick(String idPhone) {
                    touchedId = idPhone;
                    // With any other listener type, or a card without a touch listener, the touch
                    // is only recorded.
                    if (dragListener instanceof DragResultAdapter) {
                        DragResultAdapter adapter = (DragResultAdapter) dragListener;
                        if (adapter.owner.touchListener != null) {
                            adapter.owner.touchListener.onItemClick(adapter.owner);
                        }
                    }
                }
            });
        }
        slot.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        TextM name = new TextM(getContext());
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(1);
        // One line, cut with an ellipsis at the end, so long names do not add extra lines.
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        name.setText(contact == null ? "" : contact.itemName);
        // A gap of one twelfth of the avatar, 16 px for a 194 px avatar, between the photo and the
        // name.
        name.setPadding(0, avatarSize / 12, 0, 0);
        slot.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nameViews.add(name);
        return slot;
    }

    /**
     * Lays slots out in a grid of the given columns and rows, spread evenly over the view; the
     * contacts fill it in order and the rest stay empty.
     */
    public void buildGrid(ArrayList<PhotoItem> contacts, int columns, int rows, int avatarSize, float textSize) {
        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        // Padding is 1/40 of the width, 27 px at 1080 px.
        int padding = screenWidth / 40;
        grid.setPadding(padding, padding, padding, padding);
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < columns; c++) {
                // Row-major order: with 3 columns, row 1 column 2 is contact 5.
                int index = r * columns + c;
                // Contacts beyond columns times rows are not shown; missing contacts become empty
                // slots.
                PhotoItem contact = index < contacts.size() ? contacts.get(index) : null;
                // Zero width with weight 1 splits each row into equal columns; rows share the
                // height in the same way.
                row.addView(createSlot(contact, avatarSize, textSize), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
            grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(grid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
