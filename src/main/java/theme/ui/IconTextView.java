/*
 * Builds a centered horizontal row of a square icon and a white label, all sized from the screen
 * width. The icon is a plain View that shows its image as a background, so setImage swaps that
 * background. setText and setTextColor pass straight through to the label.
 */
package theme.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

public class IconTextView extends LinearLayout {
    public final View iconView;
    public final TextM labelView;

    public IconTextView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int horizontalPadding = screenWidth / 50;
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        iconView = new View(context);
        // At 1080 px the icon is 43 px square, with a 16 px gap after it, 21 px side padding and
        // 43.2 px text.
        final int iconSize = screenWidth * 4 / 100;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(0, 0, screenWidth * 3 / 200, 0);
        addView(iconView, iconParams);

        labelView = new TextM(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100);
        addView(labelView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setImage(int res) {
        iconView.setBackgroundResource(res);
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }
}
