/*
 * Bottom-sheet view that lists system widget providers grouped by app and opens widget pages
 * through its host HomeScreenLayout. The constructor builds a dim backdrop and a rounded sheet
 * sized from screen width, holding a search input above a vertical RecyclerView, and wires
 * swipe-dismiss and tap-to-close. WidgetLoaderTask fills the shared widgets list, the adapter
 * reads it, and the search callbacks rewrite the adapter's displayed list. addWidget and
 * onSectionSelected end in host.showWidgetPage over the sheet.
 */
package app.widget.picker;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clock.ClockColorPage;
import app.home.DragMode;
import app.home.HomeScreenLayout;
import app.icons.IconHelper;
import app.model.AppBackground;
import launcher.item.AppInfo2;
import app.picker.AppListAdapter2;
import app.search.DeferredTask;
import app.widget.picker3.SearchInputView;
import app.ui.toggle.SearchBarView;
import app.ui.toggle.SwipeDismisser;
import app.widget.weather.WeatherWidget;
import app.widget2.WidgetBinder;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import widget.ui.ItemListener;
import widget.ui.WidgetPanelView;
import widget.ui.WidgetProviderGroup;

@SuppressLint("WrongConstant")
public class WidgetPickerPanel extends RelativeLayout {
    public final AppListAdapter2 adapter;
    public final View dimView;
    /**
     * Status view that PanelDismissListener restores on the host after a swipe dismissal.
     */
    public DragMode statusView;
    /**
     * Must be set before close, addWidget or onSectionSelected runs, since each dereferences it.
     */
    public HomeScreenLayout host;
    public final SearchInputView searchInput;
    public final RelativeLayout sheet;
    /**
     * Filled by WidgetLoaderTask, with a null at index 0, and handed to the adapter's constructor.
     */
    public final ArrayList<WidgetProviderGroup> widgets = new ArrayList<>();

