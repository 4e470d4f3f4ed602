package app.picker;

import android.view.View;

import launcher.item.AppInfo2;
import app.theme.ui.ColorOkListener;
import app.home.HomeScreenLayout;
import app.home.page.AppPageView;

/**
 * Launches the tapped app from the picker list, reading the app by the holder's current layout
 * position.
 */
public final class AppClickListener implements View.OnClickListener {

	public final AppListAdapter.AppViewHolder holder;

	@Override
	public final void onClick(View view) {
		AppListAdapter.AppViewHolder viewHolder = this.holder;
		AppListAdapter.AppSelectListener appSelectListener = viewHolder.adapter.listener;
		AppInfo2 app = viewHolder.adapter.shownApps.get(viewHolder.getLayoutPosition());
		// The adapter's listener is assumed to be an AppPageView; any other listener type throws
		// ClassCastException here.
		AppPageView appPageView = (AppPageView) appSelectListener;
		int[] loc = new int[2];
		appPageView.getLocationInWindow(loc);
		// Only react when the page is (almost) fully scrolled into view
		if (Math.abs(loc[0]) <= 30) {
			AppPageView.AppPageListener folderListener = appPageView.listener;
			if (folderListener != null) {
				// the library's search closes behind the app being opened
				((HomeScreenLayout) ((ColorOkListener) appPageView.pageLibraryResult).target).appLibrary.searchBar.hideSearch(true);
			}

			// Marks the launch state before locking and launching, so the layout sees state 1
			// while launchApp runs.
			HomeScreenLayout homeScreenLayout = (HomeScreenLayout) ((ColorOkListener) appPageView.pageLibraryResult).target;
			homeScreenLayout.launchState = 1;
			homeScreenLayout.launchApp(app);

		}
	}

	public AppClickListener(AppListAdapter.AppViewHolder viewHolder) {
		this.holder = viewHolder;
	}

}
