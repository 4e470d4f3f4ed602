/*
 * Runs the home screen as one view. Every page turn, drag and edit step walks pages and moves each
 * page relative to currentPage. dispatchTouchEvent sends gestures to a single SwipeTouchListener,
 * whose callbacks act on draggedItem, the icon that recorded itself during the touch. statusMode
 * switches the grids and the dock between normal and edit mode, and leaving edit mode prunes empty
 * pages. Overlays go onto rootLayout, so setRlAll must come before any of them opens. handleBack
 * closes them one per press, in a fixed order.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.welrovan.themefree.HomeActivity;
import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;

import java.util.ArrayList;

import app.accessibility.LauncherAccessibilityService;
import app.folder.AppIconView;
import app.folder.AppWidgetCardView;
import app.folder.AppWidgetListenerAdapter;
import app.folder.DockListener;
import app.folder.FolderIconView;
import app.folder.WobbleCardView;
import app.home.cards.CardActionHandler;
import app.home.cards.CardItem;
import app.home.cards.CardZoomOverlay;
import app.home.cards.CitiesCard;
import app.home.cards.ClockCard;
import app.home.cards.ContactsCard;
import app.home.cards.PhotosCard;
import app.home.cards.SummaryCard;
import app.home.cards.WeatherCard;
import app.home.cards.WidgetCard;
import app.home.page.CategoryCoverView;
import app.icons.AnimationHelper;
import app.icons.AppPrefs;
import app.icons.IconHelper;
import app.launcher.FolderCallback;
import app.launcher.FolderView;
import app.launcher.TitleView;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.LibraryPager;
import app.launcher.layout.SwipePage;
import app.launcher.layout.WidgetPanel;
import app.model.AppBackground;
import app.model.CalendarTheme;
import app.model.ClockTheme;
import app.model.ContactGroup;
import app.model.ContactItemTheme;
import app.model.FeedTheme;
import app.model.PhotoGroup;
import app.model.PlainItem;
import app.model.ProfileTheme;
import app.model.PostTheme;
import app.model.ThemeSettings;
import app.preview.Dock;
import app.preview.DockResult;
import app.preview.PreviewImageView;
import app.search.SearchController;
import app.search.SearchView;
import app.shortcut.LibraryFolderView;
import app.theme.ui.ColorOkListener;
import app.ui.toggle.BlurImageView;
import app.ui.toggle.PageIndicator;
import app.ui.toggle.StatusImageView;
import app.widget.editor.BaseEditor;
import app.widget.editor.BatteryEditor;
import app.widget.editor.CalendarEditor;
import app.widget.editor.ColorClockEditor;
import app.widget.editor.CountdownEditor;
import app.widget.editor.DefaultPopup;
import app.widget.editor.SettingsPopup;
import app.widget.editor.PopupListener;
import app.widget.picker.AdapterRefreshHandler;
import app.widget.picker.WidgetLoaderTask;
import app.widget.picker.WidgetPickerPanel;
import app.widget5.AppWidgetHostView2;
import app.drawer.ContactsPanel;
import app.drawer.SearchPanel;
import data.AppDataConverter;
import dialogs.ActionCallback;
import dialogs.ConfirmDialog;
import folderview.FolderPopup;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import launcher.item.WidgetInfo;
import menu.ActionMenu;
import model.CategoryInfo;
import model.ShortcutIcon;
import widget.callback.AddWidgetCallback;
import widget.ui.WidgetPanelView;

/**
 * The launcher's root view. It holds the pages (the widget page at 0, the grid pages, the App
 * Library last), the dock, the page dots and the edit buttons, tracks the touched or dragged item
 * and the edit mode, and opens the folders and overlays. The pages are filled by HomeLayoutBuilder
 * once the apps have loaded. The widget page, the library and the overlays live on rootLayout,
 * the activity's root that also holds this view, so they cover the dock.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class HomeScreenLayout extends RelativeLayout implements SwipeTouchListener.SwipeCallback {

    /** Base duration of a page turn; shorter drags finish in a share of it. */
    public static int pageAnimDuration = 400;

    // List order is screen order; the grid pages sit between index 0 and the last index, and
    // onGridPage and the loops from size-2 downwards rely on that.
    public final ArrayList<SwipePage> pages = new ArrayList<>();
    // Starts on the first grid page, 1, not on the widget page.
    public int currentPage = 1;
    // Every known app; addApp checks it for duplicates by package and class name.
    public ArrayList<AppInfo2> allApps = new ArrayList<>();

    public final Dock dock;
    public final PreviewImageView wallpaperImage;
    public final LibraryPager appLibrary;
    public final WidgetPanel widgetPage;
    public final SearchView searchView;
    public final PageIndicator pageIndicator;
    public final BlurImageView blurView;
    public final StatusImageView addButton;
    public final StatusImageView doneButton;
    public final FolderView folderView;
    public final DragController dragHelper;
    public final SwipeTouchListener swipeTouchListener;
    // Bound to the looper of the thread that creates this view.
    public final Handler uiHandler = new Handler();

    public Bitmap wallpaperBitmap;
    public RelativeLayout rootLayout;
    // The screen width in pixels, read once; page offsets, the dock size and the margins are all
    // derived from it.
    public final int pageWidth;
    // The row setting handed to each new grid page.
    public int rowIndex;
    /** How far the current page follows the search view's fade: a tenth of it at full alpha. */
    public float translationRange;

    // overlays
    public ActionMenu actionMenu;
    public FolderPopup appWorkspace;
    public LibraryFolderView folderPopupView;
    public BaseEditor popupPanel;
    public WidgetPanelView detailPopup;
    public WidgetPickerPanel widgetPicker;
    public SearchPanel inputOverlay;
    public ContactsPanel overlayPanel;
    public CardZoomOverlay widgetOverlay;
    /** The blurred backdrop of the open folder. */
    public BlurImageView overlay;
    /** The settings card whose photo pick is under way. */
    public CardItem clockWidget;
    /** The built-in widget chosen in the picker, placed by request 52. */
    public WidgetInfo widgetData;
    /** The system widget chosen in the picker, placed once its id is bound. */
    public AppBackground pendingItem;

    // edit and drag state
    public DragMode statusMode = DragMode.DEFAULT;
    /** The item being touched, opened or dragged. */
    public AppIconView draggedItem;
    // The last drag position, as reported through onDragMove.
    public float dragX;
    public float dragY;
    // Set when an edit-mode drag starts, and cleared when the edit mode ends.
    public boolean dropAllowed;
    // Must be true before scrollToPage moves an icon dragged across a page edge.
    public boolean loaded;
    /** The current gesture is read by the swipe listener. */
    public boolean swiping;

    // status
    /** 0 while the apps load, 1 once the pages are built. */
    public int state;
    /** 3 after the screen went off: the next resume plays the unlock zoom. */
    public int unlockState;
    /** 1 while an app launch from a tap is under way. */
    public int launchState;
    // Mirrors the last setHomeActive call.
    public boolean visible;
    // Set back to true on every setHomeActive(true).
    public boolean opened = true;
    /** The "Double tap to lock" switch, handed on by HomeActivity. */
    public boolean lockOnDoubleTap;
    // Only a HomeActivity.HomeBridgeImpl lets activity() return an activity; with any other bridge
    // it returns null.
    public HomeBridge orgCallback;
    /** The last app asked to launch, for launchApp(). */
    public AppInfo2 pendingApp;

    // Shared by the dock, the widget page and every grid page, so the same touch, drop and delete
    // rules apply to icons wherever they sit.
    public final DockListener itemListener = new DockListener() {

        @Override
        public void onItemClick(AppIconView appIconView) {
            // Called for every touch event on an icon, so this only records the touched item; the
            // swipe callbacks act on it.
            draggedItem = appIconView;
        }

        @Override
        public void onDragEntered(FolderIconView zone) {
            // The drop hint shows only for a single app dragged onto a different icon that is an
            // app or a folder; dragging a folder or a widget shows nothing.
            if (draggedItem != null && draggedItem != zone && draggedItem.getApps() instanceof AppInfo2
                    && (zone.getApps() instanceof AppInfo2 || zone.getApps() instanceof FolderInfo)) {
                // 0x99ffffff is white at 60% alpha.
                zone.dotView.setBackground(zone.createBackground(0x99ffffff));
                zone.dotView.setVisibility(View.VISIBLE);
                zone.dotView.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        }

        @Override
        public void onDragExited(FolderIconView zone) {
            zone.hideDot();
        }

        @Override
        public void onDragStarted(FolderIconView zone) {
            // A drop on another icon: the dragged app joins it in a folder.
            AppIconView dragged = draggedItem;
            zone.hideDot();
            // Only a single app can be dropped in; a folder or widget being dragged, or a drop
            // onto itself, is ignored.
            if (dragged == null || dragged == zone || !(dragged.getApps() instanceof AppInfo2)) {
                return;
            }
            AppInfo2 app = (AppInfo2) dragged.getApps();
            // On a folder the app is appended and the folder icon redrawn; on an app a new folder
            // is built from that target app, with the dragged app added.
            if (zone.getApps() instanceof FolderInfo) {
                ((FolderInfo) zone.getApps()).apps.add(app);
                zone.launchContent();
            } else if (zone.getApps() instanceof AppInfo2) {
                AppInfo2 target = (AppInfo2) zone.getApps();
                // Named after the target app's category, or R.string.other when that category is
                // unknown or negative.
                FolderInfo folder = new FolderInfo(target, categoryName(target.category));
                folder.apps.add(app);
                zone.setApps(folder);
            } else {
                return;
            }
            // The dragged icon leaves the dock if it is there, and every page gets onAppAdded with
            // it, the same call scrollToPage makes on the grid an icon leaves.
            dock.removeItem(dragged);
            for (SwipePage page : pages) {
                page.onAppAdded(dragged);
            }
        }

        @Override
        public void onDragEnded(FolderIconView zone) {
            // Held over a folder: the dragged app goes into it and the folder opens.
            AppIconView dragged = draggedItem;
            // Only folders react to a hold; a hold over an app does nothing.
            if (!(zone.getApps() instanceof FolderInfo)) {
                return;
            }
            if (dragged != null && dragged != zone && dragged.getApps() instanceof AppInfo2) {
                ((FolderInfo) zone.getApps()).apps.add((AppInfo2) dragged.getApps());
                zone.launchContent();
                dock.removeItem(dragged);
                for (SwipePage page : pages) {
                    page.onAppAdded(dragged);
                }
            }
            // The folder opens even when nothing was added, for example when the hold came without
            // a dragged app.
            openFolder(zone);
        }

        @Override
        public void onDropTimeout(FolderIconView zone) {
            // A folder on a page takes its tint from the wallpaper under it.
            if (zone.getParent() instanceof LauncherGrid) {
                LauncherGrid grid = (LauncherGrid) zone.getParent();
                // The tint is sampled for the grid's current page out of pageCount, with no scroll
                // offset.
                zone.updateBgFromBitmap(wallpaperBitmap, grid.currentPage, grid.pageCount, 0f, 0);
            }
        }

        @Override
        public void onAppDropped(AppIconView appIconView, AppInfo appInfo) {
            // The delete badge of an icon.
            if (appInfo instanceof AppInfo2) {
                // Apps go straight to the system uninstall prompt, while folders and widgets ask
                // in a dialog first.
                uninstallApp((AppInfo2) appInfo);
            } else if (appInfo instanceof FolderInfo) {
                showRemoveFolderDialog(appIconView);
            } else if (appInfo instanceof WidgetInfo) {
                showRemoveWidgetDialog(appInfo);
            }
        }

        @Override
        public void onFolderOpened(WidgetInfo widgetInfo) {
            // The delete badge of a widget card.
            showRemoveWidgetDialog(widgetInfo);
        }

        @Override
        public void onTargetSelected(AppWidgetCardView card) {
            // A system widget card gets its hosted view.
            HomeActivity activity = activity();
            AppBackground info = (AppBackground) card.getApps();
            // Without the activity or its widget host nothing is hosted, and the card stays empty.
            if (activity == null || activity.appWidgetHost == null) {
                return;
            }
            AppWidgetProviderInfo providerInfo = activity.appWidgetManager.getAppWidgetInfo(info.widgetId);
            // A widget id no longer bound to a provider gives null, and the card stays empty.
            if (providerInfo == null) {
                return;
            }
            AppWidgetHostView hostView = activity.appWidgetHost.createView(activity, info.widgetId, providerInfo);
            // Only AppWidgetHostView2 is wired to the swipe listener and the card; any other view
            // type is still added below, but without those links.
            if (hostView instanceof AppWidgetHostView2) {
                AppWidgetHostView2 view = (AppWidgetHostView2) hostView;
                view.setOnTouchListener(swipeTouchListener);
                view.setItemTouchResult(new AppWidgetListenerAdapter(card));
                card.widgetHost = view;
            }
            // -1, -1 make the hosted view fill the card.
            card.cardView.addView(hostView, -1, -1);
        }

        @Override
        public void onPageChanged(int widgetId) {
            // The package behind a hosted widget is gone: its id is released.
            HomeActivity activity = activity();
            if (activity != null && activity.appWidgetHost != null) {
                // Only done when the activity and its host exist; otherwise the id stays
                // allocated.
                activity.appWidgetHost.deleteAppWidgetId(widgetId);
            }
        }

        @Override
        public void onClearRequested() {
        }
    };

    public HomeScreenLayout(Context context) {
        super(context);
        // The display width at creation; it is not read again later.
        pageWidth = getResources().getDisplayMetrics().widthPixels;
        // Starts at a full page width, so a pull moves the page by at most a tenth of it, e.g. 108
        // px on a 1080 px screen.
        translationRange = pageWidth;

        // The one gesture reader; the grids, the widget page, the library and the hosted widgets
        // all feed it.
        swipeTouchListener = new SwipeTouchListener(context, this);
        swipeTouchListener.longPressListener = new LongPressHandler(this);
        dragHelper = new DragController(this);
        dragHelper.listener = new DragHandler(this);
        // Drag events anywhere over the home screen go to HomeDragListener.
        setOnDragListener(new HomeDragListener(this));

        blurView = new BlurImageView(context);
        blurView.setOrg(this);
        // Starts transparent and GONE; whatever shows it also fades its alpha in.
        blurView.setAlpha(0f);
        blurView.setVisibility(View.GONE);

        dock = new Dock(context);
        dock.touchResult = itemListener;
        dock.setResult(new DockResultHandler(this));
        wallpaperImage = new PreviewImageView(context);
        // The wallpaper image fills the dock.
        dock.addView(wallpaperImage, -1, -1);

        pageIndicator = new PageIndicator(context);
        pageIndicator.pageListener = new com.applovin.exoplayer2.e.b.c_2(this);

        addButton = new StatusImageView(context);
        addButton.setOnClickListener(new EditClickListener(this));
        addButton.setBackgroundResource(R.drawable.sel_tv_done);
        addButton.setImageResource(R.drawable.ic_add);
        // Hidden until updateStatus shows it in edit mode, together with doneButton.
        addButton.setVisibility(View.GONE);
        doneButton = new StatusImageView(context);
        doneButton.setOnClickListener(new ResetClickListener(this));
        doneButton.setImageDefault(R.drawable.ic_tv_done);
        doneButton.setVisibility(View.GONE);

        widgetPage = new WidgetPanel(context);
        widgetPage.setViewBlur(blurView);
        widgetPage.setOnSwipeTouchListener(swipeTouchListener);
        widgetPage.dragCallback = new PanelCallback(this);
        widgetPage.itemTouchResult = itemListener;
        widgetPage.itemWidgetDragResult.exitPendingMode(this);
        // The widget page becomes pages[0]; grid pages added later go in front of the last entry.
        pages.add(widgetPage);

        appLibrary = new LibraryPager(context);
        // The library reports back to this layout through pageList.
        appLibrary.pageList = this;
        appLibrary.setViewBlur(blurView);
        appLibrary.setOnSwipeTouchListener(swipeTouchListener);
        appLibrary.setPageLibraryResult(new ColorOkListener(this));

        searchView = new SearchView(context);
        searchView.searchCallback = new SearchCallbackImpl(this);
        searchView.setDelegate(new SearchDelegateImpl(this));
        searchView.searchHeader = blurView;

        folderView = new FolderView(context);
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) folderView.card.getLayoutParams();
        // The folder card is centred, so openFolder measures the icon's offset from the centre.
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    public void setOrgResult(HomeBridge bridge) {
        orgCallback = bridge;
    }

    public void setRlAll(RelativeLayout root) {
        rootLayout = root;
    }

    public RelativeLayout getRlAll() {
        return rootLayout;
    }

    // Null until setOrgResult has handed in a HomeActivity.HomeBridgeImpl, so every caller checks
    // for null.
    public final HomeActivity activity() {
        if (orgCallback instanceof HomeActivity.HomeBridgeImpl) {
            return ((HomeActivity.HomeBridgeImpl) orgCallback).activity;
        }
        return null;
    }

    public ArrayList<AppInfo2> getArrAllApp() {
        return allApps;
    }

    public SearchView getViewSearch() {
        return searchView;
    }

    public int getPageShowReal() {
        return currentPage;
    }

    // Also true after a failed or empty wallpaper read, since onWallpaperChanged then stores null.
    public boolean getWallpaperNull() {
        return wallpaperBitmap == null;
    }

    // ---- touches and paging

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The grid pages are children of this view, so their gestures are read here; the widget
        // page and the library hand theirs to the same listener. The dock and an open folder
        // handle their own touches.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect dockRect = new Rect();
            dock.getHitRect(dockRect);
            // A gesture counts as a swipe only once the pages are built, while no folder is open,
            // and when the touch did not start on the dock while the dock sits in this view.
            swiping = state == 1 && indexOfChild(folderView) == -1
                    && !(dock.getParent() == this && dockRect.contains((int) event.getX(), (int) event.getY()));
            if (swiping) {
                // the icon touched now, if any, sets itself while the event goes down
                draggedItem = null;
                // The down goes to the children first, so a touched icon can record itself in
                // draggedItem through itemListener.
                if (super.dispatchTouchEvent(event)) {
                    // a button (an icon's delete badge, Add, Done) took the touch
                    swiping = false;
                    return true;
                }
                // Otherwise the listener sees the down, and this view keeps the rest of the
                // gesture.
                swipeTouchListener.onTouch(this, event);
                return true;
            }
        }
        if (swiping) {
            // For the rest of a swipe both the listener and the children get each event, so icons
            // still see the moves and the up.
            swipeTouchListener.onTouch(this, event);
            super.dispatchTouchEvent(event);
            return true;
        }
        // Gestures that were not taken as swipes go to the children as usual.
        return super.dispatchTouchEvent(event);
    }

    public final boolean onGridPage() {
        // True between the widget page and the library, e.g. for pages 1 to 3 when there are 5
        // pages.
        return currentPage > 0 && currentPage < pages.size() - 1;
    }

    public void scrollToPage(int page, int duration) {
        // Out-of-range targets are ignored, so callers may pass currentPage plus or minus one
        // without checking.
        if (page < 0 || page >= pages.size()) {
            return;
        }
        // Set first, so the page moves and callbacks below already see the new page.
        int old = currentPage;
        currentPage = page;
        // An icon dragged across the edge moves onto the page turned to, when it has room.
        AppIconView dragged = draggedItem;
        if (loaded && dragged != null && dragged.getParent() instanceof LauncherGrid && pages.get(page) instanceof LauncherGrid
                && dragged.getParent() != pages.get(page) && ((LauncherGrid) pages.get(page)).hasFreeSpace(dragged.getApps().getSize())) {
            ((LauncherGrid) dragged.getParent()).onAppAdded(dragged);
            ((LauncherGrid) pages.get(page)).bindApp(dragged);
        }
        // The blur is only switched on here, for the widget page and the library; other code
        // switches it off.
        if (page == 0 || page == pages.size() - 1) {
            blurView.setVisibility(View.VISIBLE);
        }
        for (SwipePage swipePage : pages) {
            // Each page drops any pull-down offset before it scrolls.
            swipePage.setTranslationY(0f);
            swipePage.scrollToPage(page, duration);
        }
        pageIndicator.setPageShow(page);
        if (page != old) {
            // Only the page shown is active: its clocks run, and its cards redraw as it comes back.
            for (int i = 0; i < pages.size(); i++) {
                // Only pages whose flag differs are touched: turning from page 1 to 2 calls
                // setLocked on just those two pages.
                if (pages.get(i).locked != (i == page)) {
                    pages.get(i).setLocked(i == page);
                }
            }
            // onPageShown runs only on a real page change, not on the snap-back that onReset asks
            // for.
            pages.get(page).onPageShown();
        }
    }

    @Override
    public void onSwipeLeft() {
        // Past the last page the swipe snaps back instead.
        if (currentPage < pages.size() - 1) {
            scrollToPage(currentPage + 1, pageAnimDuration);
        } else {
            onReset();
        }
    }

    @Override
    public void onSwipeRight() {
        // Before the widget page there is nothing, so the swipe snaps back.
        if (currentPage > 0) {
            scrollToPage(currentPage - 1, pageAnimDuration);
        } else {
            onReset();
        }
    }

    @Override
    public void onReset() {
        // Half the duration, so a snap-back takes 200 ms at the default 400.
        scrollToPage(currentPage, pageAnimDuration / 2);
    }

    @Override
    public void onDragX(float offset) {
        // A sideways drag outside edit mode is a page swipe, so the touched icon is let go and no
        // tap follows.
        if (statusMode == DragMode.DEFAULT) {
            draggedItem = null;
        }
        for (SwipePage page : pages) {
            // Each page moves itself by the drag offset relative to the page shown.
            page.onPageScrolled(offset, currentPage);
            if (page instanceof LauncherGrid) {
                ((LauncherGrid) page).updateFolderBitmap(wallpaperBitmap, offset, 0);
            }
        }
    }

    @Override
    public void onDragY(float offset) {
        // A vertical drag outside edit mode also lets the touched icon go.
        if (statusMode == DragMode.DEFAULT) {
            draggedItem = null;
        }
        // A pull down on a grid page draws the page after it; the swipe then opens the search.
        if (onGridPage() && offset > 0) {
            // Pulling 500 px moves the page 50 px, and a pull beyond translationRange moves it no
            // further.
            pages.get(currentPage).setTranslationY(Math.min(offset, translationRange) * 0.1f);
        }
    }

    @Override
    public void onSwipeUp() {
        // The swipe listener reports a pull down as a swipe up.
        if (onGridPage() && statusMode == DragMode.DEFAULT) {
            showSearchView();
        } else {
            onReset();
        }
    }

    @Override
    public void onSwipeDown() {
        // A real swipe down only snaps the page back.
        onReset();
    }

    @Override
    public void onSnapBack() {
        // The gesture is over: a touched item that nothing opened is let go.
        if (statusMode == DragMode.DEFAULT && indexOfChild(folderView) == -1
                && (rootLayout == null || rootLayout.indexOfChild(actionMenu) == -1)) {
            draggedItem = null;
        }
    }

    @Override
    public void onClick() {
        // The icon that recorded itself during this touch, if any.
        AppIconView item = draggedItem;
        if (item == null) {
            // A tap on an empty part of a grid page ends the edit mode.
            if (statusMode == DragMode.RING && onGridPage()) {
                setStatusView(DragMode.DEFAULT);
            }
            return;
        }
        AppInfo info = item.getApps();
        // A folder opens on a tap in either mode; everything below acts only in normal mode.
        if (info instanceof FolderInfo && item instanceof FolderIconView) {
            openFolder((FolderIconView) item);
            return;
        }
        if (statusMode != DragMode.DEFAULT) {
            return;
        }
        // Let go before acting, so the next gesture starts with no item.
        draggedItem = null;
        if (item instanceof CategoryCoverView) {
            CategoryCoverView cover = (CategoryCoverView) item;
            showLibraryFolder(cover.getCategory(), cover.apps);
        } else if (info instanceof AppInfo2) {
            // 1 marks a tap launch as under way; launchApp sets it back to 0, and so does a touch
            // that turns into a hold.
            launchState = 1;
            launchApp((AppInfo2) info);
        }
    }

    @Override
    public void onDoubleTapped() {
        // the launcher's accessibility service locks the screen (command 11)
        if (lockOnDoubleTap) {
            getContext().startService(new Intent(getContext(), LauncherAccessibilityService.class).putExtra("data_id_notification", 11));
        }
    }

    @Override
    public void onLongPressed() {
        onLongPress2();
    }

    /**
     * A long press. In the normal mode it opens the touched item's menu, or the edit mode on an
     * empty spot; in the edit mode it starts dragging the touched item.
     */
    public void onLongPress2() {
        // Ignored until the pages are built (state 1).
        if (state != 1) {
            return;
        }
        AppIconView item = draggedItem;
        if (currentPage == 0 && widgetPage.getStatus() == DragMode.RING) {
            // the widget page's edit mode: a card is dragged to a new place in the list
            if (item instanceof WobbleCardView && widgetPage.widgets.contains(item)) {
                // 0 is HapticFeedbackConstants.LONG_PRESS.
                performHapticFeedback(0);
                // Tells the widget page which card is being moved.
                widgetPage.pendingItem = item;
                item.startDragHide();
            }
        } else if (statusMode == DragMode.DEFAULT) {
            if (item != null) {
                performHapticFeedback(0);
                showContextMenu(item, null);
            } else if (currentPage == 0) {
                performHapticFeedback(0);
                widgetPage.enterEditMode();
            } else if (onGridPage()) {
                performHapticFeedback(0);
                setStatusView(DragMode.RING);
            }
        } else if (item != null && item.getParent() != null && !(item.getParent() instanceof FolderView)) {
            performHapticFeedback(0);
            // Each drag starts from a reset controller.
            dragHelper.reset();
            dropAllowed = true;
            if (item.getParent() instanceof LauncherGrid) {
                ((LauncherGrid) item.getParent()).bindApp(item);
            }
            // The item starts its drag only after the grid has been told through bindApp.
            item.startDragHide();
        }
    }

    public void onDragMove(float x, float y) {
        dragX = x;
        dragY = y;
    }

    // ---- edit mode

    public void setStatusView(DragMode mode) {
        // Every mode change goes through updateStatus, so the pages, the dock and the buttons
        // always follow statusMode.
        statusMode = mode;
        updateStatus();
    }

    /**
     * Applies statusMode to the pages, the dock and the Add and Done buttons. Leaving the edit
     * mode drops empty grid pages and saves the layout.
     */
    public void updateStatus() {
        boolean ring = statusMode == DragMode.RING;
        for (SwipePage page : pages) {
            if (page instanceof LauncherGrid) {
                page.setStatus(statusMode);
            }
        }
        dock.setStatus(statusMode);
        // The buttons are animated only once they are placed in a layout.
        if (addButton.getParent() != null) {
            AnimationHelper.animateShow(addButton, ring);
            AnimationHelper.animateShow(doneButton, ring);
        }
        if (!ring) {
            draggedItem = null;
            dropAllowed = false;
            // Runs from the last grid down to index 2, so the first grid page is never dropped and
            // a removal does not shift pages still to be checked.
            for (int i = pages.size() - 2; i > 1; i--) {
                SwipePage page = pages.get(i);
                if (page instanceof LauncherGrid && ((LauncherGrid) page).isEmpty()) {
                    removePage((LauncherGrid) page);
                }
            }
            // Posted, so the follow-up step runs after the current event has finished.
            uiHandler.post(new DeferredRunnable(this, 0));
        }
    }

    // ---- pages

    public final LauncherGrid createGridPage() {
        LauncherGrid grid = new LauncherGrid(getContext());
        grid.setOnSwipeTouchListener(swipeTouchListener);
        grid.setRow(rowIndex);
        // New pages start locked; scrollToPage changes this for the page it shows.
        grid.setLocked(true);
        grid.marTop = AppPrefs.getScreenSizes(getContext())[2];
        // New grids report their icons to the shared itemListener.
        grid.touchListener = itemListener;
        return grid;
    }

    /** Adds an empty grid page before the library. */
    public void addPage() {
        LauncherGrid grid = createGridPage();
        // Index 0 puts the grid first among this view's children, so it draws behind the dock and
        // the dots.
        addView(grid, 0, new RelativeLayout.LayoutParams(-1, -1));
        // Inserted before the last entry, the library; e.g. with 4 pages the new grid becomes
        // index 3 and the library index 4.
        pages.add(pages.size() - 1, grid);
        // Takes the current mode, so a page added during editing matches the others.
        grid.setStatus(statusMode);
        relayoutPages();
    }

    public void removePage(LauncherGrid grid) {
        int index = pages.indexOf(grid);
        // The first grid page always stays.
        if (index < 1 || pages.size() <= 3) {
            // An index of -1, for a grid not in pages, also ends here.
            return;
        }
        pages.remove(index);
        removeView(grid);
        // Keeps the same page on screen when a page before it goes, e.g. showing page 4 and
        // removing page 2 makes it page 3; the index never drops below 1 here.
        if (currentPage >= index && currentPage > 1) {
            currentPage--;
        }
        relayoutPages();
    }

    public final void relayoutPages() {
        int count = pages.size();
        for (int i = 0; i < count; i++) {
            SwipePage page = pages.get(i);
            if (page instanceof LauncherGrid) {
                // Grids place themselves from their index, the page count and the page shown.
                page.layoutPage(page.marTop, i, count, currentPage);
            } else {
                // The widget page adds its buttons in layoutPage, so it is laid out only once.
                page.currentPage = i;
                page.setAllPage(count);
                // Pages before the shown one sit one width to the left, and later ones one width
                // to the right.
                page.setTranslationX(i < currentPage ? -pageWidth : i > currentPage ? pageWidth : 0f);
            }
        }
        pageIndicator.setPageCount(count);
        pageIndicator.setPageShow(currentPage);
    }

    /**
     * Places the dock above the navigation bar with the page dots over it, and puts both over the
     * pages.
     */
    public void layoutViews() {
        // Room for the navigation bar only when the bar is shown.
        int navigation = AppPrefs.isNavigationBarShown(getContext()) ? AppPrefs.getNaviSize(getContext()) : 0;
        // The dock is 24.1% of the width tall and 94.6% wide: on a 1080 px screen that is 260 by
        // 1021 px, with a bottom gap of 29 px plus the bar.
        int dockHeight = (int) (pageWidth * 24.1f / 100f);
        RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams((int) (pageWidth * 94.6f / 100f), dockHeight);
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dockParams.setMargins(0, 0, 0, navigation + pageWidth * 27 / 1000);
        if (dock.getParent() != null) {
            // Removed and added again, so a repeated call applies the new parameters and the dock
            // stays above the pages.
            removeView(dock);
        }
        addView(dock, dockParams);

        // The dots are 6% of the width tall, 64 px on 1080, and sit just above the dock.
        RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(-1, pageWidth * 6 / 100);
        dotParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dotParams.setMargins(0, 0, 0, navigation + pageWidth * 27 / 1000 + dockHeight);
        if (pageIndicator.getParent() != null) {
            removeView(pageIndicator);
        }
        addView(pageIndicator, dotParams);
        wallpaperImage.drawThumbnail(wallpaperBitmap);
        // Pages are laid out only once they are built; before that only the dock and the dots
        // move.
        if (state == 1) {
            relayoutPages();
        }
    }

    /** Shows the current page once the pages are built, and reads the wallpaper. */
    public void applyScroll() {
        relayoutPages();
        // Duration 0 jumps to the page without animation.
        scrollToPage(currentPage, 0);
        onWallpaperChanged();
    }

    public void onWallpaperChanged() {
        Bitmap bitmap = null;
        try {
            Drawable drawable = WallpaperManager.getInstance(getContext()).getDrawable();
            // Drawables with no intrinsic size, such as plain colours, leave the bitmap null.
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                // Kept at 0.3 scale, which the folder tint sampling expects.
                int width = Math.max(1, (int) (drawable.getIntrinsicWidth() * 0.3f));
                int height = Math.max(1, (int) (drawable.getIntrinsicHeight() * 0.3f));
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        } catch (RuntimeException e) {
            // without access to the wallpaper the grey defaults stay
        }
        // Replaced even with null, so an older bitmap never outlives a failed read.
        wallpaperBitmap = bitmap;
        wallpaperImage.drawThumbnail(wallpaperBitmap);
        for (SwipePage page : pages) {
            if (page instanceof LauncherGrid) {
                ((LauncherGrid) page).updateFolderBitmap(wallpaperBitmap, 0f, 0);
            }
        }
        if (blurView.getVisibility() == View.VISIBLE) {
            blurView.setVisibility(View.VISIBLE);
        }
    }

    public void setHomeActive(boolean active) {
        visible = active;
        for (SwipePage page : pages) {
            // Every page is resumed or paused, whether or not it is on screen.
            if (active) {
                page.onResume();
            } else {
                page.onPause();
            }
        }
        if (active && unlockState == 3) {
            // the zoom prepared when the screen went off
            unlockState = 0;
            SwipePage page = pages.get(currentPage);
            // Brings the current page and the dock back from the zoomed-out state over 500 ms.
            page.animate().scaleX(1f).scaleY(1f).alpha(1f).translationY(0f).setDuration(500).start();
            dock.animate().translationY(0f).setDuration(500).start();
        }
        if (active) {
            opened = true;
        }
    }

    // ---- apps

    public void launchApp() {
        // Repeats the last launch, and does nothing before the first one.
        if (pendingApp != null) {
            launchApp(pendingApp);
        }
    }

    public void launchApp(AppInfo2 app) {
        // Kept even if the launch fails, so launchApp() can try it again.
        pendingApp = app;
        Context context = getContext();
        ComponentName component = new ComponentName(app.packageName, app.className);
        try {
            // An app of another profile is started through LauncherApps with its UserHandle.
            if (app.user != null) {
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                launcherApps.startMainActivity(component, app.user, null, null);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(component);
                // NEW_TASK is required when the context starting it may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            // Falls back to the package's default launch intent when the named activity cannot be
            // started.
            AnimationHelper.start(context, context.getPackageManager().getLaunchIntentForPackage(app.packageName));
        }
        // Cleared whether or not the launch worked.
        launchState = 0;
    }

    public void uninstallApp(AppInfo2 app) {
        // ACTION_DELETE on a package: URI opens the system uninstall prompt.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", app.packageName, null));
        AnimationHelper.start(getContext(), intent);
    }

    /** A newly installed or unhidden app: it joins the list, its library folder and a page. */
    public void addApp(AppInfo2 app) {
        for (AppInfo2 known : allApps) {
            // Same package and same class means the app is already known; an app with several
            // launcher activities gets one entry for each.
            if (known.packageName.equals(app.packageName) && known.className.equals(app.className)) {
                return;
            }
        }
        allApps.add(app);
        for (app.home.page.SuggestPanel panel : appLibrary.libraryViews) {
            CategoryInfo category = panel.getItemCategory();
            // The app joins every library panel of its category.
            if (category != null && category.category == app.category) {
                panel.addApp(app);
            }
        }
        if (appLibrary.searchPage.library != null) {
            appLibrary.searchPage.library.filter("");
        }
        placeAppIcon(app);
    }

    /** Puts an icon of the app on the last page with room, or on a new page, and saves. */
    public void placeAppIcon(AppInfo2 app) {
        putOnLastPage(app);
        // Saved right away, since a newly placed icon does not wait for edit mode to end.
        AppDataConverter.saveLayout(getContext(), pages, dock);
    }

    public final AppIconView putOnLastPage(AppInfo app) {
        LauncherGrid grid = lastGridWithSpace(app.getSize());
        if (grid == null) {
            // With no room, a new page goes in before the library and the icon lands on it.
            addPage();
            grid = (LauncherGrid) pages.get(pages.size() - 2);
        }
        AppIconView icon = grid.createItemView(app);
        // An icon placed during edit mode enters the edit state at once.
        if (statusMode == DragMode.RING) {
            icon.enterRingState();
        }
        return icon;
    }

    public final LauncherGrid lastGridWithSpace(int size) {
        // Walks back from the last grid but stops at the first grid it meets: if that grid is full
        // the answer is null, even when an earlier grid has room, and a new page gets added.
        for (int i = pages.size() - 2; i > 0; i--) {
            SwipePage page = pages.get(i);
            if (page instanceof LauncherGrid) {
                if (((LauncherGrid) page).hasFreeSpace(size)) {
                    return (LauncherGrid) page;
                }
                return null;
            }
        }
        // Also null when there is no grid page at all.
        return null;
    }

    /** Reloads the label and icon of a changed package. */
    public void onAppUpdated(String packageName) {
        PackageManager packageManager = getContext().getPackageManager();
        for (AppInfo2 app : allApps) {
            if (app.packageName.equals(packageName)) {
                try {
                    ActivityInfo info = packageManager.getActivityInfo(new ComponentName(app.packageName, app.className), 0);
                    app.label = info.loadLabel(packageManager).toString();
                    app.icon = info.loadIcon(packageManager);
                } catch (PackageManager.NameNotFoundException e) {
                    // the activity went away; the removal broadcast handles it
                }
            }
        }
        // The dock icons and every grid's icons are gathered into one list to refresh.
        ArrayList<AppIconView> icons = new ArrayList<>(dock.items);
        for (SwipePage page : pages) {
            if (page instanceof LauncherGrid) {
                icons.addAll(((LauncherGrid) page).items);
            }
        }
        for (AppIconView icon : icons) {
            AppInfo info = icon.getApps();
            if (info instanceof AppInfo2 && ((AppInfo2) info).packageName.equals(packageName)) {
                // The icon is handed its info again, so it shows the reloaded label and icon.
                icon.setApps(info);
            } else if (info instanceof FolderInfo && icon instanceof FolderIconView) {
                for (AppInfo2 app : ((FolderInfo) info).apps) {
                    if (app.packageName.equals(packageName)) {
                        ((FolderIconView) icon).launchContent();
                        break;
                    }
                }
            }
        }
    }

    public void updateBadge(String packageName, int count) {
        // Only folder icons get the count, in the dock and on the grids; the widget page and the
        // library are not reached.
        for (AppIconView icon : dock.items) {
            if (icon instanceof FolderIconView) {
                ((FolderIconView) icon).setBadgeCount(packageName, count);
            }
        }
        for (SwipePage page : pages) {
            if (page instanceof LauncherGrid) {
                for (AppIconView icon : ((LauncherGrid) page).items) {
                    if (icon instanceof FolderIconView) {
                        ((FolderIconView) icon).setBadgeCount(packageName, count);
                    }
                }
            }
        }
    }

    /** Takes each app's icon from the applied theme, then redraws the icons, labels and panels. */
    public void refreshIcons() {
        for (AppInfo2 app : allApps) {
            // The cast requires the application context to be a MyApp.
            IconHelper.resolveIconPath((MyApp) getContext().getApplicationContext(), app);
        }
        for (SwipePage page : pages) {
            page.onPageShown();
        }
        for (AppIconView icon : dock.items) {
            icon.refreshStyle();
        }
        folderView.applyBackground();
        searchView.applyTheme();
        wallpaperImage.drawThumbnail(wallpaperBitmap);
    }

    /** Restarts the weather and other live cards. */
    public void refreshWeather() {
        for (SwipePage page : pages) {
            page.onResume();
        }
    }

    public final String categoryName(int id) {
        for (CategoryInfo category : AppPrefs.getCategories(getContext())) {
            // Negative ids never match, so they fall back to R.string.other just like unknown
            // ones.
            if (category.category == id && id >= 0) {
                return category.name;
            }
        }
        return getContext().getString(R.string.other);
    }

    // ---- folders

    /** Grows the folder's card out of its icon over a blurred backdrop. */
    public void openFolder(FolderIconView icon) {
        // One folder at a time: the call is ignored while the folder view is attached.
        if (!(icon.getApps() instanceof FolderInfo) || indexOfChild(folderView) != -1) {
            return;
        }
        FolderInfo folder = (FolderInfo) icon.getApps();
        FolderView view = folderView;
        // The folder becomes the touched item, and onSnapBack and the menu's onAction keep it
        // while the folder view is attached.
        draggedItem = icon;
        view.setFolderResult(new FolderDragListener(this));
        view.anchorIcon = icon;
        view.opened = true;
        view.touchHelper = statusMode;
        // The backdrop and the title are built once and reused for later folders.
        if (view.titleBar == null) {
            view.titleBar = new BlurImageView(getContext());
            view.titleBar.setOrg(this);
            // Index 0 puts the backdrop behind the card.
            view.addView(view.titleBar, 0, new RelativeLayout.LayoutParams(-1, -1));
        }
        overlay = view.titleBar;
        if (view.titleView == null) {
            view.titleView = new TitleView(getContext());
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
            // The title sits above the card, with a tenth of the width on each side (108 px on
            // 1080) and a twentieth (54 px) below it.
            titleParams.addRule(RelativeLayout.ABOVE, view.card.getId());
            titleParams.setMargins(pageWidth / 10, 0, pageWidth / 10, pageWidth / 20);
            view.addView(view.titleView, titleParams);
        }
        view.titleView.setTextTitle(folder.label);
        view.titleView.setStatus(statusMode == DragMode.RING);
        view.folderContent.mode = statusMode;
        // Always opens on the folder's first page.
        view.folderContent.currentPage = 0;
        view.folderContent.setApps(folder.apps);
        view.applyBackground();
        addView(view, new RelativeLayout.LayoutParams(-1, -1));

        int[] location = new int[2];
        icon.getIconLocation(location);
        int[] own = new int[2];
        getLocationInWindow(own);
        // Before the first layout getHeight is 0, so the display height is used instead.
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // The offset of the icon's centre from the centre of this view; an icon centred at x 200
        // on a 1080 px wide screen gives -340, so the card starts over the icon and moves to 0.
        view.iconPosition = new int[]{
                location[0] - own[0] + icon.icon.getWidth() / 2 - pageWidth / 2,
                location[1] - own[1] + icon.icon.getHeight() / 2 - height / 2};
        view.card.setTranslationX(view.iconPosition[0]);
        view.card.setTranslationY(view.iconPosition[1]);
        view.card.animate().alpha(1f).scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(250).start();
        view.titleBar.setAlpha(0f);
        view.titleBar.setVisibility(View.VISIBLE);
        view.titleBar.animate().alpha(1f).setDuration(250).start();
        view.titleView.setAlpha(0f);
        view.titleView.animate().alpha(1f).setDuration(250).start();
        // The icon fades out over the same 250 ms, so the folder seems to grow out of it.
        icon.animate().alpha(0f).setDuration(250).start();
        // The edit buttons would show over the folder, so they are hidden while it is open.
        if (statusMode == DragMode.RING) {
            addButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
        }
    }

    public void showRemoveFolderDialog(final AppIconView icon) {
        String title = getContext().getString(R.string.remove_folder) + " \"" + icon.getApps().label + "\"?";
        new ConfirmDialog(getContext(), title, "", getContext().getString(R.string.remove), new ActionCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Only this callback removes the folder; onConfirm does nothing.
                removeFolder(icon);
            }
        }).show();
    }

    /** The folder goes; its apps return to the pages. */
    public final void removeFolder(AppIconView icon) {
        if (!(icon.getApps() instanceof FolderInfo)) {
            return;
        }
        // Copied before the icon goes, so the apps can still be placed afterwards.
        ArrayList<AppInfo2> apps = new ArrayList<>(((FolderInfo) icon.getApps()).apps);
        // The grids are searched only when the dock reports it did not hold the icon.
        if (!dock.removeItem(icon)) {
            for (SwipePage page : pages) {
                if (page instanceof LauncherGrid && ((LauncherGrid) page).items.contains(icon)) {
                    ((LauncherGrid) page).animateRemove(icon);
                }
            }
        }
        for (AppInfo2 app : apps) {
            // Each app gets its own icon on the last page with room or on a new page, and one save
            // follows for all of them.
            putOnLastPage(app);
        }
        AppDataConverter.saveLayout(getContext(), pages, dock);
    }

    // ---- the App Library's category folders

    public void showLibraryFolder(String title, ArrayList<AppInfo2> apps) {
        if (rootLayout == null || apps == null) {
            return;
        }
        if (folderPopupView == null) {
            // Built once and reused; a second open while it is showing is ignored.
            folderPopupView = new LibraryFolderView(getContext(), new AppsLoaderAdapter(this));
        }
        if (rootLayout.indexOfChild(folderPopupView) != -1) {
            return;
        }
        rootLayout.addView(folderPopupView, -1, -1);
        folderPopupView.show(title, apps);
    }

    // ---- the long-press menu

    /**
     * Opens the quick-action menu over the long-pressed item. Extra rows can be handed in; with
     * null the menu builds its rows from the item.
     */
    public void showContextMenu(AppIconView item, ArrayList<ShortcutIcon> extraItems) {
        if (rootLayout == null) {
            return;
        }
        if (actionMenu == null) {
            actionMenu = new ActionMenu(getContext());
        }
        if (rootLayout.indexOfChild(actionMenu) != -1) {
            return;
        }
        // The menu reports its hide and fade-out back here through FragmentHolder.
        actionMenu.listener = new FragmentHolder(this);
        // No blur goes behind the menu on the widget page, page 0.
        if (currentPage != 0) {
            blurView.setVisibility(View.VISIBLE);
            blurView.animate().alpha(1f).setDuration(250).start();
        }
        rootLayout.addView(actionMenu, -1, -1);
        actionMenu.show(item, extraItems);
    }

    // ---- search

    public void showSearchView() {
        if (rootLayout == null || rootLayout.indexOfChild(searchView) != -1) {
            return;
        }
        searchView.setAlpha(0f);
        // Starts a sixth of the screen height above its place, fully transparent, and show()
        // brings it in.
        searchView.setTranslationY(-searchView.screenHeight / 6f);
        rootLayout.addView(searchView, -1, -1);
        blurView.setAlpha(0f);
        blurView.setVisibility(View.VISIBLE);
        // The search uses the library's category panels as its data.
        searchView.setData(appLibrary.libraryViews);
        searchView.show(1);
    }

    // ---- widgets

    public void showWidgetPicker() {
        if (rootLayout == null) {
            return;
        }
        if (widgetPicker == null) {
            widgetPicker = new WidgetPickerPanel(getContext());
            widgetPicker.host = this;
        }
        if (rootLayout.indexOfChild(widgetPicker) != -1) {
            return;
        }
        widgetPicker.statusView = statusMode;
        rootLayout.addView(widgetPicker, -1, -1);
        // The providers are read here and passed to a new thread, together with a Handler on this
        // thread's looper, so the results come back to this thread.
        java.util.List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(getContext()).getInstalledProviders();
        new Thread(new WidgetLoaderTask(widgetPicker, providers, this, new Handler(new AdapterRefreshHandler(widgetPicker)))).start();
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        widgetPicker.dimView.animate().alpha(1f).setDuration(300).start();
        // The sheet starts one screen height down and slides up over 350 ms.
        widgetPicker.sheet.setTranslationY(height);
        widgetPicker.sheet.animate().translationY(0f).setDuration(350).start();
    }

    /**
     * Shows a widget's preview sheet over the picker, which shrinks behind it. The flag shows the
     * sheet's settings button.
     */
    public void showWidgetPage(WidgetPanelView page, RelativeLayout sheet, boolean withSettings) {
        if (rootLayout == null) {
            return;
        }
        detailPopup = page;
        page.owner = this;
        page.host = new WidgetPanelCallback(this);
        page.contentView = sheet;
        page.settingsButton.setVisibility(withSettings ? View.VISIBLE : View.GONE);
        rootLayout.addView(page, -1, -1);
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        if (sheet != null) {
            // The sheet behind shrinks to 92% and drops by a fortieth of the height, e.g. 60 px on
            // a 2400 px tall screen.
            sheet.animate().scaleX(0.92f).scaleY(0.92f).translationY(height / 40f).setDuration(380).start();
        }
        page.dimView.animate().alpha(1f).setDuration(380).start();
        page.panel.setTranslationY(height);
        page.panel.animate().translationY(0f).setDuration(380).start();
        page.opened = true;
    }

    /** Places the system widget whose id was just bound. */
    public void placeWidget(int appWidgetId) {
        AppBackground item = pendingItem;
        // Nothing is waiting for a bound id, so a stray call is ignored.
        if (item == null) {
            return;
        }
        pendingItem = null;
        item.widgetId = appWidgetId;
        // The current page if it is a grid, otherwise pages[1], which the cast requires to be a
        // grid.
        LauncherGrid grid = pages.get(currentPage) instanceof LauncherGrid ? (LauncherGrid) pages.get(currentPage) : (LauncherGrid) pages.get(1);
        // With no room a new page is added, turned to at once, and the widget placed there.
        if (!grid.addDroppedItem(item)) {
            addPage();
            scrollToPage(pages.size() - 2, 0);
            grid = (LauncherGrid) pages.get(pages.size() - 2);
            grid.addDroppedItem(item);
        }
        AppDataConverter.saveLayout(getContext(), pages, dock);
    }

    /**
     * Opens a widget's settings: an editor sheet, or a settings card zoomed out of the widget. The
     * card is null for a widget not placed yet.
     */
    public void openWidgetSettings(WobbleCardView card, WidgetInfo info) {
        if (rootLayout == null || info == null) {
            return;
        }
        BaseEditor editor = null;
        // Editor types are checked first, so a widget with an editor never gets a settings card.
        if (info instanceof FeedTheme) {
            editor = new CountdownEditor(getContext());
        } else if (info instanceof CalendarTheme) {
            editor = new CalendarEditor(getContext());
        } else if (info instanceof ProfileTheme) {
            editor = new BatteryEditor(getContext());
        } else if (info instanceof ContactItemTheme) {
            editor = new ColorClockEditor(getContext());
        } else if (info instanceof ThemeSettings) {
            editor = new DefaultPopup(getContext());
        } else if (info instanceof PostTheme) {
            editor = new SettingsPopup(getContext());
        }
        if (editor != null) {
            popupPanel = editor;
            editor.pageHost = this;
            editor.callbacks = new PopupHandler(this);
            editor.dimView = blurView;
            rootLayout.addView(editor, -1, -1);
            // A placed widget is edited through its card, and without a card the editor starts
            // from the info alone.
            if (card != null) {
                draggedItem = card;
                editor.attach(card);
            } else {
                editor.restore(info);
            }
            return;
        }
        // Settings cards need a placed widget to zoom out of.
        if (card == null) {
            return;
        }
        CardItem settings = null;
        if (info instanceof ClockTheme) {
            // A clock of size 4 gets the single-clock card, and any other size gets the cities
            // card.
            settings = info.getSize() == 4 ? new ClockCard(getContext()) : new CitiesCard(getContext());
        } else if (info instanceof PlainItem) {
            settings = new WeatherCard(getContext());
        } else if (info instanceof PhotoGroup) {
            settings = new PhotosCard(getContext());
        } else if (info instanceof ContactGroup) {
            settings = new ContactsCard(getContext());
        } else if (info instanceof AppBackground) {
            settings = new WidgetCard(getContext());
        }
        if (settings == null) {
            return;
        }
        draggedItem = card;
        CardCallback handler = new CardCallback(this);
        settings.host = this;
        settings.actionHandler = handler;
        settings.setViewWidget(card);
        if (widgetOverlay == null) {
            widgetOverlay = new CardZoomOverlay(getContext());
        }
        CardZoomOverlay zoom = widgetOverlay;
        zoom.pager = this;
        zoom.pageHost = handler;
        zoom.zoomTarget = card;
        zoom.pageIndicator = blurView;
        // The overlay is reused, so the previous settings card is taken out first.
        if (zoom.card != null && zoom.indexOfChild(zoom.card) != -1) {
            zoom.removeView(zoom.card);
        }
        zoom.card = settings;
        // The widget's window position and its card size are stored on the overlay for the zoom.
        card.getIconLocation(zoom.originLocation);
        zoom.targetSize[0] = card.cardView.getWidth();
        zoom.targetSize[1] = card.cardView.getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(zoom.cardSize, zoom.cardSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        zoom.addView(settings, params);
        if (rootLayout.indexOfChild(zoom) == -1) {
            rootLayout.addView(zoom, -1, -1);
        }
        zoom.shadow.animate().alpha(1f).setDuration(600).start();
        // As with the menu, no blur is added on the widget page.
        if (currentPage != 0) {
            blurView.setVisibility(View.VISIBLE);
            blurView.animate().alpha(1f).setDuration(600).start();
        }
        // The widget fades out as its settings card fades in.
        card.animate().alpha(0f).setDuration(300).start();
        settings.setAlpha(0f);
        settings.animate().alpha(1f).setDuration(600).start();
    }

    public void showRemoveWidgetDialog(final AppInfo info) {
        String title = getContext().getString(R.string.remove_widget) + " \"" + info.label + "\"?";
        new ConfirmDialog(getContext(), title, "", getContext().getString(R.string.remove), new ActionCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Only this callback removes the widget; onConfirm does nothing.
                removeWidget(info);
            }
        }).show();
    }

    public final void removeWidget(AppInfo info) {
        // Loops over a copy, since matching cards are removed from widgets during the loop.
        for (WobbleCardView card : new ArrayList<>(widgetPage.widgets)) {
            // Matched by identity, so only cards showing this very object are removed.
            if (card.getApps() == info) {
                widgetPage.widgets.remove(card);
                widgetPage.widgetContainer.removeView(card);
                widgetPage.relayoutItems(true);
                widgetPage.saveWidgets();
            }
        }
        for (SwipePage page : pages) {
            if (page instanceof LauncherGrid) {
                // Also a copy, since animateRemove may change the grid's items.
                for (AppIconView icon : new ArrayList<>(((LauncherGrid) page).items)) {
                    if (icon.getApps() == info) {
                        ((LauncherGrid) page).animateRemove(icon);
                    }
                }
            }
        }
        if (info instanceof AppBackground) {
            // For a system widget the hosted id is freed too, through the same path used when its
            // package is gone.
            itemListener.onPageChanged(((AppBackground) info).widgetId);
        }
        // The grids and the dock are saved here, after the widget page saved itself above.
        AppDataConverter.saveLayout(getContext(), pages, dock);
    }

    // ---- the back key

    /** Closes the topmost overlay, or leaves the edit mode. */
    public void handleBack() {
        RelativeLayout root = rootLayout;
        if (root == null) {
            return;
        }
        // Only the first open overlay in this order closes on one press; when nothing applies, the
        // key does nothing.
        if (popupPanel != null && root.indexOfChild(popupPanel) != -1) {
            popupPanel.hidePanel();
        } else if (inputOverlay != null && root.indexOfChild(inputOverlay) != -1) {
            inputOverlay.hide();
        } else if (overlayPanel != null && root.indexOfChild(overlayPanel) != -1) {
            overlayPanel.hide();
        } else if (widgetOverlay != null && root.indexOfChild(widgetOverlay) != -1) {
            widgetOverlay.hide();
        } else if (detailPopup != null && root.indexOfChild(detailPopup) != -1) {
            detailPopup.dismiss(false);
        } else if (widgetPicker != null && root.indexOfChild(widgetPicker) != -1) {
            widgetPicker.close();
        } else if (actionMenu != null && root.indexOfChild(actionMenu) != -1) {
            actionMenu.hide();
        } else if (root.indexOfChild(searchView) != -1) {
            searchView.hide();
        } else if (folderPopupView != null && root.indexOfChild(folderPopupView) != -1) {
            folderPopupView.hide();
        } else if (indexOfChild(folderView) != -1) {
            folderView.animateDismiss();
        } else if (currentPage == pages.size() - 1 && appLibrary.dismissSearch()) {
            return;
        } else if (statusMode == DragMode.RING) {
            setStatusView(DragMode.DEFAULT);
        } else if (widgetPage.getStatus() == DragMode.RING) {
            widgetPage.exitEditMode();
        }
    }

    // ---- links handed to the parts

    /** The open folder's link back to the home screen. */
    public static class FolderDragListener implements FolderCallback {
        /**
         * Both fields hold the same layout.
         */
        public final HomeScreenLayout homeScreen;
        public final HomeScreenLayout homeLayout;

        public FolderDragListener(HomeScreenLayout layout) {
            homeScreen = layout;
            homeLayout = layout;
        }
    }

    /** The long-press menu's link back to the home screen. */
    public static class FragmentHolder implements ActionMenu.Listener {
        public final HomeScreenLayout homeScreen;
        public final HomeScreenLayout layout;
        public final HomeScreenLayout outer;

        public FragmentHolder(HomeScreenLayout home) {
            homeScreen = home;
            layout = home;
            outer = home;
        }

        public void hideMenu() {
            // hide() is only asked for while the menu is attached; onAction takes it off the
            // screen afterwards.
            if (homeScreen.rootLayout.indexOfChild(homeScreen.actionMenu) != -1) {
                homeScreen.actionMenu.hide();
            }
        }

        /** The menu has faded out: it leaves the screen, and so does the blur on a grid page. */
        public void onAction() {
            HomeScreenLayout home = homeScreen;
            if (home.rootLayout.indexOfChild(home.actionMenu) != -1) {
                home.rootLayout.removeView(home.actionMenu);
            }
            // On a grid page the blur goes too, unless the search view is still on screen.
            if (home.onGridPage() && home.rootLayout.indexOfChild(home.searchView) == -1) {
                home.blurView.setVisibility(View.GONE);
            }
            // Outside edit mode, and with no folder open, the long-pressed item is let go.
            if (home.statusMode == DragMode.DEFAULT && home.indexOfChild(home.folderView) == -1) {
                home.draggedItem = null;
            }
        }
    }

    public static class DragHandler implements DragController.DragCallback {
        public final HomeScreenLayout layout;

        public DragHandler(HomeScreenLayout layout) {
            this.layout = layout;
        }

        public HomeScreenLayout getLayout() {
            return layout;
        }
    }

    public static class LongPressHandler implements SwipeTouchListener.LongPressListener {
        public final HomeScreenLayout layout;

        public LongPressHandler(HomeScreenLayout layout) {
            this.layout = layout;
        }

        /** The touch became a hold or a scroll, so no tap launch follows. */
        public void startLongPress() {
            layout.launchState = 0;
        }
    }

    /** The widget page's link back to the home screen. */
    public static class PanelCallback implements DragController.DragCallback {
        public final HomeScreenLayout homeScreen;

        public PanelCallback(HomeScreenLayout homeScreen) {
            this.homeScreen = homeScreen;
        }
    }

    public static class DockResultHandler implements DockResult {
        public final HomeScreenLayout homeLayout;

        public DockResultHandler(HomeScreenLayout homeLayout) {
            this.homeLayout = homeLayout;
        }
    }

    public static class SearchDelegateImpl implements SearchView.SearchDelegate {
        public final HomeScreenLayout layout;

        public SearchDelegateImpl(HomeScreenLayout layout) {
            this.layout = layout;
        }

        public HomeScreenLayout getLayout() {
            return layout;
        }
    }

    /** The search view's and its sections' link back to the home screen. */
    public static class SearchCallbackImpl implements SearchController {
        public final HomeScreenLayout home;

        public SearchCallbackImpl(HomeScreenLayout home) {
            this.home = home;
        }

        public HomeScreenLayout getLayout() {
            return home;
        }

        /** The search view has faded out: it leaves, and the page it was opened from returns. */
        public void onSearchHidden() {
            HomeScreenLayout layout = home;
            if (layout.rootLayout.indexOfChild(layout.searchView) != -1) {
                layout.rootLayout.removeView(layout.searchView);
            }
            // Undoes the page offset left by the pull-down in onDragY.
            layout.pages.get(layout.currentPage).setTranslationY(0f);
            if (layout.onGridPage()) {
                // On a grid page the blur goes; on the widget page or the library it stays, at
                // full alpha.
                layout.blurView.setVisibility(View.GONE);
            } else {
                layout.blurView.setAlpha(1f);
            }
            // The widget page comes back if it was hidden or faded for the search.
            if (layout.widgetPage.getVisibility() != View.VISIBLE || layout.widgetPage.getAlpha() < 1f) {
                layout.widgetPage.setVisibility(View.VISIBLE);
                layout.widgetPage.animate().alpha(1f).setDuration(268L).start();
            }
        }
    }

    /** The settings cards' link back to the home screen. */
    public static class CardHandler implements CardActionHandler {
        public final HomeScreenLayout homeLayout;

        public CardHandler(HomeScreenLayout homeLayout) {
            this.homeLayout = homeLayout;
        }

        /** A photo card asks for a photo: it is picked and cropped, then handed to the card. */
        @Override
        public void onPhotoAdd(CardItem card) {
            HomeActivity activity = homeLayout.activity();
            if (activity != null) {
                // The card is kept so the cropped photo can be handed to it when the pick returns.
                homeLayout.clockWidget = card;
                // aspectMode 4 and request code 3 tell the activity how to crop and where the
                // result goes.
                activity.aspectMode = 4;
                activity.pickImage(3);
            }
        }

        /** A clock card asks for a city: the city search sheet slides up. */
        @Override
        public void onCardAction(CardItem card) {
            HomeScreenLayout home = homeLayout;
            if (home.inputOverlay == null) {
                home.inputOverlay = new SearchPanel(home.getContext());
            }
            SearchPanel panel = home.inputOverlay;
            if (home.rootLayout.indexOfChild(panel) == -1) {
                // Added to the screen only once; later requests reuse the attached sheet.
                home.rootLayout.addView(panel, -1, -1);
            }
            panel.host = home;
            // The card must be a SummaryCard, or this cast throws.
            panel.listener = (SummaryCard) card;
            // The query is cleared for each new search, and the sheet slides up from the bottom
            // over 350 ms.
            panel.searchInput.setText("");
            panel.container.setTranslationY(home.getHeight());
            panel.container.animate().translationY(0f).setDuration(350L).start();
        }
    }

    public static class AddCardHandler extends CardHandler {
        public final HomeScreenLayout homeScreen;

        public AddCardHandler(HomeScreenLayout homeScreen) {
            super(homeScreen);
            this.homeScreen = homeScreen;
        }
    }

    public static class CardCallback extends AddCardHandler {
        public final HomeScreenLayout outer;

        public CardCallback(HomeScreenLayout outer) {
            super(outer);
            this.outer = outer;
        }

        /** A city row was tapped: the city search picks its new city. */
        public void onCardSelected(CardItem card) {
            // A tapped city row opens the same city search as a card's own request.
            onCardAction(card);
        }
    }

    /** The widget preview sheets' link back to the home screen. */
    public static class AddWidgetHandler implements AddWidgetCallback {
        public final HomeScreenLayout homeScreen;

        public AddWidgetHandler(HomeScreenLayout homeScreen) {
            this.homeScreen = homeScreen;
        }
    }

    public static class WidgetPanelCallback extends AddWidgetHandler {
        public final HomeScreenLayout screen;

        public WidgetPanelCallback(HomeScreenLayout screen) {
            super(screen);
            this.screen = screen;
        }
    }

    /** The widget editors' link back to the home screen. */
    public static class PopupHandler implements PopupListener {
        public final HomeScreenLayout homeLayout;

        public PopupHandler(HomeScreenLayout homeLayout) {
            this.homeLayout = homeLayout;
        }

        /** An editor asks for an image: it is picked, then cropped to the widget's size. */
        @Override
        public void onAddWidget(int requestCode, int size) {
            HomeActivity activity = homeLayout.activity();
            if (activity != null) {
                // The editor's size becomes the crop mode, and its request code routes the result
                // back.
                activity.aspectMode = size;
                activity.pickImage(requestCode);
            }
        }
    }

    /** The App Library folders' link back to the home screen. */
    public static class AppsLoaderAdapter {
        public final HomeScreenLayout homeScreen;

        public AppsLoaderAdapter(HomeScreenLayout homeScreen) {
            this.homeScreen = homeScreen;
        }

        /** The folder's title was tapped: the folder closes. */
        public void onItemClick() {
            LibraryFolderView folder = homeScreen.folderPopupView;
            // Only a folder that is still attached is hidden.
            if (folder != null && folder.getParent() != null) {
                folder.hide();
            }
        }
    }
}
