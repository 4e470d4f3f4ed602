/*
 * Runs the launcher's home screen. onCreate builds a HomeScreenLayout, loads the installed-app
 * list on a background thread behind a loading dialog, and registers receivers for system,
 * package, shortcut and in-app notification broadcasts. onDestroy unregisters the same receivers.
 * Activity results are routed by request code: voice search, image picks that go through a UCrop
 * crop step and come back into the open picker or card, and app-widget binding and configuration.
 * The broadcast handlers mostly change the same structures: the layout's allApps list, its dock
 * and its pages (grid pages and the app-library pager), then save the layout. tempImagePath
 * carries the crop target from the pick result to the crop result, and downloadIndex carries the
 * position through a chain of theme downloads.
 */
package com.welrovan.themefree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.api.client.DeferredRunnable;
import base.BaseActivity;
import app.home.cards.PhotosCard;
import app.icons.InstalledAppsCollector;
import com.welrovan.themefree.broadcast.InstallShortcutReceiver;
import com.welrovan.themefree.broadcast.UninstallShortcutReceiver;
import com.welrovan.themefree.service.FileDownloadService;
import com.welrovan.themefree.wallpaper.WallpaperRotation;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import data.AppDataConverter;
import data.AppListSaver;
import dialogs.InitDataLoader;
import app.preview.Dock;
import app.widget.editor.BaseEditor;
import folderview.FolderItemsView;
import folderview.FolderPopup;
import app.home.DragMode;
import app.home.HomeBridge;
import app.home.HomeScreenLayout;
import app.home.HomeLayoutBuilder;
import app.widget5.WidgetHost;
import app.folder.AppIconView;
import app.folder.FolderIconView;
import app.folder.SingleAppIconView;
import app.folder.SpinningFolderIconView;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import launcher.item.WidgetInfo;
import app.search.DeferredTask;
import com.google.gson.Gson;
import app.home.page.SuggestPanel;
import localbroadcast.LocalBroadcaster;
import model.NamedRef;
import model.PackageCount;
import model.PhotoItem;
import model.ThemeItem;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.LibraryPager;
import app.launcher.layout.SwipePage;
import photo.PhotoPicker;
import settings.ui.AccessibilityHelper;
import app.icons.AnimationHelper;
import app.icons.AppInfoHelper;
import app.icons.AppItemListToken;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.model.CalendarTheme;
import app.model.ClockTheme;
import app.model.ContactGroup;
import app.model.ContactItemTheme;
import app.model.FeedTheme;
import app.model.PhotoGroup;
import app.model.PlainItem;
import app.model.PostTheme;
import app.model.ProfileTheme;
import app.model.ThemeSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns off Android lint's WrongConstant check for the whole activity.
 */
