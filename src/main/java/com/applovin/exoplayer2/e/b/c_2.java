/*
 * Callback whose constructor records a kind from 0 to 3 together with the owner c. The methods
 * never read kind; they cast c to the owner type they need. onResult therefore works only for a
 * ThemeListFragment owner and onAppsLoaded only for a SetupFragment owner, and any other owner
 * fails the cast. onResult appends a catalog page and updates the empty text. onAppsLoaded stores
 * both app lists on the fragment and fills the tool views already on screen.
 */
package com.applovin.exoplayer2.e.b;

import android.view.View;

import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityCustomTheme;

import java.util.ArrayList;

import app.home.HomeScreenLayout;
import app.icons.AppsLoadedListener;
import app.icons.ResultLoader;
import app.model2.ThemeInfo;
import app.theme.gallery.ImageListAdapter;
import app.theme4.ThemeListFragment;
import app.ui.toggle.PageIndicator;
import launcher.item.AppInfo2;
import launcher.setup.SetupFragment;

/**
 * The app's callbacks that the code names c_2 (kept under this package and name): the
 * constructor picks the kind, and c is the owner the callback reports to. The page indicator and
 * the mark list read their owner from c themselves.
 */
public final class c_2 implements ResultLoader.ResultCallback, AppsLoadedListener,
        ImageListAdapter.ImageListCallback, PageIndicator.Listener {
    /**
     * Set once by a constructor and not read by the methods shown.
     */
    public final int kind;
    public final Object c;

    /**
     * Kind 0: a page of the theme catalog has arrived (null when it could not be read).
     */
    public c_2(ThemeListFragment fragment) {
        this.kind = 0;
        this.c = fragment;
    }

    /**
     * Kind 1: the app lists of the settings tools have loaded.
     */
    public c_2(SetupFragment fragment) {
        this.kind = 1;
        this.c = fragment;
    }

    /**
     * Kind 2: the mark list of the theme editor.
     */
    public c_2(ActivityCustomTheme.ThemeEditor editor) {
        this.kind = 2;
        this.c = editor;
    }

    /**
     * Kind 3: the page dots of the home screen.
     */
    public c_2(HomeScreenLayout homeScreen) {
        this.kind = 3;
        this.c = homeScreen;
    }

    @Override
    public void onResult(ArrayList<ThemeInfo> items) {
        ThemeListFragment fragment = (ThemeListFragment) c;
        // The loading view is hidden on every result, whether it is null, empty or full.
        fragment.loadingView.hide();
        if (items != null && !items.isEmpty()) {
            // Pages accumulate: new items are appended and never replace the list.
            fragment.themes.addAll(items);
            // Themes already downloaded are listed under Mine, as onResume does for later visits.
            fragment.removeMissingThemes();
            fragment.themeAdapter.notifyDataSetChanged();
            fragment.emptyText.setVisibility(View.GONE);
        } else if (fragment.themes.isEmpty()) {
            // An empty catalog says so; a catalog that could not be read keeps the no-connection
            // text.
            if (items != null) {
                // The text changes only when nothing has loaded at all. For example, a first page
                // of 10 themes followed by a null page leaves themes non-empty, so nothing
                // changes.
                fragment.emptyText.setText(R.string.empty);
            }
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppInfo2> apps, ArrayList<AppInfo2> hiddenApps) {
        SetupFragment f = (SetupFragment) c;
        // The lists are stored on the fragment before any view is filled.
        f.themeItems = apps;
        f.iconItems = hiddenApps;
        // A tool screen that faded in before the lists were ready is filled now.
        if (f.iconsView != null && f.rootLayout.indexOfChild(f.iconsView) != -1) {
            // A view counts as shown only while it is a child of rootLayout. A view that was
            // created and later removed is not refilled.
            f.iconsView.setApps(apps, hiddenApps);
        }
        if (f.appsView != null && f.rootLayout.indexOfChild(f.appsView) != -1) {
            f.appsView.setAllApp(apps);
        }
        if (f.widgetView != null && f.rootLayout.indexOfChild(f.widgetView) != -1) {
            f.widgetView.setAllApp(apps);
        }
        if (f.themeView != null && f.rootLayout.indexOfChild(f.themeView) != -1) {
            // The theme view gets the apps together with the root layout and the fragment.
            f.themeView.show(apps, f.rootLayout, f);
        }
    }
}
