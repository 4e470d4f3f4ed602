/*
 * Shows one square image at 15% of the screen width, with margins of width/25 on every side. A
 * resource id is loaded through Glide with centre crop and rounded corners, while a Bitmap is
 * shown as given.
 */
package app.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLayout extends LinearLayout {

    public final ImageView image;

    public ImageLayout(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width / 25;
        image = new ImageView(context);
        int size = 3 * width / 20;
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        addView(image, params);
    }

    public void setIm(int resId) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int size = 3 * width / 20;
        // On a 1080 px screen the size is 162 and the corner radius is 162 * 42 / 180 = 37 px.
        RequestOptions requestOptions =
                new RequestOptions().override(size, size).transform(
                        new CenterCrop(), new RoundedCorners(size * 42 / 180));

        Glide.with(image)
                .load(resId).apply(requestOptions).into(image);
    }

    /**
     * No cropping or rounding here; the ImageView shows the bitmap unchanged.
     */
    public void setIm(Bitmap image) {
        this.image.setImageBitmap(image);
    }
}
