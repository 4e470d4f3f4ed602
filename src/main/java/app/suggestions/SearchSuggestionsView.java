/*
 * Vertical list of three search shortcuts, for maps, the app store and the web, with a divider
 * between neighbouring rows. Each row's click handler reads the query field at tap time. The field
 * therefore has to hold the current search text before a tap, and this view never sets it.
 */
package app.suggestions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.contacts.ui.SearchBarView;

import com.welrovan.themefree.R;

@SuppressLint("WrongConstant")
public class SearchSuggestionsView extends LinearLayout {
    public final SearchBarView mapsItem;
    /**
     * A null value sends the store and web handlers to their error toast.
     */
    public String query;
    public final SearchBarView safariItem;
    public final SearchBarView storeItem;

    public SearchSuggestionsView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        mapsItem = new SearchBarView(context);
        mapsItem.setOnClickListener(new MapsClickListener(this));
        mapsItem.setData(R.drawable.app_maps);
        addView(mapsItem, -1, -2);
        addDivider();
        storeItem = new SearchBarView(context);
        storeItem.setOnClickListener(new MarketSearchClickListener(this));
        storeItem.setData(R.drawable.app_store);
        addView(storeItem, -1, -2);
        addDivider();
        safariItem = new SearchBarView(context);
        safariItem.setOnClickListener(new WebSearchClickListener(this));
        safariItem.setData(R.drawable.app_safari);
        addView(safariItem, -1, -2);
    }

    /**
     * Adds a one-pixel line, indented at the start by 12.8% of screen width; that is 138 px on a
     * 1080 px screen.
     */
    public final void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, 1);
        int marginLeft = (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 12.8f) / 100.0f);
        lp.setMargins(marginLeft, 0, 0, 0);
        addView(divider, lp);
    }
}
