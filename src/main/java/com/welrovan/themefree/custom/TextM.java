/*
 * Text view whose font comes from the slot that font() returns. With the app's MyApp the font
 * comes from MyApp.getTypeface; otherwise the bundled asset is loaded once into a static cache
 * that every instance shares. Subclasses override only font().
 */
package com.welrovan.themefree.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrovan.themefree.rm.MyApp;

/**
 * TextView in the medium font: the applied theme's medium font, or the bundled one.
 */
public class TextM extends AppCompatTextView {
    // The bundled fonts, by the theme's font slot: 0 bold, 1 light, 2 medium.
    public static final Typeface[] defaultTypefaces = new Typeface[3];

    public TextM(Context context) {
        this(context, null);
    }

    public TextM(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context app = context.getApplicationContext();
        // Any other application class gives null, which takes the bundled-font path.
        init(app instanceof MyApp ? (MyApp) app : null);
    }

    public void init(MyApp app) {
        applyTheme(app);
    }

    // The theme's font slot this text is drawn in.
    public int font() {
        return 2;
    }

    // Sets the font again, after a theme change.
    public void applyTheme(MyApp app) {
        int font = font();
        if (app != null) {
            setTypeface(app.getTypeface(font));
            return;
        }
        if (defaultTypefaces[font] == null) {
            try {
                // Kept for the whole process, so each bundled asset is read at most once.
                defaultTypefaces[font] = Typeface.createFromAsset(getContext().getAssets(), MyApp.DEFAULT_FONTS[font]);
            } catch (Exception e) {
                // Cached as well, so a missing asset is not tried again.
                defaultTypefaces[font] = Typeface.DEFAULT;
            }
        }
        setTypeface(defaultTypefaces[font]);
    }
}
