/*
 * Settings panel that lists apps in a RecyclerView placed inside one section of a SettingsHeader.
 * setApps must run before the list shows anything: its first call sorts the list, drops this app's
 * own package, and attaches the adapter, while later calls only refresh it. saveHiddenApps writes
 * visibleApps to AppPrefs as the hidden set, and sendVisibilityBroadcast announces one app's
 * change to broadcast receivers. The view is also the adapter's listener, so the adapter reports
 * back to it.
 */
package app.hidden;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applist.AppListAdapter;

import com.welrovan.themefree.R;

import entry.PackageEntry;

import app.icons.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import launcher.item.AppInfo2;

import app.theme.SettingsHeader;

public class HiddenAppsView extends SettingsHeader implements AppListAdapter.Listener {
    public final RecyclerView recyclerView;
    public ArrayList<AppInfo2> visibleApps;
    public ArrayList<AppInfo2> hiddenApps;
    public AppListAdapter adapter;
    public static final int NO_FLAGS = 0;

    public HiddenAppsView(Context context) {
        super(context);

        // Setting a listener makes the view clickable, so taps on the panel are consumed here
        // instead of reaching views behind it.
        this.setOnClickListener(NoOpClickListener.INSTANCE);
        this.setTitle(R.string.hidden_apps);

        LinearLayout section = this.addSection(4);

        this.recyclerView = new RecyclerView(context, null);
        // Mode 2 is View.OVER_SCROLL_NEVER, so no edge glow is drawn.
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.setHasFixedSize(true);

        // -1 is MATCH_PARENT, so the list fills the section in both directions.
        section.addView(this.recyclerView, -1, -1);
    }

    /**
     * Persists visibleApps as package/class entries; an empty list is stored as an empty list, as
     * its readers iterate it without a null check.
     */
    public final void saveHiddenApps() {
        if (this.visibleApps.size() == 0) {
            AppPrefs.setHiddenApps(this.getContext(), new ArrayList<>());
        } else {
            // Package and class are both kept, so two activities of one package are stored as
            // separate entries.
            ArrayList<PackageEntry> hiddenApps = new ArrayList<>();
            for (AppInfo2 appInfo: this.visibleApps) {
                hiddenApps.add(new PackageEntry(appInfo.packageName, appInfo.className));
            }
            AppPrefs.setHiddenApps(this.getContext(), hiddenApps);
        }
    }

    @SuppressLint("WrongConstant")
    public void setApps(ArrayList<AppInfo2> hiddenApps, ArrayList<AppInfo2> visibleApps) {
        // Only the first call, while both fields are still null, builds the lists and the adapter.
        if (this.hiddenApps == null && this.visibleApps == null) {
            // The caller's list is sorted in place, so the caller sees the new order too.
            Collections.sort(hiddenApps, AppLabelSortComparator.INSTANCE);
            this.hiddenApps = hiddenApps;
            this.visibleApps = visibleApps;
            if (visibleApps == null) {
                // A null argument becomes an empty list, so the adapter and saveHiddenApps can
                // iterate it.
                this.visibleApps = new ArrayList<>();
            }

            // Keep the launcher itself out of the list
            if (this.hiddenApps != null && !this.hiddenApps.isEmpty()) {
                Iterator<AppInfo2> infoItend = this.hiddenApps.iterator();

                while (infoItend.hasNext()) {
                    AppInfo2 appInfo = infoItend.next();
                    if (appInfo.packageName.equals(this.getContext().getPackageName())) {
                        // The loop breaks right after removing through the list; going on would
                        // make the iterator throw ConcurrentModificationException, so only the
                        // first entry with this package goes.
                        this.hiddenApps.remove(appInfo);
                        break;
                    }
                }
            }

            // The adapter holds the same list objects as this view, with this view as its
            // listener.
            this.adapter = new AppListAdapter(true, this.visibleApps, this.hiddenApps, this);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        }

        // On later calls the lists passed in are ignored, and the lists kept since the first call
        // are just redrawn.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * isChecked becomes data_show_app, so true means the app is shown; the notification id is
     * always 0.
     */
    public final void sendVisibilityBroadcast(boolean isChecked, String packageName, String className) {
        Intent intent = new Intent("com.welrovan.themefree.setting_change");
        intent.putExtra("data_id_notification", 0);
        intent.putExtra("data_pkg", packageName);
        intent.putExtra("data_class_name", className);
        intent.putExtra("data_show_app", isChecked);
        this.getContext().sendBroadcast(intent);
    }
}
