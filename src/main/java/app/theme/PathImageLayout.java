/*
 * Shows one tall thumbnail tile, sized so three fit across the screen, and fills it from an
 * ImageSource through Glide. A null source shows a bundled wallpaper drawable. Otherwise thumbUrl
 * is preferred over largeUrl, with a placeholder shown while loading.
 */
package app.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.themefree.R;

import model.image.ImageSource;

public class PathImageLayout extends LinearLayout {

    public final ImageView image;

    public PathImageLayout(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width / 45;
        // With a width of 1080: margin = 24, size = (1080 - 192) / 3 = 296, height = 296 * 1920 /
        // 1080 = 526 px.
        int size = (width - margin * 8) / 3;

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(size, size * 1920 / 1080);
        params.setMargins(margin, margin, margin, margin);
        addView(image, params);
    }

    public void setPathImage(ImageSource imageSource) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = width / 50;
        int size = (width - margin * 8) / 3;

        // The corner radius comes from the screen width, not the tile size: 1080 * 42 / 1800 = 25
        // px.
        RequestOptions requestOptions =
                new RequestOptions().override(size, size * 1920 / 1080).transform(
                        new CenterCrop(), new RoundedCorners(width * 42 / 1800));

        RequestBuilder<Drawable> request;
        // No placeholder on this branch, since a bundled drawable is loaded directly.
        if (imageSource == null) {
            request = Glide.with(image)
                    .load(R.drawable.ic_wallpaper).apply(requestOptions);
        } else if(imageSource.thumbUrl != null) {
            // Dropbox share link turned into a direct download link
            request = Glide.with(image)
                    .load(imageSource.thumbUrl.replace("www.dropbox", "dl.dropboxusercontent"))
                    .apply(requestOptions).placeholder(R.drawable.im_place_wallpaper);
        } else {
            // Loaded only when there is no dropbox link; largeUrl may be null here.
            request = Glide.with(image)
                    .load(imageSource.largeUrl)
                    .apply(requestOptions).placeholder(R.drawable.im_place_wallpaper);
        }

        // Whichever branch ran, the request carries the same size override, crop and corners
        // before it is started into the view.
        request.into(image);
    }
}
