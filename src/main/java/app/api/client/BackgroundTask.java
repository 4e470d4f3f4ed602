/*
 * Bundles several unrelated jobs into one Runnable. Each constructor fixes a type code and stores
 * its three arguments in the untyped fields target, data and extra, and run() switches on that
 * code and casts the fields back. The jobs replay lifecycle callbacks, drive Play services
 * objects, hand intents to an IntentHandler and settle a task. Others save launcher pages, the
 * dock and widget cards to the "sharedpreferences" file as Gson JSON, or load contacts or
 * countries and then message a Handler. A field means something different for each type, so run()
 * only works when the matching constructor built the object.
 */
package app.api.client;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzb;
import com.google.android.gms.common.api.internal.zzd;
import com.google.android.gms.internal.ads.zzake;
import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzbos;
import com.google.android.gms.internal.ads.zzcho;
import com.google.android.gms.internal.ads.zzcjb;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.drawer.CountryTypeToken;
import app.drawer.SearchPanel;
import app.folder.AppIconView;
import app.folder.FolderIconView;
import app.folder.WobbleCardView;
import app.icons.ContactComparator;
import app.launcher.layout.LauncherGrid;
import app.preview.Dock;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import data.AppDataConverter;
import country.Country;
import model.store.ItemRef;
import com.google.gson.Gson;
import model.PhotoItem;
import service.BundleLoader;
import service.IntentHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

// One runnable for several background jobs; the type chosen by the constructor selects the job.
public final class BackgroundTask implements Runnable {
    /**
     * Selects the job; constructors use 0 to 10, and a value with no case of its own (9) runs
     * the country job.
     */
    public final int type;

    /**
     * First argument slot. It holds a LifecycleCallback for types 0 and 1, the page list for 7,
     * the cards for 10, a Context for 8 and a SearchPanel for 9; other types store a Play services
     * object, a String, an Intent or a BundleLoader here.
     */
    public final Object target;

    /**
     * Second argument slot. It holds the bundle key for types 0 and 1, a Context for 7 and 10, and
     * the result list for 8 and 9.
     */
    public final Object data;

    /**
     * Third argument slot. It holds the object owning lifecycle state for types 0 and 1, the Dock
     * for 7, a Handler for 8 and 9, and the TaskCompletionSource for 6.
     */
    public final Object extra;

    /**
     * Type 0: run() calls the callback's lifecycle methods according to the zzb's d_4 value, and
     * passes onCreate the bundle stored under treeNodeRef in the zzb's e.
     */
    public BackgroundTask(zzb lifecycleFragment, LifecycleCallback callback, String treeNodeRef) {
        this.type = 0;
        this.extra = lifecycleFragment;
        this.target = callback;
        this.data = treeNodeRef;
    }

    /**
     * Type 1: the same replay as type 0, driven by the zzd's e0 and f0 instead.
     */
    public BackgroundTask(zzd lifecycleFragment, LifecycleCallback callback, String treeNodeRef) {
        this.type = 1;
        this.extra = lifecycleFragment;
        this.target = callback;
        this.data = treeNodeRef;
    }

    /**
     * Type 2: the runnable is optional; when present it runs last, after the request has received
     * the response.
     */
    public BackgroundTask(zzake request, zzakk response, Runnable runnable) {
        this.type = 2;
        this.target = request;
        this.data = response;
        this.extra = runnable;
    }

    /**
     * Type 3: the listener is told about the view only when binding the view to adManager
     * succeeds.
     */
    public BackgroundTask(zzbos adListener, AdManagerAdView adView, zzbu adManager) {
        this.type = 3;
        this.extra = adListener;
        this.target = adView;
        this.data = adManager;
    }

    /**
     * Type 4: the slots are swapped, with key in data and value in target; run() still passes them
     * to zzb in key, value order.
     */
    public BackgroundTask(zzcjb source, String key, String value) {
        this.type = 4;
        this.extra = source;
        this.data = key;
        this.target = value;
    }

    /**
     * Type 7: either the list or the dock may be null, which skips saving that part.
     */
    public BackgroundTask(ArrayList list, Context context, Dock dock) {
        this.type = 7;
        this.target = list; // page list
        this.data = context;
        this.extra = dock;
    }

    /**
     * Saves the cards of the widget page; page is the page they are on.
     */
    public BackgroundTask(ArrayList cards, Context context, int page) {
        this.type = 10;
        this.target = cards;
        this.data = context;
        this.extra = page;
    }

