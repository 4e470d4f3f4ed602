/*
 * Handles messages from the weather fetch on its Looper's thread. Any open dialog is cancelled
 * first. Then what 1 stores the WeatherData from obj and reports the widget to the picker panel,
 * while what 2 posts a DeferredRunnable after 200 ms. Other codes only close the dialog.
 */
package app.weather;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import app.api.client.DeferredRunnable;
import app.widget.picker.WidgetPickerPanel;
import weathermodel.WeatherData;
import widgetpick.WidgetPickCallback;

public final class WeatherHandlerCallback implements Handler.Callback {
    public final LocationFetcher state;

    @Override
    public final boolean handleMessage(Message msg) {
        Dialog dialog = this.state.dialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.state.dialog.cancel();
            }
        }

        switch (msg.what) {
            case 1:
                this.state.weatherData = (WeatherData)msg.obj;
                WidgetPickCallback callbacks = this.state.callbacks;
                ((WidgetPickerPanel) callbacks.panel).onSectionSelected(callbacks.widget);
                break;
            case 2:
                (new Handler()).postDelayed(new DeferredRunnable(this.state), 200L);
                break;
        }

        // True marks the message handled, so Handler skips its own handleMessage.
        return true;
    }

    public WeatherHandlerCallback(LocationFetcher state) {
        this.state = state;
    }
}
