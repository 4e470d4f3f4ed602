package ui.bottombar;

import shadow.ShadowParams;

/**
 * Plain fields for the bar's fab-related geometry; the base class is built with 0.
 */
public class BottomAppBarSavedState extends ShadowParams implements Cloneable {

    public float fabCradleRadius;

    public float fabTranslationX;

    public float fabTranslationY;

    public float fabHeight;

    public float fabWidth;

    protected BottomAppBarSavedState() {
        super(0);
    }
}
