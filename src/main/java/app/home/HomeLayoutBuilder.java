/*
 * Builds the whole home screen once the loaded app list arrives, by filling the shared
 * HomeScreenLayout held in host. It first creates grid pages and the dock, then the app library,
 * drag slots, search view and widget panel. When a saved page count exists, it reads dock, page,
 * cell-matrix and widget layouts as JSON from the "sharedpreferences" store and resolves each
 * saved entry against the loaded apps. Otherwise it seeds the dock from lists of known package
 * names, lays the remaining apps out on fresh pages and saves that layout. Grid pages must all
 * exist before the library pager is appended as the last page and every page is laid out with the
 * final count.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.DelegatingHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.HomeActivity.HomeBridgeImpl;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.rm.MyApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.folder.AnimatedBgCardView;
import app.folder.AppIconView;
import app.folder.AppWidgetCardView;
import app.folder.ClockCardView;
import app.folder.DragCardView;
import app.folder.FolderDragListener;
import app.folder.ImageCardView;
import app.folder.ItemCardView;
import app.folder.WobbleCardView;
import app.icons.AppPrefs;
import app.icons.AppsLoadedListener;
import app.icons.DeviceUtils;
import app.icons.IconHelper;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.LibraryPager;
import app.launcher.layout.SwipePage;
import app.launcher.layout.WidgetPanel;
import app.home.page.AppPageView;
import app.home.page.SuggestPanel;
import app.picker.AppListAdapter;
import app.search.CloseClickListener;
import app.search.SearchListenerTwo;
import app.search.SearchTextWatcher;
import app.search.SearchView;
import app.search.VoiceSearchClickListener;
import app.suggestions.AppsSectionView;
import app.suggestions.ContactsSectionView;
import app.suggestions.SearchSuggestionsView;
import app.suggestions.SiriSuggestionsView;
import app.ui.toggle.ClickableImageView;
import localbroadcast.LocalBroadcaster;
import model.CategoryInfo;
import data.AppDataConverter;
import model.convert.AppListTypeToken;
import model.convert.MatrixTypeToken;
import model.convert.RowListTypeToken;
import model.convert.WidgetListTypeToken;
import entry.PackageEntry;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import launcher.item.WidgetInfo;
import model.store.ItemRef;
import app.model.PlainItem;
import app.model.AppBackground;
import app.model.PostTheme;
import app.model.ClockTheme;
import app.model.ContactGroup;
import app.model.ContactItemTheme;
import app.model.CalendarTheme;
import app.model.ThemeSettings;
import app.model.PhotoGroup;
import app.model.FeedTheme;
import app.model.ProfileTheme;
import settings.ui.AccessibilityHelper;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;
import com.google.gson.Gson;

/**
 * Receives the app-load callback and performs the entire build in one pass inside onAppsLoaded;
 * apart from the host layout it keeps no state between calls.
 */
public class HomeLayoutBuilder implements AppsLoadedListener {

    /**
     * The layout that every view built here is added to and whose lists and child views are filled
     * in place; its measured width, height and pageWidth drive all the size arithmetic below.
     */
    public final HomeScreenLayout host;

    public HomeLayoutBuilder(HomeScreenLayout host) {
        this.host = host;
    }

