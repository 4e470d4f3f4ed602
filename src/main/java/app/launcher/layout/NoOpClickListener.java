/*
 * Shared click listener that does nothing; BlurSwipePage sets it only so the page counts as
 * clickable.
 */
package app.launcher.layout;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int value = BlurSwipePage.NO_VALUE;
    }
}
