/*
 * Leaves widget edit mode, then switches the home screen to its search view. It shows the search,
 * makes the blur visible, sets the search view state to 0 and fades the widget page out over 268
 * ms before the end action runs. The panel's dragCallback must be a
 * HomeScreenLayout.PanelCallback, because it is cast without a check.
 */
package app.launcher.layout;

import android.view.View;

import app.home.HomeScreenLayout;

public final class SearchOpenClickListener implements View.OnClickListener {
    public final WidgetPanel controller;

    public SearchOpenClickListener(WidgetPanel controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        WidgetPanel controller = this.controller;
        controller.exitEditMode();
        HomeScreenLayout.PanelCallback callback = (HomeScreenLayout.PanelCallback) controller.dragCallback;
        callback.homeScreen.showSearchView();
        if (callback.homeScreen.blurView.getVisibility() == View.GONE) {
            callback.homeScreen.blurView.setVisibility(View.VISIBLE);
        }

        callback.homeScreen.searchView.setState(0);
        callback.homeScreen.widgetPage
                .animate()
                .alpha(0.0F)
                .setDuration(268L)
                .withEndAction(new androidx.emoji2.text.k_2(callback))
                .start();

    }
}