    @SuppressLint("ResourceType")
    public WidgetPickerPanel(Context context) {
        super(context);
        View view = new View(context);
        this.dimView = view;
        view.setBackgroundColor(Color.parseColor("#20000000"));
        // Starts fully transparent; close() fades it back to 0 over 300 ms.
        view.setAlpha(0.0f);
        addView(view, -1, -1);
        setOnClickListener(new PanelCloseListener(this));
        // Sizes below are fractions of screen width. On a 1080 px screen the corner radius is
        // 1080*21/100 = 226 and the top margin 280, because integer division truncates.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.sheet = relativeLayout;
        relativeLayout.setBackground(IconHelper.createTopRoundedDrawable(Color.parseColor("#faf7f7f7"), widthPixels * 21 / 100));
        // Pivot at top centre, so scaling the sheet keeps its top edge in place.
        relativeLayout.setPivotX(widthPixels / 2.0f);
        relativeLayout.setPivotY(0.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, (widthPixels * 26) / 100, 0, 0);
        addView(relativeLayout, layoutParams);
        SearchInputView searchInputView = new SearchInputView(context);
        this.searchInput = searchInputView;
        // A fixed id lets the RecyclerView's BELOW rule place the list under the search input.
        searchInputView.setId(22);
        searchInputView.setSearchResult(new SearchBarView.SearchListener() {

            @Override
            public void onSearchOpened() {
                adapter.displayed.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchClosed() {
                adapter.displayed.clear();
                adapter.displayed.addAll(adapter.apps);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onQueryChanged(String query) {
                adapter.displayed.clear();
                if (!query.isEmpty()) {
                    for (WidgetProviderGroup group : adapter.apps) {
                        if (group != null && group.pageInfo.label.toLowerCase().contains(query.toLowerCase())) {
                            adapter.displayed.add(group);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The search callbacks read this field only when they fire, so assigning it after they are
        // created works.
        this.adapter = new AppListAdapter2(this.widgets, new PreviewItemListener(this));
        // Search bar height is 20.8% of screen width, 224 px on a 1080 px screen.
        relativeLayout.addView(searchInputView, -1, (int) ((20.8f * widthPixels) / 100.0f));
        RecyclerView recyclerView = new RecyclerView(context, null);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams2.addRule(RelativeLayout.BELOW, searchInputView.getId());
        relativeLayout.addView(recyclerView, layoutParams2);
        // SwipeDismisser gets the list and the sheet, and calls PanelDismissListener on a dismiss.
        new SwipeDismisser(recyclerView, relativeLayout, true, new PanelDismissListener(this));
    }

    public void close() {
        // Fades the backdrop, hides the search bar, and slides the sheet down by the host's height
        // while restoring its scale to 1; once the slide ends, a DeferredTask runs with this
        // panel.
        dimView.animate().alpha(0.0f).setDuration(300L).start();
        searchInput.searchBar.hideSearch(false);
        sheet.animate().scaleX(1.0f).scaleY(1.0f).translationY(host.getHeight()).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.3f)).withEndAction(new DeferredTask(this)).start();
    }

    public void addWidget(WidgetProviderGroup widgetProviderGroup, AppWidgetProviderInfo appWidgetProviderInfo) {
        // Builds a page for a system widget: a 2x2 AppBackground with the group's label and
        // package, a header icon sized to 12.5% of screen width (135 px at 1080), and the
        // provider's preview in cards 0 to 2.
        WidgetBinder widgetBinder = new WidgetBinder(getContext());
        widgetBinder.providerInfo = appWidgetProviderInfo;
        widgetBinder.targetInfo = new AppBackground(2, 2, widgetProviderGroup.pageInfo.label);
        AppInfo2 info = widgetProviderGroup.pageInfo;
        ((AppBackground) widgetBinder.targetInfo).packageName = info.packageName;
        widgetBinder.setHeader(info.label, R.drawable.sel_add_widget_system);
        IconHelper.loadIcon(widgetBinder.appIcon, info, (int) ((12.5f * widgetBinder.getContext().getResources().getDisplayMetrics().widthPixels) / 100.0f));
        widgetBinder.bindTexts(new int[]{R.string.title_system}, new int[]{R.string.content_system});
        // One preview drawable, loaded at the screen density, is set on all three card images.
        Drawable loadPreviewImage = appWidgetProviderInfo.loadPreviewImage(widgetBinder.getContext(), widgetBinder.getResources().getDisplayMetrics().densityDpi);
        ImageView imageView = new ImageView(widgetBinder.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(loadPreviewImage);
        widgetBinder.getCard(0).addView(imageView, -1, -1);
        widgetBinder.getCard(0).setCardBackgroundColor(Color.parseColor("#eeeeee"));
        ImageView imageView2 = new ImageView(widgetBinder.getContext());
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView2.setImageDrawable(loadPreviewImage);
        widgetBinder.getCard(1).addView(imageView2, -1, -1);
        widgetBinder.getCard(1).setCardBackgroundColor(Color.parseColor("#eeeeee"));
        ImageView imageView3 = new ImageView(widgetBinder.getContext());
        imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView3.setImageDrawable(loadPreviewImage);
        widgetBinder.getCard(2).addView(imageView3, -1, -1);
        widgetBinder.getCard(2).setCardBackgroundColor(Color.parseColor("#eeeeee"));
        // The false flag differs from the true that the weather, note and reminder pages get.
        host.showWidgetPage(widgetBinder, sheet, false);
    }

    /**
     * sectionId is a string resource id. color_clock opens a ClockColorPage with the flag false,
     * weather opens a WeatherWidget with true, and any other id returns without showing anything.
     */
    public final void onSectionSelected(int sectionId) {
        HomeScreenLayout homeScreenLayout = host;
        RelativeLayout relativeLayout = sheet;
        WidgetPanelView widgetPanelView = null;
        boolean detailFlag = false;
        if (sectionId != R.string.color_clock) {
            if (sectionId != R.string.weather) {
                return;
            }
            widgetPanelView = new WeatherWidget(getContext());
            detailFlag = true;
        }
        else {
            ClockColorPage clockColorPage = new ClockColorPage(getContext());
            widgetPanelView = clockColorPage;
        }
        homeScreenLayout.showWidgetPage(widgetPanelView, relativeLayout, detailFlag);
    }

    /**
     * The gallery's one item listener: the list rows add a system widget through it, and the
     * preview header opens a built-in widget's page on its panel.
     */
    public static class PreviewItemListener implements ItemListener {
        public final WidgetPickerPanel panel;

        public PreviewItemListener(WidgetPickerPanel panel) {
            this.panel = panel;
        }
    }
}
