/*
 * A contact row showing an avatar, a name of up to two lines, and sms and call buttons at the end,
 * above a bottom divider. The constructor builds the views once, sized from the screen width, and
 * setContact fills them from a PhotoItem. Button clicks go to CallClickListener and
 * SmsClickListener. Both read the public contact field, and the sms listener also uses smsButton's
 * position and the resultListener set through setContactResult.
 */
package app.contacts.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.suggestions.ContactsSectionView.ContactResultCallback;
import app.ui.toggle.ContactAvatarView;

import model.PhotoItem;

@SuppressLint("WrongConstant")
public class ContactItemView extends RelativeLayout {

    public final ContactAvatarView avatar;
    public final TextM nameView;
    public final View divider;

    public final ImageView smsButton;
    /**
     * Current contact, null when the row is hidden; the click listeners read it at click time, so
     * rebinding the row changes what the buttons act on.
     */
    public PhotoItem contact;
    /**
     * Read by SmsClickListener, which casts it to reach the owning search view for its number
     * picker.
     */
    public ContactResultCallback resultListener;


    /**
     * A null contact hides the row and returns without clearing the name or avatar. A non-null
     * contact shows the row again only if it was GONE, so an INVISIBLE row stays invisible.
     */
    public void setContact(PhotoItem contact) {
        this.contact = contact;
        if (contact == null) {
            setVisibility(GONE);
            return;
        } else if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        nameView.setText(contact.itemName);
        avatar.loadContact(contact.photoUrl, contact.itemName);
    }

    @SuppressLint("ResourceType")
    public ContactItemView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // layout icon
        avatar = new ContactAvatarView(context);
        avatar.setId(0x2c);
        int iconSize = 15 * screenWidth / 100;
        LayoutParams iconLayout = new LayoutParams(iconSize, iconSize);
        int margin = screenWidth / 24;
        iconLayout.setMargins(margin, margin, margin, margin);
        addView(avatar, iconLayout);

        // Layout Call
        int padding = (int) (2.8f * screenWidth / 100);
        ImageView callButton = new ImageView(context);
        callButton.setId(0x2d);
        // The listener holds this row rather than a contact, so it always acts on whichever
        // contact is bound when the button is tapped.
        callButton.setOnClickListener(new CallClickListener(this));
        callButton.setBackgroundResource(R.drawable.sel_item_contact);
        callButton.setImageResource(R.drawable.ic_call);
        callButton.setPadding(padding, padding, padding, padding);
        int buttonSize = screenWidth / 10;
        LayoutParams lay = new LayoutParams(buttonSize, buttonSize);
        lay.addRule(RelativeLayout.ALIGN_PARENT_END);
        margin = screenWidth / 25;
        lay.setMargins(margin, 0, margin, 0);
        lay.addRule(CENTER_VERTICAL);
        addView(callButton, lay);

        smsButton = new ImageView(context);
        // These ids let the sms and name rules anchor START_OF the call and sms buttons.
        smsButton.setId(0x2e);
        smsButton.setOnClickListener(new SmsClickListener(this));
        smsButton.setBackgroundResource(R.drawable.sel_item_contact);
        smsButton.setImageResource(R.drawable.ic_sms);
        smsButton.setPadding(padding, padding, padding, padding);
        LayoutParams smsLay = new LayoutParams(buttonSize, buttonSize);
        // The sms button sits just before the call button, which is pinned to the end edge; both
        // are centered vertically.
        smsLay.addRule(START_OF, callButton.getId());
        smsLay.setMargins(margin, 0, 0, 0);
        smsLay.addRule(CENTER_VERTICAL);
        addView(smsButton, smsLay);

        // layout title
        nameView = new TextM(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 3.5 * screenWidth / 100);
        nameView.setTextColor(Color.WHITE);
        nameView.setPadding(0, 0, margin, 0);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The name fills the space between the avatar and the sms button, spans the avatar's
        // height, and is cut with an end ellipsis after two lines.
        titleLayout.addRule(START_OF, smsButton.getId());
        titleLayout.addRule(ALIGN_TOP, avatar.getId());
        titleLayout.addRule(ALIGN_BOTTOM, avatar.getId());
        titleLayout.addRule(END_OF, avatar.getId());
        addView(nameView, titleLayout);

        // layout separator
        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams lineLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The left margin is 23% of width (248 px at 1080), so the line starts past the avatar
        // column; the right margin is width / 25.
        lineLayout.setMargins(23 * screenWidth / 100, 0, margin, 0);
        lineLayout.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, lineLayout);


    }

    public void setContactResult(ContactResultCallback listener) {
        this.resultListener = listener;
    }
}
