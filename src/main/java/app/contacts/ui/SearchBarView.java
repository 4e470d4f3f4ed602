/*
 * A horizontal bar with a leading icon, a one-line text and a trailing arrow. The constructor only
 * creates and styles the text. setData adds all three children, so nothing shows until it runs,
 * and setTextSearch can update the text at any time.
 */
package app.contacts.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

public class SearchBarView extends LinearLayout {

    public final TextM text;

    /**
     * Call only once: it adds the same text view as a child, and a view can have only one parent.
     * The icon is a square 7% of width wide with 2.8% margins (75 and 30 px at 1080).
     */
    public void setData(int icon) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int iconSize = 7 * screenWidth / 100;
        int padding = (int) (2.8f * screenWidth / 100);
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(icon);
        LayoutParams iconLayout = new LayoutParams(iconSize, iconSize);
        iconLayout.setMargins(padding, padding, padding, padding);
        addView(iv, iconLayout);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        int paddingRight = (int) (4.5f * screenWidth / 100);
        iv = new ImageView(getContext());
        iv.setPadding(paddingRight, 0, paddingRight, 0);
        iv.setImageResource(R.drawable.ic_next);
        addView(iv, new LayoutParams((int) (10.9f * screenWidth / 100), 6 * screenWidth / 100));
    }

    public SearchBarView(Context context) {
        super(context);

        setGravity(Gravity.CENTER_VERTICAL);

        text = new TextM(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * getResources().getDisplayMetrics().widthPixels / 100);
        text.setMaxLines(1);
        // Ellipsizing at the start keeps the end of a long query visible.
        text.setEllipsize(TextUtils.TruncateAt.START);
    }

    public void setTextSearch(String tSearch) {
        text.setText(tSearch);
    }
}
