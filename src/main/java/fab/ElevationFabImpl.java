/*
 * Drives a floating action button's depth through view elevation and translation-Z. On API 21
 * exactly, k sets both values by hand from the enabled, pressed, focused and hovered state. On
 * other versions, l installs a StateListAnimator that animates them for each state set, so k does
 * nothing there.
 */
package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;
import java.util.List;

import shadow.ShadowViewDelegate;

/**
 * Floating action button implementation that uses view elevation and translationZ.
 */
public class ElevationFabImpl extends FloatingActionButtonImpl {

    public ElevationFabImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public float e() {
        // The elevation is read live from r instead of a stored field.
        return r.getElevation();
    }

    @Override
    public void k(int[] states) {
        // Only API 21 is handled here; other versions rely on the animator that l installs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (r.isEnabled()) {
                r.setElevation(d);
                // Pressed takes precedence over focused or hovered, and a disabled view drops both
                // elevation and translation-Z to 0.
                if (r.isPressed()) {
                    r.setTranslationZ(f);
                } else if (r.isFocused() || r.isHovered()) {
                    r.setTranslationZ(e);
                } else {
                    r.setTranslationZ(0f);
                }
            } else {
                r.setElevation(0f);
                r.setTranslationZ(0f);
            }
        }
    }

    @Override
    public boolean q() {
        // True when the m field of the FloatingActionButton enclosing s is set, or when s()
        // returns false.
        return ((FloatingActionButton.b_2) s).this$0.m
                || !s();
    }

    @Override
    public void i() {
        // Do nothing...
    }

    @Override
    public void f(Rect rect) {
        // When m is set the superclass fills the rect; otherwise each side gets minus half of the
        // size dimension, for example 56 gives -28 on all four sides, and (0 - 57) / 2 also gives
        // -28 because integer division truncates toward zero.
        if (((FloatingActionButton.b_2) s).this$0.m) {
            super.f(rect);
        } else if (!s()) {
            int elevation = (0 - r.getSizeDimension()) / 2;
            rect.set(elevation, elevation, elevation, elevation);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void p(ColorStateList tint) {
        // No-op.
    }

    @Override
    public void l(float elevation, float hoveredFocusedTranslationZ,
            float pressedTranslationZ) {
        // On API 21 the drawable state is only refreshed and no animator is built.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            r.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();

            // The states z, A, B and C each get an animator: z uses the pressed translation-Z and
            // the other three use the hovered and focused value, all at the same elevation.
            stateListAnimator.addState(FloatingActionButtonImpl.z,
                    createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.A,
                    createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.B,
                    createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.C,
                    createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            AnimatorSet set = new AnimatorSet();
            // The animators are played one after another, so elevation jumps first, then
            // translation-Z settles; on API 22 to 24 an extra 100 ms step animates to the current
            // translation-Z before the 100 ms drop to 0.
            List<Animator> items = new ArrayList<>();
            items.add(ObjectAnimator.ofFloat(r, "elevation", elevation).setDuration(0));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                items.add(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z,
                        r.getTranslationZ()).setDuration(100));
            }
            items.add(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, 0).setDuration(100));
            set.playSequentially(items.toArray(new Animator[0]));
            set.setInterpolator(FloatingActionButtonImpl.y);
            stateListAnimator.addState(FloatingActionButtonImpl.D, set);
            // State E animates both elevation and translation-Z to 0.
            stateListAnimator.addState(FloatingActionButtonImpl.E,
                    createElevationAnimator(0f, 0f));
            r.setStateListAnimator(stateListAnimator);
        }

        if (q()) {
            u();
            throw null;
        }
    }

    @Override
    public void j() {
        u();
        throw null;
    }

    @Override
    public void t() {
    }

    /**
     * Plays an instant (0 ms) elevation change together with a 100 ms translation-Z animation, and
     * the interpolator y set on the AnimatorSet applies to both.
     */
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(r, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, translationZ)
                .setDuration(100));
        set.setInterpolator(FloatingActionButtonImpl.y);
        return set;
    }
}
