/*
 * Settings card for a single-city clock widget. A rounded pill shows the widget's first time zone
 * as "shortName, countryName", and a tap on it is passed to the card's actionHandler. When a
 * country comes back through bindItem, the card updates the pill text, stores the country as the
 * ClockTheme's firstTimeZone and calls clearState on the widget.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import app.folder.WobbleCardView;
import app.icons.IconHelper;
import app.model.ClockTheme;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import country.Country;

@SuppressLint("ResourceType")
public class ClockCard extends SummaryCard {

    public final TextM cityView;

    public ClockCard(Context c) {
        super(c);
        heading.setText(R.string.city);
        detail.setText(R.string.content_setting_clock);

        int width = getResources().getDisplayMetrics().widthPixels;

        cityView = new TextM(c);
        cityView.setId(665);
        cityView.setTextColor(Color.parseColor("#e6a651"));
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * width / 100f);
        cityView.setGravity(Gravity.CENTER_VERTICAL);
        cityView.setMaxLines(1);
        int _11 = (int) (4.4f * width / 100);
        cityView.setPadding(_11, 0, _11, 0);
        float _50 = 12.4f * width / 100f;
        cityView.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#2c2c2e"), _50));
        // The pill height and its corner radius are both 12.4% of the width, so the ends are fully
        // round: 133 px at 1080. The bottom margin of 41.6% (449 px) lifts the pill well above the
        // card's lower edge.
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(-1, (int) _50);
        int _15 = (int) (3.8f * width / 100);
        int _bottom = (int) (41.6f * width / 100);
        plp.setMargins(_15, 0, _15, _bottom);
        plp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(cityView, plp);
        // The listener calls actionHandler.onCardAction, so actionHandler must be set before the
        // first tap.
        cityView.setOnClickListener(new PickerClickListener(this));

        RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(-2, -2);
        hlp.addRule(RelativeLayout.ABOVE, cityView.getId());
        hlp.setMargins((int) (8.2f * width / 100), 0, 0, (int) (2.2f * width / 100));
        content.addView(heading, hlp);
    }

    @Override
    public void setViewWidget(WobbleCardView ww) {
        super.setViewWidget(ww);
        bind(R.drawable.clock_icon, ww.getApps().label, R.string.title_clock);
        // Requires firstTimeZone to be non-null when the widget is attached.
        setNameCity(((ClockTheme) ww.getApps()).firstTimeZone.shortName + ", " + ((ClockTheme) ww.getApps()).firstTimeZone.countryName);
    }

    private void setNameCity(String name) {
        cityView.setText(name);
    }

    @Override
    public void bindItem(Country country) {
        setNameCity(country.shortName + ", " + country.countryName);
        ((ClockTheme) viewWidget.getApps()).firstTimeZone = country;
        viewWidget.clearState();
    }
}
