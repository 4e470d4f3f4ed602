package app.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.api.client.WorkTask;
import app.icons.AppPrefs;
import app.icons.IconHelper;

import com.welrovan.themefree.rm.MyApp;

import settings.ui.AccessibilityHelper;

/**
 * Thumbnail view for a wallpaper preview; the thumbnail is composed on a worker thread and posted
 * back through the main-looper handler.
 */
@SuppressLint("AppCompatCustomView")
public class PreviewImageView extends ImageView {

    public final MyApp app;
    /**
     * Bound to the main looper so the bitmap built on a worker thread is applied on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new BitmapHandler(this));

    public PreviewImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setAlpha(0.98f);
        app = (MyApp) context.getApplicationContext();
    }

    @SuppressLint("WrongConstant")
    public void drawThumbnail(Bitmap bitmap) {

        // Get the real screen resolution of the device
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Is the current style Phone 8, which occupies the full screen width?
        boolean phone8Mode = AppPrefs.isStylePhone8(getContext());
        boolean showHidingBar = AppPrefs.isNavigationBarShown(getContext());

        // Calculate the thumbnail width and height to be displayed
        int thumbWidth = screenWidth;
        if (!phone8Mode) {
            // Non-Phone 8 styles leave a margin; on a 1080 px wide screen the thumbnail is 1021 px
            // wide.
            thumbWidth = (int) (screenWidth * 0.946f);
        }
        // Height follows screen width, not height; 1080 px wide gives 260 px.
        int thumbHeight = (int) (screenWidth * 0.241f);

        // Ratio between the wallpaper height and the screen height
        float scaleBitmap = 1f;

        // Left edge of the area taken from the wallpaper
        int marginLeft = 0;

        // Top edge of the area taken from the wallpaper
        int marginBottom = 0;

        // Bottom edge of the area taken from the wallpaper
        int rightWidth = 0;
        if (bitmap != null) {
            // Maps screen pixels to wallpaper pixels; a 2400 px tall wallpaper on a 1200 px screen
            // gives 2.0.
            scaleBitmap = bitmap.getHeight() / (float) screenHeight;
            marginLeft = (int) (screenWidth * scaleBitmap * 0.027f);
            // Starts the source area one thumbnail height (in wallpaper pixels) above the
            // wallpaper bottom, so the preview shows the bottom strip.
            marginBottom = (int) (bitmap.getHeight() - thumbHeight * scaleBitmap);
            if (!showHidingBar) {
                rightWidth = bitmap.getHeight() - marginLeft;
            } else {
                // Get the height of the navigation bar at the bottom of the phone screen
                int bottomHeight = (int)(AppPrefs.getNaviSize(getContext()) * scaleBitmap);
                // A zero stored size falls back to the size reported by AccessibilityHelper.
                if (bottomHeight == 0) {
                    bottomHeight = (int) (scaleBitmap * AccessibilityHelper.getNavigationBarHeight(getContext()));
                }
                rightWidth = bitmap.getHeight() - bottomHeight;

                // Move the area up so that it ends above the navigation bar
                marginBottom = marginBottom - bottomHeight;
            }
        }

        // Mask color, taken from the theme when one is set
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int maskColor = Color.parseColor("#FFFFFF");
        if (app != null && app.themeConfig != null && app.themeConfig.folder != null && app.themeConfig.folder.originalName != null) {
            // Throws IllegalArgumentException if the stored string is not a parseable color.
            maskColor = Color.parseColor(app.themeConfig.folder.originalName);
        }
        paint.setColor(maskColor);

        // Create a new blank bitmap to draw graphics
        Bitmap output = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        if (!phone8Mode) {

            // Corner radius of the thumbnail
            float roundPx = thumbWidth / 11;

            // Draw the thumbnail with a mask, rounded corners
            RectF rectF;
            if (bitmap != null) {
                rectF = new RectF(0, 0, thumbWidth, thumbHeight);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                // SRC_IN keeps the wallpaper only where the rounded rectangle was drawn, which
                // clips it to rounded corners; the rectangle must be drawn first.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap,
                        new Rect(marginLeft, marginBottom, marginLeft + (int) (thumbWidth * scaleBitmap), rightWidth),
                        new Rect(0, 0, thumbWidth, thumbHeight),
                        paint);

                // Alpha of the mask covering the thumbnail
                paint.setAlpha(76);
                // The mode is cleared so the translucent mask is blended over the wallpaper
                // instead of clipping it again.
                paint.setXfermode(null);
                rectF = new RectF(0, 0, thumbWidth, thumbHeight);
            } else {

                // Alpha of the mask when there is no wallpaper
                paint.setAlpha(90);
                rectF = new RectF(0, 0, thumbWidth, thumbHeight);
            }
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        }
        else {

            // Below is how to display thumbnails in Phone 8 style
            if (bitmap != null) {
                canvas.drawBitmap(bitmap,
                        new Rect(marginLeft, marginBottom, marginLeft + (int) (thumbWidth * scaleBitmap), rightWidth),
                        new Rect(0, 0, thumbWidth, thumbHeight),
                        paint);

                // Alpha of the mask covering the thumbnail
                paint.setAlpha(76);
                canvas.drawRect(new RectF(0, 0, thumbWidth, thumbHeight), paint);
            } else {

                // Draw only the mask when there is no wallpaper
                paint.setAlpha(90);
                // No rounded corners in this style, so the whole canvas is filled.
                canvas.drawPaint(paint);
            }
        }
        // Hand the finished thumbnail to the main thread
        Message message = new Message();
        // The handler in BitmapHandler receives this what value; both must match.
        message.what = 1;
        message.obj = output;
        handler.sendMessage(message);
    }

    public void setImageBm(Bitmap bitmap) {
        // Blurring and drawing run off the UI thread; each call starts a new thread and does not
        // cancel earlier ones, so results can arrive out of order.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    drawThumbnail(IconHelper.blurBitmap(bitmap, 0.3f, 25));
                } else {
                    drawThumbnail(null);
                }
            }
        });
        thread.start();
    }

    public void setImageRes(final int rm) {
        // The resource id is passed to WorkTask along with this view.
        Thread thread = new Thread(new WorkTask(this, rm));
        thread.start();
    }
}
