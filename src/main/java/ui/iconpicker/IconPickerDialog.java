/*
 * Settings panel that lists apps by label in a vertical RecyclerView for choosing a new icon. show
 * builds the adapter once and afterwards only refreshes it. A message to handler redraws the
 * selected app's row and broadcasts its package, class, icon path and icon type. dismiss fades the
 * overlay out, then runs a DeferredRunnable for this dialog.
 */
package ui.iconpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.client.DeferredRunnable;
import app.theme.SettingsHeader;
import com.welrovan.themefree.R;
import launcher.icons.AppListAdapter;
import launcher.item.AppInfo2;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("WrongConstant")
public class IconPickerDialog extends SettingsHeader implements IconPickerOverlay.PickIconListener, AppListAdapter.AppListAdapterListener {
    public final RecyclerView recycler;
    public AppListAdapter adapter;
    public RelativeLayout container;
    /**
     * Read by handler, which throws NullPointerException if no app was selected.
     */
    public AppInfo2 selectedApp;
    public boolean pending;


    public DismissListener dismissListener;

    public IconPickerOverlay overlay;


    public IconPickerDialog(Context context) {
        super(context);
        setTitle(R.string.change_icon);
        LinearLayout section = addSection(4);
        recycler = new RecyclerView(context, null);
        // 2 is View.OVER_SCROLL_NEVER.
        recycler.setOverScrollMode(2);
        recycler.setHasFixedSize(true);
        // -1 is MATCH_PARENT for both width and height.
        section.addView(recycler, -1, -1);
    }

    /**
     * Only the first call keeps the container and dismiss listener and sorts data in place; after
     * that, the arguments are ignored and the existing adapter is just notified.
     */
    public void show(ArrayList<AppInfo2> data, RelativeLayout container, DismissListener dismissListener) {
        if (adapter == null) {
            this.dismissListener = dismissListener;
            this.container = container;
            Collections.sort(data, ByTitleComparator.BY_TITLE);
            adapter = new AppListAdapter(data, this);
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the dialog; each message clears pending,
     * redraws the selected row and sends the broadcast.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            IconPickerDialog.this.pending = false;
            IconPickerDialog.this.adapter.notifyItemChanged(IconPickerDialog.this.adapter.items.indexOf(IconPickerDialog.this.selectedApp));
            AppInfo2 appInfoEntry = IconPickerDialog.this.selectedApp;
            String iconPath = appInfoEntry.iconPath;
            int iconType = appInfoEntry.iconType;
            String packageName = appInfoEntry.packageName;
            String className = appInfoEntry.className;
            Intent launcherIntent = new Intent("com.welrovan.themefree.setting_change");

            launcherIntent.putExtra("data_id_notification", 2);
            launcherIntent.putExtra("data_pkg", packageName);
            launcherIntent.putExtra("data_class_name", className);
            // The icon file's path travels as data_show_app, and only when it is non-empty; without
            // it the receiver clears the app's path.
            if (!(iconPath == null || iconPath.isEmpty())) {
                launcherIntent.putExtra("data_show_app", iconPath);
            }
            // The icon type is always sent, unlike the path.
            launcherIntent.putExtra("data_icon_change", iconType);
            IconPickerDialog.this.getContext().sendBroadcast(launcherIntent);
            return true;
        }
    });


    /**
     * overlay must be assigned first; the DeferredRunnable runs only after the 300 ms fade ends.
     */
    public void dismiss() {
        overlay.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(new DeferredRunnable(this))
                .start();
    }


    /**
     * Declares no methods; show only stores the instance.
     */
    public interface DismissListener {}
}
