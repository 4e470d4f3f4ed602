/*
 * Builds a vertical settings page: a large title above stacked rounded sections, coloured light or
 * dark according to AppPrefs.isThemeLauncher. Callers add rows into the LinearLayout that
 * addSection returns, and sections appear in the order they are added. Top and bottom padding come
 * from dimension resources, and all other sizes scale with screen width.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

import app.icons.AppPrefs;

@SuppressLint({"WrongConstant"})
public class SettingsHeader extends LinearLayout implements View.OnClickListener
{
    public final TextB titleText;

    @Override
    public void onClick(View view)
    {
    }

    public SettingsHeader(Context context)
    {
        super(context);
        Resources resources = getResources();
        setPadding(0, resources.getDimensionPixelSize(R.dimen.margin_top_status), 0, resources.getDimensionPixelSize(R.dimen.margin_bottom_navigate));
        boolean themeLauncher = AppPrefs.isThemeLauncher(context);
        // The theme is read once here for the header and title; addSection reads it again for each
        // section.
        int backgroundColor = resources.getColor(themeLauncher ? R.color.color_bg_main : R.color.color_bg_main_dark);
        setBackgroundColor(backgroundColor);
        setOrientation(LinearLayout.VERTICAL);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int margin = widthPixels / 25;
        this.titleText = new TextB(context);
        this.titleText.setText(R.string.setting_d);
        TextView title = this.titleText;
        // On a 1080 px screen the margin is 43, giving padding of 64 on the left, 14 on top and 43
        // on the right.
        int left = margin * 3 / 2;
        int top = margin / 3;
        title.setPadding(left, top, margin, 0);
        // The title text is 8% of screen width in pixels, 86.4 px at 1080.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixels * 8.0F / 100.0F);
        this.titleText.setTextColor(Color.parseColor(themeLauncher ? "#1a1a1a" : "#fafafa"));
        addView(this.titleText, -2, -2);
    }

    public LinearLayout addSection(int position)
    {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        int background = AppPrefs.isThemeLauncher(getContext()) ? R.drawable.bg_main : R.drawable.bg_main_dark;
        section.setBackgroundResource(background);

        LayoutParams params = new LayoutParams(-1, -2);

        int screenPadding = getResources().getDisplayMetrics().widthPixels;

        int sidePadding = screenPadding / 25;
        // position is a percent of screen width, not an index: position 5 at 1080 px gives a 54 px
        // top margin, with 43 px at the sides and 54 px at the bottom.
        int topPadding = screenPadding * position / 100;
        int bottomPadding = screenPadding / 20;

        params.setMargins(sidePadding, topPadding, sidePadding, bottomPadding);
        addView(section, params);
        return section;
    }

    public void setTitle(int resId)
    {
        TextB title = this.titleText;
        title.setText(resId);
    }
}
