/*
 * Sets a paint's typeface from an asset whose path is the caller's prefix builder with the font
 * name appended, so the caller's builder is changed as well.
 */
package clock.render;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class FontLoader {
    public static void loadFont(StringBuilder font_dir, String font, AssetManager am, Paint clockPaint) {
        font_dir.append(font);
        clockPaint.setTypeface(Typeface.createFromAsset(am, font_dir.toString()));
    }

}
