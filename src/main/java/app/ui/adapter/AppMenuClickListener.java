/*
 * Opens an ItemChooser for the tapped row's app, passing the chooser's items and the app's current
 * category. Results go to a ChooserPresenter bound to that app.
 */
package app.ui.adapter;

import chooser.ChooserPresenter;
import chooser.ChooserView;

import dialogs.ItemChooser;

import launcher.item.AppInfo2;

import app.theme.AppItemClickCallback;

public final class AppMenuClickListener implements
        AppItemClickCallback {
    public final AppGridAdapter.AppViewHolder holder;

    public AppMenuClickListener(AppGridAdapter.AppViewHolder appViewHolder) {
        this.holder = appViewHolder;
    }

    @Override
    public final void onLayoutClick() {
        AppGridAdapter adapter = this.holder.getOwnerAdapter();
        AppGridAdapter.ItemClickListener listener = adapter.listener;
        // getLayoutPosition reads the row's current position, so the app matches what is shown
        // even after items move.
        AppInfo2 appInfo = adapter.apps.get(this.holder.getLayoutPosition());
        ChooserView chooser = (ChooserView) listener;
        new ItemChooser(chooser.getContext(), chooser.items, appInfo.category, new ChooserPresenter(chooser, appInfo)).show();
    }
}
