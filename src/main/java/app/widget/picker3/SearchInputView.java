/*
 * Builds the header of a search sheet: a small centered handle bar, a SearchBarView restyled with
 * a rounded grey box, grey icons and hint, and a 1-pixel line along the bottom. setSearchResult
 * passes the listener straight on to the bar.
 */
package app.widget.picker3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import app.icons.IconHelper;

import com.welrovan.themefree.R;

import app.ui.toggle.SearchBarView;

public class SearchInputView extends RelativeLayout {
    public final SearchBarView searchBar;

    public SearchInputView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;

        View dragHandle = new View(context);
        dragHandle.setBackgroundResource(R.drawable.bg_view_close);
        // The handle is 9.6% by 1.3% of screen width, for example 103 by 14 at 1080 px.
        LayoutParams handleParams = new LayoutParams((int) (9.6f * width / 100), (int) (1.3f * width / 100));
        handleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        handleParams.setMargins(0, (int) (2.4f * width / 100), 0, 0);
        addView(dragHandle, handleParams);

        searchBar = new SearchBarView(context);
        int white = getResources().getColor(R.color.tv_cancel);
        int bgColor = Color.parseColor("#e1e1de");
        int iconColor = Color.parseColor("#7e7e81");
        int iconColor1 = Color.parseColor("#7e7e81");
        int textColor = Color.parseColor("#7e7e81");

        searchBar.cancelButton.setTextColor(white);
        // The second argument is 17% of screen width, taken from the search bar's own resources.
        searchBar.searchBox.setBackground(IconHelper.createRoundedDrawable(bgColor, (int) (17.0f * searchBar.getResources().getDisplayMetrics().widthPixels / 100)));
        searchBar.clearButton.setColorFilter(iconColor);
        searchBar.searchIcon.setColorFilter(iconColor1);
        searchBar.searchInput.setHintTextColor(textColor);
        // -16777216 is 0xFF000000, opaque black, for typed text.
        searchBar.searchInput.setTextColor(-16777216);

        LayoutParams barParams = new LayoutParams(-1, -2);
        // 3/50 gives a 6% top margin below the handle.
        barParams.setMargins(0, width * 3 / 50, 0, 0);
        addView(searchBar, barParams);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e0adadad"));
        LayoutParams lineParams = new LayoutParams(-1, 1);
        // ALIGN_PARENT_BOTTOM keeps the line on the bottom edge whatever height the bar gives the
        // layout.
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lineParams);
    }

    public void setSearchResult(SearchBarView.SearchListener listener) {
        searchBar.setSearchResult(listener);
    }
}
