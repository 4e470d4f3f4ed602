/*
 * Builds a full-screen overlay whose rounded sheet holds a title, a cancel label, a search field
 * with a clear icon, and a vertical list of PhotoItem entries served by a CityAdapter, with sizes
 * and spacing derived from the screen width. Each text change rebuilds the adapter's shown list
 * from its full list by a case-insensitive name match. Taps on the overlay or the cancel label
 * call hide(), which slides the sheet off the bottom of host. A swipe on the list instead removes
 * the panel from host through SwipeDismisser, so host must be set before either path runs.
 */
package app.drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.client.DeferredRunnable;
import app.home.HomeScreenLayout;
import app.home.cards.ContactsCard;
import app.icons.AnimationHelper;
import app.icons.IconHelper;
import app.ui.toggle.SwipeDismisser;
import app.widget.picker2.CityAdapter;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import model.PhotoItem;

@SuppressLint("WrongConstant")
public class ContactsPanel extends RelativeLayout  {

    public final EditText searchInput;
    public final ImageView clearButton;
    public ContactsCard listener;
    /**
     * Layout the panel sits in: hide() reads its height and the dismiss listener removes the panel
     * from it, so a null host fails on either path.
     */
    public HomeScreenLayout host;
    /**
     * Holds allCities, the full list, and cities, the list shown; the text watcher rebuilds cities
     * from allCities on every change.
     */
    public final CityAdapter contactsAdapter;
    /**
     * The sheet that hide() animates and that SwipeDismisser drags; every visible control is a
     * child of it.
     */
    public final RelativeLayout container;

    @SuppressLint("ResourceType")
    @SuppressWarnings("unchecked")
    public ContactsPanel(Context context) {
        super(context);
        // Clicks that reach the overlay itself, outside any child that takes the click, close the
        // panel.
        this.setOnClickListener(new ContactsHideListener(this));
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Base spacing unit of 4.5% of the width, truncated: for 1080 px wide, 4.5 * 1080 / 100 =
        // 48.6, giving 48.
        int i = (int) (4.5f * widthPixels / 100);
        container = new RelativeLayout(context);
        // Integer arithmetic: at 1080 px the top corner radius is 21 * 1080 / 100 = 226 px.
        container.setBackground(IconHelper.createTopRoundedDrawable(Color.parseColor("#1c1c1e"), 21 * widthPixels / 100));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        // Top margin of 26% of the width (280 px at 1080) leaves the overlay showing above the
        // sheet, where a tap hides the panel.
        layoutParams3.setMargins(0, 26 * widthPixels / 100, 0, 0);
        this.addView((View) container, layoutParams3);

        TextView tvTitle = new TextM(context);
        // Ids let the RelativeLayout rules below (BELOW, START_OF, END_OF) refer to these views.
        tvTitle.setId(343);
        tvTitle.setText(R.string.contacts);
        // -1 is opaque white as an ARGB int.
        tvTitle.setTextColor(-1);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.2f * widthPixels / 100);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        // Margins above and below the title are width / 50 and width / 25, which is 21 and 43 px
        // at 1080.
        layoutParams4.setMargins(0, widthPixels / 50, 0, widthPixels / 25);
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(tvTitle, layoutParams4);

