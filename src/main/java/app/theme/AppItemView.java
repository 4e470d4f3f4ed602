/*
 * Builds one list row with an app's icon, its name and a tappable rename icon, with a thin divider
 * underneath. The constructor sizes every part from the screen width and places the name between
 * the icon and the rename button through RelativeLayout id rules. setApp then fills the icon and
 * text from an AppInfo2. Taps on the rename icon go through IconClickListener to the callback
 * stored by setLayoutClick.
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
import com.welrovan.themefree.custom.TextM;

import app.clock.ClockFaceRenderer;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import launcher.item.AppInfo2;

public class AppItemView extends RelativeLayout {
    /**
     * Set by setLayoutClick and read only when the rename icon is tapped, so it must be assigned
     * before the first tap.
     */
    public AppItemClickCallback clickListener;
    public final ImageView iconView;
    public final TextM nameView;

    public void setApp(AppInfo2 appInfoBase) {
        // The bitmap is rendered at 10% of screen width, while the ImageView box is 15%: on a 1080
        // px screen that is 108 px inside a 162 px view with 21 px padding.
        int sizeIcon = 10 * getResources().getDisplayMetrics().widthPixels / 100;
        // iconType 1 and 2 each draw a bitmap directly, and any other value goes through
        // IconHelper.loadIcon. For 1 the second argument is sizeIcon*42/180, so 108 px gives 25.2.
        switch (appInfoBase.iconType) {
            case 1:
                iconView.setImageBitmap(ClockFaceRenderer.drawPlainFace(getContext(), sizeIcon, sizeIcon * 42.0f / 180.0f));
                break;
            case 2:
                iconView.setImageBitmap(IconHelper.renderDrawableToBitmap(getContext(), sizeIcon));
                break;
            default:
                IconHelper.loadIcon(iconView, appInfoBase, sizeIcon);
                break;
        }
        // A null or empty altLabel falls back to the plain label.
        if (appInfoBase.altLabel != null && !appInfoBase.altLabel.isEmpty()) {
            nameView.setText(appInfoBase.altLabel);
        } else {
            nameView.setText(appInfoBase.label);
        }
    }

    @SuppressLint("ResourceType")
    public AppItemView(Context context) {
        super(context);
        int sizeLayout = getResources().getDisplayMetrics().widthPixels;
        int margin = 4 * sizeLayout / 100;
        int sizeIcon = 15 * sizeLayout / 100;

        iconView = new ImageView(context);
        // The name's and divider's RelativeLayout rules refer to ids 124 and 123.
        iconView.setId(124);
        iconView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        LayoutParams params = new LayoutParams(sizeIcon, sizeIcon);
        params.setMargins(margin / 2, 0, margin / 2, 0);
        addView(iconView, params);


        ImageView rename = new ImageView(context);
        rename.setId(123);
        rename.setImageResource(R.drawable.ic_rename);
        rename.setPadding(margin * 5 / 4, margin * 5 / 4, margin * 5 / 4, margin * 5 / 4);
        params = new LayoutParams(sizeIcon, sizeIcon);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(rename, params);
        rename.setOnClickListener(new IconClickListener(this));

        nameView = new TextM(context);
        nameView.setPadding(0, 0, margin, 0);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 3.5 * sizeLayout / 100);
        if (AppPrefs.isThemeLauncher(context)) {
            nameView.setTextColor(Color.parseColor("#17222a"));
        } else {
            nameView.setTextColor(Color.parseColor("#fafafa"));
            rename.setColorFilter(Color.parseColor("#fafafa"));
        }
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // The name fills the space between the icon and the rename button and takes the rename
        // button's height, so its single ellipsized line is centered against that button.
        params = new LayoutParams(-1, -1);
        params.addRule(RelativeLayout.ALIGN_TOP, rename.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, rename.getId());
        params.addRule(RelativeLayout.START_OF, rename.getId());
        params.addRule(RelativeLayout.END_OF, iconView.getId());
        addView(nameView, params);

        View dividerLine = new View(context);
        dividerLine.setBackgroundColor(Color.parseColor("#40555555"));
        // One pixel high, placed below the rename button and inset by margin on both sides.
        params = new LayoutParams(-1, 1);
        params.addRule(BELOW, rename.getId());
        params.setMargins(margin, 0, margin, 0);
        addView(dividerLine, params);
    }

    public void setLayoutClick(AppItemClickCallback listener) {
        clickListener = listener;
    }

}
