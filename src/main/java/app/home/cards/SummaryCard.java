/*
 * Base for cards with a labelled control: it creates a gray heading and a description text that
 * fills the space between the top row and the heading. Subclasses set both texts, add heading to
 * content above their own control, and may override bindItem to receive a chosen Country.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.welrovan.themefree.custom.TextM;

import country.Country;

@SuppressLint("ResourceType")
public class SummaryCard extends CardItem {

    public final TextM heading;
    public final TextM detail;


    public SummaryCard(Context c) {
        super(c);
        Resources resources = getResources();
        int width = resources.getDisplayMetrics().widthPixels;

        int _10 = (int) (3.7f * width / 100f);
        heading = new TextM(c);
        heading.setTextColor(Color.parseColor("#98989e"));
        heading.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * width / 100f);
        heading.setId(123);

        // Detail text
        detail = new TextM(c);
        detail.setGravity(Gravity.CENTER_VERTICAL);
        detail.setId(122);
        detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * width / 100f);
        detail.setTextColor(Color.parseColor("#8e8e8f"));
        // A height of -1 with the BELOW 121 and ABOVE 123 rules stretches the description between
        // the row and the heading, with its text centered vertically.
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(-2, -1);
        dlp.addRule(RelativeLayout.BELOW, 121);
        dlp.addRule(RelativeLayout.ABOVE, heading.getId());
        dlp.setMargins(_10, 0, _10, 0);
        content.addView(detail, dlp);
    }

    /**
     * The default version ignores the country.
     */
    public void bindItem(Country country) {
    }
}
