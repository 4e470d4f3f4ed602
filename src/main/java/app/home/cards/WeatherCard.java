/*
 * White settings card with two rounded rows stacked from the bottom of its content area: a
 * temperature unit row above a weather effect row, plus a grey hint filling the space above them.
 * Each row's control has a click listener that writes a preference, sets animatesOnRefresh and
 * calls refresh(), which redraws both controls from the saved preferences. When the card is later
 * saved, that flag decides whether the home screen's pages are resumed.
 */
package app.home.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import app.folder.WobbleCardView;
import app.home.HomeScreenLayout;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.launcher.layout.SwipePage;

/**
 * Home screen weather settings card.
 * Shows a weather effect switch and a temperature unit toggle (°C / °F).
 */
@SuppressLint("WrongConstant")
public class WeatherCard extends CardItem {

    public final TextB tempUnitView;    // °C/°F toggle button
    public final ImageView iconView;
    /**
     * Set by either toggle listener; save() only resumes pages while it is true.
     */
    public boolean animatesOnRefresh;

    @SuppressLint("ResourceType")
    public WeatherCard(Context context) {
        super(context);
        
        // As ARGB ints, -1 is opaque white and -16777216 is opaque black.
        setCardBackgroundColor(-1);
        title.setTextColor(-16777216);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Row height and row corner radius are 12.4% of screen width, while text size and padding
        // are 3.7%. On a 1080 px screen that gives rows of 133 px and a pad of 39.
        float iconBlockSize = w * 12.4f / 100;
        int iconBlockW = (int) iconBlockSize;
        float textSize = 3.7f * w / 100;
        int pad = (int) textSize;

        // Row with the weather effect switch
        LinearLayout animBlock = new LinearLayout(context);
        animBlock.setId(300);
        animBlock.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#e5e5e5"), iconBlockSize));
        animBlock.setOrientation(LinearLayout.HORIZONTAL);
        animBlock.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(-1, iconBlockW);
        // The large bottom margin (24.7% of the width) keeps the
        // effect row above the card's lower area.
        animParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        animParams.setMargins(pad, pad, pad, (int) (w * 24.7f / 100));
        content.addView(animBlock, animParams);

        LinearLayout tempBlock = new LinearLayout(context);
        tempBlock.setId(301);
        tempBlock.setBackground(IconHelper.createRoundedDrawable(Color.parseColor("#e5e5e5"), iconBlockSize));
        tempBlock.setOrientation(LinearLayout.HORIZONTAL);
        tempBlock.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(-1, iconBlockW);
        // The unit row sits directly above the effect row. This is why the
        // effect row needs its fixed id 300.
        tempParams.addRule(RelativeLayout.ABOVE, animBlock.getId());
        tempParams.setMargins(pad, 0, pad, 0);
        content.addView(tempBlock, tempParams);

        TextView animLabel = new TextM(context);
        animLabel.setText(R.string.weather_effect);
        animLabel.setTextColor(-16777216);
        animLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams animLabelParams = new LinearLayout.LayoutParams(0, -2, 1f);
        animLabelParams.setMargins(pad, 0, 0, 0);
        animBlock.addView(animLabel, animLabelParams);

        iconView = new ImageView(context);
        // Horizontal padding is two thirds of pad, e.g. 26 px when pad is 39, with the full pad
        // above and below, so the switch image fits inside the row.
        int iconPad = pad * 2 / 3;
        iconView.setPadding(iconPad, pad, iconPad, pad);
        iconView.setOnClickListener(new WeatherToggleClickListener(this));
        animBlock.addView(iconView, iconBlockW, -1);

        TextView tempLabel = new TextM(context);
        tempLabel.setText(R.string.weather_temp);
        tempLabel.setTextColor(-16777216);
        tempLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams tempLabelParams = new LinearLayout.LayoutParams(0, -2, 1f);
        tempLabelParams.setMargins(pad, 0, pad, 0);
        tempBlock.addView(tempLabel, tempLabelParams);

        tempUnitView = new TextB(context);
        tempUnitView.setOnClickListener(new TempUnitClickListener(this));
        tempUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tempUnitView.setGravity(Gravity.CENTER_VERTICAL);
        tempUnitView.setTextColor(Color.parseColor("#4b9cf0"));
        // Placeholder only; refresh() at the end of the constructor sets the unit from
        // preferences.
        tempUnitView.setText("C°");
        tempUnitView.setPadding(pad, 0, pad, 0);
        tempBlock.addView(tempUnitView, -2, -1);

        TextView hint = new TextM(context);
        hint.setGravity(Gravity.CENTER_VERTICAL);
        hint.setText(R.string.content_weather);
        hint.setId(122);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, (w * 2.8f / 100));
        hint.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(-2, -1);
        // The hint sits between view 121 and the unit row, so its height is
        // whatever is left over.
        hintParams.addRule(RelativeLayout.BELOW, 121);
        hintParams.addRule(RelativeLayout.ABOVE, tempBlock.getId());
        hintParams.setMargins(pad, 0, 0, 0);
        content.addView(hint, hintParams);

        // Brings both controls in line with the stored preferences before the card is first shown.
        refresh();
    }

    @Override
    public void save() {
        if (animatesOnRefresh) {
            // actionHandler must be a HomeScreenLayout.CardCallback for this cast to hold.
            HomeScreenLayout screen = ((HomeScreenLayout.CardCallback) actionHandler).outer;
            // Away from page 0, every swipe page is resumed; on page 0, only the widget page is.
            if (screen.currentPage != 0) {
                for (SwipePage page : screen.pages) {
                    page.onResume();
                }
            } else {
                screen.widgetPage.onResume();
            }
        }
    }

    @Override
    public void setViewWidget(WobbleCardView wobbleCardView) {
        super.setViewWidget(wobbleCardView);
        // Passes the weather icon, the app label from the wobble card and the weather string to
        // bind.
        bind(R.drawable.ic_weather, wobbleCardView.getApps().label, R.string.weather);
    }

    public final void refresh() {
        // A true temp_value preference means Celsius; false means Fahrenheit.
        if (AppPrefs.isTempValueEnabled(getContext())) {
            tempUnitView.setText("C°");
        } else {
            tempUnitView.setText("F°");
        }
        // Missing animation files take priority: the icon becomes a download prompt whatever the
        // saved effect flag is. This also routes the next click to the download branch of
        // WeatherToggleClickListener.
        if (!IconHelper.hasAnimFiles(getContext())) {
            iconView.setImageResource(R.drawable.ic_download);
        } else if (AppPrefs.isWeatherAnimated(getContext())) {
            iconView.setImageResource(R.drawable.switch_on);
        } else {
            iconView.setImageResource(R.drawable.switch_off);
        }
    }
}
