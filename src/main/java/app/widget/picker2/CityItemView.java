/*
 * Builds one list row in code: a single-line white label whose text size and padding scale with
 * screen width, with a 1-pixel divider below it.
 */
package app.widget.picker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welrovan.themefree.custom.TextM;

// Single row in the city/country lists: a TextM label above an inset divider line.
public class CityItemView extends LinearLayout {
    public final TextM cityText;

    @SuppressLint("WrongConstant")
    public CityItemView(@NonNull Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int widthPx = getResources().getDisplayMetrics().widthPixels;
        // Padding is 4.5% of screen width, truncated. On a 1080-pixel screen that is 48 px, and
        // the 3.7% text size comes to about 40 px.
        int padding = (int) (((widthPx * 4.5f) / 100.0f));
        this.cityText = new TextM(context);
        this.cityText.setTextColor(-1);
        this.cityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPx * 3.7f) / 100.0f);
        this.cityText.setMaxLines(1);
        this.cityText.setPadding(padding, padding, padding, padding);
        addView(this.cityText, -1, -2);
        View separator = new View(context);
        separator.setBackgroundColor(Color.parseColor("#3d3d41"));
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(-1, 1);
        // The left margin equals the label padding, so the divider starts under the text and not
        // at the row's edge.
        separatorParams.setMargins(padding, 0, 0, 0);
        addView(separator, separatorParams);
    }

    public void setTextCity(String str) {
        this.cityText.setText(str);
    }
}
