/*
 * Builds a four-tab bottom bar that swaps tab icons between active and inactive forms. On each
 * selection it forwards a title string resource to a ThemeTabsView reached through the listener
 * object. The tab views and the listener are created in the constructor. The receiver must be
 * supplied through setTabListenClick before the user picks a tab, because onTabSelected reads
 * tabListener with no null check.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.exoplayer2.h.j0_2;
import com.google.android.material.tabs.TabLayout;
import com.welrovan.themefree.R;

import themeui.ThemeTabsView;

@SuppressLint("WrongConstant")
public class BottomTabView extends LinearLayout {

    public TabListener tabListener;

    public BottomTabView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        // Fixed mode splits the bar width evenly across the four tabs instead of letting them
        // scroll.
        TabLayout tabLayout = new TabLayout(context, null);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.m_active));

        TabLayout.Tab themesTab = tabLayout.newTab();
        themesTab.setCustomView(R.layout.item_tab);
        // Passing getTabCount() == 0 as the selected flag marks only the first added tab as
        // selected; the later three are added with false.
        tabLayout.addTab(themesTab, tabLayout.getTabCount() == 0);

        TabLayout.Tab wallpaperTab = tabLayout.newTab();
        wallpaperTab.setCustomView(R.layout.item_tab);
        tabLayout.addTab(wallpaperTab, tabLayout.getTabCount() == 0);

        TabLayout.Tab mineTab = tabLayout.newTab();
        mineTab.setCustomView(R.layout.item_tab);
        tabLayout.addTab(mineTab, tabLayout.getTabCount() == 0);

        TabLayout.Tab settingTab = tabLayout.newTab();
        settingTab.setCustomView(R.layout.item_tab);
        tabLayout.addTab(settingTab, tabLayout.getTabCount() == 0);

        // The selection happens before the listener is attached further down, so no callback runs
        // here. This is why the first tab's active icon and the other tabs' inactive icons are set
        // by hand right after.
        tabLayout.getTabAt(0).select();

        // set initial icons
        ((ImageView) tabLayout.getTabAt(0).getCustomView()).setImageResource(R.drawable.ic_tab_theme_active);
        ((ImageView) tabLayout.getTabAt(1).getCustomView()).setImageResource(R.drawable.ic_tab_wallpaper);
        ((ImageView) tabLayout.getTabAt(2).getCustomView()).setImageResource(R.drawable.ic_tab_mine);
        ((ImageView) tabLayout.getTabAt(3).getCustomView()).setImageResource(R.drawable.ic_tab_setting);

        // Each tab's custom view from item_tab is cast to ImageView, so that layout's root must be
        // an ImageView or every icon update throws ClassCastException.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int titleRes;
                // Positions 1 to 3 pick their own icon and title. Position 0, and any other
                // position, falls to default and shows the themes icon and title.
                switch (tab.getPosition()) {
                    case 2:
                        ((ImageView) tab.getCustomView()).setImageResource(R.drawable.ic_tab_mine_active);
                        titleRes = R.string.mine;
                        break;
                    case 3:
                        ((ImageView) tab.getCustomView()).setImageResource(R.drawable.ic_tab_setting_active);
                        titleRes = R.string.setting;
                        break;
                    case 1:
                        ((ImageView) tab.getCustomView()).setImageResource(R.drawable.ic_tab_wallpaper_active);
                        titleRes = R.string.wallpapers;
                        break;
                    default:
                        ((ImageView) tab.getCustomView()).setImageResource(R.drawable.ic_tab_theme_active);
                        titleRes = R.string.themes;
                        break;
                }
                ((ThemeTabsView) ((j0_2) tabListener).c).showTab(titleRes);
            }

            // Restores the inactive icon for the tab losing selection, so at most one tab shows an
            // active icon at a time.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int icon;
                switch (tab.getPosition()) {
                    case 1:
                        icon = R.drawable.ic_tab_wallpaper;
                        break;
                    case 2:
                        icon = R.drawable.ic_tab_mine;
                        break;
                    case 3:
                        icon = R.drawable.ic_tab_setting;
                        break;
                    default:
                        icon = R.drawable.ic_tab_theme;
                        break;
                }
                ((ImageView) tab.getCustomView()).setImageResource(icon);
            }

            // Reselecting the current tab does nothing, so showTab is not called again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // addOnTabSelectedListener keeps the listener from being registered twice.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The tab strip goes on top. Because orientation is vertical, the divider added next sits
        // beneath it.
        addView(tabLayout);

        View separator = new View(context);
        separator.setBackgroundColor(getResources().getColor(R.color.m_divider));
        // Width -1 (match parent) and height 1 pixel make a full-width hairline divider.
        addView(separator, -1, 1);
    }

    /**
     * Must be given a j0_2 instance whose c field holds a ThemeTabsView. Any other object makes
     * the casts in onTabSelected throw, and null causes a NullPointerException on the first
     * selection.
     */
    public void setTabListenClick(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Has no methods, so selections are not delivered through this interface but through the casts
     * in onTabSelected.
     */
    public interface TabListener {
    }
}
