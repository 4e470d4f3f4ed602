/*
 * A Glide bitmap transformation that clips an image to the shape of a mask bitmap named by an
 * asset URL path. transform loads the mask, falling back to a bundled default mask, and paints the
 * source over its own edge-average colour. It then keeps only the pixels where the mask is opaque.
 * The cache key, equality and hash depend only on assetPath.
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

import app.icons.IconHelper;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class AssetMaskTransformation extends BitmapTransformation {
    /**
     * Fixed identifier bytes that are fed into every cache key before the path.
     */
    public static final byte[] idBytes = "com.welrovan.themefree".getBytes(StandardCharsets.UTF_8);

    public final Context context;
    public final String assetPath;

    public AssetMaskTransformation(final Context context, final String assetPath) {
        this.context = context;
        this.assetPath = assetPath;
    }

    /**
     * The key is the identifier bytes followed by the UTF-8 path when one is set, and Glide hashes
     * it into its disk cache keys.
     */
    @Override public void updateDiskCacheKey(final MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        if (this.assetPath != null) {
            messageDigest.update(this.assetPath.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override public Bitmap transform(
        final BitmapPool pool,
        final Bitmap bitmap,
        final int width,
        final int h
    ) {
        Bitmap overlay = null;
        try { // attempt to read existing
            // Only paths that contain the android_asset URL prefix are tried; any other path
            // leaves overlay null, so the default mask below is used.
            if (this.assetPath != null && !this.assetPath.isEmpty()
                && this.assetPath.contains("file:///android_asset/")) {

                try {
                    overlay = IconHelper.loadAssetBitmap(
                        this.context, this.assetPath.replace("file:///android_asset/", "")
                    );
                }
                catch (Exception ie) {
                    // If the asset load throws, the full original string is tried as a file path.
                    overlay = BitmapFactory.decodeFile(this.assetPath);
                }
            }
        }
        catch (Exception iox) {
            overlay = null;
        }

        if (overlay == null) {
            overlay = IconHelper.loadAssetBitmap(this.context, "mark/circu.png");
        }

        // The output has the source bitmap's size, and both layers are scaled to fill it.
        final Bitmap masked = Bitmap.createBitmap(
            bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888
        );
        final Rect rect = new Rect(0, 0, masked.getWidth(), masked.getHeight());

        final Canvas mcanvas = new Canvas(masked);
        // Filling with the average edge colour first gives transparent parts of the source a solid
        // backdrop before masking.
        mcanvas.drawColor(IconHelper.getEdgeAverageColor(bitmap));
        mcanvas.drawBitmap(bitmap, null, rect, null);

        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already drawn only where the overlay has alpha, scaled by that
        // alpha, so the mask's shape becomes the output's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        mcanvas.drawBitmap(overlay, null, rect, maskPaint);
        return masked;
    }

    /**
     * Instances compare equal and share one hash and one cache key when they hold the same
     * assetPath.
     */
    @Override public boolean equals(Object o) {
        if (!(o instanceof AssetMaskTransformation)) return false;
        final String other = ((AssetMaskTransformation) o).assetPath;
        return this.assetPath == null ? other == null : this.assetPath.equals(other);
    }

    @Override public int hashCode() {
        return -1113894796 + 31 * (this.assetPath == null ? 0 : this.assetPath.hashCode());
    }
}
