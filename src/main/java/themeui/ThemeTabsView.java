/*
 * Lays out a tab bar above a frame container and keeps one lazily created fragment per tab in that
 * container. The constructor clears any fragments the activity's manager already holds, hides the
 * inherited action bar and opens the themes tab. Each showTab call runs one transaction: it adds
 * the tab's fragment on first use or shows the kept one, hides the previous one and records the
 * new one in currentFragment.
 */
package themeui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DelegatingHolder;

import com.applovin.exoplayer2.h.j0_2;
import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityTheme;

import app.theme.ui.ColorOkListener;

import app.theme.BaseSettingsView;
import app.ui.BottomTabView;
import app.theme3.ThemeHomeFragment;
import app.theme4.ThemeListFragment;
import launcher.setup.SetupFragment;
import wallpaper.WallpaperTabFragment;
import ads.NativeAdHolder;

import java.util.List;

@SuppressLint("ResourceType")
public class ThemeTabsView extends BaseSettingsView {
    public final ActivityTheme activity;
    public final FrameLayout container;
    /**
     * Last fragment shown; null until the first showTab call.
     */
    public Fragment currentFragment;

    /**
     * Each tab's fragment is created once, then only shown or hidden.
     */
    public WallpaperTabFragment wallpapersFragment;
    public SetupFragment extraFragment;
    public ThemeListFragment themesFragment;
    public ThemeHomeFragment mineFragment;

    public ThemeTabsView(Context context) {
        super(context);
        activity = (ActivityTheme) context;
        BottomTabView tabView = new BottomTabView(context);
        // Set before the container's BELOW rule reads tabView.getId().
        tabView.setId(4454);
        tabView.setTabListenClick(new j0_2(this));
        RelativeLayout.LayoutParams tabsLp = new RelativeLayout.LayoutParams(-1, -2);
        // Pins the tab bar to the top of the layout.
        tabsLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tabsLp.setMargins(0, 0, 0, 0);
        this.contentLayout.addView(tabView, tabsLp);

        container = new FrameLayout(context);
        // showTab adds every fragment into the view with this id.
        container.setId(122222);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
        // Places the container below the tab bar.
        containerParams.addRule(RelativeLayout.BELOW, tabView.getId());
        this.contentLayout.addView(container, containerParams);

        // This new view's fragment fields start null, so fragments already in the manager, such as
        // restored ones, would stay attached beside the fresh ones showTab adds.
        List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        if (list.size() > 0) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : list){
                transaction.remove(fragment);
            }
            // Queued before showTab's commit, so the removals run before the themes fragment is
            // added.
            transaction.commit();
        }
        this.actionBarLayout.setVisibility(View.GONE);
        showTab(R.string.themes);
    }

    /**
     * The tab key is a string resource id that is also passed to setTitle; mine, themes and
     * wallpapers have their own branches, and any other id lands on the SetupFragment.
     */
    public void showTab(int tab) {
        setTitle(tab);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment;
        if (tab == R.string.mine) {
            if (mineFragment != null) {
                fragment = mineFragment;
                transaction.show(fragment);

            } else {
                // Wiring happens only on creation; later calls show the kept instance without it.
                mineFragment = new ThemeHomeFragment();
                fragment = mineFragment;
                NativeAdHolder nativeAdHolder = activity.nativeAdHolder;
                ColorOkListener colorOkListener = new ColorOkListener(this);
                ((ThemeHomeFragment) fragment).themeApplier = colorOkListener;
                ((ThemeHomeFragment) fragment).imageLoader = nativeAdHolder;
                transaction.add(container.getId(), fragment);
            }

        } else if (tab == R.string.themes) {
            if (themesFragment != null) {
                fragment = themesFragment;
                transaction.show(fragment);

            } else {
                // Same ColorOkListener and nativeAdHolder wiring as the mine tab, into different
                // fields.
                themesFragment = new ThemeListFragment();
                fragment = themesFragment;
                NativeAdHolder nativeAdHolder = activity.nativeAdHolder;
                ColorOkListener colorOkListener = new ColorOkListener(this);
                themesFragment.themeCache = nativeAdHolder;
                themesFragment.themeInstaller = colorOkListener;
                transaction.add(container.getId(), fragment);
            }

        } else if (tab == R.string.wallpapers) {
            if (wallpapersFragment == null) {
                wallpapersFragment = new WallpaperTabFragment();
                fragment = wallpapersFragment;
                ((WallpaperTabFragment) fragment).liveData = new DelegatingHolder(this);
                transaction.add(container.getId(), fragment);
            } else {
                fragment = wallpapersFragment;
                transaction.show(fragment);
            }

        } else {
            // Fallback for unmatched ids; this fragment gets no extra wiring.
            if (extraFragment == null) {
                extraFragment = new SetupFragment();
                fragment = extraFragment;
                transaction.add(container.getId(), fragment);
            } else {
                fragment = extraFragment;
                transaction.show(fragment);
            }
        }

        if (currentFragment != null) {
            // Reselecting the current tab only shows it again and hides nothing.
            if (currentFragment != fragment) {
                // hide the previously shown tab
                FragmentManager owner = currentFragment.isAdded() ? currentFragment.getParentFragmentManager() : null;
                // A fragment that isn't added has no owner and passes; one owned by another
                // manager stops the switch with an exception.
                if (owner != null && owner != fragmentManager) {
                    throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                            + currentFragment.toString() + " is already attached to a FragmentManager.");
                }
                // The previous fragment is hidden in the same transaction that shows the new one.
                transaction.hide(currentFragment);
                currentFragment = fragment;
            }
        } else {
            currentFragment = fragment;
        }
        // commit schedules the transaction on the main thread rather than running it at once.
        transaction.commit();
    }

    public void setSettingResult(SettingResultListener item) {
    }
}
