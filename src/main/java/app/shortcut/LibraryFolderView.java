/*
 * Shows one App Library category as a FolderPopup with a full-size ShortcutHost laid over it,
 * which catches taps around the card. Each icon the popup binds gets its own ShortcutBinder on
 * that host. The icon's click goes through a dialogs.ClickDispatcher wrapping a
 * ShortcutBinderCallback for that icon, while title taps go through app.ui.toggle.ClickDispatcher.
 */
package app.shortcut;

import android.annotation.SuppressLint;
import android.content.Context;

import app.folder.AppIconView;
import app.home.HomeScreenLayout;
import app.ui.toggle.ClickDispatcher;
import folderview.FolderPopup;

/**
 * An App Library category opened from its cover: all its apps under the category's name. A tap on
 * an app opens it and closes the folder; a tap on the name or around the card closes it.
 */
@SuppressLint("ViewConstructor")
public class LibraryFolderView extends FolderPopup implements ShortcutHost.ShortcutHostCallback {

    public final HomeScreenLayout.AppsLoaderAdapter loaderAdapter;
    public final HomeScreenLayout.AppsLoaderAdapter adapter;
    public final ShortcutHost host;

    public LibraryFolderView(Context context, HomeScreenLayout.AppsLoaderAdapter loaderAdapter) {
        super(context);
        this.loaderAdapter = loaderAdapter;
        this.adapter = loaderAdapter;
        host = new ShortcutHost(context, this);
        // Index 1 draws the host over the popup's first child but under any child added after it.
        addView(host, 1, new LayoutParams(-1, -1));
        titleView.setOnClickListener(new ClickDispatcher(this));
    }

    @Override
    public void bindItem(AppIconView item) {
        // A new binder is made for each icon, and all of them share the one host.
        ShortcutHost.ShortcutBinder binder = new ShortcutHost.ShortcutBinder(host);
        item.setOnClickListener(new dialogs.ClickDispatcher(new ShortcutHost.ShortcutBinder.ShortcutBinderCallback(binder, item)));
    }

    /** A tap around the card. */
    public void handleClick() {
        hide();
    }
}
