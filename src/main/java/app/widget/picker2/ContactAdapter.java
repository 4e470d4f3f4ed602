/*
 * Shows a fixed number of contact slots for the contacts card, each a ViewItemContact. The
 * constructor copies up to count items and fills the remaining slots with null, so contacts starts
 * with exactly count entries, and getItemCount returns count. CityClickListener replaces a slot in
 * place. ItemDragCallback reorders slots and sets moved, so that DragTouchListener rebinds every
 * row on release. A tap on a slot goes to ContactItemClickListener, which opens the contacts panel
 * for that position.
 */
package app.widget.picker2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.IconHelper;

import com.welrovan.themefree.R;
import com.welrovan.themefree.widget.editwidget.edit.ViewItemContact;

import model.PhotoItem;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    public boolean moved;
    public final ArrayList<PhotoItem> contacts = new ArrayList<>();
    public final int count;
    public final ContactAdapterCallback callback;

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        ViewItemContact viewItemContact = contactViewHolder.contactView;
        ArrayList<PhotoItem> arrayList = this.contacts;
        viewItemContact.setItemContact(arrayList.get(i));
        // The divider is hidden on the last slot only: with count 3, rows 0 and 1 show it and row
        // 2 hides it. Because this depends on position, rows must be rebound after a drag.
        contactViewHolder.divider.setVisibility(i >= this.count - 1 ? 8 : 0);
    }

    @Override
    @NonNull
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact, viewGroup, false));
    }

    public ContactAdapter(ArrayList<PhotoItem> arrayList, int i, ContactAdapterCallback contactAdapterCallback) {
        this.count = i;
        for (int i2 = 0; i2 < i; i2++) {
            this.contacts.add(i2 < arrayList.size() ? arrayList.get(i2) : null);
        }
        this.callback = contactAdapterCallback;
    }

    public interface ContactAdapterCallback {
    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public ViewItemContact contactView;
        final ContactAdapter adapter = ContactAdapter.this;

        public ContactViewHolder(View view) {
            super(view);
            View itemView = view;
            DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
            View view2 = itemView;
            int i = displayMetrics.widthPixels;
            this.divider = view2.findViewById(R.id.v_divider);
            this.contactView = view2.findViewById(R.id.v_contact);
            this.contactView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) ((i * 12.3f) / 100.0f)));
            // With a single slot, the row gets a rounded dark background whose radius is 12.4% of
            // screen width, and its menu view is hidden.
            if (ContactAdapter.this.count == 1) {
                this.contactView.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#2c2c2e"), (i * 12.4f) / 100.0f));
                View menu = this.contactView.menuView;
                menu.setVisibility(View.GONE);
            }
            this.contactView.setOnClickListener(new ContactItemClickListener(this));
        }
    }


    @Override
    public int getItemCount() {
        return this.count;
    }
}
