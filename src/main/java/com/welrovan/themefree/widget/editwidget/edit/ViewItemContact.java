/*
 * Builds one horizontal row with a single-line contact label that fills the free width and a
 * fixed-width menu icon on the right. Text size, margins and icon width are all fractions of the
 * screen width. setItemContact fills the label from a PhotoItem and shows a dimmed placeholder
 * when no name is present.
 */
package com.welrovan.themefree.widget.editwidget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import model.PhotoItem;

@SuppressLint("WrongConstant")
public class ViewItemContact extends LinearLayout {
    public TextM contactText;
    public View menuView;

    public ViewItemContact(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        contactText = new TextM(getContext());
        contactText.setTextColor(Color.parseColor("#3478f6"));
        // Text size is 4% of the screen width in pixels, so a 1080 px wide screen gives 43.2 px.
        contactText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4f * ((float) screenWidth)) / 100f);
        contactText.setGravity(Gravity.CENTER_VERTICAL);
        contactText.setMaxLines(1);
        contactText.setEllipsize(TextUtils.TruncateAt.END);

        // Zero width with weight 1 makes the label take all space left after the menu view, so
        // long names end in an ellipsis instead of pushing the icon out.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins((int) ((4.4f * ((float) screenWidth)) / 100f), 0, 0, 0);

        addView(contactText, params);

        menuView = new View(getContext());
        menuView.setBackgroundResource(R.drawable.ic_menu);

        // Icon width is 12.4% of the screen width, truncated to an int. A 1080 px screen gives 133
        // px, with a right margin of 10 px.
        LayoutParams params1 = new LayoutParams((int) ((12.4f * ((float) screenWidth)) / 100f), LayoutParams.MATCH_PARENT);
        params1.setMargins(0, 0, screenWidth / 100, 0);

        addView(menuView, params1);
    }

    public void setItemContact(PhotoItem photoItem) {
        if (photoItem == null || photoItem.itemName == null) {
            contactText.setAlpha(0.4f);
            contactText.setText(R.string.unknown);
        } else {
            // Alpha is reset here so a label dimmed by an earlier placeholder call shows at full
            // opacity again.
            contactText.setAlpha(1f);
            contactText.setText(photoItem.itemName);
        }
    }
}
