/*
 * Search-results section listing apps under a title, with a show more / show less toggle. The
 * constructor builds ten AppItemView rows, each wired to an AppClickListener that points back to
 * this view. ExpandClickListener flips expanded and calls updateRows, which shows three rows or
 * all ten. setData resets the section to collapsed and hidden, then gathers apps from each panel
 * that has a category and sorts them by lowercased label. setSearchResult has to be called before
 * a row with an app is tapped, because the click handler reaches the home screen through
 * searchResult.
 */
package app.suggestions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contacts.ui.AppItemView;
import app.home.page.SuggestPanel;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.search.SearchController;
import model.CategoryInfo;
import launcher.item.AppInfo2;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.rm.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

@SuppressLint("WrongConstant")
public class AppsSectionView extends RelativeLayout {
    /**
     * All apps from setData's panels, sorted by lowercased label; it is cleared and rebuilt on
     * each setData call.
     */
    public final ArrayList<AppInfo2> apps = new ArrayList<>();
    /**
     * The ten fixed rows in display order; updateRows uses each row's index to decide whether it
     * is visible.
     */
    public final ArrayList<AppItemView> appRows;
    public final LinearLayout appsContainer;
    public final TextM moreButton;
    public final MyApp app;
    /**
     * Categories read again from AppPrefs on each setData call.
     */
    public ArrayList<CategoryInfo> items;
    /**
     * False shows three rows with the show more text; true shows all ten with show less. setData
     * resets it to false.
     */
    public boolean expanded = false;
    public SearchController searchResult;
    public final TextB titleView;

    @SuppressLint("ResourceType")
    public AppsSectionView(Context context2) {
        super(context2);
        app = (MyApp)context2.getApplicationContext();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        moreButton = new TextM(context2);
        moreButton.setTextColor(Color.parseColor("#aaffffff"));
        // The RelativeLayout rules below refer to ids 554 and 555; the title's START_OF rule uses
        // 554 to stay before the button.
        moreButton.setId(554);
        moreButton.setText(R.string.show_more);
        // Sizes scale with screen width: on a 1080 px wide screen this padding is 46 px and the
        // text is 27 px.
        int padding = (int) ((((float) screenWidth) * 4.3f) / 100.0f);
        moreButton.setPadding(padding, 0, padding, 0);
        moreButton.setGravity(16);
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float) screenWidth) * 2.5f) / 100.0f);
        moreButton.setOnClickListener(new ExpandClickListener(this));
        // The button wraps its width and matches the parent's height.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -1);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Aligns the button's top and bottom to the title (id 555), so it spans the
        // title's height.
        buttonParams.addRule(RelativeLayout.ALIGN_TOP, 555);
        buttonParams.addRule(RelativeLayout.ALIGN_BOTTOM, 555);
        addView(moreButton, buttonParams);
        titleView = new TextB(context2);
        titleView.setId(555);
        int padding2 = (int) ((((float) screenWidth) * 4.5f) / 100.0f);
        titleView.setPadding(padding2, (int) ((((float) screenWidth) * 1.5f) / 100.0f), padding2, (screenWidth * 2) / 100);
        titleView.setTextColor(-1);
        titleView.setText(R.string.apps);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ((screenWidth * 5) / 100));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        // The title fills the width before the button, so a long title ellipsizes instead of
        // running under it.
        titleParams.addRule(RelativeLayout.START_OF, moreButton.getId());
        addView(titleView, titleParams);
        appsContainer = new LinearLayout(context2);
        appsContainer.setOrientation(LinearLayout.VERTICAL);
        // The container takes IconHelper's layout transition, which applies when updateRows
        // changes row visibility.
        appsContainer.setLayoutTransition(IconHelper.createLinearTransition());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
        containerParams.addRule(RelativeLayout.BELOW, titleView.getId());
        int margin = screenWidth / 50;
        containerParams.setMargins(margin, 0, margin, 0);
        addView(appsContainer, containerParams);
        appRows = new ArrayList<>();
        // Rows are created once here and reused; nothing in this view adds or removes rows later.
        for (int i = 0; i < 10; i++) {
            AppItemView appItemView = new AppItemView(context2);
            appItemView.setOnClickListener(new AppClickListener(this, appItemView));
            appsContainer.addView(appItemView, -1, -2);
            appRows.add(appItemView);
        }
    }

    /**
     * Sets the button text from expanded, then sets row visibility: collapsed shows rows 0 to 2,
     * expanded shows all ten.
     */
    public void updateRows() {
        TextView textView;
        int textRes;
        if (expanded) {
            textView = moreButton;
            textRes = R.string.show_less;
        } else {
            textView = moreButton;
            textRes = R.string.show_more;
        }
        textView.setText(textRes);
        // The first three rows are always shown, the rest only when expanded
        for (int i = 0; i < appRows.size(); i++) {
            AppItemView appItemView;
            boolean visible;
            if (i < 3) {
                appItemView = appRows.get(i);
                visible = true;
            } else {
                appItemView = appRows.get(i);
                visible = expanded;
            }
            appItemView.setVisibility(visible);
        }
    }

    /**
     * Resets to the collapsed, hidden state before rebuilding apps, so each new result set starts
     * collapsed.
     */
    public void setData(ArrayList<SuggestPanel> itemList) {
        items = AppPrefs.getCategories(getContext());
        expanded = false;
        updateRows();
        // The section is still hidden when this method returns; setData itself never makes it
        // visible.
        setVisibility(View.GONE);
        apps.clear();
        Iterator<SuggestPanel> it = itemList.iterator();
        while (it.hasNext()) {
            SuggestPanel shortcutItem = it.next();
            // Panels without a category contribute no apps.
            if (shortcutItem.getItemCategory() != null) {
                apps.addAll(shortcutItem.getArrApps());
            }
        }
        // Because labels are lowercased, "apple" sorts before "Zoom", although by raw character
        // code "Zoom" would come first.
        Collections.sort(apps, AppNameComparator.BY_NAME);
    }

    public void setSearchResult(SearchController searchController) {
        searchResult = searchController;
    }
}