    /**
     * lstApp is the full loaded list and lstHiden the hidden subset. In the saved-layout branch
     * lstApp is changed in place, since hidden entries are removed from it. In the first-run
     * branch it becomes allApps itself.
     */
    @Override
    public void onAppsLoaded(ArrayList<AppInfo2> lstApp, ArrayList<AppInfo2> lstHiden) {
        HomeScreenLayout layout = host;
        // orgCallback is cast to HomeBridgeImpl, so any other callback type throws
        // ClassCastException here.
        HomeBridgeImpl homeBridgeImpl = (HomeBridgeImpl) layout.orgCallback;
        // The loading dialog is cancelled only while the activity is still alive, so a callback
        // arriving after destruction leaves it untouched.
        if (!homeBridgeImpl.activity.isDestroyed() && homeBridgeImpl.activity.loadingDialog.isShowing()) {
            homeBridgeImpl.activity.loadingDialog.cancel();
        }
        // Each app takes its icon from the applied theme; resolveApp takes it again for a saved app
        // once the saved one is put back.
        MyApp myApp = (MyApp) layout.getContext().getApplicationContext();
        for (AppInfo2 app : lstApp) {
            IconHelper.resolveIconPath(myApp, app);
        }
        // lockInfo holds width, height and status bar height; a zero at index 0 means nothing was
        // stored yet, so the values are measured from the window now and saved.
        int[] lockInfo = AppPrefs.getScreenSizes(layout.getContext());
        int statusBarHeight;
        if (lockInfo[0] == 0) {
            Rect rect = new Rect();
            Window window = ((Activity) layout.getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarActualHeight = rect.top;
            // The status bar height is the gap between the visible frame's top and the content
            // view's top; abs keeps the value positive whichever of the two is larger.
            statusBarHeight = Math.abs(window.findViewById(android.R.id.content).getTop() - statusBarActualHeight);

            // The stored width and height are the layout's current size at the moment the apps
            // arrive.
            lockInfo[0] = layout.getWidth();
            lockInfo[1] = layout.getHeight();
            lockInfo[2] = statusBarHeight;
            // A zero measurement falls back to AccessibilityHelper's value, and that fallback is
            // what gets written into the stored sizes.
            if (statusBarHeight == 0) {
                statusBarHeight = AccessibilityHelper.getStatusBarHeight(layout.getContext());
                lockInfo[2] = statusBarHeight;
            }
            AppPrefs.setScreenSizes(layout.getContext(), lockInfo);
        } else {
            // A stored zero is replaced for this run only; setScreenSizes is not called in this
            // branch, so the replacement is not persisted.
            statusBarHeight = lockInfo[2];
            if (statusBarHeight == 0) {
                statusBarHeight = AccessibilityHelper.getStatusBarHeight(layout.getContext());
                lockInfo[2] = statusBarHeight;
            }
        }
        // Rows come from the height left after the status bar and a reserved band of 44.8% of
        // pageWidth, divided by a row height of 24.4% of pageWidth. For example, height 2000,
        // status bar 80 and pageWidth 1000 give 1920 - 448 = 1472, and 1472 / 244 = 6.03, so
        // rowIndex becomes 6.
        float adjustedHeight = (layout.getHeight() - statusBarHeight);
        float pageHeight = adjustedHeight - (layout.pageWidth * 44.8f) / 100;
        double rowSize = layout.pageWidth * 24.4 / 100;
        layout.rowIndex = (int) (pageHeight / rowSize);
        // A non-positive result, such as from an unmeasured layout or a very short screen, falls
        // back to 6 rows.
        if (layout.rowIndex <= 0) {
            layout.rowIndex = 6;
        }
        SharedPreferences crrLayout = layout.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // "all_page" is the number of saved grid pages; the default -1 (key absent) selects the
        // branch that builds a default layout instead of restoring one.
        int numPage = crrLayout.getInt("all_page", -1);
        if (numPage != -1) {
            // allApps gets every loaded app but the hidden ones, as hiding takes an app out of it.
            layout.allApps.addAll(lstApp);
            layout.allApps.removeAll(lstHiden);
            ArrayList<ItemRef> arrAppBot = null;
            // "view_bot" holds the dock entries as JSON; an empty string means no dock was saved,
            // and the dock then stays empty.
            String json = layout.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("view_bot", "");
            if (!json.isEmpty()) {
                Type token = new AppListTypeToken().type;
                Gson jsonParser = new Gson();
                // Gson builds the list with the type from AppListTypeToken, and the cast to
                // ArrayList is unchecked.
                arrAppBot = (ArrayList<ItemRef>) jsonParser.fromJson(json, token);
            }
            // The dock's touch listener is set to the item listener before any dock icons are added.
            layout.dock.touchResult = layout.itemListener;
            if (arrAppBot != null) {
                // Null entries, and entries that no longer resolve against the loaded apps, are
                // skipped rather than stopping the restore.
                for (ItemRef ref : arrAppBot) {
                    if (ref == null) {
                        continue;
                    }
                    AppInfo apps = null;
                    // An entry is either an app or a contact reference; an entry with neither
                    // resolves to null and is left out of the dock.
                    if (ref.app != null) {
                        apps = AppDataConverter.resolveApp(ref.app, lstApp, myApp);
                    } else if (ref.contactRef != null) {
                        apps = AppDataConverter.resolveContact(ref.contactRef, lstApp, myApp);
                    }
                    if (apps == null) {
                        continue;
                    }
                    layout.dock.addApp(apps);
                }
            }
            // Each saved page i is restored from "page_i" for its items and "matrix_i" for its
            // occupied cells. The page is added to the layout before items are placed on it.
            for (int i = 0; i < numPage; i++) {
                LauncherGrid aPage = new LauncherGrid(layout.getContext());
                aPage.setOnSwipeTouchListener(layout.swipeTouchListener);
                aPage.setRow(layout.rowIndex);
                aPage.setLocked(true);
                aPage.marTop = statusBarHeight;
                aPage.touchListener = layout.itemListener;
                // The two -1 arguments are MATCH_PARENT for width and height.
                layout.addView(aPage, -1, -1);
                ArrayList<ItemRef> arrAppPage = null;
                String json1 = layout.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("page_" + i, "");
                if (!json1.isEmpty()) {
                    Type token = new RowListTypeToken().type;
                    Gson jsonParser = new Gson();
                    arrAppPage = (ArrayList<ItemRef>) jsonParser.fromJson(json1, token);
                }

                if (arrAppPage != null) {
                    // i_row counts every saved entry, including ones skipped below, so each entry
                    // keeps its saved slot index even when an earlier entry fails to resolve.
                    int i_row = -1;
                    for (ItemRef ref : arrAppPage) {
                        i_row++;
                        AppIconView child = null;
                        AppInfo apps = null;
                        if (ref.app != null) {
                            apps = AppDataConverter.resolveApp(ref.app, lstApp, myApp);
                            if (apps == null) {
                                continue;
                            }
                            // addItemAt receives the entry index and the page index, and the
                            // returned icon is then moved to its saved translation without
                            // animation (false).
                            child = aPage.addItemAt(apps, i_row, i);
                            child.moveTo(ref.tranX, ref.tranY, false);
                        }
                        else if (ref.contactRef != null) {
                            apps = AppDataConverter.resolveContact(ref.contactRef, lstApp, myApp);
                            if (apps == null) {
                                continue;
                            }
                            child = aPage.addItemAt(apps, i_row, i);
                            child.moveTo(ref.tranX, ref.tranY, false);
                        }
                        else {
                            // An entry without an app or contact holds one item in one of several
                            // typed fields; the first non-null field in this fixed order is taken.
                            AppInfo appInfo = null;
                            if (ref.primary != null) {
                                appInfo = ref.primary;
                            }
                            else if (ref.secondary != null) {
                                appInfo = ref.secondary;
                            }
                            else if (ref.tertiary != null) {
                                appInfo = ref.tertiary;
                            }
                            else if (ref.quaternary != null) {
                                appInfo = ref.quaternary;
                            }
                            else if (ref.octonary != null) {
                                appInfo = ref.octonary;
                            }
                            else if (ref.widget != null) {
                                appInfo = ref.widget;
                            }
                            else if (ref.nonary != null) {
                                appInfo = ref.nonary;
                            }
                            else if (ref.quinary != null) {
                                appInfo = ref.quinary;
                            }
                            else if (ref.senary != null) {
                                appInfo = ref.senary;
                            }
                            else if (ref.septenary != null) {
                                appInfo = ref.septenary;
                            }
                            else if (ref.fallback != null) {
                                appInfo = ref.fallback;
                            }
                            if (appInfo != null) {
                                WobbleCardView child1 = null;
                                // A restored item is only placed if the page still has room for
                                // its size; otherwise it is dropped without notice.
                                if (aPage.hasFreeSpace(appInfo.getSize())) {
                                    // The item's runtime class picks the card type; an item of any
                                    // class not listed here leaves child1 null and is skipped.
                                    if (appInfo instanceof PhotoGroup || appInfo instanceof CalendarTheme || appInfo instanceof ContactItemTheme || appInfo instanceof FeedTheme
                                            || appInfo instanceof ProfileTheme || appInfo instanceof PostTheme) {
                                        child1 = new ImageCardView(aPage.getContext());
                                    }
                                    else if (appInfo instanceof ClockTheme) {
                                        child1 = new ClockCardView(aPage.getContext());
                                    }
                                    else if (appInfo instanceof PlainItem) {
                                        child1 = new AnimatedBgCardView(aPage.getContext());
                                    }
                                    else if (appInfo instanceof AppBackground) {
                                        child1 = new AppWidgetCardView(aPage.getContext());
                                    }
                                    else if (appInfo instanceof ContactGroup) {
                                        child1 = new DragCardView(aPage.getContext());
                                    }
                                    else if (appInfo instanceof ThemeSettings) {
                                        child1 = new ItemCardView(aPage.getContext());
                                    }

                                    if (child1 != null) {
                                        // A created card is registered in the page's items and
                                        // sized into the page. Only AppWidgetCardView cards are
                                        // also handed to the page listener through
                                        // onTargetSelected.
                                        child1.setApps(appInfo);
                                        child1.onPressChanged(true);
                                        child1.setItemTouchResult(aPage.touchListener);
                                        aPage.items.add(child1);
                                        aPage.addSizedView(child1);
                                        if (child1 instanceof AppWidgetCardView) {
                                            aPage.touchListener.onTargetSelected((AppWidgetCardView) child1);
                                        }
                                    }
                                }

                                // child1 is non-null only when a card was created and added above,
                                // so moveTo runs only for cards that are actually on the page.
                                if (child1 != null) {
                                    child1.moveTo(ref.tranX, ref.tranY, false);
                                }
                            }
                        }
                    }
                }
                // Only the first page starts its queued item animations, together and after a 500
                // ms delay; later pages do not start theirs here.
                if (i == 0) {
                    aPage.currentAnimator.playTogether(aPage.pendingAnimations);
                    aPage.currentAnimator.setStartDelay(500);
                    aPage.currentAnimator.start();
                }
                // The saved occupancy matrix for page i; when the key is absent, null is passed to
                // setMatrixApp as is.
                int[][] arrAppMatrix = null;
                String json2 = layout.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("matrix_" + i, "");
                if (!json2.isEmpty()) {
                    Type token = new MatrixTypeToken().type;
                    Gson jsonParser = new Gson();
                    arrAppMatrix = (int[][]) jsonParser.fromJson(json2, token);
                }
                aPage.setMatrixApp(arrAppMatrix);
                layout.pages.add(aPage);
            }
            int count = lstApp.size();
            ArrayList<PackageEntry> hiden = AppPrefs.getHiddenApps(layout.getContext());
            // Each hidden entry removes at most one app from lstApp, the first whose package and
            // class names both match. Breaking right after remove stops the for-each from
            // continuing over a changed list, which would throw ConcurrentModificationException.
            if (count > 0 && hiden != null && hiden.size() > 0) {
                for (PackageEntry e : hiden) {
                    if (lstApp.isEmpty()) {
                        break;
                    }

                    for (AppInfo2 item : lstApp) {
                        if (item.packageName.equals(e.packageName)
                                && item.className.equals(e.className)) {
                            lstApp.remove(item);
                            break;
                        }
                    }
                }
            }

            // Whatever remains in lstApp is appended on new pages and the layout is then saved.
            if (lstApp.size() > 0) {
                for (int i = 0; i < lstApp.size(); i++) {
                    // i == 0 forces a fresh page for the first leftover app, so leftovers never
                    // share the last restored page. Later apps open another page only when the
                    // last page has no room for their size.
                    if (i == 0 || !((LauncherGrid) layout.pages.get(layout.pages.size() - 1)).hasFreeSpace(lstApp.get(i).getSize())) {
                        //create new page
                        LauncherGrid aPage = new LauncherGrid(layout.getContext());
                        aPage.setOnSwipeTouchListener(layout.swipeTouchListener);
                        aPage.setRow(layout.rowIndex);
                        aPage.setLocked(true);
                        aPage.marTop = statusBarHeight;
                        aPage.touchListener = layout.itemListener;
                        layout.addView(aPage, -1, -1);
                        layout.pages.add(aPage);
                    }
                    ((LauncherGrid) layout.pages.get(layout.pages.size() - 1)).createItemView(lstApp.get(i));
                }
                // saveLayout writes pages and dock back, so the next start takes the restore
                // branch above.
                AppDataConverter.saveLayout(layout.getContext(), layout.pages, layout.dock);
            }
        } else {
            // In this branch allApps is the same list object as lstApp, not a copy.
            layout.allApps = lstApp;
            // Four groups of candidate package names; the dock gets at most one app per group,
            // added in group order: dialer, browser, message, camera.
            List<String> dialer = Arrays.asList("com.android.incallui", "com.google.android.dialer", "com.android.dialer", "com.samsung.android.dialer");
            List<String> browser = Arrays.asList("com.sec.android.app.sbrowser", "com.huawei.browser", "com.android.browser", "com.vivo.browser", "com.android.chrome");
            List<String> message = Arrays.asList("com.google.android.apps.messaging", "com.samsung.android.messaging", "com.android.mms");
            List<String> camera = Arrays.asList("com.android.camera2", "com.android.camera", "com.huawei.camera", "com.sec.android.app.camera");

            ArrayList<List<String>> defPackages = new ArrayList<>();
            defPackages.add(dialer);
            defPackages.add(browser);
            defPackages.add(message);
            defPackages.add(camera);

            ArrayList<String> hsPackage = new ArrayList<>();

            int index = 0;

            for (List<String> pkgs : defPackages) {
                if (index == 1) {
                    // browsers are taken in the list's order of preference, only the first one found
                    browserSearch:
                    for (String pkg : pkgs) {
                        for (int i = 0; i < lstApp.size(); i++) {
                            AppInfo2 appInfo2 = lstApp.get(i);
                            if (pkg.equals(appInfo2.packageName)) {
                                layout.dock.addApp(appInfo2);
                                // hsPackage records each docked package so that the same app is
                                // not placed again on the grid pages below.
                                hsPackage.add(appInfo2.packageName);
                                break browserSearch;
                            }
                        }
                    }
                } else {
                    // For the non-browser groups, the first app in lstApp order matching any name
                    // in the group is taken, so the order of the apps, not of the names, decides.
                    for (int i = 0; i < lstApp.size(); i++) {
                        AppInfo2 appInfo2 = lstApp.get(i);
                        if (pkgs.contains(appInfo2.packageName)) {
                            layout.dock.addApp(appInfo2);
                            hsPackage.add(appInfo2.packageName);
                            break;
                        }
                    }
                }
                index++;
            }

            // Apps whose package name contains the checked prefix are gathered into this folder
            // instead of being placed on grid pages.
            FolderInfo iconGg = new FolderInfo("Google");
            index = 0;
            for (int i = 0; i < lstApp.size(); i++) {
                String packName = lstApp.get(i).packageName;
                if (!hsPackage.contains(packName)) {
                    if (packName.contains("com.google.android")) {
                        AppInfo2 info = lstApp.get(i);
                        iconGg.apps.add(info);
                    } else {
                        // A page is opened for the first grid app and again when index reaches 3,
                        // and also whenever the last page lacks room. With apps A, B, C and D, A
                        // opens page 0 at index 0, B and C join it, and D sees index 3 and opens
                        // page 1. The first page therefore holds at most three apps.
                        if (index == 0 || index == 3 || !((LauncherGrid) layout.pages.get(layout.pages.size() - 1)).hasFreeSpace(lstApp.get(i).getSize())) {
                            //create new page
                            LauncherGrid aPage = new LauncherGrid(layout.getContext());
                            aPage.setOnSwipeTouchListener(layout.swipeTouchListener);
                            aPage.setRow(layout.rowIndex);
                            aPage.setLocked(true);
                            aPage.marTop = statusBarHeight;
                            aPage.touchListener = layout.itemListener;
                            layout.addView(aPage, -1, -1);
                            layout.pages.add(aPage);
                        }
                        index++;
                        ((LauncherGrid) layout.pages.get(layout.pages.size() - 1)).createItemView(lstApp.get(i));
                    }
                }
            }

            // The folder needs a grid page and two apps; a single Google app goes on the page itself.
            if (layout.pages.size() > 1 && iconGg.apps.size() > 1) {
                ((LauncherGrid) layout.pages.get(1)).createItemView(iconGg);
            } else if (layout.pages.size() > 1 && iconGg.apps.size() == 1) {
                ((LauncherGrid) layout.pages.get(1)).createItemView(iconGg.apps.get(0));
            }
            // Saves the default layout, so the next start finds "all_page" and restores instead of
            // rebuilding.
            AppDataConverter.saveLayout(layout.getContext(), layout.pages, layout.dock);
        }
        // The library pager is appended after the grid pages from either branch, so it is always
        // the last page.
        layout.pages.add(layout.appLibrary);
        // Each page is laid out with its index and the total count. Grids use their own marTop;
        // other pages use the status bar height.
        for (int i = 0; i < layout.pages.size(); i++) {
            SwipePage page = layout.pages.get(i);
            if (page instanceof LauncherGrid) {
                LauncherGrid grid = (LauncherGrid) page;
                grid.layoutPage(grid.marTop, i, layout.pages.size(), 1);
            } else {
                page.layoutPage(statusBarHeight, i, layout.pages.size(), 1);
            }
        }

        //app library
        LibraryPager library = layout.appLibrary;
        ArrayList<AppInfo2> libraryApps = layout.allApps;
        AppPageView appList = library.searchPage;
        // On the first build, the adapter and a vertical LinearLayoutManager are created over
        // allApps. On a later build, the existing adapter is kept and only filter("") is called on
        // it.
        if (appList.apps == null) {
            appList.apps = libraryApps;
            AppListAdapter adapter = appList.library = new AppListAdapter(libraryApps, appList);
            appList.rvApp.setAdapter(adapter);
            RecyclerView recyclerView = appList.rvApp;
            recyclerView.setLayoutManager(new LinearLayoutManager(appList.getContext(), RecyclerView.VERTICAL, false));
        } else {
            appList.library.filter("");
        }
        // The loaded apps are saved; the settings tools read them (MyApp.getThemeItems).
        new Thread(new data.AppListSaver(libraryApps, library.getContext(), 0)).start();
        // Folders are placed around an invisible centre spacer 6% of the library width wide; each
        // folder is 40% of the width wide and 47% of it high, with a 1/40 top margin. For example,
        // width 1000 gives a 60 px spacer and 400 x 470 folders with a 25 px margin.
        int libraryWidth = library.pageWidth;
        ArrayList<CategoryInfo> categories = AppPrefs.getCategories(library.getContext());
        View centerView = new View(library.getContext());
        // Fixed ids let the RelativeLayout rules below refer to these views; folder ids run upward
        // from 4441, just above the spacer's 4440.
        centerView.setId(4440);
        int centerWidth = libraryWidth * 6 / 100;
        int centerHeight = (int) library.getResources().getDimension(R.dimen._15sdp);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(centerWidth, centerHeight);
        centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        library.contentLayout.addView(centerView, centerParams);
        int textColor = AppPrefs.getTextColor(library.getContext());
        View rowAbove = centerView;
        for (int i = 0; i < categories.size(); i++) {
            SuggestPanel folderView = new SuggestPanel(library.getContext());
            folderView.titleView.setTextColor(textColor);
            library.libraryViews.add(folderView);
            folderView.setId(i + 4441);
            // The category with value -2 becomes the suggestions folder, receiving the item
            // listener through setData and becoming currentLibrary. Every other category is filled
            // with the apps whose category matches and then laid out with its cover.
            if (categories.get(i).category == -2) {
                folderView.setData(layout.itemListener);
                library.currentLibrary = folderView;
            } else {
                CategoryInfo category = categories.get(i);
                folderView.itemCategory = category;
                folderView.titleView.setText(category.name);
                folderView.itemTouchResult = layout.itemListener;
                for (AppInfo2 app : libraryApps) {
                    if (app.category == category.category) {
                        folderView.apps.add(app);
                    }
                }
                folderView.layoutWithCover();
            }
            RelativeLayout.LayoutParams folderParams = new RelativeLayout.LayoutParams(libraryWidth * 2 / 5, libraryWidth * 47 / 100);
            folderParams.setMargins(0, libraryWidth / 40, 0, 0);
            // two folders per row, one on each side of the centre view
            if (i % 2 == 0) {
                // An even index goes start-of the spacer, and an odd one goes end-of it and
                // becomes the row reference for the next pair. For example, folders 0 and 1 both
                // sit below the spacer, and folders 2 and 3 below folder 1.
                folderParams.addRule(RelativeLayout.START_OF, centerView.getId());
                folderParams.addRule(RelativeLayout.BELOW, rowAbove.getId());
            } else {
                folderParams.addRule(RelativeLayout.END_OF, centerView.getId());
                folderParams.addRule(RelativeLayout.BELOW, rowAbove.getId());
                rowAbove = folderView;
            }
            library.contentLayout.addView(folderView, folderParams);
            // With an odd count, the last folder sits alone on its row, so it is made the
            // reference here and the bottom space lands under it.
            if (i == categories.size() - 1) {
                rowAbove = folderView;
            }
        }
        View bottomSpace = new View(library.getContext());
        // A full-width spacer a quarter of the library width tall sits below the last row, leaving
        // scroll room at the end.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1, libraryWidth / 4);
        bottomParams.addRule(RelativeLayout.BELOW, rowAbove.getId());
        library.contentLayout.addView(bottomSpace, bottomParams);
        // refreshPages runs only after every folder and spacer is in the content layout.
        library.refreshPages();
        // Dock apps seed the suggestions folder. This assumes one category had id -2; if none did,
        // currentLibrary may be null.
        for (AppIconView child : layout.dock.getArrLauncher()) {
            // Only dock items that are AppInfo2 are copied into the suggestions folder; other dock
            // item types are skipped.
            if (child.getApps() instanceof AppInfo2) {
                layout.appLibrary.currentLibrary.addApp((AppInfo2) child.getApps());
            }
        }
        layout.layoutViews();
        layout.state = 1;
        // The blur view is added to the layout after all pages, so it comes later in child order
        // than them.
        layout.addView(layout.blurView, -1, -1);
        // The widget panel and library are added to rootLayout, not to the page layout they were
        // listed in.
        layout.rootLayout.addView(layout.widgetPage, -1, -1);
        layout.rootLayout.addView(layout.appLibrary, -1, -1);
        // The add and done buttons are 15% of pageWidth wide and 6.4% tall, inset 1/25 of
        // pageWidth from the sides and pushed down by the status bar. For example, pageWidth 1000
        // gives 150 x 64 buttons with 40 px side margins.
        int widthBt = layout.pageWidth * 3 / 20;
        int heightBt = (int) (layout.pageWidth * 6.4f / 100);
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(widthBt, heightBt);
        addParams.setMargins(layout.pageWidth / 25, statusBarHeight, 0, 0);
        layout.addView(layout.addButton, addParams);
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(widthBt, heightBt);
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        doneParams.setMargins(0, statusBarHeight, layout.pageWidth / 25, 0);
        layout.addView(layout.doneButton, doneParams);
        int count = layout.pages.size();
        // The indicator count includes the library page appended earlier.
        layout.pageIndicator.setPageCount(count);
        DragController drawerHelper = layout.dragHelper;
        DisplayMetrics outMetrics = drawerHelper.container.getContext().getResources().getDisplayMetrics();
        // Drop slots for the drag container use the screen width: a 4% margin, a column pitch of a
        // quarter of the remaining width and a row pitch of 24.4%. For example, width 1080 gives
        // offset 43.2, pitch 248.4 and slots 108 x 263 px.
        final float screenWidth = (float) outMetrics.widthPixels;
        final float offset = screenWidth * 0.04f;

        int SZ_WDG_W = (int) (screenWidth * 0.1f);
        float SZ_WDG_H = screenWidth * 0.244f;
        float SZ_W = (screenWidth - (2 * offset)) / 4f;
        // The row count comes from the drag container's own rowIndex, and each row has exactly
        // four slots.
        for (int i = 0; i < drawerHelper.container.rowIndex; i++) {
            for (int j = 0; j < 4; j++) {
                View slot = new View(drawerHelper.container.getContext());
                // Each slot gets its own ItemDragListener bound to the same drag helper.
                slot.setOnDragListener(new ItemDragListener(drawerHelper));
                drawerHelper.container.addView(slot, SZ_WDG_W, (int) SZ_WDG_H);
                slot.setTranslationX(offset + (j * SZ_W));
                slot.setTranslationY(statusBarHeight + offset + (i * SZ_WDG_H));
                drawerHelper.items.add(slot);
                // Slots are created hidden and only serve as drop targets while a drag is in
                // progress. anchorView keeps the top-left one.
                slot.setVisibility(View.GONE);
                if (drawerHelper.anchorView == null) {
                    drawerHelper.anchorView = slot;
                }
            }
        }
        // targetView and otherView are strips 6% of the screen width wide spanning every slot row,
        // starting at the first row's top. otherView is pinned to the container's end edge through
        // its layout params.
        drawerHelper.targetView.setTranslationY(statusBarHeight + offset);
        drawerHelper.otherView.setTranslationY(statusBarHeight + offset);
        int wd = (int) (screenWidth * 0.06f);
        int hg = (int) (SZ_WDG_H * drawerHelper.container.rowIndex);
        drawerHelper.container.addView(drawerHelper.targetView, wd, hg);
        RelativeLayout.LayoutParams handleLayoutParams = new RelativeLayout.LayoutParams(wd, hg);
        handleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        drawerHelper.container.addView(drawerHelper.otherView, handleLayoutParams);
        SearchView searchView = layout.searchView;
        // Search view sizes are fractions of the screen width: padding 2%, bar height 9.2% and
        // text 3.5%. For example, width 1080 gives 21 px padding and a 99 px bar.
        int size = searchView.getResources().getDisplayMetrics().widthPixels;
        int padding = size / 50;
        float heightCancel = (float) size * 9.2f / 100;
        TextM textView = new TextM(searchView.getContext());
        searchView.textMenu = textView;
        // Ids 121 to 125 let RelativeLayout rules refer to these views; the bar aligns to the
        // cancel text's top and sits before it.
        textView.setId(121);
        textView.setOnClickListener(new CloseClickListener(searchView));
        textView.setText(R.string.cancel);
        // -1 as a colour is opaque white.
        textView.setTextColor(-1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size * 3.5f / 100);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, (int) heightCancel);
        layoutParams.setMargins(0, statusBarHeight + padding, 0, padding);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        searchView.addView(textView, layoutParams);
        // resultContainer is a horizontal row holding the search icon, the input, which takes the
        // remaining width through weight 1, and the microphone icon.
        LinearLayout searchBar = new LinearLayout(searchView.getContext());
        searchView.resultContainer = searchBar;
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchView.resultContainer.setGravity(Gravity.CENTER);
        layoutParams = new RelativeLayout.LayoutParams(-1, (int) heightCancel);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, textView.getId());
        layoutParams.addRule(RelativeLayout.START_OF, textView.getId());
        layoutParams.setMargins(padding, 0, 0, 0);
        searchView.addView(searchView.resultContainer, layoutParams);
        int iconPadding = (size * 3) / 100;
        ClickableImageView imageView2 = new ClickableImageView(searchView.getContext());
        imageView2.setImageResource(R.drawable.ic_search);
        imageView2.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        searchView.resultContainer.addView(imageView2, (int) heightCancel, (int) heightCancel);
        EditText editText = new EditText(searchView.getContext());
        searchView.searchInput = editText;
        editText.setMaxLines(1);
        searchView.searchInput.setTextColor(-1);
        // The call is guarded because setTextCursorDrawable only exists from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            searchView.searchInput.setTextCursorDrawable(null);
        }
        searchView.searchInput.setGravity(0x10);
        searchView.searchInput.setHint(R.string.search);
        searchView.searchInput.setHintTextColor(Color.parseColor("#aaffffff"));
        // Colour 0 makes the input background fully transparent.
        searchView.searchInput.setBackgroundColor(0);
        searchView.searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 3.4f / 100);
        searchView.resultContainer.addView(searchView.searchInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        searchView.searchInput.addTextChangedListener(new SearchTextWatcher(searchView));

        AppCompatImageView appCompatImageView = new ClickableImageView(searchView.getContext());
        searchView.searchIcon = appCompatImageView;
        // searchView.offset is set to the microphone drawable's resource id, the same image shown
        // on this icon.
        searchView.offset = R.drawable.ic_microphone;
        appCompatImageView.setImageResource(R.drawable.ic_microphone);
        searchView.searchIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        searchView.resultContainer.addView(searchView.searchIcon, (int) heightCancel, (int) heightCancel);
        searchView.searchIcon.setOnClickListener(new VoiceSearchClickListener(searchView));

        // The scroll view fills the space below the cancel text and gets a vertical bounce effect
        // whose state changes are reported to a DelegatingHolder bound to the search view.
        ScrollView scrollView = new ScrollView(searchView.getContext());
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.BELOW, textView.getId());
        searchView.addView(scrollView, layoutParams);
        ScrollViewOverScrollDecorAdapter scrollAdapter = new ScrollViewOverScrollDecorAdapter(scrollView);

        VerticalOverScrollBounceEffectDecorator bounceDecorator = new VerticalOverScrollBounceEffectDecorator(scrollAdapter, 2.0f, 1.0f, -2.0f);
        bounceDecorator.setOverScrollStateListener(new DelegatingHolder(searchView));
        // The vertical content column holds, in order, the views with ids 122, 124, 123 and 125,
        // then touchArea; its layout transition animates their changes.
        LinearLayout contentLayout = new LinearLayout(searchView.getContext());
        contentLayout.setLayoutTransition(IconHelper.createLinearTransition());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout, -1, -1);

        searchView.appListView = new SiriSuggestionsView(searchView.getContext());
        searchView.appListView.setId(122);
        searchView.appListView.setSearchResult(searchView.searchCallback);
        contentLayout.addView(searchView.appListView, -1, -2);

        searchView.hotWordView = new SearchSuggestionsView(searchView.getContext());
        searchView.hotWordView.setId(124);
        // The view with id 124 starts GONE, so it takes no space until shown.
        searchView.hotWordView.setVisibility(View.GONE);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-1, -2);
        linearParams.setMargins(padding, size / 20, padding, 0);
        contentLayout.addView(searchView.hotWordView, linearParams);

        searchView.suggestionView = new AppsSectionView(searchView.getContext());
        searchView.suggestionView.setId(123);
        searchView.suggestionView.setSearchResult(searchView.searchCallback);
        linearParams = new LinearLayout.LayoutParams(-1, -2);
        linearParams.setMargins(0, padding, 0, 0);
        contentLayout.addView(searchView.suggestionView, linearParams);

        searchView.historyView = new ContactsSectionView(searchView.getContext());
        searchView.historyView.setId(125);
        searchView.historyView.setContactResult(new SearchListenerTwo(searchView));
        linearParams = new LinearLayout.LayoutParams(-1, -2);
        linearParams.setMargins(0, padding, 0, 0);
        contentLayout.addView(searchView.historyView, linearParams);

        contentLayout.addView(searchView.touchArea, -1, -1);
        // applyTheme runs only after every search child view exists.
        searchView.applyTheme();
        layout.applyScroll();
        HomeBridgeImpl homeBridge = (HomeBridgeImpl) layout.orgCallback;
        // A local broadcast with data_service 3 is sent only when notification listener access is
        // enabled.
        if (DeviceUtils.isNotificationListenerEnabled(homeBridge.activity)) {
            Intent intent = new Intent("com.welrovan.themefree.action_notification");
            intent.putExtra("data_service", 3);
            LocalBroadcaster.getInstance(homeBridge.activity.getApplicationContext()).sendBroadcast(intent);
        }


        //widget panel
        WidgetPanel panel = layout.widgetPage;
        ArrayList<ItemRef> arrWidget = null;
        // Saved widget-panel entries come from "page_widget" and are resolved by the first
        // non-null typed field, in an order that differs from the grid pages' order.
        String json = panel.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("page_widget", "");
        if (!json.isEmpty()) {
            Type token = new WidgetListTypeToken().type;
            Gson jsonParser = new Gson();
            arrWidget = (ArrayList<ItemRef>) jsonParser.fromJson(json, token);
        }
        if (arrWidget != null && arrWidget.size() != 0) {
            for (ItemRef ref : arrWidget) {
                WidgetInfo appInfo = null;
                if (ref.widget != null) {
                    appInfo = ref.widget;
                }
                else if (ref.tertiary != null) {
                    appInfo = ref.tertiary;
                }
                else if (ref.primary != null) {
                    appInfo = ref.primary;
                }
                else if (ref.quaternary != null) {
                    appInfo = ref.quaternary;
                }
                else if (ref.secondary != null) {
                    appInfo = ref.secondary;
                }
                else if (ref.octonary != null) {
                    appInfo = ref.octonary;
                }
                else if (ref.quinary != null) {
                    appInfo = ref.quinary;
                }
                else if (ref.senary != null) {
                    appInfo = ref.senary;
                }
                else if (ref.septenary != null) {
                    appInfo = ref.septenary;
                }
                else if (ref.fallback != null) {
                    appInfo = ref.fallback;
                }

                if (appInfo != null) {
                    // createWidget may return null, in which case the entry is skipped; each
                    // created card gets a FolderDragListener.
                    WobbleCardView child = panel.createWidget(appInfo);
                    if (child != null) {
                        panel.widgets.add(child);
                        child.setOnDragListener(new FolderDragListener(child));
                    }
                }
            }
            // relayoutItems(false) runs only when at least one widget card was created.
            if (panel.widgets.size() > 0) {
                panel.relayoutItems(false);
            }
        }
    }

}
