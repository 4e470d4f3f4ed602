/*
 * A Glide bitmap transformation that shapes an image with the mask chosen in app preferences. The
 * mask path is read once in the constructor, so a later preference change takes effect only
 * through a new instance, which also changes the cache key and equality. transform decodes the
 * mask from a file or, for an android_asset URL, from the app's assets, and falls back to a
 * bundled default mask on null or failure. It then paints the source over its edge-average colour
 * and keeps only the pixels where the mask is opaque.
 */
package app.mask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class DefaultMaskTransformation extends BitmapTransformation {
    public static final byte[] idBytes = "com.welrovan.themefree".getBytes(StandardCharsets.UTF_8);

    public final Context context;
    /**
     * Read once from preferences. Every method below dereferences it without a null check, so it
     * must be non-null.
     */
    public final String path;

    public DefaultMaskTransformation(final Context context) {
        this.context = context;
        this.path = AppPrefs.getMarkPath(context);
        AppPrefs.getThemePath(context);
    }

    @Override public void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(DefaultMaskTransformation.idBytes);
        // The key is the identifier bytes followed by the UTF-8 mask path.
        messageDigest.update(this.path.getBytes(StandardCharsets.UTF_8));
    }

    @Override public Bitmap transform(
        final BitmapPool pool,
        final Bitmap bitmap,
        final int width,
        final int height
    ) {
        Bitmap overlay = null;
        try { // attempt to read existing
            // An empty path skips loading and uses the default mask. A path without the asset URL
            // prefix is decoded as a file, and an unreadable file makes decodeFile return null,
            // which also falls back to the default.
            if (!this.path.isEmpty()) {
                if (!this.path.contains("file:///android_asset")) {
                    overlay = BitmapFactory.decodeFile(this.path);
                }
                else {
                    // The prefix is stripped to get the asset-relative path.
                    overlay = IconHelper.loadAssetBitmap(
                        this.context,this.path.replace("file:///android_asset/", "")
                    );
                }
            }
        }
        catch (Exception iox) {
            overlay = null;
        }

        if (overlay == null) {
            overlay = IconHelper.loadAssetBitmap(this.context, "mark/circu.png");
        }

        final Bitmap masked = Bitmap.createBitmap(
            bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888
        );
        final Rect rect = new Rect(0, 0, masked.getWidth(), masked.getHeight());

        final Canvas mcanvas = new Canvas(masked);
        // The edge-average colour fills in under the source, so its transparent parts come out
        // solid inside the mask.
        mcanvas.drawColor(IconHelper.getEdgeAverageColor(bitmap));
        mcanvas.drawBitmap(bitmap, null, rect, null);

        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the drawn pixels only where the mask is opaque, scaled by the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mcanvas.drawBitmap(overlay, null, rect, maskPaint);
        return masked;
    }

    /**
     * Instances are equal and hash alike when their mask paths match.
     */
    @Override public boolean equals(Object o) {
        return o instanceof DefaultMaskTransformation
            && this.path.equals(((DefaultMaskTransformation) o).path);
    }

    @Override public int hashCode() {
        return 31 * -1113894796 + this.path.hashCode();
    }
}
