/*
 * Hosts the downloaded and custom theme lists as two ViewPager2 pages linked to a TabLayout
 * through TabLayoutMediator. onCreate creates both child fragments, and onViewCreated passes them
 * this fragment's themeApplier and imageLoader before building the pager adapter, so the host must
 * set those two fields before the view is created. Tab selection plays the tab background's
 * transition forward and recolours its text; unselection reverses both.
 */
package app.theme3;

import android.annotation.SuppressLint;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welrovan.themefree.R;

import ads.NativeAdHolder;

import app.theme.gallery.ThemePagerAdapter;

import app.theme.ui.ColorOkListener;

/**
 * Hosts the downloaded and custom theme lists in tabs.
 */
public class ThemeHomeFragment extends Fragment {
    public ColorOkListener themeApplier;
    public NativeAdHolder imageLoader;
    public DownloadedThemeFragment downloadedFragment;
    public CustomThemeFragment customFragment;

    @Override
    @SuppressLint("WrongConstant")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager2 vp = view.findViewById(R.id.vp);
        vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // These must be set before the pager creates the child views, since each child hands
        // imageLoader to its adapter in onViewCreated and uses themeApplier on selection.
        downloadedFragment.themeApplier = themeApplier;
        downloadedFragment.imageLoader = imageLoader;
        customFragment.themeApplier = themeApplier;
        customFragment.imageLoader = imageLoader;
        // Pages are ordered downloaded then custom, matching the labels TabConfigurator gives
        // position 0 and the rest.
        ThemePagerAdapter vpAdapter = new ThemePagerAdapter(getChildFragmentManager(), getLifecycle(), downloadedFragment, customFragment);
        vp.setAdapter(vpAdapter);
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        TabLayout.OnTabSelectedListener onTabSelected = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast needs a TransitionDrawable background as set by TabConfigurator; the
                // transition runs 200 ms forward here and reverses on unselection.
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).startTransition(200);
                    ((TextView) (tab.getCustomView())).setTextColor(getResources().getColor(R.color.m_active_sub));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TransitionDrawable) tab.getCustomView().getBackground()).reverseTransition(200);
                    ((TextView) (tab.getCustomView())).setTextColor(getResources().getColor(R.color.m_title));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // Added before attach(), so it is already registered when the mediator creates the tabs.
        tabs.addOnTabSelectedListener(onTabSelected);
        final TabLayoutMediator mediator = new TabLayoutMediator(tabs, vp, new TabConfigurator(this));
        mediator.attach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child fragments are created anew each time this fragment is created, before any view
        // exists.
        downloadedFragment = new DownloadedThemeFragment();
        customFragment = new CustomThemeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_theme, container, false);
    }
}
