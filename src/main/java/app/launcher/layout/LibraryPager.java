/*
 * Builds the app library page: a search bar on top, a scroll view under it, and a hidden
 * search-results page layered over the scroll view. Search bar callbacks cross-fade between the
 * scroll view and the results. onPageShown applies the theme again to the search bar and to each
 * SuggestPanel in libraryViews, trying a theme image first, then a theme color, then a built-in
 * color. App removals and filter changes go to every panel, and page selection and edge scroll
 * offsets go to an optional PageListener.
 */
package app.launcher.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.c1_2;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeScreenLayout;
import app.home.page.AppPageView;
import app.home.page.PageLibraryResult;
import app.home.page.SuggestPanel;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.theme2.LibraryConfig;
import app.theme2.ThemeConfig;
import app.ui.toggle.LockedScrollView;
import app.ui.toggle.SearchBarView;
import app.ui.toggle.SwipeDismisser;

import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;

import java.util.ArrayList;
import java.util.Iterator;

import launcher.item.AppInfo2;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;
import themes.SearchTheme;
import app.theme.ui.ColorOkListener;

@SuppressLint({"WrongConstant", "ResourceType"})
public class LibraryPager extends BlurSwipePage {

    // The panels restyled, relaid and filtered by this page; this class only reads the list and
    // never adds to it.
    public final ArrayList<SuggestPanel> libraryViews = new ArrayList<>();
    public final MyApp app;
    public final SearchBarView searchBar;
    public final ScrollView scrollView;
    public final AppPageView searchPage;
    public final RelativeLayout contentLayout;
    // onPageShown uses this without a null check, so it must be set before the page is first
    // shown.
    public SuggestPanel currentLibrary;
    // Read only in onPageScrolled while pageListener is set; its pages list size identifies the
    // last two pages.
    public HomeScreenLayout pageList;
    // Optional; when null, the selection and offset callbacks are skipped.
    public PageListener pageListener;

    public LibraryPager(Context context) {
        super(context);
        this.app = (MyApp) context.getApplicationContext();

        SearchBarView bar = new SearchBarView(context);
        searchBar = bar;
        // The fixed id lets the RelativeLayout rule below anchor the content under the search bar.
        searchBar.setId(222);
        searchBar.setHindEdt(R.string.app_library);
        // Full width and wrap-content height; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(searchBar, -1, -2);

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        // Places this layout below the view with id 222.
        params.addRule(RelativeLayout.BELOW, 222);
        addView(layout, params);

        // The LockedScrollView gets a reference to this pager, and its scrollbar is turned off.
        ScrollView locked = new LockedScrollView(context, this);
        scrollView = locked;
        scrollView.setVerticalScrollBarEnabled(false);
        layout.addView(locked, new RelativeLayout.LayoutParams(-1, -2));

        contentLayout = new RelativeLayout(context);
        // contentLayout is the scroll view's only child and fills it.
        scrollView.addView(contentLayout, -1, -1);

        AppPageView appPageView = new AppPageView(context);
        searchPage = appPageView;

        appPageView.listener = new AppPageView.AppPageListener() {};
        RecyclerView recyclerView = searchPage.getRvApp();
        new SwipeDismisser(recyclerView, this, false, null);

        // The results page starts hidden and fully transparent, so the first open fades it in from
        // 0.
        searchPage.setVisibility(View.GONE);
        searchPage.setAlpha(0.0F);
        layout.addView(searchPage, -1, -1);

        searchBar.setSearchResult(new SearchBarView.SearchListener() {
            @Override
            public void onQueryChanged(String query) {
                // Every query change re-filters the results page's library.
                searchPage.library.filter(query);
            }

            @Override
            public void onSearchOpened() {
                // The results page must be visible before it fades in. The scroll view shrinks to
                // 90% and fades out over the same 300 ms, so the two cross-fade.
                searchPage.setVisibility(View.VISIBLE);
                searchPage.animate()
                        .alpha(1.0F)
                        .setDuration(300L)
                        .start();
                scrollView.animate()
                        .scaleX(0.9F)
                        .scaleY(0.9F)
                        .alpha(0.0F)
                        .setDuration(300L)
                        .withEndAction(new androidx.emoji2.text.k_2(LibraryPager.this))
                        .start();
            }

            @Override
            public void onSearchClosed() {
                // The scroll view is made visible before it animates back to full scale and
                // opacity, so the return animation can be seen; the results fade out at the same
                // time.
                scrollView.setVisibility(View.VISIBLE);
                searchPage.animate()
                        .alpha(0.0F)
                        .setDuration(300L)
                        .withEndAction(new c1_2(LibraryPager.this))
                        .start();
                scrollView.animate()
                        .scaleX(1.0F)
                        .scaleY(1.0F)
                        .alpha(1.0F)
                        .setDuration(300L)
                        .start();
            }
        });
        // Adds a bounce over-scroll to the scroll view with drag ratios 2 forward and 1 backward
        // and a decelerate factor of -2, and registers a state listener built from this pager.
        VerticalOverScrollBounceEffectDecorator bounceEffect = new VerticalOverScrollBounceEffectDecorator(new ScrollViewOverScrollDecorAdapter(scrollView), 2.0F, 1.0F, -2.0F);
        bounceEffect.setOverScrollStateListener(new androidx.lifecycle.DelegatingHolder(this));
    }

