/*
 * One click listener class that serves several screens. Each constructor records a type code and
 * the owner object, and onClick switches on that code. Types 1, 2, 3, 5 and 6 just hand the click
 * to the owner or to an object it holds. Type 0 scrolls the home screen to a tapped page marker.
 * Type 4 holds the theme logic: it resets to the default theme, or applies a theme file and
 * optionally its wallpaper, or offers a rewarded ad when the theme has no base path. The
 * constructors and the switch cases must use the same codes.
 */
package app.ui.toggle;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import app.home.HomeScreenLayout;
import app.home.HomeScreenLayout.AppsLoaderAdapter;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.theme.BaseSettingsView;
import app.theme2.ThemeConfig;
import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.ThemePageRunnable;
import com.welrovan.themefree.theme.WatchRewardCallback;
import com.welrovan.themefree.ui.splash.ActivityPolicy;
import dialogs.ConfirmDialog;
import dialogs.RateDialog;
import app.shortcut.LibraryFolderView;
import app.shortcut.ShortcutHost;

import java.io.IOException;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Set only by the constructors; it picks the branch in onClick and so decides which class
     * target is cast to.
     */
    public final int type;
    public final Object target;

    public ClickDispatcher(PageIndicator pageIndicator)
    {
        type = 0;
        target = pageIndicator;
    }

    public ClickDispatcher(RateDialog rateDialog)  {
        type = 1;
        target = rateDialog;
    }

    public ClickDispatcher(BaseSettingsView baseSettingsView)  {
        type = 2;
        target = baseSettingsView;
    }

    public ClickDispatcher(ActivityPolicy activityPolicy)  {
        type = 3;
        target = activityPolicy;
    }

    public ClickDispatcher(ActivityShowTheme.ThemeDetailView  themeDetailView)  {
        type = 4;
        target = themeDetailView;
    }

    public ClickDispatcher(ShortcutHost shortcutHost) {
        type = 5;
        target = shortcutHost;
    }

    public ClickDispatcher(LibraryFolderView libraryFolderView) {
        type = 6;
        target = libraryFolderView;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                PageIndicator pageIndicator = (PageIndicator) target;
                try {
                    // Markers carry their index as a tag (set in PageIndicator.addMarker); a
                    // missing or non-numeric tag throws, the catch swallows it, and the click does
                    // nothing.
                    int pos = Integer.parseInt(v.getTag().toString());
                    PageIndicator.Listener listener = pageIndicator.pageListener;
                    if (listener != null) {
                        // The listener is cast to a concrete class whose field c holds the home
                        // screen; any other listener type throws ClassCastException, which the
                        // empty catch absorbs.
                        HomeScreenLayout homeScreen = (HomeScreenLayout) ((com.applovin.exoplayer2.e.b.c_2) listener).c;
                        // Marker indexes start at 0 but pages here are one higher, so tapping
                        // marker 0 scrolls to page 1, the reverse of PageIndicator.setPageShow
                        // subtracting one.
                        pos++;
                        homeScreen.scrollToPage(pos, 0);
                    }
                } catch (Exception e) {

                }
                break;
            case 1:
                ((RateDialog) target).dismiss();
                break;
            case 2:
                BaseSettingsView baseSettingsView = ((BaseSettingsView) target);
                baseSettingsView.onActionClick(v);

                break;
            case 3:
                ((ActivityPolicy) target).onClick(v);
                break;
            case 4:
                ActivityShowTheme.ThemeDetailView themeDetailView = (ActivityShowTheme.ThemeDetailView) target;
                // A non-empty base path leads to applying the theme; without one, the else branch
                // offers an ad to unlock it.
                if(themeDetailView.activity.themeInfo.basePath != null && !themeDetailView.activity.themeInfo.basePath.isEmpty()) {

                    String currTheme = AppPrefs.getThemePath(themeDetailView.getContext());
                    // If this is the default theme and some theme is currently stored, clearing
                    // the stored paths and the label colour restores the defaults. If the stored
                    // path is already empty, the default is active, so only a toast is shown.
                    if(themeDetailView.activity.themeInfo.name.equals(themeDetailView.activity.getString(R.string.theme_default))) {
                        if(!currTheme.isEmpty()) {

                            MyApp myApp = (MyApp) themeDetailView.activity.getApplication();

                            AppPrefs.setMarkPath(myApp, "");
                            AppPrefs.setThemePath(myApp, "");
                            AppPrefs.setColorLabel(myApp, Color.WHITE);
                            myApp.currentTheme = "";
                            myApp.themeConfig = null;
                            themeDetailView.onThemeApplied();

                            IconHelper.showToast(themeDetailView.activity, R.string.done);
                        } else {
                            IconHelper.showToast(themeDetailView.activity, R.string.theme_apply);
                            return;
                        }
                    } else {
                            // A theme is stored as basePath + "/" + name; an equal path means this
                            // theme is already active, so only a toast is shown.
                            if (!currTheme.equals(themeDetailView.activity.themeInfo.basePath + "/" + themeDetailView.activity.themeInfo.name)) {
                                // When applyTheme returns false, an error toast is shown and the
                                // early return skips updateViews.
                                if(!((MyApp) themeDetailView.activity.getApplication()).applyTheme(themeDetailView.activity.themeInfo.basePath + "/" + themeDetailView.activity.themeInfo.name)){
                                    IconHelper.showToast(themeDetailView.activity, R.string.error);
                                    return;
                                } else {
                                    IconHelper.showToast(themeDetailView.activity, R.string.done);

                                    ThemeConfig themeConfig = ((MyApp) themeDetailView.activity.getApplication()).themeConfig;
                                    // The wallpaper is changed only when the applied theme's
                                    // config names a background image.
                                    String wallImg = themeConfig == null ? null : themeConfig.background;
                                    if (wallImg != null && !wallImg.isEmpty()) {
                                        try {

                                            WallpaperManager wallpaperManager
                                                    = WallpaperManager.getInstance(themeDetailView.activity);

                                            Bitmap bitmap = BitmapFactory.decodeFile(((MyApp) themeDetailView.activity.getApplication()).getThemeFile(themeConfig.background));

                                            // decodeFile returns null for a file that cannot be
                                            // decoded; the wallpaper is then left as it is.
                                            if(bitmap != null)
                                                wallpaperManager.setBitmap(bitmap);
                                        } catch (IOException e) {
                                        }

                                        // With a background, the page refresh goes through
                                        // ThemePageRunnable 250 ms later instead of calling
                                        // onThemeApplied directly.
                                        new Handler().postDelayed(new ThemePageRunnable(themeDetailView), 250);
                                    }
                                    else
                                        themeDetailView.onThemeApplied();
                                }
                            } else {
                                IconHelper.showToast(themeDetailView.activity, R.string.theme_apply);
                                return;
                            }
                    }

                    // Reached only after a default reset or a successful apply; each early return
                    // above skips it.
                    themeDetailView.activity.updateViews();
                } else {
                    int cost = themeDetailView.activity.themeInfo.price;

                    // The dialog's WatchRewardCallback, which is bound to this detail view,
                    // handles the user's choice.
                    new dialogs.ConfirmDialog2(themeDetailView.getContext(), "Notice", "Watch Ads to get free Theme", "Watch now", new WatchRewardCallback(themeDetailView)).show();
                }

                break;
            case 5:
                ((LibraryFolderView)((ShortcutHost) target).folderView).handleClick();
                break;
            case 6:
                ((AppsLoaderAdapter) ((LibraryFolderView) target).loaderAdapter).onItemClick();
                break;
        }
    }
}
