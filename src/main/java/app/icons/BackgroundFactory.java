/*
 * Both factories return drawables without fixed bounds, so the paths and the dot scale to whatever
 * bounds the widget gives them.
 */
package app.icons;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;

import layers.BackgroundLayer;

/**
 * Builds the small icon that the countdown and day-counter widgets draw from their layer lists.
 */
public class BackgroundFactory {

    /** Preview tints for the icon picker's cells, taken in turn. */
    public static final int[] colors = {0xff424242, 0xfffc8884, 0xff50d5b7, 0xff158fe1, 0xfff09a37, 0xffd99ec9};

    /**
     * Stacks the layers' paths, each in its own colour or, for colour 0, in the tint. Returns null
     * when no layer can be drawn, so callers fall back to the default icon.
     */
    public static Drawable createLayeredBackground(Context context, ArrayList<BackgroundLayer> layers, int tint) {
        ArrayList<Drawable> shapes = new ArrayList<>();
        for (BackgroundLayer layer : layers) {
            // Null or blank layers are skipped instead of failing the whole icon.
            if (layer == null || layer.path == null || layer.path.isEmpty()) {
                continue;
            }
            Path path;
            try {
                // PathParser throws a RuntimeException on malformed path data; only that layer is
                // dropped and the rest still draw.
                path = PathParser.createPathFromPathData(layer.path);
            } catch (RuntimeException e) {
                continue;
            }
            // Path coordinates are read in a 24 by 24 box, e.g. a point at (12, 12) lands in the
            // centre of any bounds.
            ShapeDrawable shape = new ShapeDrawable(new PathShape(path, 24f, 24f));
            shape.getPaint().setAntiAlias(true);
            // Because 0 selects the tint, a layer cannot ask for a fully transparent colour.
            shape.getPaint().setColor(layer.color == 0 ? tint : layer.color);
            shapes.add(shape);
        }
        if (shapes.isEmpty()) {
            return null;
        }
        // Layers draw in list order, so the first usable layer is at the bottom.
        return new LayerDrawable(shapes.toArray(new Drawable[0]));
    }

    /** The icon of a widget that has none chosen: a plain dot in the tint. */
    public static Drawable createDefaultBackground(Context context, int tint) {
        // OvalShape fills its bounds, so non-square bounds give an ellipse.
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setAntiAlias(true);
        dot.getPaint().setColor(tint);
        return dot;
    }
}
