/*
 * Geometry helpers for RectF, plus a clamp, a builder for a component registration and a C-style
 * byte escaper. cornerPoints and centerPoint emit flat x/y arrays in the same pair layout that
 * boundsOf reads.
 */
package util;

import android.graphics.RectF;

import com.google.android.gms.internal.ads.zzgwv;

import components.ComponentDefinition;
import components.ComponentFactory;
import platform.ProviderInfo;
import platform.RegistrationTarget;

public class RectUtils {

    /**
     * Builds a definition for RegistrationTarget whose factory wraps a ProviderInfo with the given
     * name and version, with the builder type set to 1.
     */
    public static ComponentDefinition<?> createRegistration(String name, String version) {
        ProviderInfo info = new ProviderInfo(name, version);
        ComponentDefinition.Builder builder = ComponentDefinition.builder(RegistrationTarget.class);
        builder.type = 1;
        builder.factory(new ComponentFactory(info));
        return builder.build();
    }

    public static int clamp(int value, int min, int max) {
        // Gives min below the range and max above it, so clamp(15, 0, 10) is 10 and clamp(-3, 0,
        // 10) is 0.
        return value < min ? min : value > max ? max : value;
    }

    public static float[] centerPoint(RectF rectF) {
        return new float[]{rectF.centerX(), rectF.centerY()};
    }

    public static float[] cornerPoints(RectF rectF) {
        // Corners run top-left, top-right, bottom-right, bottom-left as x,y pairs.
        return new float[]{rectF.left, rectF.top, rectF.right, rectF.top, rectF.right, rectF.bottom, rectF.left, rectF.bottom};
    }

    // Bounding box of x/y pairs, each coordinate rounded to one decimal place.
    public static RectF boundsOf(float[] points) {
        // Starts inverted at the infinities so the first point sets all four edges.
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads the pairs (i-1, i), so a trailing unpaired value in an odd-length array is
        // skipped.
        for (int i = 1; i < points.length; i += 2) {
            // Rounds each coordinate, so 1.26 becomes round(12.6) / 10 = 1.3 and 9.9999 becomes
            // 10.0.
            float x = ((float) Math.round(points[i - 1] * 10.0f)) / 10.0f;
            float y = ((float) Math.round(points[i] * 10.0f)) / 10.0f;
            float left = rectF.left;
            if (x < left) {
                left = x;
            }
            rectF.left = left;
            float top = rectF.top;
            if (y < top) {
                top = y;
            }
            rectF.top = top;
            float right = rectF.right;
            // Written as !(x > right) so x ends up holding the larger value and is stored as the
            // new right edge. The same pattern follows for bottom.
            if (!(x > right)) {
                x = right;
            }
            rectF.right = x;
            float bottom = rectF.bottom;
            if (!(y > bottom)) {
                y = bottom;
            }
            rectF.bottom = y;
        }
        // sort() swaps edges only when left > right or top > bottom. With an empty array, this
        // turns the inverted infinities into a rect from negative to positive infinity.
        rectF.sort();
        return rectF;
    }

    // Escapes the bytes C-style, writing non-printable ones as octal sequences.
    public static String escapeText(zzgwv bytes) {
        StringBuilder builder = new StringBuilder(bytes.zzd());
        for (int i = 0; i < bytes.zzd(); i++) {
            // Uses the same escaping as MiscUtils.escapeBytes over a different byte source, so
            // value 10 becomes \n and value 1 becomes \001.
            int value = bytes.zza(i);
            if (value == 34) {
                builder.append("\\\"");
            } else if (value == 39) {
                builder.append("\\'");
            } else if (value != 92) {
                switch (value) {
                    case 7:
                        builder.append("\\a");
                        break;
                    case 8:
                        builder.append("\\b");
                        break;
                    case 9:
                        builder.append("\\t");
                        break;
                    case 10:
                        builder.append("\\n");
                        break;
                    case 11:
                        builder.append("\\v");
                        break;
                    case 12:
                        builder.append("\\f");
                        break;
                    case 13:
                        builder.append("\\r");
                        break;
                    default:
                        if (value < 32 || value > 126) {
                            builder.append('\\');
                            builder.append((char) (((value >>> 6) & 3) + 48));
                            builder.append((char) (((value >>> 3) & 7) + 48));
                            value = (value & 7) + 48;
                        }
                        builder.append((char) value);
                        break;
                }
            } else {
                builder.append("\\\\");
            }
        }
        return builder.toString();
    }
}
