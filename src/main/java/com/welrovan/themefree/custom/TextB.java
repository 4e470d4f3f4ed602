/*
 * Bold variant of TextM that only changes the font slot; TextM's constructor calls font(), so slot
 * 0 is used from creation.
 */
package com.welrovan.themefree.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TextView in the bold font: the applied theme's bold font, or the bundled one.
 */
public class TextB extends TextM {
    public TextB(Context context) {
        this(context, null);
    }

    public TextB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int font() {
        return 0;
    }
}
