/*
 * Base clock layout holding one full-size background image with its pixel size, variant and theme;
 * its animation and refresh hooks do nothing unless a subclass overrides them.
 */
package app.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.ClockTheme;

public class ClockWidgetView extends RelativeLayout {
    public ImageView image;
    public int size;
    public int variant;
    public ClockTheme itemWidgetClock;

    public ClockWidgetView(Context context) {
        super(context);
    }

    public void setAnimating(boolean animating) {
    }

    public void attachImage(ImageView img, int size, int variant) {
        this.size = size;
        this.variant = variant;
        image = img;
        // Index 0 puts the image beneath every other child, even ones added earlier; -1 means
        // MATCH_PARENT.
        addView(img, 0, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void refresh() {
    }

    public void setItemWidgetClock(ClockTheme clockTheme) {
        itemWidgetClock = clockTheme;
    }
}
