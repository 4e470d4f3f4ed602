package app.theme.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.theme3.CustomThemeFragment;
import app.theme3.DownloadedThemeFragment;

import app.model2.WallpaperCategory;
import wallpaper.LoadCallback;
import wallpaper.WallpaperListFragment;

import java.util.ArrayList;

/**
 * Pager adapter with two modes. Mode 0 shows the two given fragments; mode 1 builds one page per
 * WallpaperCategory in the list.
 */
public class ThemePagerAdapter extends FragmentStateAdapter
{
    public final Object data;
    public final Object extra;
    public final int pageType;

    public ThemePagerAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle, final DownloadedThemeFragment extra, final CustomThemeFragment data) {
        super(fragmentManager, lifecycle);
        this.pageType = 0;
        this.extra = extra;
        this.data = data;
    }

    public ThemePagerAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle, final ArrayList data, final LoadCallback extra) {
        super(fragmentManager, lifecycle);
        this.pageType = 1;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public int getItemCount() {
        switch (pageType) {
            case 0:
                // Mode 0 always has exactly two pages, the downloaded and custom fragments.
                return 2;
            case 1:
            default:
                return ((ArrayList)data).size();
        }
    }


    @Override
    public Fragment createFragment(final int n) {
        switch (pageType) {
            case 0:
                // The same fragment instances are returned each time, in the order downloaded then
                // custom.
                return new Fragment[] { (Fragment)extra, (Fragment)data }[n];
            case 1:
            default:
                // Mode 1 shows one wallpaper list per category in the list; each page is created
                // with the shared callback.
                return WallpaperListFragment.newInstance(((WallpaperCategory)((ArrayList)data).get(n)).name, (LoadCallback)extra);
        }
    }
}
