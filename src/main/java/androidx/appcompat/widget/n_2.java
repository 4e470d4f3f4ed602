package androidx.appcompat.widget;

import android.widget.ScrollView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * The app's shared over-scroll helper (kept under the package and name its callers use): gives a
 * ScrollView the vertical bounce of the overscroll-decor library.
 */
public final class n_2 {

    public static void e(ScrollView scrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }
}
