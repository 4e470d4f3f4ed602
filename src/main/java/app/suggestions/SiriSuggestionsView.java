/*
 * Suggestions grid of up to eight app tiles under a title and an arrow toggle. The constructor
 * builds a top row of four FolderIconView tiles and a second row of four, moreRow, inside
 * appsLayout, and wires each tile to SuggestionAppClickListener. setData binds the list to the
 * tiles in order and hides the whole view when the list is empty. ExpandIconClickListener flips
 * expanded and calls updateMoreVisibility, which shows moreRow only when expanded is true and more
 * than four apps are shown. setSearchResult has to be set before a tile is tapped.
 */
package app.suggestions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.folder.FolderIconView;
import app.icons.IconHelper;
import app.search.SearchController;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.rm.MyApp;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class SiriSuggestionsView extends RelativeLayout {
    /**
     * The eight tiles in order: indices 0 to 3 sit in the top row and 4 to 7 in moreRow.
     */
    public final ArrayList<FolderIconView> appItems = new ArrayList<>();
    public final RelativeLayout appsLayout;
    /**
     * The list last passed to setData, including an empty one.
     */
    public ArrayList<AppInfo2> allApps;
    public final MyApp app;
    public final TextB titleView;
    public final LinearLayout moreRow;
    /**
     * Whether moreRow is open; the arrow icon is turned to 90 degrees while this is true.
     */
    public boolean expanded = false;
    /**
     * Copy of the last non-empty list passed to setData, created on the first such call and reused
     * after that. updateMoreVisibility reads it and needs it to be non-null.
     */
    public ArrayList<AppInfo2> shownApps;
    public SearchController searchResult;
    public final ImageView toggleIcon;

    @SuppressLint("ResourceType")
    public SiriSuggestionsView(Context context) {
        super(context);
        app = (MyApp) context.getApplicationContext();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        toggleIcon = new ImageView(context);
        toggleIcon.setId(554);
        int padding = (int) ((((float) screenWidth) * 4.3f) / 100.0f);
        toggleIcon.setPadding(padding, 0, padding, 0);
        toggleIcon.setImageResource(R.drawable.ic_next);
        toggleIcon.setOnClickListener(new ExpandIconClickListener(this));
        // The icon is 10.5% of screen width wide, 113 px on a 1080 px screen. Its top and bottom
        // are pinned to the title (id 555).
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) ((((float) screenWidth) * 10.5f) / 100.0f), -1);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        iconParams.addRule(RelativeLayout.ALIGN_TOP, 555);
        iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, 555);
        addView(toggleIcon, iconParams);
        titleView = new TextB(context);
        titleView.setId(555);
        int padding2 = (int) ((((float) screenWidth) * 4.5f) / 100.0f);
        titleView.setPadding(padding2, (int) ((((float) screenWidth) * 1.5f) / 100.0f), padding2, (screenWidth * 2) / 100);
        titleView.setTextColor(-1);
        titleView.setText(R.string.siri_suggestions);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((screenWidth * 5) / 100));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        // The title takes the width before the icon (id 554) and ellipsizes when it is too long.
        titleParams.addRule(RelativeLayout.START_OF, toggleIcon.getId());
        addView(titleView, titleParams);
        appsLayout = new RelativeLayout(context);
        appsLayout.setLayoutTransition(IconHelper.createLinearTransition());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        int margin = screenWidth / 50;
        layoutParams.setMargins(margin, 0, margin, 0);
        addView(appsLayout, layoutParams);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Id 556 lets moreRow be placed below this top row.
        row.setId(556);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -2);
        rowParams.setMargins(margin, (int) ((((float) screenWidth) * 2.3f) / 100.0f), 0, 0);
        appsLayout.addView(row, rowParams);
        moreRow = new LinearLayout(context);
        moreRow.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams moreRowParams = new RelativeLayout.LayoutParams(-1, -2);
        moreRowParams.addRule(RelativeLayout.BELOW, row.getId());
        moreRowParams.setMargins(margin, 0, 0, margin);
        appsLayout.addView(moreRow, moreRowParams);
        // Tile size comes from screen width: on 1080 px, tiles are 248 px wide (integer division)
        // and 263 px tall (24.4% as a float, then truncated).
        float itemWidth = (float) ((getResources().getDisplayMetrics().widthPixels * 23) / 100);
        float itemHeight = (((float) getResources().getDisplayMetrics().widthPixels) * 24.4f) / 100.0f;
        // First four items go in the top row, the rest in the expandable row
        for (int i = 0; i < 8; i++) {
            FolderIconView appItem = new FolderIconView(getContext());
            appItem.setOnClickListener(new SuggestionAppClickListener(this, appItem));
            if (i < 4) {
                row.addView(appItem, (int) itemWidth, (int) itemHeight);
            } else {
                moreRow.addView(appItem, (int) itemWidth, (int) itemHeight);
            }
            appItems.add(appItem);
        }
    }

    /**
     * Applies expanded to moreRow. With four or fewer apps the row stays hidden, and an open state
     * is reset, with the arrow rotated back to 0.
     */
    public final void updateMoreVisibility() {
        if (shownApps.size() <= 4) {
            moreRow.setVisibility(View.GONE);
            if (expanded) {
                expanded = false;
                toggleIcon.animate().rotation(0.0f).setDuration(300).start();
            }
        } else if (expanded) {
            moreRow.setVisibility(View.VISIBLE);
        } else {
            moreRow.setVisibility(View.GONE);
        }
    }

    public void setData(ArrayList<AppInfo2> apps) {
        allApps = apps;
        // An empty list hides the view and leaves shownApps and the tiles as they were.
        if (apps.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (shownApps == null) {
            shownApps = new ArrayList<>(apps);
        } else {
            shownApps.clear();
            shownApps.addAll(apps);
        }
        // Binds the first eight apps. Tiles past the end of a shorter list get null, and apps past
        // the eighth have no tile.
        for (int i = 0; i < appItems.size(); i++) {
            AppInfo appInfo = null;
            if (i < apps.size()) {
                appInfo = apps.get(i);
            }
            appItems.get(i).setApps(appInfo);
        }
        // Applies expanded without the four-app check that updateMoreVisibility makes.
        if (expanded) {
            moreRow.setVisibility(View.VISIBLE);
        } else {
            moreRow.setVisibility(View.GONE);
        }
    }

    public void setSearchResult(SearchController searchController) {
        searchResult = searchController;
    }
}
