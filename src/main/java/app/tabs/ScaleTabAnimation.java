/*
 * Moves a TabLayout's selection indicator between two tabs, driving its left and right edges along
 * different sine curves so the indicator stretches toward the target tab and then catches up. Only
 * the horizontal bounds change; top and bottom are kept from the drawable's current bounds.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import app.animation.InterpolationUtils;

public class ScaleTabAnimation extends TabIndicatorInterpolator {
    public ScaleTabAnimation() {
    }

    public static float easeOutSine(float fraction) {
        // Yields 1 − cos(πf/2), which starts slowly: about 0.29 at f = 0.5.
        return (float) (1.0d - Math.cos((fraction * 3.141592653589793d) / 2.0d));
    }

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startView, View endView, float offset, Drawable indicator) {
        RectF startRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startView);
        RectF endRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endView);
        float leftFraction;
        float rightFraction;
        // The leading edge takes the faster-starting sine: moving right at offset 0.5, the right
        // edge is about 71% of its way along and the left edge 29%.
        if (startRect.left < endRect.left) {
            leftFraction = easeOutSine(offset);
            rightFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
        } else {
            leftFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
            rightFraction = easeOutSine(offset);
        }
        indicator.setBounds(InterpolationUtils.lerp((int) startRect.left, (int) endRect.left, leftFraction), indicator.getBounds().top, InterpolationUtils.lerp((int) startRect.right, (int) endRect.right, rightFraction), indicator.getBounds().bottom);
    }
}
