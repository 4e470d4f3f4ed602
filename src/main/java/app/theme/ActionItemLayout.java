/*
 * Builds a row in code: an icon at the start, a one-line clickable text at the end, a label
 * filling the space between them, and a thin divider underneath. All sizes are fractions of the
 * screen width in pixels. Clicks on the end text go through LayoutClickListener to the callback
 * stored by setLayoutClick, so that callback has to be set before the row can be clicked.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import app.icons.AppPrefs;

public class ActionItemLayout extends RelativeLayout {

    public final ImageView icon;
    public final TextM label;
    public final TextB action;
    public AppItemClickCallback clickListener;

    @SuppressLint("ResourceType")
    public ActionItemLayout(Context context) {
        super(context);
        // Example for a 1080 px wide screen: margin = 43, the icon box is 162 px square, and the
        // text size is 37.8 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width * 4 / 100;
        int size = width * 15 / 100;

        icon = new ImageView(context);
        // Fixed ids let the label's RelativeLayout rules refer to the icon (124) and the end text
        // (123).
        icon.setId(124);
        icon.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin / 2, 0, margin / 2, 0);
        addView(icon, params);

        action = new TextB(context);
        action.setId(123);
        action.setPadding(0, 0, margin, 0);
        action.setGravity(Gravity.CENTER_VERTICAL);
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5f / 100f);

        action.setTextColor(getResources().getColor(R.color.tv_cancel));
        action.setMaxLines(1);
        // The height equals the icon size, so the label, which is aligned to this text, shares the
        // icon's row height.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        params.addRule(ALIGN_PARENT_END);
        addView(action, params);
        action.setOnClickListener(new LayoutClickListener(this));
        label = new TextM(context);
        label.setPadding(0, 0, margin, 0);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5f / 100f);
        label.setTextColor(Color.parseColor(AppPrefs.isThemeLauncher(context) ? "#17222a" : "#fafafa"));
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);

        // MATCH_PARENT is narrowed by the rules below: the label spans from the icon's end to the
        // end text's start and takes its top and bottom from the end text.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_BOTTOM, action.getId());
        params.addRule(ALIGN_TOP, action.getId());
        params.addRule(START_OF, action.getId());
        params.addRule(END_OF, icon.getId());
        addView(label, params);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#40555555"));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Placed below the end text, so the divider sits under the row's content.
        params.addRule(BELOW, action.getId());
        params.setMargins(margin, 0, margin, 0);
        addView(divider, params);
    }

    /**
     * Replaces any earlier callback, because LayoutClickListener reads this field on each click.
     */
    public void setLayoutClick(AppItemClickCallback callback) {
        this.clickListener = callback;
    }
}
