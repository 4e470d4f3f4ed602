/*
 * A row of page indicator dots that shows which page is current by giving one dot the chosen
 * drawable and every other dot the default drawable. The dots list is read here but filled by
 * callers, so each call only restyles the views already in it.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class PageDotsView extends LinearLayout {

    public final int screenWidth;
    public int chooseDrawable = R.drawable.dot_choose;
    public int defaultDrawable = R.drawable.dot_default;
    public final ArrayList<View> dots = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public PageDotsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

    /**
     * Takes a 1-based page number, so a call with 1 highlights the dot at position 0. A number of
     * 0, or one past the dot count, returns before any dot is restyled.
     */
    public void setPageShow(int index) {
        index = index - 1;
        if (index < 0 || index >= dots.size()) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == index ? chooseDrawable : defaultDrawable);
        }
    }

    /**
     * Takes a 0-based position with no range check. An index outside the list leaves every dot on
     * the default drawable.
     */
    public void setPageShowFolder(int index) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == index ? chooseDrawable : defaultDrawable);
        }
    }
}
