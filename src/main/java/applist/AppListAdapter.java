/*
 * Binds the apps list and the shared hiddenApps list to AppItemLayout rows. A row's status is on
 * exactly when no hidden entry has the app's package and class name, and matching always uses that
 * pair, never object identity. hiddenApps is changed in place, so the caller's own list sees every
 * toggle. After each change the holder asks the listener to save and then to broadcast.
 */
package applist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.icons.IconHelper;
import app.theme.AppItemLayout;
import launcher.item.AppInfo2;

/**
 * Rows of the hidden-apps screen: every app with a switch that is on while the app is shown on
 * the home screen. Turning it off puts the app in the hidden list, turning it on takes it out;
 * each change is saved and broadcast through the listener.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public interface Listener {
        void saveHiddenApps();

        void sendVisibilityBroadcast(boolean isChecked, String packageName, String className);
    }

    /**
     * Only when this is true does a row get a toggle, with its holder as the status listener.
     */
    public final boolean withSwitch;
    public final ArrayList<AppInfo2> hiddenApps;
    public final ArrayList<AppInfo2> apps;
    public final Listener listener;

    public AppListAdapter(boolean withSwitch, ArrayList<AppInfo2> hiddenApps, ArrayList<AppInfo2> apps, Listener listener) {
        this.withSwitch = withSwitch;
        this.hiddenApps = hiddenApps;
        this.apps = apps;
        this.listener = listener;
    }

    /** Index in the hidden list of the app with the same package and class, or -1. */
    public int indexOfHidden(AppInfo2 app) {
        // A linear scan. It runs for every bound row and every toggle, so its cost grows with the
        // size of the hidden list.
        for (int i = 0; i < hiddenApps.size(); i++) {
            if (hiddenApps.get(i).packageName.equals(app.packageName) && hiddenApps.get(i).className.equals(app.className)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppItemLayout row = new AppItemLayout(parent.getContext());
        // Row height is 14% of the screen width, for example 151 px on a 1080-px screen. A width
        // of -1 is MATCH_PARENT.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, parent.getResources().getDisplayMetrics().widthPixels * 14 / 100));
        AppViewHolder holder = new AppViewHolder(row);
        if (withSwitch) {
            row.addToggle(holder, false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppInfo2 app = apps.get(position);
        AppItemLayout row = (AppItemLayout) holder.itemView;
        // altLabel is used whenever it is non-null, even when it is empty.
        row.label.setText(app.altLabel != null ? app.altLabel : app.label);
        // Icons are 10% of the screen width, for example 108 px on a 1080-px screen.
        IconHelper.loadIcon(row.icon, app, row.getResources().getDisplayMetrics().widthPixels * 10 / 100);
        row.setStatus(indexOfHidden(app) == -1);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements AppItemLayout.StatusListener {

        public AppViewHolder(AppItemLayout row) {
            super(row);
        }

        @Override
        public void onStatusChanged(AppItemLayout layout, boolean isOn) {
            // A holder being removed, or not yet bound, reports NO_POSITION. The change is then
            // dropped instead of landing on the wrong app.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            AppInfo2 app = apps.get(position);
            int index = indexOfHidden(app);
            // Both branches are guarded, so a repeated on or off neither duplicates an entry nor
            // removes a wrong one. The save and the broadcast still run every time.
            if (isOn && index != -1) {
                hiddenApps.remove(index);
            } else if (!isOn && index == -1) {
                hiddenApps.add(app);
            }
            listener.saveHiddenApps();
            listener.sendVisibilityBroadcast(isOn, app.packageName, app.className);
        }
    }
}
