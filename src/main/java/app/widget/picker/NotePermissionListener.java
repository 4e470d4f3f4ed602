/*
 * Single-permission listener for the note entry. A grant opens a NotePage on the picker's sheet, a
 * denial shows a short permission-denied toast, and a rationale request continues the prompt
 * without explanation.
 */
package app.widget.picker;

import android.widget.Toast;

import app.note.NotePage;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.R;

public class NotePermissionListener implements PermissionListener {
    public final WidgetPickerPanel panel;

    public NotePermissionListener(WidgetPickerPanel widgetPickerPanel) {
        this.panel = widgetPickerPanel;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Toast.makeText(panel.getContext(), this.panel.getContext().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        // The true flag matches what onSectionSelected passes for the weather page, while
        // addWidget passes false.
        panel.host.showWidgetPage(new NotePage(panel.getContext()), this.panel.sheet, true);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
