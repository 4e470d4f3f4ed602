/*
 * Click handler for one row of the apps section. It reads the row's app, launches it through the
 * home screen reached via the section's search controller, then clears the search box.
 */
package app.suggestions;

import android.view.View;

import app.contacts.ui.AppItemView;
import app.home.HomeScreenLayout.SearchCallbackImpl;
import launcher.item.AppInfo2;

import java.util.Objects;

public final class AppClickListener implements View.OnClickListener {
    public final AppsSectionView owner;
    public final AppItemView appItem;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppsSectionView owner = this.owner;
        AppItemView appItem = this.appItem;
        Objects.requireNonNull(owner);
        AppInfo2 app = appItem.getApp();
        if (app != null) {
            // The cast expects the section's search controller to be the home screen's
            // SearchCallbackImpl. Rows with no app skip this step and do nothing.
            SearchCallbackImpl controller = (SearchCallbackImpl)owner.searchResult;

            controller.home.launchApp(app);
            controller.home.searchView.clear();
        }
    }

    public AppClickListener(AppsSectionView owner, AppItemView appItem) {
        this.owner = owner;
        this.appItem = appItem;
    }
}