    @Override
    public void onPageShown() {
        // The results list is refreshed and the search icon is tinted each time the page is shown,
        // so theme and text-color changes take effect.
        searchPage.library.notifyDataSetChanged();
        searchBar.searchIcon.setColorFilter(AppPrefs.getTextColor(getContext()));
        // The search box corner radius is 17% of screen width: 1080 px gives 183.6.
        int widthPixels = searchBar.getResources().getDisplayMetrics().widthPixels;
        ThemeConfig appTheme;
        if (app != null) {
            appTheme = app.themeConfig;
        } else {
            appTheme = null;
        }
        // With no application or no theme, the box gets the bg_layout color and the input uses the
        // bundled font asset.
        if (appTheme == null) {
            searchBar.searchBox.setBackground(IconHelper.createRoundedDrawable(
                    searchBar.getResources().getColor(R.color.bg_layout), widthPixels * 17.0F / 100.0F));
            searchBar.searchInput.setTypeface(Typeface.createFromAsset(searchBar.getResources().getAssets(), "fonts/IOS_1.ttf"));
        } else {
            // With a theme, the input uses app font 2 and the box tries the theme's search image
            // first.
            searchBar.searchInput.setTypeface(app.getFont(2));
            SearchTheme searchStyle = appTheme.search;
            BitmapDrawable drawable;
            if (searchStyle != null) {
                String image = (String) searchStyle.image;
                if (image != null && !image.isEmpty()) {
                    try {
                        // A missing file makes decodeFile return null; that result and any
                        // exception both leave drawable null, so the color fallback below is used.
                        Bitmap bitmap = BitmapFactory.decodeFile(app.getThemeFile((String) appTheme.search.image));
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(searchBar.getResources(), bitmap);
                        } else {
                            drawable = null;
                        }
                    } catch (Exception e) {
                        drawable = null;
                    }
                } else {
                    drawable = null;
                }
            } else {
                drawable = null;
            }
            if (drawable != null) {
                searchBar.searchBox.setBackground(drawable);
            } else {
                // The fallback color is bg_search, unless the theme's search color is non-empty;
                // then that color is passed through colorWithAlpha with 90.
                int color = searchBar.getResources().getColor(R.color.bg_search);
                SearchTheme style = appTheme.search;
                if (style != null) {
                    String colorValue = (String) style.color;
                    if (colorValue != null && !colorValue.isEmpty()) {
                        color = IconHelper.colorWithAlpha((String) appTheme.search.color, 90);
                    }
                }
                searchBar.searchBox.setBackground(IconHelper.createRoundedDrawable(color, widthPixels * 17.0F / 100.0F));
            }
        }

        // Each panel gets the label color and the theme on its title, then lays out with a cover
        // when itemCategory is set and as a plain app list otherwise.
        Iterator iterator = libraryViews.iterator();

