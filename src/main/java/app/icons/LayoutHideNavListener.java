/*
 * Whenever the reported system UI visibility lacks bit 4, re-applies the fixed flags 1536 to the
 * view; when bit 4 is set, it does nothing.
 */
package app.icons;

import android.view.View;

public final class LayoutHideNavListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public LayoutHideNavListener(View rootView) {
        this.view = rootView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(1536);
        }
    }
}
