/*
 * Search-results section showing up to three contacts whose names contain the query. loadContacts
 * either shows a permission button when READ_CONTACTS is missing, or clears the list and starts
 * ContactLoader. The loader's ContactsLoadCallback appends the results and calls filter with the
 * stored query. filter hides the section for an empty query, shows it with the button when the
 * permission is missing, and otherwise fills the rows in list order.
 */
package app.suggestions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.contacts.ui.ContactItemView;
import app.icons.ContactLoader;
import app.icons.DeviceUtils;
import model.PhotoItem;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("WrongConstant")
public class ContactsSectionView extends LinearLayout {
    public final LinearLayout contactsContainer;
    /**
     * ContactsLoadCallback fills this after loadContacts clears it; filter scans it in order.
     */
    public final ArrayList<PhotoItem> contacts = new ArrayList<>();
    public final ContactItemView[] contactRows;
    /**
     * Last query passed to filter, kept so a finished load can filter again with it.
     */
    public String query;
    public final TextM permissionButton;
    public final TextB title;

    public ContactsSectionView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        title = new TextB(context);
        int padding = (int) ((((float) screenWidth) * 4.5f) / 100.0f);
        title.setPadding(padding, (int) ((((float) screenWidth) * 1.5f) / 100.0f), padding, (screenWidth * 2) / 100);
        title.setTextColor(-1);
        title.setText(R.string.contacts);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((screenWidth * 5) / 100));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        addView(title, -1, -2);
        contactsContainer = new LinearLayout(context);
        contactsContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
        int margin = screenWidth / 50;
        containerParams.setMargins(margin, 0, margin, 0);
        addView(contactsContainer, containerParams);
        // On a 1080 px wide screen this is a 43 px button margin, with half of it, 21 px, used as
        // inner padding.
        int padding2 = (screenWidth * 1) / 25;
        permissionButton = new TextM(context);
        permissionButton.setTextColor(-1);
        permissionButton.setGravity(1);
        permissionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((screenWidth * 5) / 100));
        permissionButton.setBackgroundResource(R.drawable.bg_tv_per);
        permissionButton.setText(R.string.grant_per);
        permissionButton.setOnClickListener(new ContactsPermissionClickListener(this));
        int innerPadding = padding2 / 2;
        permissionButton.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        buttonParams.setMargins(padding2, padding2, padding2, padding2);
        contactsContainer.addView(permissionButton, buttonParams);
        // Three reusable contact rows, each starting empty.
        contactRows = new ContactItemView[3];
        for (int i = 0; i < 3; i++) {
            contactRows[i] = new ContactItemView(context);
            contactRows[i].setContact(null);
            // The last row hides its divider, so the section does not end on a line.
            if (i == 2) {
                contactRows[i].divider.setVisibility(View.GONE);
            }
            // Each row is 23% of screen width tall, which is 248 px on a 1080 px screen.
            contactsContainer.addView(contactRows[i], -1, (screenWidth * 23) / 100);
        }
    }

    /**
     * Stores the query first, so ContactsLoadCallback can run it again after a load.
     */
    public void filter(String filter) {
        query = filter;
        if (filter == null || filter.isEmpty()) {
            setVisibility(View.GONE);
        } else if (permissionButton.getVisibility() != View.GONE) {
            setVisibility(View.VISIBLE);
        } else {
            int count = 0;
            Iterator<PhotoItem> it = contacts.iterator();
            while (it.hasNext()) {
                PhotoItem contact = it.next();
                // Matches the raw name or the name with accents removed. NFD splits "é" into "e"
                // plus a combining mark, and deleting \p{M} leaves "Jose", so the query "jose"
                // finds "José".
                String contactNameWithoutAccents = Normalizer.normalize(contact.itemName, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                if (contact.itemName.toLowerCase().contains(filter.toLowerCase()) || contactNameWithoutAccents.toLowerCase().contains(filter.toLowerCase())) {
                    if (getVisibility() == View.GONE) {
                        setVisibility(View.VISIBLE);
                    }
                    contactRows[count].setContact(contact);
                    count++;
                    // Stops at the third match; all three rows are filled then, so none need
                    // clearing.
                    if (count == 3) {
                        return;
                    }
                }
            }
            // No match hides the section, even if an earlier query had shown it.
            if (count == 0) {
                setVisibility(View.GONE);
                return;
            }
            // Empties the rows left over from an earlier, longer result; for example, one match
            // clears rows 1 and 2.
            for (int i = count; i < 3; i++) {
                contactRows[i].setContact(null);
            }
        }
    }

    /**
     * With reset true, the query is cleared and the section hidden before the permission check;
     * with false, the query is kept for filter to reuse.
     */
    public void loadContacts(boolean reset) {
        if (reset) {
            query = "";
            setVisibility(View.GONE);
        }
        // Without the permission the contact rows are hidden and no load starts.
        if (!DeviceUtils.hasPermission(getContext(), "android.permission.READ_CONTACTS")) {
            permissionButton.setVisibility(View.VISIBLE);
            for (ContactItemView row : contactRows) {
                row.setVisibility(View.GONE);
            }
            return;
        }
        permissionButton.setVisibility(View.GONE);
        // Cleared before loading, so the callback's addAll does not add to earlier results.
        contacts.clear();
        ContactLoader.loadApps(getContext(), new ContactsLoadCallback(this));
    }

    /**
     * Gives each of the three rows the same callback.
     */
    public void setContactResult(ContactResultCallback result) {
        for (ContactItemView row : contactRows) {
            row.setContactResult(result);
        }
    }

    public interface ContactResultCallback {
    }
}
