package app.icons;

import android.view.View;

public final class StickyImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public StickyImmersiveListener(View rootView) {
        this.view = rootView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        // re-applies the flags once the fullscreen flag is no longer set
        if ((i & 4) == 0) {
            // Runs on every change, so the value is restored each time bit 4 is cleared.
            this.view.setSystemUiVisibility(5890);
        }
    }
}