        final TextView cancelButton = new TextM(context);
        cancelButton.setId(344);
        cancelButton.setOnClickListener(new ContactsCancelListener(this));
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * widthPixels / 100);
        cancelButton.setTextColor(Color.parseColor("#e6a651"));
        int i2 = i / 2;
        cancelButton.setPadding(i, i2, i, i2);
        RelativeLayout.LayoutParams layoutParamsA = new RelativeLayout.LayoutParams(-2, -2);
        layoutParamsA.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Puts the cancel label at the end edge on the row under the title; the search box and the
        // list are placed relative to it.
        layoutParamsA.addRule(RelativeLayout.BELOW, tvTitle.getId());
        container.addView(cancelButton, layoutParamsA);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setFocusableInTouchMode(true);
        relativeLayout.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#30ffffff"), 13.5f * widthPixels / 100));
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -1);
        // Sharing the cancel label's top and bottom and ending where it starts keeps the search
        // box on the same row, at the label's height.
        layoutParams5.addRule(RelativeLayout.ALIGN_TOP, cancelButton.getId());
        layoutParams5.addRule(RelativeLayout.START_OF, cancelButton.getId());
        layoutParams5.addRule(RelativeLayout.ALIGN_BOTTOM, cancelButton.getId());
        layoutParams5.setMargins(i, 0, 0, 0);
        container.addView(relativeLayout, layoutParams5);

        ImageView imageView = new ImageView(context);
        imageView.setId(345);
        imageView.setImageResource(R.drawable.ic_search);
        imageView.setColorFilter(Color.parseColor("#a0a0a7"));
        imageView.setPadding(i2, i2, i2, i2);
        // The search icon takes a fixed width of two units (96 px at 1080) and the full box
        // height.
        relativeLayout.addView(imageView, i * 2, -1);

        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which hides this
                // icon and refills the list.
                ContactsPanel.this.searchInput.setText("");
            }
        });
        clearButton.setVisibility(GONE);
        clearButton.setImageResource(R.drawable.ic_del);
        clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        clearButton.setId(346);
        // The last call wins, so the icon starts INVISIBLE rather than GONE; it keeps its width,
        // and the text field's START_OF rule still leaves room for it.
        clearButton.setVisibility(INVISIBLE);
        clearButton.setPadding(i2, i2, i2, i2);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(i * 2, -1);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_END);
        relativeLayout.addView(clearButton, layoutParams6);

        searchInput = new EditText(context);
        searchInput.setBackgroundColor(0);
        searchInput.setTextColor(-1);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * widthPixels / 100);
        // 16 is Gravity.CENTER_VERTICAL, so the text is centred in the box's height.
        searchInput.setGravity(16);
        searchInput.setHintTextColor(Color.parseColor("#a0a0a7"));
        searchInput.setHint(R.string.search);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams7.addRule(RelativeLayout.END_OF, imageView.getId());
        // The text field fills the space between the search icon and the clear icon.
        layoutParams7.addRule(RelativeLayout.START_OF, clearButton.getId());
        relativeLayout.addView((View) searchInput, layoutParams7);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence value, int a, int b, int c) {}

            @Override
            public void onTextChanged(CharSequence value, int a, int b, int c) {
                // The clear icon is shown only while there is text to clear.
                clearButton.setVisibility(value.toString().isEmpty() ? INVISIBLE : VISIBLE);
                CityAdapter adapter = ContactsPanel.this.contactsAdapter;
                String query = value.toString().toLowerCase();
                // The shown list is rebuilt from scratch on each change; allCities itself is never
                // changed here.
                adapter.cities.clear();
                for (PhotoItem item : adapter.allCities) {
                    String name = item.itemName;
                    // Entries with a null name are always left out; an empty query matches every
                    // other entry. Example: query "Ann" becomes "ann", and the name "Joanna"
                    // lowered to "joanna" contains it, so it is kept.
                    if (name != null && name.toLowerCase().contains(query)) {
                        adapter.cities.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        final RecyclerView rvContacts = new RecyclerView(context, null);
        ContactsItemListener contactsItemListener = new ContactsItemListener(this);
        // The watcher above reads this field only when text changes, which is after the
        // constructor has assigned it.
        contactsAdapter = new CityAdapter(context, contactsItemListener);
        rvContacts.setAdapter(contactsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvContacts.setLayoutManager(linearLayoutManager);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams8.addRule(RelativeLayout.BELOW, cancelButton.getId());
        layoutParams8.setMargins(0, i, 0, 0);
        container.addView(rvContacts, layoutParams8);
        ContactsDismissListener contactsDismissListener = new ContactsDismissListener(this);
        // A swipe on the list drags the container; once dismissed, the listener removes the panel
        // from host without running hide().
        new SwipeDismisser(rvContacts, (View) container, true, (SwipeDismisser.DismissListener) contactsDismissListener);
    }

    /**
     * Hides the keyboard, then over 350 ms slides the container down by host's full height,
     * resetting any scale to 1, so it ends below the visible area; a DeferredRunnable for this
     * panel runs when the animation ends.
     */
    public void hide() {
        AnimationHelper.hideKeyboard(this.getContext(), searchInput);
        this.container.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY((float) this.host.getHeight())
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(new DeferredRunnable(this))
                .start();
    }
}
