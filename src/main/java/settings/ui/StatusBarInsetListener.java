/*
 * Copies the top system inset into the spacer's statusBarHeight only when it is above 40 pixels,
 * so an inset of 0 or 24 keeps the earlier value. The insets are returned unchanged for other
 * views.
 */
package settings.ui;

import android.view.View;
import android.view.WindowInsets;

import com.welrovan.themefree.p019ui.main.meme.StatusBarSpacer;

public class StatusBarInsetListener implements View.OnApplyWindowInsetsListener {
    public final StatusBarSpacer spacer;

    public StatusBarInsetListener(StatusBarSpacer spacer){
        super();
        this.spacer = spacer;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if(insets.getSystemWindowInsetTop()>40){
            spacer.statusBarHeight = insets.getSystemWindowInsetTop();
        }
        return insets;
    }
}
