/*
 * Click handler for a contact row's sms button. It asks the contacts provider for every phone
 * number of the row's contact. With exactly one number it sends an sms straight away. With two or
 * more it fills a PhonePickerPopup inside the owning SearchView with one PhoneItemView per number
 * and animates the popup open beside the button; each PhoneItemView then handles its own tap.
 */
package app.contacts.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;


import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.List;

import app.icons.AnimationHelper;
import app.search.PhonePickerPopup;
import app.search.SearchListenerOne;
import app.search.SearchListenerTwo;
import app.search.SearchView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import model.NameCount;

public final class SmsClickListener implements View.OnClickListener {

    public final ContactItemView item;

    public SmsClickListener(ContactItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item.contact != null && item.contact.itemId != null) {
            ContentResolver contentResolver = item.getContext().getContentResolver();
            String contact = item.contact.itemId;
            List<NameCount> numbers2 = new ArrayList<>();
            // Selects the contact's phone rows by CONTACT_ID, passing the id as a bound argument;
            // rows whose number is null are skipped.
            final Cursor numberCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contact}, null);
            if (numberCursor != null) {
                while (numberCursor.moveToNext()) {
                    final String name = numberCursor.getString(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    final int type = numberCursor.getInt(numberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    if (name != null) {
                        numbers2.add(new NameCount(name, type));
                    }
                }
                // Closed once reading ends; a null cursor just leaves the list empty.
                numberCursor.close();
            }

            // No numbers means nothing happens, and a single number is sent directly without the
            // popup.
            if (numbers2.size() == 0) {
                return;
            } else if (numbers2.size() == 1) {
                AnimationHelper.sendSms(item.getContext(), numbers2.get(0).name);
                return;
            }

            int[] location = new int[2];
            // Window coordinates of the sms button anchor the popup's position below.
            item.smsButton.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            // Assumes the row's listener is a SearchListenerTwo; any other listener type fails
            // this cast.
            SearchListenerTwo contactResult = (SearchListenerTwo)item.resultListener;
            final SearchView searchView = contactResult.owner;
            // Created only on first use and kept on the SearchView, so later clicks reuse the
            // popup and its SearchListenerOne.
            if (searchView.recommendView == null) {
                searchView.recommendView = new PhonePickerPopup(searchView.getContext());
                searchView.recommendView.setShowPhoneResult(new SearchListenerOne(searchView));
            }
            searchView.addView(searchView.recommendView, -1, -1);
            final PhonePickerPopup view = searchView.recommendView;
            // Clears the previous contact's list before the new rows are added.
            view.cardView.removeAllViews();
            final int width = view.getResources().getDisplayMetrics().widthPixels;
            // Row height is 16.2% of width, e.g. 174 px at 1080.
            final int height = (int) (16.2f * width / 100f);
            final LinearLayout layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int stopHeight;
            // Under five numbers the list fits its content, with each row plus a 1 px separator
            // between rows: three numbers give 3*174+2 = 524 px. Five or more go into a ScrollView
            // fixed at four rows plus three separators, 699 px at 1080.
            if (numbers2.size() < 5) {
                // add all
                stopHeight = numbers2.size() * height + numbers2.size() - 1;
                view.cardView.addView(layout, -1, -2);
            } else {
                // scroll
                int sz = 4 * height + 3;
                stopHeight = sz;
                final ScrollView scrollView = new ScrollView(view.getContext());
                scrollView.setVerticalScrollBarEnabled(false);
                view.cardView.addView(scrollView, -1, sz);
                scrollView.addView(layout, -1, -1);
                OverScrollDecoratorHelper.setUpOverScroll(scrollView);
            }
            for (int i = 0; i < numbers2.size(); ++i) {
                if (i != 0) {
                    final View separator = new View(view.getContext());
                    separator.setBackgroundColor(view.getResources().getColor(R.color.divider));
                    layout.addView(separator, -1, 1);
                }
                // Inside the loop this local item is the new PhoneItemView and shadows the row
                // field.
                final PhoneItemView item = new PhoneItemView(view.getContext());
                item.setPhone(numbers2.get(i));
                layout.addView(item, -1, height);
            }
            // The card is 53% of width wide (572 px at 1080), and contentHeight adds width / 23
            // (46 px) to the list height.
            final int contentWidth = 53 * width / 100;
            int margin = width / 23;
            final int contentHeight = stopHeight + margin;
            // Offsetting by the button's window position minus the content size opens the card up
            // and to the left of the sms button. The pivot at (contentWidth, contentHeight) makes
            // the scale and fade grow out of that corner.
            view.cardView.setTranslationX((float) (x - contentWidth));
            view.cardView.setTranslationY((float) (y - contentHeight));
            view.cardView.setPivotX((float) contentWidth);
            view.cardView.setPivotY((float) contentHeight);
            view.cardView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(400L).setInterpolator(new OvershootInterpolator()).start();

        }
    }
}