@SuppressLint("WrongConstant")
public class HomeActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Obtained from the application context in onCreate; the result for request code 50 uses it to
     * look up the provider info of a newly bound widget id.
     */
    public AppWidgetManager appWidgetManager;
    /**
     * Host created with host id 1024 in onCreate. It starts listening in both onStart and onResume
     * and stops in onDestroy. When a widget flow is cancelled, the id the result carries is
     * deleted here.
     */
    public WidgetHost appWidgetHost;
    /**
     * Root layout built in onCreate. Almost every callback and receiver goes through it; the
     * system and package receivers return early while it is still null.
     */
    public HomeScreenLayout workspace;
    /**
     * Handler created on the main thread in onCreate; onPause posts delayedHideRunnable on it and
     * onResume removes it.
     */
    public Handler handler;
    /**
     * Shown while the initial app list loads and reused by downloadThemes to show progress and the
     * current item name.
     */
    public InitDataLoader loadingDialog;
    // Changes the wallpaper from the chosen album while auto change is on.
    public WallpaperRotation wallpaperRotation;
    /**
     * Set true in onCreate and on SCREEN_ON, false on SCREEN_OFF; time tick and time change
     * broadcasts are dropped while it is false.
     */
    public boolean screenOn;
    /**
     * Both shortcut receivers are registered in onCreate for the launcher install/uninstall
     * shortcut actions and unregistered in onDestroy.
     */
    public InstallShortcutReceiver installShortcutReceiver;
    public UninstallShortcutReceiver uninstallShortcutReceiver;
    /**
     * Destination file of the crop that is in progress. It is set when a picked image comes back
     * (codes 3, 301, 302, 300) and read when the crop result (69 or 299) arrives, so the crop
     * result knows which file to hand on. It is not cleared afterwards.
     */
    public String tempImagePath;
    /**
     * Chooses the crop shape for request codes 3 and 301. 8 gives a 1107:512 ratio with a 900 px
     * limit, 16 gives a square with a 900 px limit, and any other value gives a square with a 512
     * px limit.
     */
    public int aspectMode;
    /**
     * Position in the list given to downloadThemes. The caller sets the starting index, and each
     * finished or failed download advances it by one.
     */
    public int downloadIndex;
    /**
     * True between onResume and onPause; SCREEN_OFF resets the pages for the unlock animation only
     * while this is false.
     */
    public boolean resumed;

    // lắng nghe thay đổi thông báo
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data != null) {
                String action = data.getAction();
                if (action != null && action.equals("com.welrovan.themefree.change_notification")) {
                    int key = data.getIntExtra("action_data", -1);
                    if (key != -1) {
                        // Key 1 rebuilds every badge from the list stored as JSON under
                        // count_noti. The list is parsed with Gson using the AppItemListToken
                        // type, and each package's count is passed to workspace.updateBadge.
                        if (key == 1) {
                            SharedPreferences preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
                            String json = preferences.getString("count_noti", "");
                            // An empty stored string skips Gson and yields null, so nothing is
                            // updated; an empty parsed list is skipped the same way.
                            ArrayList<PackageCount> packageCountList = json.isEmpty() ? null : (ArrayList<PackageCount>) new Gson().fromJson(json, new AppItemListToken().type);
                            if (packageCountList != null && packageCountList.size() != 0) {
                                for (PackageCount packageCount : packageCountList) {
                                    workspace.updateBadge(packageCount.packageName, packageCount.count);
                                }
                            }
                        } else if (key == 2) {
                            HomeScreenLayout layout = workspace;
                            for (SwipePage swipePage : layout.pages) {
                                if (swipePage instanceof LauncherGrid) {
                                    for (AppIconView appIconView : ((LauncherGrid) swipePage).items) {
                                        if (appIconView instanceof FolderIconView) {
                                            ((FolderIconView) appIconView).clearBadges();
                                        }
                                    }
                                }
                            }
                            for (AppIconView dockIcon : layout.dock.items) {
                                // Check if the icon is a FolderIconView
                                if (dockIcon instanceof FolderIconView) {
                                    ((FolderIconView) dockIcon).clearBadges();
                                }
                            }
                        } else if (key == 3) {
                            String packageName = data.getStringExtra("data_pkg");
                            int count = data.getIntExtra("data_id_notification", 0);
                            if (packageName != null) {
                                workspace.updateBadge(packageName, count);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Handed to the layout through setOrgResult in onCreate so the layout can reach this activity.
     */
    public final HomeBridge resultListener = new HomeBridgeImpl(this);

    /**
     * What the home screen is handed: the activity, for the dialogs, widget host and results it
     * needs.
     */
    public static final class HomeBridgeImpl implements HomeBridge, HomeCallback {
        public final HomeActivity activity;
        public final HomeActivity outer;

        /**
         * Both fields receive the same activity reference; getActivity returns the one in
         * activity.
         */
        public HomeBridgeImpl(HomeActivity activity) {
            this.activity = activity;
            this.outer = activity;
        }

        @Override
        public HomeActivity getActivity() {
            return activity;
        }
    }

    /**
     * Single accessor for the activity; HomeBridgeImpl implements it together with HomeBridge.
     */
    public interface HomeCallback {
        HomeActivity getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 53) {
                // Code 53 only asks the layout to launch its app and stops there.
                workspace.launchApp();
                return;
            } else if (requestCode == 52) {
                HomeScreenLayout launcherScreen = workspace;
                launcherScreen.detailPopup.dismiss(true);
                launcherScreen.widgetPicker.close();
                WidgetInfo desktopWidget = launcherScreen.widgetData;
                if (desktopWidget instanceof ContactGroup) {
                    ContactGroup contactWidget = (ContactGroup) desktopWidget;
                    // A size-4 contact widget keeps only its first contact. For example, three
                    // contacts become one, and an empty list stays empty.
                    if (contactWidget.getSize() == 4) {
                        if (contactWidget.contacts.size() > 0) {
                            PhotoItem firstItem = contactWidget.contacts.get(0);
                            contactWidget.contacts.clear();
                            contactWidget.contacts.add(firstItem);
                        }
                    } else if (contactWidget.getSize() == 8) {
                        ArrayList<PhotoItem> fusionList = new ArrayList<>();
                        for (int i = 0; i < 4; i++) {
                            if (i < contactWidget.contacts.size()) {
                                fusionList.add(contactWidget.contacts.get(i));
                            }
                        }
                        contactWidget.contacts.clear();
                        contactWidget.contacts.addAll(fusionList);
                    }
                }
                WidgetInfo widgetToPlace = launcherScreen.widgetData;
                // Only these widget model types are placed. Any other value in widgetData is left
                // unplaced, and only the weather refresh below runs.
                if (widgetToPlace instanceof CalendarTheme || widgetToPlace instanceof ProfileTheme
                        || widgetToPlace instanceof PhotoGroup
                        || widgetToPlace instanceof ClockTheme
                        || widgetToPlace instanceof ContactItemTheme
                        || widgetToPlace instanceof PlainItem
                        || widgetToPlace instanceof ContactGroup
                        || widgetToPlace instanceof FeedTheme || widgetToPlace instanceof PostTheme || widgetToPlace instanceof ThemeSettings) {
                    // On page 0 the widget goes onto the widget page. On any other page it is
                    // first offered to the current page, if that page is a LauncherGrid; if the
                    // page is not a grid or rejects the drop, a new page is added and the widget
                    // is dropped there.
                    if (launcherScreen.currentPage == 0) {
                        launcherScreen.widgetPage.addItem(widgetToPlace);
                    } else if (!(launcherScreen.pages.get(launcherScreen.currentPage) instanceof LauncherGrid) ||
                            !((LauncherGrid) launcherScreen.pages.get(launcherScreen.currentPage)).addDroppedItem(launcherScreen.widgetData)) {
                        // The cast after addPage assumes the new grid sits at index pages.size() -
                        // 2, one before the last page. The view scrolls there first, so the drop
                        // lands on the page being shown.
                        launcherScreen.addPage();
                        launcherScreen.scrollToPage(launcherScreen.pages.size() - 2, 0);
                        ((LauncherGrid) launcherScreen.pages.get(launcherScreen.pages.size() - 2)).addDroppedItem(launcherScreen.widgetData);
                    }
                }
                if (workspace != null) {
                    workspace.refreshWeather();
                }
                return;
            }
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            String photoName;
            switch (requestCode) {
                case 1:
                    // RecognizerIntent returns its candidates best first, so only the first
                    // non-null phrase is written into the search field.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() != 0) {
                        String speechWord = result.get(0);
                        if (speechWord != null) {
                            workspace.getViewSearch().setTextSearch(speechWord);
                        }
                    }
                    break;
                case 3:
                // A picked image is not used directly; it is cropped first. Code 301 stores the
                // crop under the app data dir's Background folder and code 3 under its photo
                // folder, creating the folder when it is missing. The file name is the current
                // time in milliseconds plus .jpg.
                case 301:
                    photoName = System.currentTimeMillis() + ".jpg";
                    String path;
                    if (requestCode == 301) {
                        path = IconHelper.getAppDataDir(this) + "/Background";
                        File folder = new File(path);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                    } else {
                        path = IconHelper.getAppDataDir(this) + "/photo";
                        File folder = new File(path);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                    }
                    // Kept in the field because the crop result arrives in a later
                    // onActivityResult call (code 69) that needs this path.
                    tempImagePath = path + "/" + photoName;
                    int aspectX = 1;
                    int aspectY = 1;
                    int imageSize = 512;
                    // Example: aspectMode 8 asks UCrop for a 1107:512 crop bounded to 900 px on
                    // each side, so a wide banner; aspectMode 16 keeps the square but raises the
                    // limit from 512 to 900.
                    if (aspectMode == 8) {
                        aspectX = 1107;
                        aspectY = 512;
                        imageSize = 900;
                    } else if (aspectMode == 16) {
                        imageSize = 900;
                    }
                    Uri source = data.getData();
                    Uri dest = Uri.fromFile(new File(tempImagePath));
                    UCrop uCrop = UCrop.of(source, dest);
                    uCrop.withAspectRatio(aspectX, aspectY);
                    uCrop.withMaxResultSize(imageSize, imageSize);
                    // Request code 69 sends the cropped result to the case 69 branch below.
                    startActivityForResult(uCrop.getIntent(this), 69);
                    break;
                case 302:
                    // Code 302 crops an avatar: square, at most 150 px, written under the Avatar
                    // folder, and it also comes back as code 69.
                    String avatarPath = IconHelper.getAppDataDir(this) + "/Avatar";
                    File avatarFolder = new File(avatarPath);
                    if (!avatarFolder.exists()) {
                        avatarFolder.mkdirs();
                    }
                    tempImagePath = avatarPath + "/" + System.currentTimeMillis() + ".jpg";
                    Uri sourceAvatar = data.getData();
                    Uri dest2 = Uri.fromFile(new File(tempImagePath));
                    UCrop uCrop2 = UCrop.of(sourceAvatar, dest2);
                    uCrop2.withAspectRatio(1.0F, 1.0F);
                    uCrop2.withMaxResultSize(150, 150);
                    startActivityForResult(uCrop2.getIntent(this), 69);
                    break;
                case 300:
                    // Code 300 builds the UCropActivity intent by hand, passing its extras under
                    // UCrop's key names: a square crop at most 400 px, written under
                    // AvatarCountdown. It uses request code 299, so its result goes to the
                    // setTitle branch of the crop handler.
                    String countdownPath = IconHelper.getAppDataDir(this) + "/AvatarCountdown";
                    File countdownFolder = new File(countdownPath);
                    if (!countdownFolder.exists()) {
                        countdownFolder.mkdirs();
                    }
                    tempImagePath = countdownPath + "/" + System.currentTimeMillis() + ".jpg";
                    Uri sourceCountdown = data.getData();
                    Uri dest3 = Uri.fromFile(new File(tempImagePath));
                    Intent cropIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceCountdown);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", dest3);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
                    bundle.putInt("com.yalantis.ucrop.MaxSizeX", 400);
                    bundle.putInt("com.yalantis.ucrop.MaxSizeY", 400);
                    cropIntent.setClass(this, UCropActivity.class);
                    cropIntent.putExtras(bundle);
                    startActivityForResult(cropIntent, 299);
                    return;
                case 69:
                case 299:
                    // Handles a finished crop. The target depends on what is open: a PhotosCard
                    // waiting in clockWidget comes first, then the detail picker when no editor
                    // panel is attached, then the editor panel's current tab.
                    if (tempImagePath != null) {
                        HomeScreenLayout launcherScreen = workspace;
                        if (!(launcherScreen.clockWidget instanceof PhotosCard)) {
                            BaseEditor photoPicker = launcherScreen.popupPanel;
                            // A null panel, or one that is not a child of rootLayout, means no
                            // editor panel is open; in that case detailPopup is expected to be a
                            // PhotoPicker.
                            if (photoPicker == null || launcherScreen.rootLayout.indexOfChild(photoPicker) == -1) {
                                PhotoPicker pickerPopup = (PhotoPicker) launcherScreen.detailPopup;
                                pickerPopup.photoPaths.add(tempImagePath);
                                // The new path is the last entry, so the adapter is told about an
                                // insertion at size - 1. The follow-up in DeferredRunnable runs
                                // 500 ms later on the main thread.
                                pickerPopup.adapter.notifyItemInserted(pickerPopup.photoPaths.size() - 1);
                                new Handler().postDelayed(new DeferredRunnable(pickerPopup), 500);
                                // A size-8 widget shows the crop in its fusion preview and records
                                // it in fusionPaths. Any other size shows it in both the image and
                                // background previews and records it in imagePaths.
                                if (pickerPopup.widget.getSize() == 8) {
                                    com.bumptech.glide.Glide.with(pickerPopup.getContext()).asBitmap().load(tempImagePath).into(pickerPopup.fusionPreview);
                                    pickerPopup.fusionPaths.add(tempImagePath);
                                } else {
                                    com.bumptech.glide.Glide.with(pickerPopup.getContext()).asBitmap().load(tempImagePath).into(pickerPopup.imagePreview);
                                    com.bumptech.glide.Glide.with(pickerPopup.getContext()).asBitmap().load(tempImagePath).into(pickerPopup.backgroundPreview);
                                    pickerPopup.imagePaths.add(tempImagePath);
                                }
                            } else if (requestCode == 299) {
                                photoPicker.setTitle(tempImagePath);
                            } else if (photoPicker.currentTab == R.string.bg_color) {
                                photoPicker.onColorSelected(0, new NamedRef(null, tempImagePath));
                            } else if (photoPicker.currentTab == R.string.avatar) {
                                photoPicker.setTitle(tempImagePath);
                                if (photoPicker.avatarAdapter != null) {
                                    photoPicker.avatarAdapter.avatarPaths.add(tempImagePath);
                                    photoPicker.avatarAdapter.notifyItemInserted(photoPicker.avatarAdapter.avatarPaths.size());
                                }
                            }
                        } else {
                            // A pending PhotosCard takes the image into its own list and runs
                            // DeferredTask 500 ms later. clockWidget is cleared so that the next
                            // crop goes to the picker instead of this card.
                            PhotosCard photosCard = (PhotosCard) launcherScreen.clockWidget;
                            photosCard.photoPaths.add(tempImagePath);
                            photosCard.adapter.notifyItemInserted(photosCard.photoPaths.size() - 1);
                            new Handler().postDelayed(new DeferredTask(photosCard), 500);
                            launcherScreen.clockWidget = null;
                        }
                    }
                    break;
                case 50:
                    // Code 50 follows binding a widget. A missing id extra reads as -1. The
                    // provider info is looked up and passed to configureWidget, which either opens
                    // the provider's configuration screen or places the widget at once.
                    int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    AppWidgetProviderInfo providerInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                    configureWidget(this, appWidgetId, providerInfo);
                    return;
                case 51:
                    // Code 51 is the result of the configuration screen started by
                    // configureWidget; the configured id is placed on the home screen.
                    int appWidgetId2 = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                    workspace.placeWidget(appWidgetId2);
                    return;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            // The cancelled flow's widget id is deleted from the host so an id that was allocated
            // but never placed is not kept. -1 means the extra was absent.
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId != -1 && appWidgetHost != null) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation size is computed only while the stored value is 0, so it is worked out
        // once and then read from AppPrefs.
        if (AppPrefs.getNaviSize(this) == 0) {
            int size = AccessibilityHelper.computeNaviSize(this);
            AppPrefs.setNaviSize(this, size);
        }
        AnimationHelper.init(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.parseColor("#01ffffff"));
        // The dialog is created before the layout and shown before the loader thread starts, and
        // it is passed to the loader along with the data.
        loadingDialog = new InitDataLoader(this);
        RelativeLayout rl = new RelativeLayout(this);
        workspace = new HomeScreenLayout(this);
        workspace.setOrgResult(resultListener);
        // load the initial data on a background thread while the dialog is shown
        HomeScreenLayout layout = workspace;
        loadingDialog.show();
        Context applicationContext = layout.getContext().getApplicationContext();
        // The collector works on the application context and starts from the app list AppListSaver
        // saved last time, plus two new empty lists. HomeLayoutBuilder receives what it gathers
        // for this layout.
        HomeLayoutBuilder loadCallback = new HomeLayoutBuilder(layout);
        new Thread(new InstalledAppsCollector(applicationContext, AppListSaver.read(applicationContext), new ArrayList<>(), new ArrayList<>(), loadCallback, loadingDialog)).start();
        // The RelativeLayout wraps the workspace at -1 by -1 (MATCH_PARENT both ways) and becomes
        // the content view; setRlAll gives the workspace a reference to it.
        workspace.setRlAll(rl);
        rl.addView(workspace, -1, -1);
        setContentView(rl);

        // One receiver covers the wallpaper, time, screen on/off and the app's own setting_change
        // action; systemReceiver splits them by action.
        IntentFilter filterOne = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filterOne.addAction("android.intent.action.WALLPAPER_CHANGED");
        filterOne.addAction(Intent.ACTION_TIME_CHANGED);
        filterOne.addAction(Intent.ACTION_TIME_TICK);
        filterOne.addAction(Intent.ACTION_SCREEN_ON);
        filterOne.addAction(Intent.ACTION_SCREEN_OFF);
        filterOne.addAction("com.welrovan.themefree.setting_change");
        // From API 33 the receiver is registered as not exported. Before that, the permission
        // argument, built from the package name, limits senders to apps that hold that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(systemReceiver, filterOne, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(systemReceiver, filterOne, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        IntentFilter filterPkg = new IntentFilter();
        // Package broadcasts carry a package: URI, and a filter without this data scheme would
        // never match them.
        filterPkg.addDataScheme("package");
        filterPkg.addAction("android.intent.action.PACKAGE_CHANGED");
        filterPkg.addAction("android.intent.action.PACKAGE_REMOVED");
        filterPkg.addAction("android.intent.action.PACKAGE_ADDED");
        registerReceiver(packageReceiver, filterPkg);

        installShortcutReceiver = new InstallShortcutReceiver();
        registerReceiver(installShortcutReceiver, new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT"));

        uninstallShortcutReceiver = new UninstallShortcutReceiver();
        registerReceiver(uninstallShortcutReceiver, new IntentFilter("com.android.launcher.action.UNINSTALL_SHORTCUT"));

        // The notification action is registered only through LocalBroadcaster, so this receiver
        // gets that action from in-process senders.
        if (! notificationReceiver.isOrderedBroadcast()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.welrovan.themefree.change_notification");
            LocalBroadcaster.getInstance(this).registerReceiver(notificationReceiver, intentFilter);
        }

        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        // 1024 is the host id under which this host's widget ids are allocated.
        appWidgetHost = new WidgetHost(getApplicationContext(), 1024);
        handler = new Handler();
        screenOn = true;
        wallpaperRotation = new WallpaperRotation(this);
        // reload reads the current auto-change settings for the wallpaper; the setting_change keys
        // 10 and 11 call it again later.
        wallpaperRotation.reload();
        getSharedPreferences("sharedpreferences", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        // Applies the stored double-tap setting once at start. The null SharedPreferences argument
        // is fine because the handler reads the preferences itself.
        onSharedPreferenceChanged(null, "double_click");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            HomeScreenLayout launcherScreen = workspace;
            if (launcherScreen != null) {
                boolean shouldScroll = true;
                // Being a child of rootLayout is taken to mean "currently open", so each overlay
                // is checked with indexOfChild before it is hidden.
                if (launcherScreen.popupPanel != null && launcherScreen.rootLayout.indexOfChild(launcherScreen.popupPanel) != -1) {
                    launcherScreen.popupPanel.hidePanel();
                    shouldScroll = false;
                }
                if (launcherScreen.inputOverlay != null && launcherScreen.rootLayout.indexOfChild(launcherScreen.inputOverlay) != -1) {
                    launcherScreen.inputOverlay.hide();
                    shouldScroll = false;
                }
                if (launcherScreen.overlayPanel != null && launcherScreen.rootLayout.indexOfChild(launcherScreen.overlayPanel) != -1) {
                    launcherScreen.overlayPanel.hide();
                    shouldScroll = false;
                }
                if (launcherScreen.widgetOverlay != null && launcherScreen.rootLayout.indexOfChild(launcherScreen.widgetOverlay) != -1) {
                    launcherScreen.widgetOverlay.hide();
                    shouldScroll = false;
                }
                if (launcherScreen.detailPopup != null && launcherScreen.rootLayout.indexOfChild(launcherScreen.detailPopup) != -1) {
                    launcherScreen.detailPopup.dismiss(false);
                    shouldScroll = false;
                }
                if (launcherScreen.rootLayout.indexOfChild(launcherScreen.widgetPicker) != -1) {
                    launcherScreen.widgetPicker.close();
                    shouldScroll = false;
                }
                if (launcherScreen.rootLayout.indexOfChild(launcherScreen.searchView) != -1) {
                    launcherScreen.searchView.hide();
                    shouldScroll = false;
                }
                // On the last page (the app library), the first press closes the library search or
                // its folder popup. With neither open, it swipes right one page instead of jumping
                // to page 1.
                if (launcherScreen.currentPage == launcherScreen.pages.size() - 1) {
                    if (launcherScreen.appLibrary.dismissSearch()) {
                        shouldScroll = false;
                    }
                    if (launcherScreen.folderPopupView != null && launcherScreen.rootLayout.indexOfChild(launcherScreen.folderPopupView) != -1) {
                        launcherScreen.folderPopupView.hide();
                        shouldScroll = false;
                    }
                    if (shouldScroll) {
                        launcherScreen.onSwipeRight();
                        // Cleared so that the scrollToPage at the end does not also run after the
                        // swipe.
                        shouldScroll = false;
                    }
                }
                if (launcherScreen.rootLayout.indexOfChild(launcherScreen.actionMenu) != -1) {
                    launcherScreen.actionMenu.hide();
                    shouldScroll = false;
                }
                // The app workspace and the folder view are looked up among the layout's own
                // children, not in rootLayout.
                if (launcherScreen.indexOfChild(launcherScreen.appWorkspace) != -1) {
                    launcherScreen.appWorkspace.hide();
                    shouldScroll = false;
                }
                // the open home-screen folder closes too
                if (launcherScreen.indexOfChild(launcherScreen.folderView) != -1) {
                    launcherScreen.folderView.animateDismiss();
                    shouldScroll = false;
                }
                // Leaving the RING drag mode counts as the action for this press.
                if (launcherScreen.statusMode == DragMode.RING) {
                    launcherScreen.setStatusView(DragMode.DEFAULT);
                    shouldScroll = false;
                }
                // Reached only when nothing was closed, the library did not swipe and the layout
                // is visible. Page 1 is then scrolled to with the second scrollToPage argument set
                // to 0.
                if (shouldScroll && launcherScreen.visible) {
                    launcherScreen.scrollToPage(1, 0);
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        // Only the double_click key is handled. The value is read again from the
        // "sharedpreferences" file rather than taken from pref, and false is used when it was
        // never set.
        if (key.equals("double_click")) {
            SharedPreferences preferences = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
            boolean isEnabled = preferences.getBoolean("double_click", false);
            workspace.lockOnDoubleTap = isEnabled;
        }
    }

    /**
     * Downloads a list of theme archives one after another, starting at downloadIndex. Each item
     * is saved as <anim dir>/<title>.zip, overwriting any old file, and unzipped into <anim
     * dir>/<title>. Both callbacks advance the index and call this method again until the end, so
     * a failed item is skipped. Example: three items starting at 0 download 0, 1 and 2; the index
     * then reaches 3 and the dialog is cancelled. downloadIndex must be below the list size on
     * entry, or dataList.get throws.
     */
    public void downloadThemes(ArrayList<ThemeItem> dataList) {
        int currentIndex = downloadIndex;
        ThemeItem selectedItem = dataList.get(currentIndex);
        final String directory = IconHelper.getAnimDir(this);
        final String fullPath = directory + "/" + selectedItem.title + ".zip";
        // The download address is a fixed prefix followed by the item's preview field.
        FileDownloadService.DownloadRequest request = new FileDownloadService.DownloadRequest("https://dl.dropboxusercontent.com/s/" + selectedItem.preview, fullPath);
        request.unzip = true;
        request.overwrite = true;
        request.unzipPath = directory + "/" + selectedItem.title;
        FileDownloadService.DownloadCallback callback = new FileDownloadService.DownloadCallback() {
            @Override
            public void onSuccess() {
                // Runs as the next download is requested, so the downloads run in sequence and
                // never overlap.
                downloadIndex ++;
                if (downloadIndex < dataList.size()) {
                    downloadThemes(dataList);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                }
            }
            @Override
            public void onFailure() {
                // Same as onSuccess: a failure moves on to the next item instead of stopping the
                // chain.
                downloadIndex ++;
                if (downloadIndex < dataList.size()) {
                    downloadThemes(dataList);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                }
            }
            @Override
            public void onProgress(int progress) {
                // Progress values go straight to the dialog.
                loadingDialog.updateProgress(progress);
            }
            @Override
            public void onStart() {
                // The dialog shows the title of the item that is starting.
                loadingDialog.updateName(selectedItem.title);
            }
        };

        Looper mainLooper = Looper.getMainLooper();
        Handler mainHandler = new Handler(mainLooper);
        // The downloader gets a Handler on the main looper; the callbacks above touch the dialog,
        // which belongs to the UI thread.
        FileDownloadService.FileDownloader downloader = new FileDownloadService.FileDownloader(mainHandler);
        downloader.request = request;
        downloader.callback = callback;
        downloader.start(this);
    }

    @Override
    public void onBackPressed() {
        HomeScreenLayout launcherScreen = workspace;
        if (launcherScreen != null) {
            launcherScreen.handleBack();
        }
    }

    @Override
    public void onDestroy() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        if (appWidgetHost != null) {
            appWidgetHost.stopListening();
        }

        LocalBroadcaster.getInstance(this).unregisterReceiver(notificationReceiver);

        unregisterReceiver(systemReceiver);

        unregisterReceiver(packageReceiver);

        unregisterReceiver(installShortcutReceiver);

        unregisterReceiver(uninstallShortcutReceiver);

        getSharedPreferences("sharedpreferences", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);

        if (wallpaperRotation != null) {
            wallpaperRotation.stop();
        }

        super.onDestroy();
    }

    /**
     * Marks the home screen inactive. It runs 300 ms after onPause unless onResume removes it
     * first, so a short pause never reaches setHomeActive(false).
     */
    public final Runnable delayedHideRunnable = new Runnable() {
        @Override
        public void run() {
            workspace.setHomeActive(false);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here so that a SCREEN_OFF arriving after the pause prepares the pages for the
        // unlock animation.
        resumed = false;
        handler.postDelayed(delayedHideRunnable, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Removing the pending runnable first keeps a late setHomeActive(false) from overriding
        // the true set next.
        handler.removeCallbacks(delayedHideRunnable);
        workspace.setHomeActive(true);
        if (appWidgetHost != null) {
            appWidgetHost.startListening();
        }
    }

    @Override
    public void onStart() {
        // Listening is started before super.onStart and again in onResume; onDestroy stops it.
        if (appWidgetHost != null) {
            appWidgetHost.startListening();
        }
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Finishes adding a bound widget. A provider with a configuration activity gets that activity,
     * started with code 51 so the result places the widget afterwards. A SecurityException from
     * starting it shows an error toast and nothing is placed. A provider without configuration is
     * placed at once.
     */
    public void configureWidget(BaseActivity activityContext, int appWidgetId, AppWidgetProviderInfo info) {
        if (info.configure != null) {
            try {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(info.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                activityContext.startActivityForResult(intent, 51);
            } catch (SecurityException e) {
                Toast.makeText(activityContext, R.string.error_widget,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            workspace.placeWidget(appWidgetId);
        }
    }

    public final BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            HomeScreenLayout layout = workspace;
            if (layout == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    // screenOn is cleared before any check, so time ticks stop even when the
                    // activity is destroyed or resumed.
                    screenOn = false;
                    if (! isDestroyed()) {
                        if (! resumed) {
                            // prepare the pages for the entrance animation on the next unlock
                            HomeScreenLayout home = workspace;
                            RelativeLayout dockLayout = home.dock;
                            // The dock is pushed down by half of the second value from
                            // getScreenSizes, for example 1200 px when that value is 2400. opened
                            // is cleared and unlockState is set to 3 for the layout's unlock
                            // handling.
                            dockLayout.setTranslationY(AppPrefs.getScreenSizes(dockLayout.getContext())[1] / 2.0F);
                            home.opened = false;
                            home.unlockState = 3;
                            // With exactly two pages nothing is moved or scaled; only the dock
                            // offset and flags above apply.
                            if (home.pages.size() != 2) {
                                // Back is sent to the layout first, then a hidden widget page is
                                // made visible and fully opaque again.
                                home.handleBack();
                                if (home.widgetPage.getVisibility() == View.GONE) {
                                    home.widgetPage.setVisibility(View.VISIBLE);
                                    home.widgetPage.setAlpha(1.0F);
                                }
                                int page = home.currentPage;
                                // The reset never stays on the first or last page. From page 0 it
                                // swipes left, and from the last page it hides a visible library
                                // search bar and swipes right, so the page that gets scaled is an
                                // inner one.
                                if (page == 0) {
                                    home.onSwipeLeft();
                                } else if (page == home.pages.size() - 1) {
                                    if (home.appLibrary.isSearchVisible()) {
                                        home.appLibrary.searchBar.setVisibility(View.GONE);
                                    }
                                    home.onSwipeRight();
                                }
                                SwipePage currentPage = home.pages.get(home.currentPage);
                                // The page ends up at double size, invisible and raised by a fifth
                                // of its width, for example -216 px for a 1080 px page.
                                currentPage.setScaleX(2.0F);
                                currentPage.setScaleY(2.0F);
                                currentPage.setAlpha(0.0F);
                                currentPage.setTranslationY(-currentPage.pageWidth / 5.0F);
                            }
                        }
                    }
                    return;
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_TIME_CHANGED:
                    // Ticks while the screen is off do no work at all; while it is on they fall
                    // through to the page and theme updates after the switch.
                    if (! screenOn) {
                        return;
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    screenOn = true;
                    if (isDestroyed()) {
                        return;
                    }
                    // The weather is refreshed on every screen-on, then the shared work after the
                    // switch runs.
                    workspace.refreshWeather();
                    break;
                case "com.welrovan.themefree.setting_change":
                    // The int extra data_id_notification chooses the change, with 0 when it is
                    // absent. Every branch returns without the post-switch work.
                    final int keyId = intent.getIntExtra("data_id_notification",0);
                    if (keyId == 5) {
                        // Key 5 only redraws the icons.
                        workspace.refreshIcons();
                    } else if (keyId == 6) {
                        // Key 6 reapplies the label colour: icon labels on grid pages and panel
                        // titles on the library pager. The colour is read once per page from
                        // AppPrefs.
                        for (SwipePage pageView : workspace.pages) {
                            if (pageView instanceof LauncherGrid) {
                                LauncherGrid grid = (LauncherGrid) pageView;
                                Context contextGrid = grid.getContext();
                                int labelColor = AppPrefs.getLabelColor(contextGrid);
                                for (AppIconView item : grid.items) {
                                    item.label.setTextColor(labelColor);
                                }
                            } else if (pageView instanceof LibraryPager) {
                                // set color layout apps theme
                                LibraryPager pager = (LibraryPager) pageView;
                                Context contextPager = pager.getContext();
                                int labelColor = AppPrefs.getLabelColor(contextPager);
                                for (SuggestPanel panelView : pager.libraryViews) {
                                    panelView.titleView.setTextColor(labelColor);
                                }
                            }
                        }
                    } else if (keyId == 7) {
                        // Key 7 re-runs the layout pass on the workspace.
                        if (workspace != null) {
                            workspace.layoutViews();
                        }
                    } else if (keyId == 8) {
                        // Key 8 redraws the wallpaper thumbnail from the bitmap the layout holds,
                        // and runs layoutViews again only while the navigation bar is set as not
                        // shown.
                        if (workspace != null) {
                            workspace.wallpaperImage.drawThumbnail(workspace.wallpaperBitmap);
                            if (!AppPrefs.isNavigationBarShown(workspace.getContext())) {
                                workspace.layoutViews();
                            }
                        }
                    } else if (keyId == 10 || keyId == 11) {
                        // The auto-change album, switch or interval changed.
                        wallpaperRotation.reload();
                    } else if (keyId == 4) {
                        // Key 4 reads a float from data_show_app, where -1 means absent. Values
                        // below 10 set label text size as a percent of each icon's screenWidth:
                        // 3.5 on a 1080 px screen gives 37.8 px. Values of 10 or more go to
                        // setIconSize, on folder-type icons only.
                        float title = intent.getFloatExtra("data_show_app", -1.0F);
                        if (title != -1.0F) {
                            HomeScreenLayout launcherScreen = workspace;
                            // chỉnh size dock
                            for (AppIconView item : launcherScreen.dock.items) {
                                if (title < 10.0F) {
                                    float finalIconSize = (item.screenWidth * (title)) / 100.0F;
                                    item.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,finalIconSize);
                                } else {
                                    if (item instanceof FolderIconView) {
                                        FolderIconView folder = (FolderIconView) item;
                                        folder.setIconSize(title);
                                    }
                                }
                            }
                            // chỉnh size PageView
                            Iterator<SwipePage> iterator = launcherScreen.pages.iterator();
                            while (iterator.hasNext()) {
                                SwipePage pageView = iterator.next();
                                if (pageView instanceof LauncherGrid) {
                                    LauncherGrid grid = (LauncherGrid) pageView;
                                    Iterator<AppIconView> iterator1 = grid.items.iterator();
                                    while (iterator1.hasNext()) {
                                        AppIconView item = iterator1.next();
                                        if (title < 10.0F) {
                                            float finalIconSize = (item.screenWidth * (title)) / 100.0F;
                                            item.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,finalIconSize);
                                        } else {
                                            if (item instanceof FolderIconView) {
                                                FolderIconView folder = (FolderIconView) item;
                                                folder.setIconSize(title);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Per-app changes (keys 0 to 3) need both the package and the activity
                        // class name; without either, nothing changes and the app list is not
                        // saved.
                        String packageName = intent.getStringExtra("data_pkg");
                        String className = intent.getStringExtra("data_class_name");
                        if (packageName != null && className != null) {
                            if (keyId == 0) {
                                // Key 0 reads a boolean from data_show_app: true shows the app
                                // again, false hides it.
                                boolean isAddApp = intent.getBooleanExtra("data_show_app", false);
                                if (isAddApp) {
                                    AppInfo2 appInfo2 = null;
                                    HomeScreenLayout layouts = workspace;
                                    Context contexts = layouts.getContext().getApplicationContext();
                                    // From API 26 the app is searched in every user profile
                                    // through LauncherApps. The first activity that matches both
                                    // names builds the AppInfo2 with its label, default-density
                                    // icon, system flag, category and user handle, and both loops
                                    // stop.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        LauncherApps launcherApps = (LauncherApps) contexts.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                                        for (UserHandle userHandle : launcherApps.getProfiles()) {
                                            List<LauncherActivityInfo> apps = launcherApps.getActivityList(null, userHandle);
                                            for (LauncherActivityInfo appInfo : apps) {
                                                String pkgName = appInfo.getComponentName().getPackageName();
                                                String cNameClass = appInfo.getName();
                                                if (pkgName.equals(packageName) && cNameClass.equals(className)) {
                                                    String label = appInfo.getLabel().toString();
                                                    Drawable icon = appInfo.getIcon(0);
                                                    boolean isSystem = (appInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                                                    int cateId = AppInfoHelper.getCategory(appInfo.getApplicationInfo(), pkgName);
                                                    appInfo2 = new AppInfo2(contexts, label, pkgName, cNameClass, icon, isSystem, cateId);
                                                    appInfo2.user = userHandle;
                                                    break;
                                                }
                                            }
                                            if (appInfo2 != null) {
                                                break;
                                            }
                                        }
                                    } else {
                                        // Below API 26 the search uses the MAIN/LAUNCHER
                                        // activities from PackageManager and builds the entry with
                                        // AppInfoHelper.createAppInfo; no user handle is set on
                                        // this path.
                                        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                                        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        PackageManager packageManager = contexts.getPackageManager();
                                        List<ResolveInfo> resolveList = packageManager.queryIntentActivities(mainIntent, 0);
                                        if (resolveList != null) {
                                            for (ResolveInfo resolveInfo : resolveList) {
                                                String pkgName = resolveInfo.activityInfo.packageName;
                                                String cNameClass = resolveInfo.activityInfo.name;
                                                if (pkgName.equals(packageName) && cNameClass.equals(className)) {
                                                    appInfo2 = AppInfoHelper.createAppInfo(contexts, resolveInfo);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // When no launcher activity matches, nothing is added.
                                    if (appInfo2 != null) {
                                        layouts.addApp(appInfo2);
                                    }
                                } else {
                                    HomeScreenLayout layouts = workspace;
                                    // Removal inside the for-each is followed by break, so the
                                    // loop never steps the iterator again after the list changes.
                                    for (AppInfo2 app : layouts.allApps) {
                                        if (app.packageName.equals(packageName) && app.className.equals(className)) {
                                            layouts.allApps.remove(app);
                                            break;
                                        }
                                    }
                                    // The hidden app leaves the dock, each page gets
                                    // onFilterChanged with its names, one empty grid page is
                                    // dropped, and the layout of pages and dock is saved.
                                    layouts.dock.removeApp(packageName, className);
                                    for (SwipePage pageView : layouts.pages) {
                                        pageView.onFilterChanged(packageName, className);
                                    }
                                    // drop the first page that became empty
                                    for (SwipePage pageView : layouts.pages) {
                                        if (pageView instanceof LauncherGrid && ((LauncherGrid) pageView).isEmpty()) {
                                            layouts.removePage((LauncherGrid) pageView);
                                            break;
                                        }
                                    }
                                    AppDataConverter.save(layouts.getContext(), layouts.pages, layouts.dock);
                                }
                            } else if (keyId == 1) {
                                // Key 1 renames an app with the string in data_show_app; a null or
                                // empty name is ignored. altLabel is set in allApps, in the dock,
                                // on grid pages and in library panels, then the layout is saved.
                                String title = intent.getStringExtra("data_show_app");
                                if (title != null && !title.isEmpty()) {
                                    HomeScreenLayout layouts = workspace;
                                    for (AppInfo2 appInfo : layouts.allApps) {
                                        if (appInfo.packageName.equals(packageName) && appInfo.className.equals(className)) {
                                            appInfo.altLabel = title;
                                            break;
                                        }
                                    }
                                    for (AppIconView icon : layouts.dock.items) {
                                        // Dock entries that are folders pass the rename into their
                                        // contents; the loop stops at the first direct app entry
                                        // that matches.
                                        if (!(icon.getApps() instanceof AppInfo2)) {
                                            if (icon.getApps() instanceof FolderInfo) {
                                                FolderInfo folder = (FolderInfo) icon.getApps();
                                                folder.updateLabel(packageName, className, title);
                                            }
                                            continue;
                                        }
                                        AppInfo2 appInfo2 = (AppInfo2) icon.getApps();
                                        if (appInfo2.packageName.equals(packageName) && appInfo2.className.equals(className)) {
                                            appInfo2.altLabel = title;
                                            break;
                                        }
                                    }
                                    for (SwipePage pageView : layouts.pages) {
                                        if (pageView instanceof LauncherGrid) {
                                            LauncherGrid grid = (LauncherGrid) pageView;
                                            // On grid pages a matching app icon refreshes its
                                            // label at once and ends that page's loop; folders
                                            // take the new name through FolderInfo.updateLabel.
                                            for (AppIconView icon : grid.items) {
                                                if (icon.getApps() instanceof AppInfo2) {
                                                    AppInfo2 appInfo2 = (AppInfo2) icon.getApps();
                                                    if (appInfo2.packageName.equals(packageName) && appInfo2.className.equals(className)) {
                                                        appInfo2.altLabel = title;
                                                        icon.updateLabel();
                                                        break;
                                                    }
                                                    continue;
                                                }
                                                if (icon.getApps() instanceof FolderInfo) {
                                                    FolderInfo folder = (FolderInfo) icon.getApps();
                                                    folder.updateLabel(packageName, className, title);
                                                }
                                            }
                                            continue;
                                        }
                                        if (pageView instanceof LibraryPager) {
                                            LibraryPager pager = (LibraryPager) pageView;
                                            for (SuggestPanel panel : pager.libraryViews) {
                                                // Library panels hold AppInfo2 entries directly;
                                                // only altLabel changes here and the panel is not
                                                // laid out again.
                                                for (AppInfo2 app : panel.apps) {
                                                    if (app.packageName.equals(packageName) && app.className.equals(className)) {
                                                        app.altLabel = title;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    AppDataConverter.save(layouts.getContext(), layouts.pages, layouts.dock);
                                }
                            } else if (keyId == 2) {
                                // Key 2 changes an app's icon: data_show_app carries the image
                                // path (it may be null) and data_icon_change the icon type, 0 by
                                // default.
                                String pathCover = intent.getStringExtra("data_show_app");
                                HomeScreenLayout layouts = workspace;
                                int iconChange = intent.getIntExtra("data_icon_change",0);
                                for (AppInfo2 appInfo : layouts.allApps) {
                                    if (appInfo.packageName.equals(packageName) && appInfo.className.equals(className)) {
                                        appInfo.iconPath = pathCover;
                                        appInfo.iconType = iconChange;
                                        break;
                                    }
                                }
                                Dock launcher = layouts.dock;
                                Iterator<AppIconView> iterator = launcher.items.iterator();
                                while (iterator.hasNext()) {
                                    AppIconView icon = iterator.next();
                                    if (icon.getApps() instanceof AppInfo2) {
                                        AppInfo2 appInfo2 = (AppInfo2) icon.getApps();
                                        if (appInfo2.packageName.equals(packageName) && appInfo2.className.equals(className)) {
                                            appInfo2.iconPath = pathCover;
                                            appInfo2.iconType = iconChange;
                                            // A direct dock entry is replaced rather than updated.
                                            // The old view leaves the dock and a new icon of the
                                            // matching class is inserted at the same index, label
                                            // hidden. In the dock, type 1 or 2 chooses the
                                            // spinning or single view only when there is no image
                                            // path; any other case uses the plain FolderIconView.
                                            int index = launcher.items.indexOf(icon);
                                            launcher.items.remove(icon);
                                            launcher.removeView(icon);
                                            FolderIconView newIcon;
                                            if (appInfo2.iconType == 1 && appInfo2.iconPath == null) {
                                                newIcon = new SpinningFolderIconView(launcher.getContext());
                                            } else if (appInfo2.iconType == 2 && appInfo2.iconPath == null) {
                                                newIcon = new SingleAppIconView(launcher.getContext());
                                            } else {
                                                newIcon = new FolderIconView(launcher.getContext());
                                            }
                                            newIcon.setItemTouchResult(launcher.touchResult);
                                            newIcon.hideLabel();
                                            newIcon.setApps(appInfo2);
                                            launcher.insertItem(newIcon, index, false);
                                            break;
                                        }
                                    } else if (icon.getApps() instanceof FolderInfo) {
                                        // A folder whose contents include the app reports through
                                        // updateIcon whether anything changed, and only then
                                        // redraws its content.
                                        if (((FolderInfo) icon.getApps()).updateIcon(iconChange, packageName, className, pathCover)) {
                                            ((FolderIconView) icon).launchContent();
                                        }
                                    }
                                }
                                Iterator<SwipePage> iterator1 = layouts.pages.iterator();
                                while (iterator1.hasNext()) {
                                    SwipePage pages = iterator1.next();
                                    if (pages instanceof LauncherGrid) {
                                        LauncherGrid grid = (LauncherGrid) pages;
                                        Iterator<AppIconView> iterator2 = grid.items.iterator();
                                        while (iterator2.hasNext()) {
                                            AppIconView icon = iterator2.next();
                                            if (icon.getApps() instanceof AppInfo2) {
                                                AppInfo2 appInfo2 = (AppInfo2) icon.getApps();
                                                if (appInfo2.packageName.equals(packageName) && appInfo2.className.equals(className)) {
                                                    appInfo2.iconPath = pathCover;
                                                    appInfo2.iconType = iconChange;
                                                    // On grid pages the icon type alone chooses the view
                                                    // class. The new icon takes the old one's index and
                                                    // position and is sized from the page width: 1080 px
                                                    // gives 248 by 263.
                                                    final int index = grid.items.indexOf(icon);
                                                    grid.items.remove(icon);
                                                    grid.removeView(icon);
                                                    final FolderIconView newIcon;
                                                    if (appInfo2.iconType == 1) {
                                                        newIcon = new SpinningFolderIconView(grid.getContext());
                                                    } else if (appInfo2.iconType == 2) {
                                                        newIcon = new SingleAppIconView(grid.getContext());
                                                    } else {
                                                        newIcon = new FolderIconView(grid.getContext());
                                                    }
                                                    newIcon.setItemTouchResult(grid.touchListener);
                                                    newIcon.setApps(appInfo2);
                                                    grid.items.add(index, newIcon);
                                                    newIcon.moveTo(icon.getTranX(), icon.getTranY(), false);
                                                    float pageWidth = grid.pageWidth;
                                                    grid.addView(newIcon, (int) (0.23F * pageWidth), (int) (pageWidth * 0.244F));
                                                    break;
                                                }
                                            } else if (icon.getApps() instanceof FolderInfo) {
                                                if (((FolderInfo) icon.getApps()).updateIcon(iconChange, packageName, className, pathCover)) {
                                                    ((FolderIconView) icon).launchContent();
                                                }
                                            }
                                        }
                                    } else if (pages instanceof LibraryPager) {
                                        LibraryPager pager = (LibraryPager) pages;
                                        Iterator<SuggestPanel> iterator2 = pager.libraryViews.iterator();
                                        while (iterator2.hasNext()) {
                                            SuggestPanel panel = iterator2.next();
                                            Iterator<AppInfo2> iterator3 = panel.apps.iterator();
                                            while (iterator3.hasNext()) {
                                                AppInfo2 appInfo2 = iterator3.next();
                                                // Every library panel is searched and the first
                                                // match in each is updated.
                                                if (appInfo2.packageName.equals(packageName) && appInfo2.className.equals(className)) {
                                                    appInfo2.iconPath = pathCover;
                                                    appInfo2.iconType = iconChange;
                                                    // only the first seven apps of a panel are drawn
                                                    if (panel.apps.indexOf(appInfo2) >= 7) {
                                                        break;
                                                    }
                                                    // A panel with a category is laid out with its
                                                    // cover; one without is laid out as a plain app
                                                    // list.
                                                    if (panel.itemCategory != null) {
                                                        panel.layoutWithCover();
                                                    }else {
                                                        panel.layoutApps();
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Saved after the dock, grid and library pass, whether or not any
                                // icon matched.
                                AppDataConverter.save(layouts.getContext(), layouts.pages, layouts.dock);
                            } else if (keyId == 3) {
                                // Key 3 moves an app to another category; data_show_app holds the
                                // new category id and -3 means absent.
                                int category = intent.getIntExtra("data_show_app", -3);
                                if (category != -3) {
                                    AppInfo2 appInfo = null;
                                    HomeScreenLayout launcherScreen = workspace;
                                    for (AppInfo2 app : launcherScreen.allApps) {
                                        if (app.packageName.equals(packageName) && app.className.equals(className)) {
                                            app.category = category;
                                            appInfo = app;
                                            break;
                                        }
                                    }
                                    // tải lại
                                    if (appInfo != null) {
                                        // Each library panel with a category re-sorts itself. The
                                        // app is removed where the category differs and added
                                        // where it matches, so moving from 2 to 5 takes it out of
                                        // panel 2 and into panel 5. Panels without a category are
                                        // skipped.
                                        for (SuggestPanel panel : launcherScreen.appLibrary.libraryViews) {
                                            if (panel.getItemCategory() != null) {
                                                if (panel.getItemCategory().category != appInfo.category) {
                                                    panel.removeApp(appInfo.packageName, appInfo.className);
                                                } else {
                                                    panel.addApp(appInfo);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The settings tools read the saved app list (MyApp.getThemeItems).
                            new Thread(new AppListSaver(workspace.allApps, workspace.getContext(), 0)).start();
                        }
                    }
                    return;
                default:
                    // The wallpaper actions arrive here, as does any other action not listed
                    // above.
                    layout.onWallpaperChanged();
                    return;
            }
            // Runs for time ticks and changes while the screen is on, and after SCREEN_ON; each
            // page runs its onPause hook.
            for (SwipePage pageView : workspace.pages) {
                pageView.onPause();
            }
            // check time change theme
            SharedPreferences preferences = workspace.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
            // With view_notch on, the launcher theme follows the time of day. Icons are redrawn
            // only when IconHelper.isDaytime() differs from the stored setting, so most minute
            // ticks change nothing.
            boolean isViewNotch = preferences.getBoolean("view_notch", false);
            if (isViewNotch) {
                boolean isTheme = IconHelper.isDaytime();
                if (isTheme != AppPrefs.isThemeLauncher(workspace.getContext())) {
                    AppPrefs.setThemeLauncher(workspace.getContext(), isTheme);
                    workspace.refreshIcons();
                }
            }
        }
    };

    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || workspace == null || isDestroyed()) {
                return;
            }
            // The package name is the scheme-specific part of the package: URI.
            String packageName = intent.getData().getSchemeSpecificPart();
            // During an update the system sends a removal and an addition with EXTRA_REPLACING
            // true. The removal is then ignored and the addition is handled as an update.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                workspace.onAppUpdated(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    HomeScreenLayout layout = workspace;
                    // Only the first allApps entry with this package is removed, and the loop
                    // stops straight after remove.
                    for (AppInfo2 appInfo : layout.allApps) {
                        if (appInfo.packageName.equals(packageName)) {
                            layout.allApps.remove(appInfo);
                            break;
                        }
                    }
                    // The dock is called with a null class name, matching by package only; each
                    // page then handles the removal through onAppRemoved.
                    layout.dock.removeApp(packageName, null);
                    for (SwipePage pageView : layout.pages) {
                        pageView.onAppRemoved(packageName);
                    }
                    // If the folder popup is open, it closes when it holds one app or fewer.
                    // Otherwise its views are rebuilt from its app list.
                    if (layout.indexOfChild(layout.appWorkspace) != -1) {
                        FolderItemsView itemsView = layout.appWorkspace.itemsView;
                        if (itemsView.apps.size() <= 1) {
                            ((FolderPopup) itemsView.listener).close();
                        } else {
                            itemsView.removeAllViews();
                            itemsView.addItems(itemsView.apps);
                            itemsView.layoutItems();
                        }
                    }
                    // Outside DEFAULT mode the page cleanup is skipped. In DEFAULT mode one empty
                    // grid page is dropped and a DeferredRunnable runs 250 ms later on the
                    // layout's UI handler.
                    if (layout.statusMode == DragMode.DEFAULT) {
                        for (SwipePage pageView : layout.pages) {
                            if (pageView instanceof LauncherGrid && ((LauncherGrid) pageView).isEmpty()) {
                                layout.removePage((LauncherGrid) pageView);
                                break;
                            }
                        }
                        layout.uiHandler.postDelayed(new app.home.DeferredRunnable(layout, 0), 250);
                    }
                }
            } else if (!replacing) {
                HomeScreenLayout layout = workspace;
                // A new install is turned into an AppInfo2 by AppInfoHelper.loadApp; when that
                // gives null, nothing is added.
                AppInfo2 appInfo = AppInfoHelper.loadApp(layout.getContext().getApplicationContext(), packageName);
                if (appInfo != null) {
                    layout.addApp(appInfo);
                }
            } else {
                // An addition that replaces an existing install updates the app instead of adding
                // it a second time.
                workspace.onAppUpdated(packageName);
            }
        }
    };

    /**
     * Opens a chooser, titled with the app name, for JPEG or PNG images. The pick comes back to
     * onActivityResult under the given code, where 3, 301, 302 and 300 continue into cropping.
     */
    public void pickImage(final int requestCode) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
        pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        Intent intent = Intent.createChooser(pickIntent, getString(R.string.app_name));
        startActivityForResult(intent, requestCode);
    }
}
