/*
 * Builds an app list row like AppItemView, but with two action icons at the end: a pick-photo
 * button and, just before it, a reset-icon button. Taps on these go to PickPhotoClickListener and
 * ResetIconClickListener. setApp fills the icon and name from an AppInfo2, and setLayoutClick
 * stores the callback that those listeners read at click time.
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

public class PickableAppItemView extends RelativeLayout {
    /**
     * Both button listeners cast this to AppListAdapter's ClickableAppViewHolder, so it has to be
     * one of those and must be set before the first tap.
     */
    public ItemClickCallback clickListener;
    public final ImageView iconView;
    public final TextM nameView;

    public void setApp(AppInfo2 appInfoBase) {
        // The icon bitmap is 10% of screen width inside a 15% view. iconType 1 and 2 render a
        // bitmap directly, other values go through IconHelper.loadIcon, and a null or empty
        // altLabel falls back to label.
        int sizeIcon = 10 * getResources().getDisplayMetrics().widthPixels / 100;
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
        if (appInfoBase.altLabel != null && !appInfoBase.altLabel.isEmpty()) {
            nameView.setText(appInfoBase.altLabel);
        } else {
            nameView.setText(appInfoBase.label);
        }
    }

    @SuppressLint("ResourceType")
    public PickableAppItemView(Context context) {
        super(context);
        int sizeLayout = getResources().getDisplayMetrics().widthPixels;
        int margin = 4 * sizeLayout / 100;
        int sizeIcon = 15 * sizeLayout / 100;

        iconView = new ImageView(context);
        iconView.setId(124);
        iconView.setPadding(margin / 2, margin / 2, margin / 2, margin / 2);
        LayoutParams params = new LayoutParams(sizeIcon, sizeIcon);
        params.setMargins(margin / 2, 0, margin / 2, 0);
        addView(iconView, params);


        ImageView rename = new ImageView(context);
        rename.setId(123);
        rename.setImageResource(R.drawable.ic_pick_photo);
        // The pick button's start padding is 5*margin/8 instead of 5*margin/4, and the button is
        // that much narrower, so the two icons sit closer together. On a 1080 px screen: margin
        // 43, inner padding 26, outer padding 53, width 162-26 = 136 px.
        rename.setPadding(5 * margin / 8, 5 * margin / 4, 5 * margin / 4, 5 * margin / 4);
        params = new LayoutParams(sizeIcon - 5 * margin / 8, sizeIcon);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(rename, params);
        rename.setOnClickListener(new PickPhotoClickListener(this));

        ImageView remove = new ImageView(context);
        remove.setId(125);
        remove.setImageResource(R.drawable.ic_reset_icon);
        // Mirror image of the pick button, with the reduced padding on its end side facing the
        // pick button.
        remove.setPadding(5 * margin / 4, 5 * margin / 4, 5 * margin / 8, 5 * margin / 4);
        params = new LayoutParams(sizeIcon - 5 * margin / 8, sizeIcon);
        params.addRule(RelativeLayout.START_OF, rename.getId());
        addView(remove, params);
        remove.setOnClickListener(new ResetIconClickListener(this));

        nameView = new TextM(context);
        nameView.setPadding(0, 0, margin, 0);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 3.5 * sizeLayout / 100);
        if (AppPrefs.isThemeLauncher(context)) {
            nameView.setTextColor(Color.parseColor("#17222a"));
        } else {
            nameView.setTextColor(Color.parseColor("#fafafa"));
            rename.setColorFilter(Color.parseColor("#fafafa"));
            remove.setColorFilter(Color.parseColor("#fafafa"));
        }
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // The name sits between the app icon and the reset button and matches the reset button's
        // height.
        params = new LayoutParams(-1, -1);
        params.addRule(RelativeLayout.ALIGN_TOP, remove.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, remove.getId());
        params.addRule(RelativeLayout.START_OF, remove.getId());
        params.addRule(RelativeLayout.END_OF, iconView.getId());
        addView(nameView, params);

        View dividerLine = new View(context);
        dividerLine.setBackgroundColor(Color.parseColor("#40555555"));
        // A one-pixel divider under the buttons, inset by margin on each side.
        params = new LayoutParams(-1, 1);
        params.addRule(BELOW, remove.getId());
        params.setMargins(margin, 0, margin, 0);
        addView(dividerLine, params);
    }

    public void setLayoutClick(ItemClickCallback listener) {
        clickListener = listener;
    }

    /**
     * Implemented by the owner of the row and called through RowClickListener.
     */
    public interface ItemClickCallback {
        void onRowClick();
    }
}
