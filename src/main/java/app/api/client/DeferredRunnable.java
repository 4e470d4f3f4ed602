/*
 * Collects many unrelated deferred actions into one class. Each constructor fixes the type and
 * target fields, and run() switches on type, casts target back to the matching class and performs
 * one short action. The actions range from calls into Google Play services, ads and Firebase
 * internals to launcher view teardown and a network fetch of wallpaper categories. Both fields are
 * final, so posting the same instance again repeats the same action on the same target.
 */
package app.api.client;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.ads.t0_2;
import com.google.android.gms.internal.ads.v0_2;
import com.google.android.gms.internal.ads.zzape;
import com.google.android.gms.internal.ads.zzaqj;
import com.google.android.gms.internal.ads.zzatd;
import com.google.android.gms.internal.ads.zzatz;
import com.google.android.gms.internal.ads.zzayu;
import com.google.android.gms.internal.ads.zzayy;
import com.google.android.gms.internal.ads.zzayz;
import com.google.android.gms.internal.ads.zzaza;
import com.google.android.gms.internal.ads.zzbao;
import com.google.android.gms.internal.ads.zzbcq;
import com.google.android.gms.internal.ads.zzbjj;
import com.google.android.gms.internal.ads.zzcho;
import com.google.android.gms.internal.ads.zzcjl;
import com.google.android.gms.internal.ads.zzfub;
import com.google.android.gms.stats.WakeLock;
import com.welrovan.themefree.R;
import com.welrovan.themefree.p019ui.ActivityApplyTheme;
import com.welrovan.themefree.theme.ActivityTheme;

import app.home.DragMode;
import app.home.HomeScreenLayout;
import app.home.HomeScreenLayout.CardHandler;
import app.home.HomeScreenLayout.FolderDragListener;
import app.home.HomeScreenLayout.FragmentHolder;
import app.home.HomeScreenLayout.PopupHandler;
import app.folder.AppIconView;
import app.launcher.FolderView;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.SwipePage;
import app.launcher.layout.WidgetPanel;
import app.ui.toggle.SearchBarView;
import app.widget.editor.BaseEditor;
import app.widget.editor.EndTimeListener;
import app.widget.editor.SettingsPopup;
import app.home.cards.CardZoomOverlay;
import app.search.DeferredTask;
import app.search.PhonePickerPopup;
import app.drawer.ContactsPanel;
import ui.iconpicker.IconPickerDialog;
import wallpaper.WallpaperItemType;
import wallpaper.WallpaperTabFragment;
import widget.ui.WidgetPanelView;
import dialogs.ConfirmDialog;
import menu.ActionMenu;
import data.AppDataConverter;
import photo.PhotoPicker;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import launcher.item.AppInfo;
import launcher.item.FolderInfo;
import app.weather.LocationFetcher;
import app.icons.AnimationHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

// Runnable whose work depends on the constructor used: each one stores a type code and its target.
public final class DeferredRunnable implements Runnable {

    /**
     * Set only by the constructors. run() relies on it matching the class of target, because it
     * casts target by this code without checking.
     */
    public final int type;

    /**
     * Declared as Object so one field serves every constructor. run() casts it back to the class
     * that the type code belongs to.
     */
    public final Object target;

    /**
     * Type 24: run() opens a time picker for this popup.
     */
    public DeferredRunnable(SettingsPopup settingsPopup) {
        this.type = 24;
        this.target = settingsPopup;
    }

