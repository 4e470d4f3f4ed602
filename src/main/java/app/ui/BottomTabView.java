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

/**
 * Bottom bar with four tabs: themes, wallpaper, mine and setting.
 */
@SuppressLint("WrongConstant")
public class BottomTabView extends LinearLayout {

    public TabListener tabListener;

    public BottomTabView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        TabLayout tabLayout = new TabLayout(context, null);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.m_active));

        // Each tab is built with the item_tab layout; the second argument to addTab is true only
        // for the first tab, so only it is selected on add.
        TabLayout.Tab themesTab = tabLayout.h();
        themesTab.b(R.layout.item_tab);
        tabLayout.addTab(themesTab, tabLayout.c.isEmpty());

        TabLayout.Tab wallpaperTab = tabLayout.h();
        wallpaperTab.b(R.layout.item_tab);
        tabLayout.addTab(wallpaperTab, tabLayout.c.isEmpty());

        TabLayout.Tab mineTab = tabLayout.h();
        mineTab.b(R.layout.item_tab);
        tabLayout.addTab(mineTab, tabLayout.c.isEmpty());

        TabLayout.Tab settingTab = tabLayout.h();
        settingTab.b(R.layout.item_tab);
        tabLayout.addTab(settingTab, tabLayout.c.isEmpty());

        // Selects the first tab explicitly before the listener is attached, so this selection
        // fires no callback.
        tabLayout.g(0).a();

        // set initial icons
        ((ImageView) tabLayout.g(0).e).setImageResource(R.drawable.ic_tab_theme_active);
        ((ImageView) tabLayout.g(1).e).setImageResource(R.drawable.ic_tab_wallpaper);
        ((ImageView) tabLayout.g(2).e).setImageResource(R.drawable.ic_tab_mine);
        ((ImageView) tabLayout.g(3).e).setImageResource(R.drawable.ic_tab_setting);

        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void b(TabLayout.Tab tab) {
                int titleRes;
                switch (tab.d) {
                    case 2:
                        ((ImageView) tab.e).setImageResource(R.drawable.ic_tab_mine_active);
                        titleRes = R.string.mine;
                        break;
                    case 3:
                        ((ImageView) tab.e).setImageResource(R.drawable.ic_tab_setting_active);
                        titleRes = R.string.setting;
                        break;
                    case 1:
                        ((ImageView) tab.e).setImageResource(R.drawable.ic_tab_wallpaper_active);
                        titleRes = R.string.wallpapers;
                        break;
                    default:
                        ((ImageView) tab.e).setImageResource(R.drawable.ic_tab_theme_active);
                        titleRes = R.string.themes;
                        break;
                }
                ((ThemeTabsView) ((j0_2) tabListener).c).showTab(titleRes);
            }

            @Override
            public void c(TabLayout.Tab tab) {
                int icon;
                switch (tab.d) {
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
                ((ImageView) tab.e).setImageResource(icon);
            }

            @Override
            public void a(TabLayout.Tab tab) {
            }
        };
        // The contains check keeps the listener from being registered twice.
        if (!tabLayout.J.contains(tabSelectedListener)) {
            tabLayout.J.add(tabSelectedListener);
        }

        addView(tabLayout);

        View separator = new View(context);
        separator.setBackgroundColor(getResources().getColor(R.color.m_divider));
        // A 1 px divider under the tabs.
        addView(separator, -1, 1);
    }

    public void setTabListenClick(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    public interface TabListener {
    }
}
