/*
 * Reads the platform's own dimension resources by name, and measures the navigation bar from the
 * display.
 */
package settings.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

/**
 * Sizes of the system bars, for layouts drawn behind them.
 */
public class AccessibilityHelper {
    public static int getDimen(Context context, String name) {
        // getIdentifier returns 0 when the name is unknown, and then 0 pixels is returned instead
        // of failing.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    // Height the navigation bar takes from the window: the real display height less the usable
    // one, 0 when the bar is hidden or drawn over.
    public static int computeNaviSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        // E.g. a real height of 2400 and a usable one of 2274 give 126; max keeps the result from
        // going negative.
        return Math.max(0, real.y - usable.y);
    }
}
