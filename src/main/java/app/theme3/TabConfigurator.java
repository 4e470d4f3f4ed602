/*
 * Builds each tab's view for the theme home pager: TabLayoutMediator calls onConfigureTab once per
 * page, and each tab gets a styled TextB labelled downloaded at position 0 and custom otherwise.
 */
package app.theme3;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ThemeHomeFragment owner;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ThemeHomeFragment fragment = this.owner;
        TextView textView = new TextB(fragment.getContext());
        // ThemeHomeFragment casts this background to TransitionDrawable on selection, so the
        // drawable must stay one.
        textView.setBackgroundResource(R.drawable.bg_select_wallpaper_tab);
        // TabLayout looks up android.R.id.text1 in a custom view to show the tab text set below.
        textView.setId(android.R.id.text1);
        textView.setGravity(1);
        textView.setTextColor(fragment.getResources().getColor(R.color.m_title));
        textView.setTextSize(2, 16.0F);
        int padding = fragment.getResources().getDimensionPixelSize(R.dimen._10dp);
        textView.setPadding(padding, padding, padding, padding);
        tab.setCustomView(textView);
        tab.setText(position == 0 ? R.string.downloaded : R.string.custom);
    }

    public TabConfigurator(ThemeHomeFragment owner) {
        this.owner = owner;
    }
}
