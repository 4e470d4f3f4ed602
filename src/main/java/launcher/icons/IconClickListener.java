/*
 * Handles a tap on an icon cell by reading the id at the holder's current position and dismissing
 * the dialog reached through the adapter's listener. It then marks the dialog pending, starts
 * WorkTask with that id on a new thread and shows a toast. The listener must be an
 * IconPickerOverlay whose pickListener is an IconPickerDialog, or the casts throw
 * ClassCastException.
 */
package launcher.icons;

import android.view.View;
import android.widget.Toast;

import app.api.client.WorkTask;

import com.welrovan.themefree.R;

import ui.iconpicker.IconPickerDialog;
import ui.iconpicker.IconPickerOverlay;

public final class IconClickListener implements View.OnClickListener {
    public final IconPickerAdapter.IconViewHolder holder;

    public IconClickListener(IconPickerAdapter.IconViewHolder iconViewHolder) {
        this.holder = iconViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IconPickerAdapter.IconViewHolder iconViewHolder = this.holder;
        IconPickerAdapter item = iconViewHolder.outer;
        IconPickerAdapter.IconPickerListener listener = item.listener;
        int intValue = item.iconIds.get(iconViewHolder.getLayoutPosition()).intValue();
        IconPickerDialog dialog = (IconPickerDialog) ((IconPickerOverlay) listener).pickListener;
        dialog.dismiss();
        dialog.pending = true;
        new Thread(new WorkTask(dialog, intValue)).start();
        // The toast appears right away, while WorkTask may still be running.
        Toast.makeText(dialog.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
    }
}
