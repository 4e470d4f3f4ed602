/*
 * Light variant of TextM that only changes the font slot; TextM's constructor calls font(), so
 * slot 1 is used from creation.
 */
package com.welrovan.themefree.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView in the light font: the applied theme's light font, or the bundled one.
 */
public class TextL extends TextM {
    public TextL(Context context) {
        this(context, null);
    }

    public TextL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int font() {
        return 1;
    }
}
