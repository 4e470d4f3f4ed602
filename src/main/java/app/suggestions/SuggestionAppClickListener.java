/*
 * Launches the app bound to one suggestion tile through the home screen, reached from the owner's
 * search controller, then clears the search box.
 */
package app.suggestions;

import android.view.View;

import app.folder.AppIconView;
import app.folder.FolderIconView;
import app.home.HomeScreenLayout.SearchCallbackImpl;
import app.search.SearchController;
import launcher.item.AppInfo2;

public final class SuggestionAppClickListener implements View.OnClickListener {
    public final SiriSuggestionsView owner;
    public final FolderIconView item;

    public SuggestionAppClickListener(SiriSuggestionsView owner, FolderIconView item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SearchController searchController = owner.searchResult;
        AppIconView appIconView = item;
        // Reads whatever setData bound to this tile, which is null for tiles past the end of the
        // list.
        AppInfo2 appInfo = (AppInfo2) appIconView.getApps();

        // The cast expects the owner's search controller to be the home screen's
        // SearchCallbackImpl.
        SearchCallbackImpl controller = (SearchCallbackImpl) searchController;
        controller.home.launchApp(appInfo);
        controller.home.searchView.clear();
    }
}
