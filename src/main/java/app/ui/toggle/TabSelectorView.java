/*
 * A horizontal row of tabs where one is highlighted at a time. A click on an unselected tab
 * restyles the row and reports that tab's value to the listener. The tab views and their values
 * are supplied by callers, not built here.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;

@SuppressLint("WrongConstant")
public class TabSelectorView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept parallel to tabViews, so tabValues[i] is the value reported for the tab at position i.
     */
    public int[] tabValues;
    /**
     * Starts at -1 so that the first click on any tab counts as a change.
     */
    public int selectedIndex = -1;
    public TextView[] tabViews;
    public TabSelectListener listener;

    public TabSelectorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            int gray = getResources().getColor(R.color.c_gray);
            // A background of 0 removes any background; -1 is opaque white, so the selected tab
            // gets the highlight drawable and white text while the others get gray text.
            int background = index == i ? R.drawable.bg_tv_sel : 0;
            int color = index == i ? -1 : gray;
            tabViews[i].setBackgroundResource(background);
            tabViews[i].setTextColor(color);
        }
    }

    // Tab views carry their index + 1 as view id.
    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        // A tab with id 3 maps to index 2 and reports tabValues[2]. Clicking the tab that is
        // already selected does nothing and reports nothing.
        if (selectedIndex != view.getId() - 1) {
            selectTab(view.getId() - 1);
            if (listener != null) {
                listener.onTabSelected(tabValues[selectedIndex]);
            }
        }
    }

    public interface TabSelectListener {
        void onTabSelected(int tabValue);
    }
}
