/*
 * Opens an icon-picker overlay for the app in a PickableAppItemView row when its pick-photo icon
 * is tapped. It walks from the row's callback, which must be a ClickableAppViewHolder, to its
 * adapter and that adapter's listener, which must be an IconPickerDialog, or the casts throw.
 */
package app.theme;

import android.view.View;

import launcher.item.AppInfo2;
import launcher.icons.AppListAdapter;
import ui.iconpicker.IconPickerDialog;
import ui.iconpicker.IconPickerOverlay;

public final class PickPhotoClickListener implements View.OnClickListener {

    public final PickableAppItemView owner;

    public PickPhotoClickListener(PickableAppItemView whichClass) {
        this.owner = whichClass;
    }

    @Override
    public final void onClick(View view) {
        AppListAdapter.AppViewHolder.ClickableAppViewHolder clickableAppViewHolder =
                (AppListAdapter.AppViewHolder.ClickableAppViewHolder) owner.clickListener;
        AppListAdapter.AppViewHolder viewHolder = clickableAppViewHolder.holder;
        AppListAdapter adapter = viewHolder.adapter;
        AppListAdapter.AppListAdapterListener listener = adapter.listener;
        // getLayoutPosition gives the row's current place in the adapter's items list.
        AppInfo2 appInfo = adapter.items.get(viewHolder.getLayoutPosition());
        IconPickerDialog iconPickerDialog = (IconPickerDialog) listener;
        // Nothing happens while the dialog is pending.
        if (!iconPickerDialog.pending) {
            iconPickerDialog.selectedApp = appInfo;
            // The overlay is built once, starts transparent and is reused. It is added and faded
            // in over 300 ms only when it is not already a child of the container.
            if (iconPickerDialog.overlay == null) {
                iconPickerDialog.overlay = new IconPickerOverlay(iconPickerDialog.getContext());
                iconPickerDialog.overlay.setPickIconResult(iconPickerDialog);
                iconPickerDialog.overlay.setAlpha(0.0f);
            }
            if (iconPickerDialog.container.indexOfChild(iconPickerDialog.overlay) == -1) {
                iconPickerDialog.container.addView(iconPickerDialog.overlay, -1, -1);
                iconPickerDialog.overlay.animate().alpha(1.0f).setDuration(300).start();
            }
        }
    }
}
