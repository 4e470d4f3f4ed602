/*
 * Settings card for a contacts widget: it shows the widget's contact list in a draggable
 * RecyclerView, lets the user reorder it and writes the result back on save. setViewWidget picks a
 * display mode from the type of the widget's contact view. setData then builds the adapter over
 * the ContactGroup's contacts and attaches drag handling. save copies the adapter's non-null
 * entries into the group and refreshes the widget's drag view, so it must run after setViewWidget.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.DragCardView;
import app.folder.WobbleCardView;
import app.icons.IconHelper;
import app.widget.picker2.ContactAdapter;
import app.widget.picker2.ItemDragCallback;
import app.model.ContactGroup;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import contactviews.ContactDragView;
import contactviews.DefaultDragView;
import model.PhotoItem;

import java.util.ArrayList;

@SuppressLint("ResourceType")
public class ContactsCard extends CardItem {

    public final TextM header;
    public final RecyclerView recycler;
    public ContactAdapter picker;
    public int selected;

    public ContactsCard(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int _10 = (int) (3.7f * width / 100);

        // Ngăn chứa liệt kê danh bạ
        recycler = new RecyclerView(context, null);
        recycler.setId(155);
        recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list is 49.5% of the width tall and pinned to the card bottom; the header and the
        // description stack above it.
        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(-1, (int) (49.5f * width / 100));
        int _15 = (int) (3.8f * width / 100);
        rlp1.setMargins(_15, 0, _15, (int) (4.4f * width / 100));
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(recycler, rlp1);

        header = new TextM(context);
        header.setId(134);
        header.setText(context.getString(R.string.contacts).toUpperCase());
        header.setTextColor(Color.parseColor("#98989e"));
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * width / 100f);
        RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(-2, -2);
        hlp.addRule(RelativeLayout.ABOVE, recycler.getId());
        hlp.setMargins((int) (8.2f * width / 100), 0, 0, (int) (2.2f * width / 100));
        content.addView(header, hlp);

        // Hộp text mô tả
        final TextView detail = new TextM(context);
        detail.setText(R.string.contact_content);
        detail.setGravity(Gravity.CENTER_VERTICAL);
        detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * width / 100f);
        detail.setTextColor(Color.parseColor("#8e8e8f"));
        // The description fills the space between the card's top row (id 121) and the header.
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(-1, -1);
        dlp.setMargins(_10, 0, _10, 0);
        dlp.addRule(RelativeLayout.BELOW, 121);
        dlp.addRule(RelativeLayout.ABOVE, header.getId());
        content.addView(detail, dlp);
    }

    private void setData(int watchMode) {
        // Mode 1, set for a ContactDragView, leaves the list without the rounded background. Modes
        // 4 and 6 get it, with a radius of 12.4% of the width.
        if (watchMode != 1) {
            recycler.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#2c2c2e"),
                    getResources().getDisplayMetrics().widthPixels * 12.4f / 100f));
        }
        ArrayList<PhotoItem> contacts = ((ContactGroup) viewWidget.getApps()).contacts;
        // The adapter gets the group's list and the chosen mode; the ItemTouchHelper below enables
        // drag reordering through ItemDragCallback.
        picker = new ContactAdapter(contacts, watchMode, new ContactSelectCallback(this));
        recycler.setAdapter(picker);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        new ItemTouchHelper(new ItemDragCallback(picker, recycler)).attachToRecyclerView(recycler);
    }

    @Override
    public void save() {
        ContactGroup contactGroup = (ContactGroup) viewWidget.getApps();
        // Keep only the non-empty slots of the adapter
        ArrayList<PhotoItem> pis = new ArrayList<>();
        // Entries are gathered into a new list before clear(), so the copy holds even if
        // picker.contacts is the same list object as contactGroup.contacts.
        for (PhotoItem item : picker.contacts) {
            if (item != null) {
                pis.add(item);
            }
        }
        contactGroup.contacts.clear();
        contactGroup.contacts.addAll(pis);
        // viewWidget must be a DragCardView; its drag view is redrawn from the updated group.
        DragCardView view = (DragCardView) viewWidget;
        view.dragView.setData((ContactGroup) view.app);
    }

    @Override
    public void setViewWidget(WobbleCardView ww) {
        super.setViewWidget(ww);
        bind(R.drawable.contact_icon, ww.getApps().label, R.string.contacts);
        // The default of 6 applies when the contact view is a DefaultDragView. A ContactDragView
        // gives 1 with the header hidden, and any other type gives 4.
        int watchMode = 6;
        if (((DragCardView) ww).getBaseViewContact() instanceof ContactDragView) {
            header.setVisibility(View.GONE);
            watchMode = 1;
        } else if (((DragCardView) ww).getBaseViewContact() instanceof DefaultDragView) {
            header.setVisibility(View.VISIBLE);
        } else {
            watchMode = 4;
            header.setVisibility(View.VISIBLE);
        }
        setData(watchMode);
    }
}
