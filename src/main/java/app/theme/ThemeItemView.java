/*
 * Builds one theme choice tile: a tall preview image, a grey title and a check icon stacked
 * vertically. The preview box and the Glide request both use 30% of screen width with a 1920:1080
 * height, so the loaded image matches its placeholder's size. setImChoose swaps the icon between
 * the chosen and not-chosen drawables.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ThemeItemView extends LinearLayout {
    @SuppressLint("WrongConstant")
    public ThemeItemView(Context context) {
        super(context);
        int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
        int padding = widthPixels / 30;
        this.setPadding(0, padding, 0, padding);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(1);
        this.previewImage = new ImageView(context);
        this.previewImage.setImageResource(R.drawable.im_bg_def);
        int previewWidth = widthPixels * 3 / 10;
        // At 1080 px the preview is 324 × 576.
        this.addView(this.previewImage, previewWidth, previewWidth * 1920 / 1080);
        this.titleView = new TextM(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixels * 3.4F / 100.0F);
        this.titleView.setTextColor(Color.parseColor("#ababab"));
        LayoutParams params = new LayoutParams(-2, -2);
        params.setMargins(0, padding, 0, 0);
        this.addView(this.titleView, params);
        this.checkIcon = new ImageView(context);
        // The icon shows the chosen drawable until setImChoose(false) is called.
        this.checkIcon.setImageResource(R.drawable.ic_choose_theme);
        int iconSize = widthPixels / 20;
        params = new LayoutParams(iconSize, iconSize);
        params.setMargins(0, padding, 0, padding);
        this.addView(this.checkIcon, params);
    }

    public void bind(int titleRes, int imageRes) {
        this.titleView.setText(titleRes);
        int width = this.getResources().getDisplayMetrics().widthPixels * 3 / 10;
        // The corner radius is a sixth of the width, 54 px at 324; CenterCrop runs first, so
        // rounding applies to the cropped image.
        Transformation[] transformations = {new CenterCrop(), new RoundedCorners(width * 30 / 180)};
        // override must match the size set in the constructor, or the image is decoded at a
        // different size from its box.
        Glide.with(this.previewImage).load(imageRes).apply((RequestOptions) new RequestOptions().override(width, width * 1920 / 1080).transform(transformations)).into(this.previewImage);
    }

    public void setImChoose(boolean chosen) {
        if (chosen) {
            this.checkIcon.setImageResource(R.drawable.ic_choose_theme);
        } else {
            this.checkIcon.setImageResource(R.drawable.bg_not_choose_theme);
        }

    }

    public final ImageView previewImage;

    public final ImageView checkIcon;

    public final TextM titleView;
}
