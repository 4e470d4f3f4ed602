/*
 * Builds a full-screen overlay with a rounded sheet holding a title, a cancel label, a search
 * field with a clear icon and a vertical list of Country entries, with sizes and spacing derived
 * from the screen width. The constructor starts a thread running BackgroundTask on a shared list,
 * and SearchResultsHandler copies that list into the adapter when the handler gets a message. Each
 * text change rebuilds the adapter's shown list, selected, from its full list, items. Overlay and
 * cancel taps call hide(), which slides the sheet off host; a swipe on the list removes the panel
 * from host, so host must be set first.
 */
package app.drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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

import app.api.client.BackgroundTask;
import app.home.HomeScreenLayout;
import app.home.cards.SummaryCard;
import app.icons.AnimationHelper;
import app.icons.IconHelper;
import app.search.DeferredTask;
import app.ui.toggle.SwipeDismisser;
import app.widget.picker2.SelectedCityAdapter;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import country.Country;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class SearchPanel extends RelativeLayout {

    /**
     * The sheet that hide() slides away and that SwipeDismisser drags; all visible controls sit in
     * it.
     */
    public final RelativeLayout container;
    public final EditText searchInput;
    public final ImageView clearButton;
    /**
     * items holds every loaded Country and selected the ones shown; both start empty until the
     * background load delivers results.
     */
    public final SelectedCityAdapter resultsAdapter;
    /**
     * Parent layout: hide() reads its height and PanelDismissListener removes the panel from it,
     * so it must be set before either runs.
     */
    public HomeScreenLayout host;
    public SummaryCard listener;

    @SuppressLint("ResourceType")
    @SuppressWarnings("unchecked")
    public SearchPanel(Context context) {
        super(context);
        // Clicks that reach the overlay itself, outside any child that takes the click, hide the
        // panel.
        this.setOnClickListener(new PanelHideListener(this));
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Base unit of 4.5% of the width, truncated: 48 px on a 1080 px wide screen (4.5 * 1080 /
        // 100 = 48.6).
        int i = (int) (4.5f * widthPixels / 100);
        container = new RelativeLayout(context);
        // Top corner radius is 21% of the width, 226 px at 1080 with integer division.
        container.setBackground(IconHelper.createTopRoundedDrawable(Color.parseColor("#1c1c1e"), 21 * widthPixels / 100));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        // The 26% top margin (280 px at 1080) leaves part of the overlay visible above the sheet
        // for tap-to-hide.
        layoutParams3.setMargins(0, 26 * widthPixels / 100, 0, 0);
        this.addView((View) container, layoutParams3);
        TextView tvTitle = new TextM(context);
        // Ids let the RelativeLayout rules below position views against one another.
        tvTitle.setId(343);
        tvTitle.setText(R.string.title_clock);
        tvTitle.setTextColor(-1);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.2f * widthPixels / 100);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.setMargins(0, widthPixels / 50, 0, widthPixels / 25);
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(tvTitle, layoutParams4);
        final TextView cancelButton = new TextM(context);
        cancelButton.setId(344);
        cancelButton.setOnClickListener(new PanelCancelListener(this));
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * widthPixels / 100);
        cancelButton.setTextColor(Color.parseColor("#e6a651"));
        // Half a unit, 24 px at 1080, used for vertical padding on the cancel label and for the
        // icons' padding.
        int i2 = i / 2;
        cancelButton.setPadding(i, i2, i, i2);
        RelativeLayout.LayoutParams layoutParamsA = new RelativeLayout.LayoutParams(-2, -2);
        layoutParamsA.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParamsA.addRule(RelativeLayout.BELOW, tvTitle.getId());
        container.addView(cancelButton, layoutParamsA);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setFocusableInTouchMode(true);
        relativeLayout.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#30ffffff"), 13.5f * widthPixels / 100));
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -1);
        // Aligning with the cancel label's top and bottom, and ending at its start, keeps the
        // search box on the label's row at its height.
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
        // Fixed search icon width of two units, 96 px at 1080.
        relativeLayout.addView(imageView, i * 2, -1);
        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Setting empty text runs onTextChanged, which hides this icon and shows all
                // loaded items again.
                SearchPanel.this.searchInput.setText("");
            }
        });
        clearButton.setVisibility(GONE);
        clearButton.setImageResource(R.drawable.ic_del);
        clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        clearButton.setId(346);
        // Ends INVISIBLE, not GONE, so it keeps its two-unit width and the text field, placed
        // START_OF it, does not stretch over it.
        clearButton.setVisibility(INVISIBLE);
        clearButton.setPadding(i2, i2, i2, i2);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(i * 2, -1);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_END);
        relativeLayout.addView(clearButton, layoutParams6);
        searchInput = new EditText(context);
        searchInput.setBackgroundColor(0);
        searchInput.setTextColor(-1);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * widthPixels / 100);
        // 16 is Gravity.CENTER_VERTICAL.
        searchInput.setGravity(16);
        searchInput.setHintTextColor(Color.parseColor("#a0a0a7"));
        searchInput.setHint(R.string.search);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams7.addRule(RelativeLayout.END_OF, imageView.getId());
        // The input spans the gap between the search icon and the clear icon.
        layoutParams7.addRule(RelativeLayout.START_OF, clearButton.getId());
        relativeLayout.addView((View) searchInput, layoutParams7);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence value, int a, int b, int c) {}

            @Override
            public void onTextChanged(CharSequence value, int a, int b, int c) {
                // The clear icon shows only when the field has text.
                clearButton.setVisibility(value.toString().isEmpty() ? INVISIBLE : VISIBLE);
                SelectedCityAdapter adapter = SearchPanel.this.resultsAdapter;
                String query = value.toString().toLowerCase();
                // selected is emptied and refilled from items on each change; an empty query keeps
                // every item, since any string contains "".
                adapter.selected.clear();
                for (Country item : adapter.items) {
                    // An item stays if city, country, zone id or country code contains the query,
                    // ignoring case; a null field would throw.
                    if (!item.shortName.toLowerCase().contains(query) && !item.countryName.toLowerCase().contains(query)
                            && !item.name.toLowerCase().contains(query) && !item.alpha3.toLowerCase().contains(query)) {
                        continue;
                    }
                    // Example: query "par" keeps an entry whose city is "Paris", lowered to
                    // "paris".
                    adapter.selected.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
        RecyclerView rvResults = new RecyclerView(context, null);
        SearchAdapterListener searchAdapterListener = new SearchAdapterListener(this);
        // The watcher reads resultsAdapter only on a text change, after this assignment has run.
        resultsAdapter = new SelectedCityAdapter(searchAdapterListener);
        rvResults.setAdapter(resultsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvResults.setLayoutManager(linearLayoutManager);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams8.addRule(RelativeLayout.BELOW, cancelButton.getId());
        layoutParams8.setMargins(0, i, 0, 0);
        container.addView(rvResults, layoutParams8);
        PanelDismissListener panelDismissListener = new PanelDismissListener(this);
        // A swipe on the list drags the container; on dismiss the listener removes the panel from
        // host directly, without the hide animation.
        new SwipeDismisser(rvResults, (View) container, true, (SwipeDismisser.DismissListener) panelDismissListener);

        // the list is filled on a background thread and handed to the adapter through the handler
        ArrayList results = new ArrayList<>();
        // The same list object goes to the handler callback and to the background task; the
        // callback reads it without locking, so it should run only after the task has finished
        // adding to it.
        SearchResultsHandler searchResultsHandler = new SearchResultsHandler(this, results);
        // Handler(Callback) binds to the looper of the constructing thread, so the panel must be
        // built on a looper thread such as the main thread, and the callback runs there.
        Handler handler = new Handler(searchResultsHandler);
        new Thread(new BackgroundTask(this, results, handler)).start();
    }

    /**
     * Hides the keyboard, then slides the container down by host's height over 350 ms with a 1.3
     * deceleration, resetting scale to 1; a DeferredTask for this panel runs at the end.
     */
    public void hide() {
        AnimationHelper.hideKeyboard(this.getContext(), searchInput);
        this.container.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY((float) this.host.getHeight())
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(new DeferredTask(this))
                .start();
    }
}
