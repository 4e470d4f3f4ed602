/*
 * Shows a clock widget preview whose layout depends on the clock theme style. setApps builds the
 * clock view, attaches the icon to it, and adds it to adsContainer on a dark card. Pressing
 * toggles the clock animation. clearState refreshes the clock while the card is active.
 */
package app.folder;

import android.content.Context;
import android.graphics.Color;

import app.model.ClockTheme;
import app.widget.ClockWidgetView;
import app.widget.FourClockView;
import app.widget.GridClockView;
import app.widget.SingleClockView;
import launcher.item.AppInfo;

public class ClockCardView extends AddAdsCardView {
    public ClockWidgetView clockView;

    public ClockCardView(Context context) {
        super(context);
    }

    @Override
    public void clearState() {
        if (active) {
            clockView.refresh();
        }
    }

    public ClockWidgetView getViewClock() {
        return clockView;
    }

    @Override
    public void onPressChanged(boolean value) {
        active = value;
        // clockView exists only after setApps, so press changes before binding would fail.
        clockView.setAnimating(active);
    }

    @Override
    public void setApps(AppInfo info) {
        super.setApps(info);

        ClockTheme clockTheme = (ClockTheme) info;
        // Sizes are percentages of screen width; for 1080 px, width is 920.16 → 920 and height is
        // 425.52 → 425.
        int widthSize = (int) ((float) 85.2f * getResources().getDisplayMetrics().widthPixels / 100);
        int heightSize = (int) ((float) 39.4f * getResources().getDisplayMetrics().widthPixels / 100);

        // Style 0 gives a single clock and style 1 gives four clocks, both square. Any other style
        // falls into the second branch and gets the wide grid.
        if (clockTheme.style == 0) {
            clockView = new SingleClockView(getContext());
            clockView.attachImage(icon, heightSize, heightSize);
        } else if (clockTheme.style != 1) {
            clockView = new GridClockView(getContext());
            clockView.attachImage(icon, widthSize, heightSize);
        } else {
            clockView = new FourClockView(getContext());
            clockView.attachImage(icon, heightSize, heightSize);
        }

        clockView.setItemWidgetClock(clockTheme);
        adsContainer.addView(clockView, -1, -1);
        cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
    }
}
