/*
 * Handles the stages of a location lookup for the weather flow. onStart closes the shared dialog
 * and posts a DeferredTask after 200 ms. onFilesSelected treats its array as latitude then
 * longitude, saves both and starts a weather fetch.
 */
package app.weather;

import android.app.Dialog;
import android.os.Handler;

import app.icons.AppPrefs;
import app.icons.FileSelectionCallback;
import app.icons.IconHelper;
import app.search.DeferredTask;

public class LocationFetchCallback implements FileSelectionCallback {
    public final LocationFetcher state;

    @Override
    public void onStart() {
        Dialog dialog = this.state.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.state.dialog.cancel();
            }
        }

        DeferredTask r = new DeferredTask(this.state);
        (new Handler()).postDelayed(r, 200L);
    }

    @Override
    public void onFilesSelected(String[] coordinates) {
        String cityName = IconHelper.getCityName(this.state.activity, coordinates[0], coordinates[1]);
        AppPrefs.setLocation(this.state.activity, coordinates[0], coordinates[1]);
        // Replies come back through WeatherHandlerCallback on this thread's Looper.
        WeatherUpdater.startFetch(this.state.activity, coordinates[0], coordinates[1], cityName, new Handler(new WeatherHandlerCallback(this.state)));
    }

    public LocationFetchCallback(LocationFetcher state) {
        this.state = state;
    }
}
