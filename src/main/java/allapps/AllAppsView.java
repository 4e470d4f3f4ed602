/*
 * Shows the apps on a settings page and lets each row be renamed. A new name is set on the shared
 * AppInfo2, redrawn in its row and broadcast so the home screen can relabel the app. The list is
 * copied and sorted once, when the adapter is first made, and each holder finds its app by its row
 * position in that copy.
 */
package allapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.AppItemClickCallback;
import app.theme.AppItemView;
import app.theme.SettingsHeader;
import dialogs.RenameDialog;
import dialogs.RenameListener;
import launcher.item.AppInfo2;

import com.welrovan.themefree.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Settings page listing the apps with a rename button each; a new label is shown here and sent to
 * the home screen (setting_change id 1).
 */
@SuppressLint("WrongConstant")
public class AllAppsView extends SettingsHeader {
    public final RecyclerView recyclerView;
    public ArrayList<AppInfo2> apps;
    public AppAdapter adapter;

    public AllAppsView(Context context) {
        super(context);
        setTitle(R.string.change_label);
        LinearLayout section = addSection(4);
        recyclerView = new RecyclerView(context, null);
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll glow.
        recyclerView.setOverScrollMode(2);
        recyclerView.setHasFixedSize(true);
        // -1, -1 is MATCH_PARENT for both width and height, so the list fills the section.
        section.addView(recyclerView, -1, -1);
    }

    /**
     * The list is taken on the first call; later calls only redraw it.
     */
    public void setAllApp(ArrayList<AppInfo2> list) {
        if (adapter == null) {
            // A copy, so sorting leaves the caller's list in its own order; the AppInfo2 objects
            // are shared, so a rename is seen through both lists.
            apps = new ArrayList<>(list);
            Collections.sort(apps, new Comparator<AppInfo2>() {
                @Override
                public int compare(AppInfo2 a, AppInfo2 b) {
                    // Case is ignored, so "camera" and "Camera" sort next to each other; every
                    // label must be non-null.
                    return a.label.compareToIgnoreCase(b.label);
                }
            });
            adapter = new AppAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        // On later calls the list passed in is not read; only the existing rows are bound again.
        adapter.notifyDataSetChanged();
    }

    public final void rename(final AppInfo2 app) {
        // The dialog opens on the custom name, or on the app's own label when there is no custom
        // name or it is empty.
        String current = app.altLabel != null && !app.altLabel.isEmpty() ? app.altLabel : app.label;
        new RenameDialog(getContext(), current, new RenameListener() {
            @Override
            public void onRename(String newName) {
                // A null or empty name keeps the old label and sends nothing.
                if (newName == null || newName.isEmpty()) {
                    return;
                }
                app.altLabel = newName;
                // Only this app's row is bound again, at its place in the sorted copy.
                adapter.notifyItemChanged(apps.indexOf(app));
                // The package and class name identify the app for the receiver, and the new name
                // travels as data_show_app.
                Intent intent = new Intent("com.welrovan.themefree.setting_change");
                intent.putExtra("data_id_notification", 1);
                intent.putExtra("data_pkg", app.packageName);
                intent.putExtra("data_class_name", app.className);
                intent.putExtra("data_show_app", newName);
                getContext().sendBroadcast(intent);
            }
        }).show();
    }

    public class AppAdapter extends RecyclerView.Adapter<AppHolder> {
        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppHolder(new AppItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            holder.view.setApp(apps.get(position));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder implements AppItemClickCallback {
        public final AppItemView view;

        public AppHolder(AppItemView view) {
            super(view);
            this.view = view;
            view.setLayoutClick(this);
        }

        @Override
        public void onRenameClick() {
            // The position as laid out right now, which is the index of this row's app in apps.
            rename(apps.get(getLayoutPosition()));
        }
    }
}
