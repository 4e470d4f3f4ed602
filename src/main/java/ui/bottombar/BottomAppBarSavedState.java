package ui.bottombar;

import com.google.android.material.shape.EdgeTreatment;

/**
 * Plain fields for the bar's fab-related geometry, on an edge treatment of the bar's top edge.
 */
public class BottomAppBarSavedState extends EdgeTreatment implements Cloneable {

    public float fabCradleRadius;

    public float fabTranslationX;

    public float fabTranslationY;

    public float fabHeight;

    public float fabWidth;

    protected BottomAppBarSavedState() {
        super();
    }
}
