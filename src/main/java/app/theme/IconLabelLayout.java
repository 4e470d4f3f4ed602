/*
 * Builds a preview of a home-screen shortcut: a rounded icon centered at the top with a one-line
 * label below it. Icon and label sizes are stored preferences given as percentages of screen
 * width. They are applied at construction and again through setIconSize and setTextSize when they
 * change.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.icons.AppPrefs;

public class IconLabelLayout extends RelativeLayout {
    public final ImageView icon;
    public final TextM label;

    @SuppressLint("ResourceType")
    public IconLabelLayout(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;

        icon = new ImageView(context);
        icon.setId(12);
        int iconSize = width * 15 / 100;
        // Glide decodes at a fixed 15% of the width and rounds the corners at 42/180 of that size,
        // for example 162 px with a 37 px radius on a 1080 px screen, whatever the preferred
        // display size.
        RequestOptions requestOptions =
                new RequestOptions().override(iconSize, iconSize).transform(
                        new CenterCrop(), new RoundedCorners(iconSize * 42 / 180));
        Glide.with(icon)
                .load(R.drawable.ic_phone).apply(requestOptions).into(icon);

        float iconSizeIndex = AppPrefs.getIconSize(context);
        int sizePx = (int) (iconSizeIndex * width / 100f);
        // square params of sizePx, centered horizontally
        LayoutParams params = new LayoutParams(sizePx, sizePx);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Larger icons get a smaller top margin: on 1080 px, index 15 gives a 162 px icon with a
        // 29 px margin, and index 17 gives 183 px with 18 px.
        int margin = (int) (width * (2.7f - (iconSizeIndex - 15) / 2) / 100f);
        params.setMargins(0, margin, 0, 0);
        addView(icon, params);

        label = new TextM(context);
        if(AppPrefs.isThemeLauncher(context)){
            label.setTextColor(Color.BLACK);
        }else{
            label.setTextColor(Color.WHITE);
        }

        label.setText(R.string.phone);
        label.setMaxLines(1);
        label.setGravity(Gravity.CENTER);
        int labelMargin = (int) (width * 0.4f / 100f);
        label.setPadding(labelMargin, 0, labelMargin, 0);
        float labelSizeIndex = AppPrefs.getLabelSize(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * labelSizeIndex / 100f);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // The label fills everything below the icon, and centered gravity places the text in the
        // middle of that space.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, icon.getId());
        addView(label, params);
    }

    /**
     * Uses the same size and margin formulas as the constructor, so both must change together for
     * a live preview to match the first layout.
     */
    public void setIconSize(float sizeIndex) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int sizePx = (int) (sizeIndex * width / 100f);
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.width = sizePx;
        params.height = sizePx;
        int margin = (int) (width * (2.7f - (sizeIndex - 15) / 2) / 100f);
        params.setMargins(0, margin, 0, 0);
        icon.setLayoutParams(params);
    }

    /**
     * sizeIndex is a percentage of the screen width in pixels, as in the constructor.
     */
    public void setTextSize(float sizeIndex) {
        int width = getResources().getDisplayMetrics().widthPixels;
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * sizeIndex / 100f);
    }
}