        while (iterator.hasNext()) {
            SuggestPanel view = (SuggestPanel) iterator.next();
            view.titleView.setTextColor(AppPrefs.getLabelColor(view.getContext()));
            view.titleView.applyTheme(view.app);
            if (view.itemCategory == null) {
                view.layoutApps();
            } else {
                view.layoutWithCover();
            }

            MyApp app = view.app;
            // The labelled block lets a successful background choice jump past the later ones:
            // theme library image, then theme library color passed through colorWithAlpha with 84,
            // then bg_layout or bg_layout_dark depending on isThemeLauncher. Each step uses the
            // panel's own app.
            applyBackground:
            {
                ThemeConfig theme = null;

                LibraryConfig libraryLayer;
                if (app != null) {
                    theme = app.themeConfig;
                }

                if (theme != null) {
                    libraryLayer = theme.library;
                    if (libraryLayer != null) {
                        String mPath = libraryLayer.image;
                        if (mPath != null && !mPath.isEmpty()) {
                            try {

                                String durl = view.app.getThemeFile(theme.library.image);

                                final Bitmap bitmap = BitmapFactory.decodeFile(durl);

                                if (bitmap != null) {
                                    view.appContainer.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                                    break applyBackground;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                if (theme != null) {
                    libraryLayer = theme.library;
                    if (libraryLayer != null) {
                        String color = libraryLayer.color;
                        if (color != null && !color.isEmpty()) {
                            view.appContainer.setBackground(IconHelper.createLargeRoundedDrawable(view.getContext(), IconHelper.colorWithAlpha(theme.library.color, 84)));
                            break applyBackground;
                        }
                    }
                }

                view.appContainer.setBackground(IconHelper.createLargeRoundedDrawable(view.getContext(), view.getResources().getColor(AppPrefs.isThemeLauncher(view.getContext()) ? R.color.bg_layout : R.color.bg_layout_dark)));
            }
        }

        // Icon paths are resolved only for the apps in currentLibrary; the other panels' apps are
        // left as they were.
        SuggestPanel page = currentLibrary;
        MyApp app = this.app;
        Iterator<AppInfo2> appIterator = page.apps.iterator();
        while (appIterator.hasNext()) {
            AppInfo2 data = appIterator.next();
            IconHelper.resolveIconPath(app, data);
        }
    }

    @Override
    public void onAppRemoved(String pkg) {
        // In each panel only the first app whose package matches is removed, and then that panel's
        // scan stops. The panel is relaid only when the removed index is below 7, for example
        // after removing index 3 but not index 9.
        for (SuggestPanel panel : libraryViews) {
            for (int index = 0; index < panel.apps.size(); ++index) {
                if (panel.apps.get(index).packageName.equals(pkg)) {
                    panel.apps.remove(index);
                    if (index >= 7) {
                        break;
                    }
                    if (panel.itemCategory != null) {
                        panel.layoutWithCover();
                        break;
                    }
                    panel.layoutApps();
                    break;
                }
            }
        }
    }

    @Override
    public void refreshPages() {
        // Panels with neither categoryCover nor featuredCell are skipped; the others repeat the
        // cover-or-plain layout choice used in onPageShown.
        for (SuggestPanel panel : libraryViews) {
            if (panel.categoryCover != null || panel.featuredCell != null) {
                if (panel.itemCategory != null) {
                    panel.layoutWithCover();
                } else {
                    panel.layoutApps();
                }
            }
        }
    }

    @Override
    public void layoutPage(int marTop, int currentPage, int pageCount, int target) {
        // The base call stores the page state and sets the translation. Here the search bar gets a
        // top margin of marTop plus 9.1% of screen width and a bottom margin of 3%. Example: width
        // 1080 and marTop 60 give 60 + 98.28, truncated to 158, and 3240 / 100 = 32.
        super.layoutPage(marTop, currentPage, pageCount, target);
        searchPage.getResources().getDisplayMetrics();
        ((RelativeLayout.LayoutParams) searchBar.getLayoutParams())
                .setMargins(0, (int) (marTop + screenWidth * 9.1F / 100.0F), 0, screenWidth * 3 / 100);
    }

    @Override
    public void scrollToPage(int currentPage, int duration) {
        super.scrollToPage(currentPage, duration);
        // The listener hears about the target page after the base slide animation has started.
        if (pageListener != null) {
            pageListener.onPageSelected(currentPage);
        }
    }

    @Override
    public void onFilterChanged(String pkg, String cls) {
        // Each panel is asked to remove the app with this package and class.
        for (SuggestPanel panel : libraryViews) {
            panel.removeApp(pkg, cls);
        }
    }

    @Override
    public void onPageScrolled(float positionOffset, int position) {
        super.onPageScrolled(positionOffset, position);
        if (pageListener != null) {
            // Edge offsets are reported only when pageListener is set, and pageList must be set
            // too. A negative offset at the second-to-last position reports (screenWidth -
            // |offset|) / screenWidth, and a positive offset at the last position reports offset /
            // screenWidth. Example with width 1080: an offset of -270 gives 0.75 and an offset of
            // 270 gives 0.25.
            if (positionOffset >= 0.0F || position != pageList.pages.size() - 2) {
                if (positionOffset > 0.0F && position == pageList.pages.size() - 1) {
                    pageListener.onPageOffset(positionOffset / screenWidth);
                }
            } else {
                pageListener.onPageOffset((screenWidth - Math.abs(positionOffset)) / screenWidth);
            }
        }
    }

    public ArrayList<SuggestPanel> getArrLibraryView() {
        return libraryViews;
    }

    // Returns whether the results page was visible, which is also whether hideSearch was called.
    public boolean dismissSearch() {
        boolean visible = searchPage.getVisibility() == View.VISIBLE;
        if (visible) {
            searchBar.hideSearch(true);
        }
        return visible;
    }

    public boolean isSearchVisible() {
        return searchPage.getVisibility() == View.VISIBLE;
    }

    public void setPageLibraryResult(PageLibraryResult pageLibraryResult) {
        searchPage.setPageLibraryResult(pageLibraryResult);
    }

    // Callbacks for the page chosen by scrollToPage and for the edge scroll fraction from
    // onPageScrolled.
    public interface PageListener {
        void onPageSelected(int page);

        void onPageOffset(float offset);
    }
}
