/*
 * Moves from the icon picker dialog to the system content picker, with the result sent to the
 * fragment the dialog reports to.
 */
package ui.iconpicker;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Gallery button of the icon picker: closes the picker and lets the user pick an image, which
 * comes back to the settings fragment as request 3 to be cropped into the app's icon.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final IconPickerOverlay picker;

    public GalleryClickListener(IconPickerOverlay picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        // Needs the picker's pickListener to be an IconPickerDialog and its dismissListener a
        // Fragment, or the casts throw ClassCastException.
        IconPickerDialog dialog = (IconPickerDialog) this.picker.pickListener;
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Fragment) dialog.dismissListener).startActivityForResult(intent, 3);
    }
}
