/*
 * Handles the result of a multi-permission request for location. When every permission is granted,
 * it starts a location fetch that reports to a WidgetPickCallback for the panel and the stored
 * position; otherwise it shows a permission-denied toast. Which fetch path runs depends on whether
 * the GPS or network provider is enabled.
 */
package app.widget.picker;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Handler;
import android.widget.Toast;

import app.icons.IconHelper;
import app.weather.LocationFetchCallback;
import app.weather.LocationFetcher;
import app.search.DeferredTask;
import widgetpick.WidgetPickCallback;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welrovan.themefree.R;

import dialogs.InitDataLoader;

import java.util.List;

public class LocationPermissionListener implements MultiplePermissionsListener {


    public final WidgetPickerPanel panel;
    /**
     * Passed unchanged to WidgetPickCallback along with the panel.
     */
    public final int position;

    public LocationPermissionListener(WidgetPickerPanel widgetPickerPanel, int i) {
        this.panel = widgetPickerPanel;
        this.position = i;

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {

            WidgetPickerPanel widgetPanel = this.panel;
            // The panel must be hosted in an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) widgetPanel.getContext();
            LocationFetcher locationFetcher = new LocationFetcher(activity, new WidgetPickCallback(widgetPanel, this.position));
            LocationManager locationManager = (LocationManager) activity.getSystemService("location");
            boolean gpsEnabled = false;
            boolean networkEnabled = false;
            // Each provider check has its own try, so a failure in one leaves that flag false
            // without skipping the other.
            try {
                gpsEnabled = locationManager.isProviderEnabled("gps");
            } catch (Exception ignored) {
            }
            try {
                networkEnabled = locationManager.isProviderEnabled("network");
            } catch (Exception ignored) {
            }
            // With a provider on, the fetcher's progress dialog is created lazily and shows the
            // fetching message before the request starts.
            if (gpsEnabled || networkEnabled) {
                if (locationFetcher.dialog == null) {
                    locationFetcher.dialog = new InitDataLoader(locationFetcher.activity);
                }
                locationFetcher.dialog.showMessage(R.string.fetching_location);
                IconHelper.requestLocation(locationFetcher.activity, new LocationFetchCallback(locationFetcher));
                return;
            }
            // With both providers off, the fetcher is wrapped in a DeferredTask and run 200 ms
            // later on the current thread's looper.
            new Handler().postDelayed(new DeferredTask(locationFetcher), 200L);
            return;
        }
        Toast.makeText(panel.getContext(), panel.getContext().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues straight to the system prompt without showing a rationale.
        permissionToken.continuePermissionRequest();
    }
}