    /**
     * Dispatches on type. A few cases return early instead of breaking, which ends run() without
     * any further work.
     */
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                zaaw state = (zaaw) this.target;
                state.d.cancelAvailabilityErrorNotifications(state.c);
                break;
            }
            case 1:
                ((zact) this.target).i.zae(new ConnectionResult(4));
                break;
            case 2:
                // Sets the running thread to Android's default priority (0) before running the
                // wrapped Runnable. The thread keeps that priority after run returns.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                break;
            case 3: {
                zzape shield = (zzape) this.target;
                // Double-checked initialisation. The unsynchronised null test skips the lock once
                // zzb is set, and the second test inside synchronized (zzape.b) keeps two threads
                // from both loading.
                if (shield.zzb == null) {
                    synchronized (zzape.b) {
                        if (((zzape) this.target).zzb == null) {
                            boolean flagEnabled = false;
                            // If reading the flag throws IllegalStateException, the flag counts as
                            // false and nothing is loaded.
                            try {
                                flagEnabled = (Boolean) zzbjj.zzce.zze();
                            } catch (IllegalStateException unused) {
                            }
                            boolean loaded = false;
                            if (flagEnabled) {
                                // Any Throwable from zzfub.zzb leaves loaded false. zzb still
                                // becomes non-null, so later runs skip the load instead of
                                // retrying it.
                                try {
                                    zzape.zza = zzfub.zzb(((zzape) this.target).a.zza, "ADSHIELD", null);
                                    loaded = true;
                                } catch (Throwable unused2) {
                                }
                            }
                            ((zzape) this.target).zzb = loaded;
                            // Called only after zzb is assigned, whether loading succeeded, failed
                            // or was never tried.
                            zzape.b.open();
                        }
                    }
                }
                break;
            }
            case 4:
                zzbjj.zzc(((zzaqj) this.target).zza);
                break;
            case 5:
                // Type 5, set by the zzatz constructor, does nothing.
                break;
            case 6: {
                t0_2 loader = (t0_2) this.target;
                // Proceeds only when H and t are false, r is non-null and s is true. t is set true
                // further down, so a later run with the same loader state skips this block.
                if (!loader.H && !loader.t && loader.r != null && loader.s) {
                    int size = loader.p.size();
                    // Returns without preparing anything if any entry of p still has a null zzh().
                    // A later run can try again.
                    for (int i = 0; i < size; i++) {
                        if (((zzayu) loader.p.valueAt(i)).zzh() == null) {
                            return;
                        }
                    }
                    loader.l.zzb();
                    zzayz[] zzayzArr = new zzayz[size];
                    loader.A = new boolean[size];
                    loader.z = new boolean[size];
                    loader.y = loader.r.zza();
                    // Builds one zzayz per entry. A[i] marks entries whose mime type passes
                    // zzbao.zzb or zzbao.zza, and B is OR-ed with each mark. For example, marks
                    // false, true, false leave B true, and B also stays true if it was already
                    // true.
                    for (int i = 0; i < size; i++) {
                        zzatd zzh = ((zzayu) loader.p.valueAt(i)).zzh();
                        zzayzArr[i] = new zzayz(zzh);
                        String mimeType = zzh.zzf;
                        boolean isMedia = zzbao.zzb(mimeType) || zzbao.zza(mimeType);
                        loader.A[i] = isMedia;
                        loader.B = isMedia | loader.B;
                    }
                    // x is published and t is set before h.zzg and q.zzf are called, so those
                    // calls see the loader already prepared.
                    loader.x = new zzaza(zzayzArr);
                    loader.t = true;
                    loader.h.zzg(new zzayy(loader.y, loader.r.zzc()), null);
                    loader.q.zzf(loader);
                }
                break;
            }
            case 7: {
                v0_2 tracker = (v0_2) this.target;
                // The checks, the flag change and every listener call all run while holding the
                // monitor of tracker.e.
                synchronized (tracker.e) {
                    // Only when both f and g are true is f cleared and each listener in h called
                    // with false. Otherwise only a log line is written.
                    if (tracker.f && tracker.g) {
                        tracker.f = false;
                        zzcho.zze("App went background");
                        for (zzbcq zza : (List<zzbcq>) ((v0_2) this.target).h) {
                            try {
                                // An exception from one listener is logged and the loop goes on,
                                // so the rest of the listeners are still called.
                                zza.zza(false);
                            } catch (Exception e) {
                                zzcho.zzh("", e);
                            }
                        }
                    } else {
                        zzcho.zze("App is still foreground");
                    }
                }
                break;
            }
            case 8:
                ((zzcjl) this.target).b("surfaceCreated", new String[0]);
                break;
            case 9:
                ((WakeLock) this.target).a();
                break;
            case 10: {
                com.google.firebase.iid.c_2 connection = (com.google.firebase.iid.c_2) this.target;
                // Locks the connection object itself and reports the timeout only while c is still
                // 1. A connection whose c has changed by the time this runs is left alone.
                synchronized (connection) {
                    if (connection.c == 1) {
                        connection.a(1, "Timed out while binding");
                    }
                }
                break;
            }
            case 11: {
                SearchBarView searchBarView = (SearchBarView) this.target;
                // Shows the soft keyboard for the search input, using the search bar's own
                // context.
                AnimationHelper.showKeyboard(searchBarView.getContext(), searchBarView.searchInput);
                break;
            }
            case 12: {
                ActivityApplyTheme activityApplyTheme = (ActivityApplyTheme) this.target;
                Objects.requireNonNull(activityApplyTheme);
                // Starts ActivityTheme and then finishes this activity, so the apply screen does
                // not stay below the new one.
                activityApplyTheme.startActivity(new Intent(activityApplyTheme, ActivityTheme.class));
                activityApplyTheme.finish();
                break;
            }
            case 13: {
                IconPickerDialog iconPickerDialog = (IconPickerDialog) this.target;
                // Type 13 removes the overlay view from the dialog's container.
                iconPickerDialog.container.removeView(iconPickerDialog.overlay);
                break;
            }
            case 14: {
                WallpaperTabFragment wallpaperTabFragment = (WallpaperTabFragment) this.target;
                Objects.requireNonNull(wallpaperTabFragment);
                // The blocking network read below means this type must be run off the main thread,
                // since Android rejects network access on it.
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            new URL(app.net2.NetUtils.url("https://themes.example/mytheme/master/getfolder.txt")).openStream()));
                    // Joins every line of the response into one string with no separators. On any
                    // exception the stack trace is printed and whatever text was read so far is
                    // kept.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            bufferedReader.close();
                            break;
                        }
                        stringBuilder.append(readLine);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                String json;
                if (stringBuilder.length() > 0) {
                    json = stringBuilder.toString();
                } else {
                    json = "";
                }
                // An empty response skips parsing, and categories is left as it was.
                if (!json.isEmpty()) {
                    try {
                        // Parses into a list using the Type from WallpaperItemType. A null result
                        // or a JsonParseException leaves categories unchanged.
                        ArrayList list = (ArrayList) new Gson().fromJson(json, new WallpaperItemType(wallpaperTabFragment).type);
                        if (list != null) {
                            wallpaperTabFragment.categories.addAll(list);
                        }
                    } catch (JsonParseException unused3) {
                    }
                }
                // Sent in every outcome, so the handler gets message 11 whether or not any
                // categories were added.
                wallpaperTabFragment.handler.sendEmptyMessage(11);
                break;
            }
            case 15: {
                FolderView folderView = (FolderView) this.target;
                // Hides the title bar, then uses the title text to rename a dragged folder.
                folderView.titleBar.setVisibility(View.GONE);
                String title = folderView.titleView.getTitle();
                FolderDragListener dragListener = (FolderDragListener) folderView.folderInfo;
                // Renames only when a dragged item exists, the title is non-empty and the item's
                // app is a FolderInfo. Both the model label and the shown text change.
                if (dragListener.homeLayout.draggedItem != null && title != null && !title.isEmpty()) {
                    AppIconView item = dragListener.homeLayout.draggedItem;
                    AppInfo app = item.app;
                    if (app instanceof FolderInfo) {
                        app.label = title;
                        item.label.setText(title);
                    }
                }
                HomeScreenLayout homeLayout = dragListener.homeLayout;
                homeLayout.removeView(homeLayout.folderView);
                // In RING mode the add and done buttons are shown again, and draggedItem is
                // cleared only when loaded is false. In any other mode it is always cleared.
                if (homeLayout.statusMode == DragMode.RING) {
                    AnimationHelper.animateShow(homeLayout.addButton, true);
                    AnimationHelper.animateShow(homeLayout.doneButton, true);
                    if (!homeLayout.loaded) {
                        homeLayout.draggedItem = null;
                    }
                } else {
                    homeLayout.draggedItem = null;
                }
                ArrayList<SwipePage> pages;
                int pageIndex;
                // With dropAllowed, a new item view is built on the current page from the folder's
                // dragged-in apps. It returns early if there are none, or if the new view has no
                // parent and the current page has no empty box.
                if (homeLayout.dropAllowed) {
                    if (homeLayout.folderView.getAppDragInFolder() == null) {
                        return;
                    }
                    homeLayout.draggedItem = ((LauncherGrid) homeLayout.pages.get(homeLayout.currentPage))
                            .createItemView(homeLayout.folderView.getAppDragInFolder().getApps());
                    // Made invisible before bindApp places it on the page.
                    homeLayout.draggedItem.setVisibility(View.INVISIBLE);
                    if (homeLayout.draggedItem.getParent() == null) {
                        if (((LauncherGrid) homeLayout.pages.get(homeLayout.currentPage)).getEmptyBox() <= 0) {
                            return;
                        }
                    }
                    pages = homeLayout.pages;
                    pageIndex = homeLayout.currentPage;
                } else {
                    // Without dropAllowed, nothing happens unless draggedItem exists and has no
                    // parent. This also returns when draggedItem was cleared just above.
                    RelativeLayout draggedItem = homeLayout.draggedItem;
                    if (draggedItem == null || draggedItem.getParent() != null) {
                        return;
                    }
                    // If the current page is full, the item goes to index pages.size() - 2
                    // instead. For example, with five pages that is index 3.
                    if (((LauncherGrid) homeLayout.pages.get(homeLayout.currentPage)).getEmptyBox() <= 0) {
                        pages = homeLayout.pages;
                        pageIndex = pages.size() - 2;
                    } else {
                        pages = homeLayout.pages;
                        pageIndex = homeLayout.currentPage;
                    }
                }
                ((LauncherGrid) pages.get(pageIndex)).bindApp(homeLayout.draggedItem);
                break;
            }
            case 16:
                ((FragmentHolder) ((ActionMenu) this.target).listener).onAction();
                break;
            case 17:
                ((WidgetPanel) this.target).editButton.setVisibility(View.INVISIBLE);
                break;
            case 18:
                ((AppIconView) this.target).delButton.setVisibility(View.GONE);
                break;
            case 19: {
                PhonePickerPopup phonePickerPopup = (PhonePickerPopup) this.target;
                Objects.requireNonNull(phonePickerPopup);
                // Waits another 100 ms before running DeferredTask for the popup. new Handler()
                // binds to the current thread's looper, so that thread needs one.
                new Handler().postDelayed(new DeferredTask(phonePickerPopup), 100L);
                break;
            }
            case 20: {
                PhotoPicker scrollablePager = (PhotoPicker) this.target;
                // size() - 1 is the last index, for example 4 for five photos. An empty list gives
                // -1.
                scrollablePager.recycler.scrollToPosition(scrollablePager.photoPaths.size() - 1);
                break;
            }
            case 21:
                ((AnimationDrawable) this.target).start();
                break;
            case 22: {
                LocationFetcher locationFetcher = (LocationFetcher) this.target;
                Activity activity = locationFetcher.activity;
                // Shows an error dialog with the weather error text, using the fetcher's activity
                // as its context.
                new ConfirmDialog(activity, activity.getString(R.string.error), locationFetcher.activity.getString(R.string.error_weather), null).show();
                break;
            }
            case 23: {
                ContactsPanel contactsPanel = (ContactsPanel) this.target;
                // indexOfChild returns -1 when the panel is not a child. Removal therefore happens
                // only while the panel is still attached, and a repeated run does nothing.
                if (contactsPanel.host.getRlAll().indexOfChild(contactsPanel) != -1) {
                    contactsPanel.host.getRlAll().removeView(contactsPanel);
                }
                break;
            }
            case 24: {
                SettingsPopup settingsPopup = (SettingsPopup) this.target;
                Objects.requireNonNull(settingsPopup);
                Calendar calendar = Calendar.getInstance();
                // Opens a 24-hour time picker starting at the current HOUR_OF_DAY (field 11) and
                // MINUTE (field 12). EndTimeListener gets the time that is set.
                new TimePickerDialog(settingsPopup.getContext(), R.style.DatePickerTheme, new EndTimeListener(settingsPopup), calendar.get(11), calendar.get(12), true).show();
                break;
            }
            case 25: {
                // Closes the editor: it is removed from its host if still attached, then the home
                // layout is restored and draggedItem is cleared.
                BaseEditor baseEditor = (BaseEditor) this.target;
                if (baseEditor.pageHost.getRlAll().indexOfChild(baseEditor) != -1) {
                    baseEditor.pageHost.getRlAll().removeView(baseEditor);
                }
                PopupHandler popupHandler = (PopupHandler) baseEditor.callbacks;
                HomeScreenLayout homeLayout = popupHandler.homeLayout;
                // On any page but 0, RING mode shows the add and done buttons again and puts the
                // dragged item back into its ring state, and DEFAULT mode saves all pages. On page
                // 0 the widgets are saved, and the dragged item re-enters ring state only when the
                // widget page is in RING.
                if (homeLayout.currentPage != 0) {
                    if (homeLayout.statusMode == DragMode.RING) {
                        AnimationHelper.animateShow(homeLayout.addButton, true);
                        AnimationHelper.animateShow(popupHandler.homeLayout.doneButton, true);
                        AppIconView draggedItem = popupHandler.homeLayout.draggedItem;
                        if (draggedItem != null) {
                            draggedItem.enterRingState();
                        }
                    }
                    if (popupHandler.homeLayout.statusMode == DragMode.DEFAULT) {
                        AppDataConverter.savePages(popupHandler.homeLayout.getContext(), popupHandler.homeLayout.pages, null);
                    }
                } else {
                    homeLayout.widgetPage.saveWidgets();
                    if (popupHandler.homeLayout.draggedItem != null && popupHandler.homeLayout.widgetPage.getStatus() == DragMode.RING) {
                        popupHandler.homeLayout.draggedItem.enterRingState();
                    }
                }
                // Cleared only after the item's ring state has been restored above.
                popupHandler.homeLayout.draggedItem = null;
                // dimView is hidden only when getPageShowReal() is not 0.
                if (baseEditor.pageHost.getPageShowReal() != 0) {
                    baseEditor.dimView.setVisibility(View.GONE);
                }
                break;
            }
            case 26: {
                // Same teardown as type 25, reached through CardHandler instead of PopupHandler.
                // It also hides the page indicator and detaches the card.
                CardZoomOverlay cardZoomOverlay = (CardZoomOverlay) this.target;
                if (cardZoomOverlay.pager.getRlAll().indexOfChild(cardZoomOverlay) != -1) {
                    cardZoomOverlay.pager.getRlAll().removeView(cardZoomOverlay);
                }
                CardHandler cardHandler = (CardHandler) cardZoomOverlay.pageHost;
                HomeScreenLayout homeLayout = cardHandler.homeLayout;
                if (homeLayout.currentPage != 0) {
                    if (homeLayout.statusMode == DragMode.RING) {
                        AnimationHelper.animateShow(homeLayout.addButton, true);
                        AnimationHelper.animateShow(cardHandler.homeLayout.doneButton, true);
                        AppIconView draggedItem = cardHandler.homeLayout.draggedItem;
                        if (draggedItem != null) {
                            draggedItem.enterRingState();
                        }
                    }
                    if (cardHandler.homeLayout.statusMode == DragMode.DEFAULT) {
                        AppDataConverter.savePages(cardHandler.homeLayout.getContext(), cardHandler.homeLayout.pages, null);
                    }
                } else {
                    homeLayout.widgetPage.saveWidgets();
                    if (cardHandler.homeLayout.draggedItem != null && cardHandler.homeLayout.widgetPage.getStatus() == DragMode.RING) {
                        cardHandler.homeLayout.draggedItem.enterRingState();
                    }
                }
                cardHandler.homeLayout.draggedItem = null;
                if (cardZoomOverlay.pager.getPageShowReal() != 0) {
                    cardZoomOverlay.pageIndicator.setVisibility(View.GONE);
                }
                // The card is detached only while it is still a child of the overlay, so a
                // repeated run does not remove it twice.
                if (cardZoomOverlay.indexOfChild(cardZoomOverlay.card) != -1) {
                    cardZoomOverlay.removeView(cardZoomOverlay.card);
                }
                break;
            }
            default: {
                // Reached by type 27 from the WidgetPanelView constructor, and by any other type
                // that has no case. It removes the panel from its owner only while the panel is
                // still attached.
                WidgetPanelView widgetPanelView = (WidgetPanelView) this.target;
                if (widgetPanelView.owner.getRlAll().indexOfChild(widgetPanelView) != -1) {
                    widgetPanelView.owner.getRlAll().removeView(widgetPanelView);
                }
                break;
            }
        }
    }

    /**
     * Type 25: the editor close sequence in run().
     */
    public DeferredRunnable(BaseEditor baseEditor) {
        this.type = 25;
        this.target = baseEditor;
    }

    /**
     * Type 26: the card overlay close sequence in run().
     */
    public DeferredRunnable(CardZoomOverlay cardZoomOverlay) {
        this.type = 26;
        this.target = cardZoomOverlay;
    }

    public DeferredRunnable(zaaw target) {
        this.type = 0;
        this.target = target;
    }

    public DeferredRunnable(zact target) {
        this.type = 1;
        this.target = target;
    }

    public DeferredRunnable(zzape target) {
        this.type = 3;
        this.target = target;
    }

    public DeferredRunnable(zzaqj target) {
        this.type = 4;
        this.target = target;
    }

    /**
     * Type 5 has an empty case, so running an instance built here has no effect.
     */
    public DeferredRunnable(zzatz target) {
        this.type = 5;
        this.target = target;
    }

    public DeferredRunnable(t0_2 target) {
        this.type = 6;
        this.target = target;
    }

    public DeferredRunnable(v0_2 target) {
        this.type = 7;
        this.target = target;
    }

    public DeferredRunnable(zzcjl target) {
        this.type = 8;
        this.target = target;
    }

    public DeferredRunnable(WakeLock wakeLock) {
        this.type = 9;
        this.target = wakeLock;
    }

    public DeferredRunnable(com.google.firebase.iid.c_2 connection) {
        this.type = 10;
        this.target = connection;
    }

    public DeferredRunnable(ActivityApplyTheme activityApplyTheme) {
        super();
        this.type = 12;
        this.target = activityApplyTheme;
    }

    public DeferredRunnable(IconPickerDialog iconPickerDialog) {
        this.type = 13;
        this.target = iconPickerDialog;
    }

    /**
     * Uses 27, which has no case of its own, so run() takes the default branch for this target.
     */
    public DeferredRunnable(WidgetPanelView widgetPanelView) {
        this.type = 27;
        this.target = widgetPanelView;
    }

    public DeferredRunnable(FolderView folderView) {
        this.type = 15;
        this.target = folderView;
    }

    public DeferredRunnable(ActionMenu actionMenu) {
        this.type = 16;
        this.target = actionMenu;
    }

    /**
     * Type 2: run() sets the thread priority and then calls runnable.run() on that same thread.
     */
    public DeferredRunnable(Runnable runnable) {
        this.type = 2;
        this.target = runnable;
    }

    public DeferredRunnable(WidgetPanel widgetPanel) {
        this.type = 17;
        this.target = widgetPanel;
    }

    public DeferredRunnable(AppIconView appIconView) {
        this.type = 18;
        this.target = appIconView;
    }

    public DeferredRunnable(SearchBarView searchBarView) {
        this.type = 11;
        this.target = searchBarView;
    }

    public DeferredRunnable(PhonePickerPopup phonePickerPopup) {
        this.type = 19;
        this.target = phonePickerPopup;
    }

    public DeferredRunnable(PhotoPicker scrollablePager) {
        this.type = 20;
        this.target = scrollablePager;
    }

    public DeferredRunnable(final LocationFetcher locationFetcher) {
        this.type = 22;
        this.target = locationFetcher;
    }

    /**
     * Type 14 reads from the network in run(), so instances built here need to run off the main
     * thread.
     */
    public DeferredRunnable(WallpaperTabFragment wallpaperTabFragment) {
        this.type = 14;
        this.target = wallpaperTabFragment;
    }

    public DeferredRunnable(ContactsPanel contactsPanel) {
        this.type = 23;
        this.target = contactsPanel;
    }
}
