/*
 * Interpolates Float values through the platform FloatEvaluator and snaps small results to zero,
 * for use as an animation type evaluator.
 */
package fab;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public class ClampedFloatEvaluator implements TypeEvaluator<Float> {
    public FloatEvaluator evaluator = new FloatEvaluator();

    public ClampedFloatEvaluator(FloatingActionButtonImpl impl) {
    }

    // Values below 0.1 are snapped to zero.
    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float value = (Float)this.evaluator.evaluate(fraction, startValue, endValue);
        fraction = value;
        // Negative results also fall below 0.1; for a 0 to 1 animation at fraction 0.05 the value
        // 0.05 is returned as 0.
        if (value < 0.1F) {
            fraction = 0.0F;
        }

        return fraction;
    }
}
