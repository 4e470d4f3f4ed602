/*
 * Helpers around ShadowDrawable backgrounds, plus small formatting and argument-check utilities.
 * setShadowAlpha and updateShadowOffset write into the drawable's state and call updateShadow only
 * when the stored value actually changes.
 */
package util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import java.util.WeakHashMap;

import core.ViewCompat;
import core.ViewMetadata;
import helper.ShadowHelper;
import shadow.ShadowConfig;
import shape.BaseHelper;
import shape.ElevationHelper;
import shape.ShadowDrawable;
import shape.ShadowParams;

public class ViewUtils {
    public static ShadowHelper createHelper(int type) {
        // Type 1 gives an ElevationHelper, while 0 and every other value give a BaseHelper.
        return type != 0 ? type != 1 ? new BaseHelper() : new ElevationHelper() : new BaseHelper();
    }

    public static void setShadowAlpha(View view, float alpha) {
        Drawable background = view.getBackground();
        // Views whose background is not a ShadowDrawable are left untouched.
        if (background instanceof ShadowDrawable) {
            ShadowDrawable shadowDrawable = (ShadowDrawable) background;
            ShadowDrawable.ShadowState state = shadowDrawable.state;
            if (state.shadowAlpha != alpha) {
                state.shadowAlpha = alpha;
                shadowDrawable.updateShadow();
            }
        }
    }

    // Sums the elevation of all ancestor views when the shadow config is enabled.
    public static void updateShadowOffset(View view, ShadowDrawable shadowDrawable) {
        ShadowConfig shadowConfig = shadowDrawable.state.config;
        boolean enabled = false;
        // A null config counts as disabled, which leaves the stored offset unchanged.
        if (shadowConfig != null && shadowConfig.enabled) {
            enabled = true;
        }
        if (enabled) {
            ViewParent parent = view.getParent();
            float offset = 0.0f;
            // The walk stops at the first parent that is not a View, such as the root of the view
            // hierarchy.
            while (parent instanceof View) {
                View parentView = (View) parent;
                WeakHashMap<View, ViewMetadata> metadataMap = ViewCompat.metadataMap;
                // The offset is a plain sum, so parents at elevation 4 and 8 give 12.
                offset += ViewCompat.ElevationImpl.getElevation(parentView);
                parent = parent.getParent();
            }
            ShadowDrawable.ShadowState state = shadowDrawable.state;
            if (state.shadowOffset != offset) {
                state.shadowOffset = offset;
                shadowDrawable.updateShadow();
            }
        }
    }

    public static void appendIdentity(Object obj, StringBuilder builder) {
        if (obj == null) {
            builder.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the part of the binary name after the
        // last '.' is used instead, for example Foo$1. The output has no closing brace.
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        builder.append(simpleName);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static void checkArgument(boolean condition, String message) {
        // Throws IllegalArgumentException carrying message when condition is false, and otherwise
        // does nothing.
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static ShadowParams createDefaultParams() {
        return new ShadowParams(0);
    }
}
