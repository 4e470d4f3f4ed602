package com.welrovan.themefree.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrovan.themefree.rm.MyApp;

/**
 * TextView in the light font: the applied theme's light font, or the bundled one.
 */
public class TextL extends AppCompatTextView {
    public static final int FONT = 1;
    public static Typeface defaultTypeface;

    public TextL(Context context) {
        this(context, null);
    }

    public TextL(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context app = context.getApplicationContext();
        init(app instanceof MyApp ? (MyApp) app : null);
    }

    public void init(MyApp app) {
        applyTheme(app);
    }

    // Sets the font again, after a theme change.
    public void applyTheme(MyApp app) {
        if (app != null) {
            setTypeface(app.getTypeface(FONT));
            return;
        }
        if (defaultTypeface == null) {
            try {
                defaultTypeface = Typeface.createFromAsset(getContext().getAssets(), MyApp.DEFAULT_FONTS[FONT]);
            } catch (Exception e) {
                defaultTypeface = Typeface.DEFAULT;
            }
        }
        setTypeface(defaultTypeface);
    }
}
