/*
 * Single-permission listener bound to a picker panel. A grant opens a ReminderPage on the panel's
 * sheet with the true flag, a denial shows a short permission-denied toast, and a rationale
 * request continues the prompt without explanation.
 */
package app.widget.picker;

import android.widget.Toast;

import app.reminder.ReminderPage;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.R;

public class WeatherPermissionListener implements PermissionListener {
    public final WidgetPickerPanel panel;

    public WeatherPermissionListener(WidgetPickerPanel widgetPickerPanel) {
        panel = widgetPickerPanel;

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Toast.makeText(panel.getContext(), panel.getContext().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        // The page gets the panel's context and is shown over the panel's sheet, the same way
        // NotePermissionListener shows its note page.
        panel.host.showWidgetPage(new ReminderPage(panel.getContext()), panel.sheet, true);
    }
}
