/*
 * Builds a horizontal row with a title on the left and a SwitchContainer toggle on the right, both
 * sized from screen width, and passes a status listener through to the toggle.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

import app.icons.AppPrefs;
import app.ui.toggle.SwitchContainer;

public class StatusRowView extends LinearLayout {
    public final TextM titleView;
    public final SwitchContainer statusView;

    @SuppressLint("WrongConstant")
    public StatusRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int sizeLayout = getResources().getDisplayMetrics().widthPixels;
        titleView = new TextM(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3f * sizeLayout / 100);
        titleView.setPadding(sizeLayout / 25, sizeLayout / 80, sizeLayout / 25, 0);
        // Weight 1 lets the title take all the width the switch leaves.
        addView(titleView, new LinearLayout.LayoutParams(-1, -2, 1));

        // The switch is 6.3% of width high and keeps a 13.6:8.3 width-to-height ratio, which is 68
        // px high and 111 px wide on a 1080 px screen.
        int sizeStatus = (int) (6.3f * sizeLayout / 100);
        statusView = new SwitchContainer(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (13.6f * sizeStatus / 8.3f), sizeStatus);
        params.setMargins(0, 0, sizeLayout / 25, 0);
        addView(statusView, params);

        // Text is white unless the launcher theme is on, in which case it is black.
        if (!AppPrefs.isThemeLauncher(context)) {
            titleView.setTextColor(Color.WHITE);
        } else {
            titleView.setTextColor(Color.BLACK);
        }
    }

    public void setStatusResult(SwitchContainer.SwitchStatusListener listener) {
        statusView.setStatusResult(listener);
    }
}
