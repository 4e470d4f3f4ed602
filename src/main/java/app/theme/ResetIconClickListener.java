/*
 * Runs the icon picker dialog's TaskRunner on a new thread for the app in a PickableAppItemView
 * row when its reset-icon button is tapped. It reaches the dialog the same way
 * PickPhotoClickListener does, through the row's ClickableAppViewHolder and its adapter's
 * listener.
 */
package app.theme;

import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import app.api.client.TaskRunner;
import launcher.item.AppInfo2;
import launcher.icons.AppListAdapter;
import ui.iconpicker.IconPickerDialog;

public final class ResetIconClickListener implements View.OnClickListener {

    public final PickableAppItemView owner;

    public ResetIconClickListener(PickableAppItemView whichClass) {
        this.owner = whichClass;
    }

    @Override
    public final void onClick(View view) {
        AppListAdapter.AppViewHolder.ClickableAppViewHolder clickableAppViewHolder =
                (AppListAdapter.AppViewHolder.ClickableAppViewHolder) owner.clickListener;
        AppListAdapter.AppViewHolder viewHolder = clickableAppViewHolder.holder;
        AppListAdapter adapter = viewHolder.adapter;
        AppListAdapter.AppListAdapterListener listener = adapter.listener;
        AppInfo2 appInfo = adapter.items.get(viewHolder.getLayoutPosition());
        IconPickerDialog iconPickerDialog = (IconPickerDialog) listener;
        if (!iconPickerDialog.pending) {
            iconPickerDialog.selectedApp = appInfo;
            // Set before the thread starts, so taps on either button are ignored while it stays
            // true. The toast appears right away, without waiting for the task.
            iconPickerDialog.pending = true;
            new Thread(new TaskRunner(iconPickerDialog)).start();
            Toast.makeText(iconPickerDialog.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
        }
    }
}
