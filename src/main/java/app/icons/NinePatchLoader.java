/*
 * Decoding happens on the calling thread at full size, with no sampling, and both failure cases
 * come back as the same null.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.File;

/**
 * Loads a theme's background image from its folder: a compiled nine-patch stretches by its
 * patches, any other image is drawn stretched whole.
 */
public final class NinePatchLoader {

    /** The drawable, or null when the file is missing or unreadable. */
    public static Drawable loadNinePatch(Context context, String folder, String fileName) {
        File file = new File(folder, fileName);
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        // Only a nine-patch compiled by the build tools carries a chunk; a raw .9.png decodes as a
        // plain bitmap with its one-pixel guide border still visible.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            // An empty Rect gives no padding, and the name is null.
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
