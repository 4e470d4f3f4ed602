/*
 * Builds a container with one title text whose size, left padding and top padding are width/25,
 * about 43 px on a 1080 px screen. The text is black under the launcher theme and white otherwise,
 * and setTitle sets it from a string resource.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

import app.icons.AppPrefs;

public class TitleView extends LinearLayout {
    public final TextM titleView;

    public TitleView(Context context) {
        super(context);
        titleView = new TextM(context);
        int sizeLayout = titleView.getResources().getDisplayMetrics().widthPixels;
        titleView.setTextColor(AppPrefs.isThemeLauncher(context) ? Color.BLACK : Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) sizeLayout / 25);
        titleView.setPadding(sizeLayout / 25, sizeLayout / 25, 0, sizeLayout / 80);
        addView(titleView, -2, -2);
    }

    public void setTitle(int intRes) {
        titleView.setText(intRes);
    }
}
