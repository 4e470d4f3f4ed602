/*
 * Builds the contacts widget's preview sheet: three DragView previews of different styles share
 * one ContactGroup held in targetInfo. onShown() runs once during construction, with whatever the
 * new group holds. It runs again when ContactLoader reports the phone's contacts, after the
 * listener has refilled the group's list with at most MAX_CONTACTS of them.
 */
package app.reminder;

import android.content.Context;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.icons.ContactLoader;
import app.model.ContactGroup;
import contactviews.ContactDragView;
import contactviews.DefaultDragView;
import contactviews.DragView;
import contactviews.TouchDragView;
import model.PhotoItem;
import widget.ui.WidgetPanelView;

/**
 * Preview sheet of the contacts widget. It starts with the first six contacts of the phone; the
 * widget keeps as many as its size shows (one, four or six).
 */
public class ReminderPage extends WidgetPanelView {
    public static final int MAX_CONTACTS = 6;
    public final DragView singleView;
    public final DragView rowView;
    public final DragView gridView;

    public ReminderPage(Context context) {
        super(context);
        setHeader(getResources().getString(R.string.contacts), R.drawable.sel_add_widget_blue);
        appIcon.setImageResource(R.drawable.contact_icon);
        bindTexts(new int[]{R.string.contacts}, new int[]{R.string.contact_content});
        targetInfo = new ContactGroup(2, 2, context.getString(R.string.contacts));
        // Cards 0, 1 and 2 get the single, row and grid styles. All three are built before the
        // first onShown() reads them.
        singleView = addPreview(0, new ContactDragView(context));
        rowView = addPreview(1, new TouchDragView(context));
        gridView = addPreview(2, new DefaultDragView(context));
        onShown();
        ContactLoader.loadApps(context, new ContactLoader.ContactLoadListener() {
            @Override
            public void onAppsLoaded(ArrayList<PhotoItem> contacts) {
                ContactGroup group = (ContactGroup) targetInfo;
                // The list is cleared first, so a second load replaces the contacts rather than
                // adding to them; from 10 contacts, indexes 0 to 5 are kept.
                group.contacts.clear();
                for (int i = 0; i < contacts.size() && i < MAX_CONTACTS; i++) {
                    group.contacts.add(contacts.get(i));
                }
                onShown();
            }
        });
    }

    public final DragView addPreview(int card, DragView view) {
        view.setTheme(true);
        getCard(card).addView(view, -1, -1);
        return view;
    }

    @Override
    public void onShown() {
        ContactGroup group = (ContactGroup) targetInfo;
        singleView.setData(group);
        rowView.setData(group);
        gridView.setData(group);
    }
}