    /**
     * Type 5: run() hands the first intent to handleIntent and then passes the second to
     * finishIntent, always in that order.
     */
    public BackgroundTask(IntentHandler intentHandler, Intent intent, Intent intent2) {
        this.type = 5;
        this.extra = intentHandler;
        this.target = intent;
        this.data = intent2;
    }

    /**
     * Type 6: run() completes the task with whatever sending the bundle returns, or fails it with
     * the IOException.
     */
    public BackgroundTask(BundleLoader bundleLoader, Bundle bundle, TaskCompletionSource taskCompletionSource) {
        this.type = 6;
        this.target = bundleLoader;
        this.data = bundle;
        this.extra = taskCompletionSource;
    }

    /**
     * Type 8: contacts are appended to list, and handler gets message 1 only if the list ends up
     * non-empty.
     */
    public BackgroundTask(Context context, ArrayList list, Handler handler) {
        this.type = 8;
        this.target = context;
        this.data = list;
        this.extra = handler;
    }

    /**
     * Type 9: handler gets message 1 even when no country could be loaded.
     */
    public BackgroundTask(SearchPanel searchPanel, ArrayList list, Handler handler) {
        this.type = 9;
        this.target = searchPanel;
        this.data = list;
        this.extra = handler;
    }

    @Override
    public final void run() {
        Bundle bundle;
        switch (this.type) {
            case 0:
                // The callbacks fire in the order onCreate, onStart, onResume, onStop, onDestroy,
                // each only if d_4 reaches its threshold of 1 to 5. For example, d_4 = 3 gives
                // onCreate, onStart and onResume, and the method then returns at the check before
                // onDestroy.
                if (((zzb)this.extra).d_4 > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback)this.target;
                    bundle = ((zzb)this.extra).e;
                    // Checking e for null keeps getBundle from being called on a missing bundle;
                    // onCreate then receives null.
                    bundle = bundle != null ? ((zzb)this.extra).e.getBundle((String)this.data) : null;
                    lifecycleCallback.onCreate(bundle);
                }
                if (((zzb)this.extra).d_4 >= 2) {
                    ((LifecycleCallback)this.target).onStart();
                }
                if (((zzb)this.extra).d_4 >= 3) {
                    ((LifecycleCallback)this.target).onResume();
                }
                if (((zzb)this.extra).d_4 >= 4) {
                    ((LifecycleCallback)this.target).onStop();
                }
                if (((zzb)this.extra).d_4 < 5) return;
                ((LifecycleCallback)this.target).onDestroy();
                return;
            case 1:
                // Same threshold replay as case 0, reading e0 as the level and f0 as the bundle
                // source.
                if (((zzd)this.extra).e0 > 0) {
                    LifecycleCallback lifecycleCallback = (LifecycleCallback)this.target;
                    bundle = ((zzd)this.extra).f0;
                    bundle = bundle != null ? ((zzd)this.extra).f0.getBundle((String)this.data) : null;
                    lifecycleCallback.onCreate(bundle);
                }
                if (((zzd)this.extra).e0 >= 2) {
                    ((LifecycleCallback)this.target).onStart();
                }
                if (((zzd)this.extra).e0 >= 3) {
                    ((LifecycleCallback)this.target).onResume();
                }
                if (((zzd)this.extra).e0 >= 4) {
                    ((LifecycleCallback)this.target).onStop();
                }
                if (((zzd)this.extra).e0 < 5) return;

                ((LifecycleCallback)this.target).onDestroy();
                return;
            case 2: {
                ((zzake)this.target).zzw();
                zzakk response = (zzakk)this.data;

                // Exactly one of zzo and zzn is called, and the response's zzc() decides which
                // one.
                if (response.zzc()) {
                    ((zzake)this.target).zzo(response.zza);
                } else {
                    ((zzake)this.target).zzn(response.zzc);
                }
                // The response's zzd flag picks which marker the request gets:
                // "intermediate-response" through zzm, or "done" through a.
                if (((zzakk)this.data).zzd) {
                    ((zzake)this.target).zzm("intermediate-response");
                } else {
                    ((zzake)this.target).a("done");
                }
                Runnable runnable = (Runnable)this.extra;
                // With no runnable the job ends here; otherwise the runnable runs on the same
                // thread, after the request calls above.
                if (runnable == null) return;

                runnable.run();
                return;
            }
            case 3: {
                AdManagerAdView adView = (AdManagerAdView)this.target;
                zzbu adManager = (zzbu)this.data;
                // Whether zzb returns true decides the path: true passes the same view to
                // onAdManagerAdViewLoaded on the listener's c, and false only logs the message.
                if (adView.zzb(adManager)) {
                    ((zzbos)this.extra).c.onAdManagerAdViewLoaded((AdManagerAdView)this.target);
                    return;
                }

                zzcho.zzj("Could not bind.");
                return;
            }
            case 4:
                // The key and value are dropped silently while the source's p is null.
                if (((zzcjb)this.extra).p == null) return;
                ((zzcjb)this.extra).p.zzb((String)this.data, (String)this.target);
                return;
            case 5:
                ((IntentHandler)this.extra).handleIntent((Intent)this.target);
                ((IntentHandler)this.extra).finishIntent((Intent)this.data);
                return;
            case 6: {
                BundleLoader loader = (BundleLoader)this.target;
                TaskCompletionSource completionSource = (TaskCompletionSource)this.extra;
                try {
                    bundle = (Bundle)this.data;
                    // The value returned by send completes the task. An IOException fails the task
                    // instead, and any other exception propagates out of run().
                    completionSource.setResult(loader.sender.send(bundle));
                    return;
                } catch (IOException e) {
                    completionSource.setException(e);
                    return;
                }
            }
            case 7: {
                ArrayList pages = (ArrayList)this.target;
                Context context = (Context)this.data;
                Dock dock = (Dock)this.extra;
                Object pageItem;
                if (pages != null) {
                    // page advances only for LauncherGrid entries, so other pages in the list take
                    // no number. With pages [grid, other, grid], the two grids save as page_0 and
                    // page_1.
                    int page = -1;
                    for (int index = 0; index < pages.size(); ++index) {
                        if (!(pages.get(index) instanceof LauncherGrid)) continue;

                        ArrayList items = new ArrayList();
                        ++page;
                        for (AppIconView icon : ((LauncherGrid)pages.get(index)).getArrLauncher()) {
                            // App icons are stored as an ItemRef holding their translation and
                            // converted app. Folder icons and cards go through their own
                            // converters.
                            if (icon.getApps() instanceof AppInfo2) {
                                ItemRef itemRef = new ItemRef();
                                itemRef.tranX = icon.getTranX();
                                itemRef.tranY = icon.getTranY();
                                itemRef.app = AppDataConverter.convertApp((AppInfo2)icon.getApps());
                                items.add(itemRef);
                            } else {
                                // an icon of no known kind is not saved
                                pageItem = null;
                                if (icon.getApps() instanceof FolderInfo) {
                                    pageItem = AppDataConverter.convertFolder((FolderIconView)icon);
                                } else if (icon instanceof WobbleCardView) {
                                    pageItem = AppDataConverter.convertCard((WobbleCardView)icon);
                                }
                                if (pageItem != null) items.add(pageItem);
                            }
                        }
                        // Each grid writes two keys, matrix_N with its matrix and page_N with its
                        // items. Both go through apply(), which updates the in-memory preferences
                        // at once and writes to disk in the background.
                        context.getSharedPreferences("sharedpreferences", 0).edit()
                                .putString("matrix_" + page, new Gson().toJson(((LauncherGrid)pages.get(index)).getMatrixApp()))
                                .apply();
                        context.getSharedPreferences("sharedpreferences", 0).edit()
                                .putString("page_" + page, new Gson().toJson(items)).apply();
                    }
                    // pageCount is one past the last grid index, so a list with no grids stores
                    // all_page as 0.
                    int pageCount = page + 1;
                    context.getSharedPreferences("sharedpreferences", 0).edit().putInt("all_page", pageCount).apply();
                    // clear pages left over from an earlier, longer layout
                    for (int stale = pageCount; stale < 100
                            && !context.getSharedPreferences("sharedpreferences", 0).getString("page_" + stale, "").isEmpty(); stale++) {
                        // Stale entries are set to empty strings rather than removed. The loop
                        // stops at the first page_N that is already empty, or at 100. Shrinking
                        // from 5 grids to 3 blanks pages 3 and 4, then stops because page_5 reads
                        // empty.
                        context.getSharedPreferences("sharedpreferences", 0).edit().putString("page_" + stale, "").apply();
                        context.getSharedPreferences("sharedpreferences", 0).edit().putString("matrix_" + stale, "").apply();
                    }
                }
                // The dock is saved under view_bot in the same item format as pages. Only app
                // icons and folders are kept here, so cards or other icons in the dock are not
                // written.
                if (dock != null) {
                    ArrayList dockItems = new ArrayList();
                    for (AppIconView icon : dock.getArrLauncher()) {
                        if (icon.getApps() instanceof AppInfo2) {
                            ItemRef itemRef = new ItemRef();
                            itemRef.tranX = icon.getTranX();
                            itemRef.tranY = icon.getTranY();
                            itemRef.app = AppDataConverter.convertApp((AppInfo2)icon.getApps());
                            dockItems.add(itemRef);
                            continue;
                        }

                        if (icon.getApps() instanceof FolderInfo) {
                            dockItems.add(AppDataConverter.convertFolder((FolderIconView)icon));
                        }
                    }

                    context.getSharedPreferences("sharedpreferences", 0).edit()
                            .putString("view_bot", new Gson().toJson(dockItems)).apply();
                }
                return;
            }
            case 8: {
                ArrayList contacts = (ArrayList)this.data;
                try {
                    // Asks for all columns of all contacts, with no selection or sort order given.
                    Cursor cursor = ((Context)this.target).getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    // A null cursor or an empty result skips the loop. A non-null cursor is still
                    // closed below.
                    if ((cursor != null ? cursor.getCount() : 0) > 0) {
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                            String id = cursor.getString(cursor.getColumnIndex("_id"));
                            String uri = cursor.getString(cursor.getColumnIndex("photo_uri"));
                            // Rows with a null or empty display name are skipped; the id and photo
                            // URI are added as read, even when null.
                            if (name != null && !name.isEmpty()) {
                                contacts.add(new PhotoItem(id, name, uri));
                            }
                        }
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (SecurityException e) {
                    // contacts can't be read without the permission
                }
                // The list is sorted with ContactComparator and message 1 is sent only when the
                // list is non-empty. An empty list sends no message.
                if (contacts.size() > 0) {
                    Collections.sort(contacts, ContactComparator.INSTANCE);
                    ((Handler)this.extra).sendEmptyMessage(1);
                    return;
                }
                return;
            }
            case 10: {
                // Saves the widget page's cards, in their order, as JSON.
                ArrayList cards = new ArrayList((ArrayList) this.target);
                Context context = (Context) this.data;
                ArrayList items = new ArrayList();
                // The loop walks the copy made above, not the caller's list, and every element is
                // cast to WobbleCardView. The result is stored under page_widget, separately from
                // the page_N keys.
                for (Object card : cards) {
                    items.add(AppDataConverter.convertCard((WobbleCardView) card));
                }
                context.getSharedPreferences("sharedpreferences", 0).edit()
                        .putString("page_widget", new Gson().toJson(items)).apply();
                return;
            }
            default: {
                SearchPanel searchPanel = (SearchPanel)this.target;
                ArrayList results = (ArrayList)this.data;
                Handler handler = (Handler)this.extra;
                String json = "";
                try {
                    AssetManager assetManager = searchPanel.getContext().getAssets();
                    InputStream inputStream = assetManager.open("country.json");
                    // The whole asset is read into a single buffer sized by available().
                    byte[] bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    inputStream.close();
                    // The bytes are decoded with the platform's default charset.
                    json = new String(bytes);
                } catch (IOException e) {
                    // a missing or unreadable asset leaves the text empty
                }
                if (!json.isEmpty()) {
                    // The token's type field gives Gson the list type to build from the JSON.
                    CountryTypeToken countryTypeToken = new CountryTypeToken(searchPanel);
                    ArrayList countries = (ArrayList) new Gson().fromJson(json, countryTypeToken.type);
                    if (countries != null && countries.size() > 0) {
                        Iterator it = countries.iterator();

                        // Iteration ends when the iterator runs out. An entry that fails the cast
                        // or the null check is skipped without stopping the rest.
                        do {
                            if (!it.hasNext()) break;
                            Object entry = it.next();
                            try {
                                // each entry is checked and added to the results
                                Objects.requireNonNull((Country)entry);
                                results.add(entry);
                            } catch (Exception e) {
                            }
                        } while (true);
                    }
                }
                // Message 1 is sent whether or not any country was added, including after a failed
                // read.
                handler.sendEmptyMessage(1);
            }
        }
    }
}
