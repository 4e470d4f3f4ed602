/*
 * Text view that applies one of three bundled asset fonts, chosen by the customFont attribute, and
 * fades itself in or out whenever its visibility actually changes.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrovan.themefree.R;

public class TextViewCustomFont extends AppCompatTextView {

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;


    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {

            final int[] styleable = new int[]{R.attr.customFont};

            TypedArray array = context.obtainStyledAttributes(attrs, styleable);

            // A missing attribute reads as 0 and selects the regular font, the same font used when
            // no attribute set is given.
            int typefaceValue = array.getInt(0, 0);

            // 1 selects the light font, 0 the regular one and any other value the medium one; the
            // default label in the middle ends with break, so the order of the cases has no
            // effect.
            switch (typefaceValue) {
                case 1:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
                    break;
                default:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf"));
                    break;
                case 0:
                    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFRegular.otf"));
            }
            array.recycle();
        } else {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFRegular.otf"));
        }

        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public void setVisibility(int visibility) {
        // Animations run only when the value changes. Any value other than VISIBLE, whether
        // INVISIBLE or GONE, disables the view and fades it out, and super is called in every
        // case.
        int oldVisibility = getVisibility();
        if (oldVisibility != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                if (fadeInAnimation != null) {
                    startAnimation(fadeInAnimation);
                }
            } else {
                setEnabled(false);
                if (fadeOutAnimation != null) {
                    startAnimation(fadeOutAnimation);
                }
            }
        }
        super.setVisibility(visibility);
    }
}
