/*
 * Turns a tap on a widget preview card into opening the matching widget page, keyed by the title
 * string resource id held in action. onClick reads the owning PreviewListView's clickListener at
 * tap time and does nothing while it is null. Otherwise it casts the listener to
 * WidgetPickerPanel.PreviewItemListener, whose panel hosts the page. Analog clock, battery, clock,
 * countdown, day counter and photo open directly through host.showWidgetPage. Calendar, contacts,
 * weather and color clock first run a Dexter permission check whose listener is given the panel.
 * Any other id is ignored.
 */
package app.widget.picker3;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.welrovan.themefree.R;

import app.widget.battery.BatteryWidget;
import app.widget.clock.AnalogClockWidget;
import app.widget.clock2.ClockWidgetPage;
import photo.PhotoPicker;
import app.widget.picker.LocationPermissionListener;
import app.widget.picker.NotePermissionListener;
import app.widget.picker.WeatherPermissionListener;
import app.widget.picker.WidgetPickerPanel;
import app.home.widget.CountdownWidget;
import app.widget4.DayCounterWidget;
import widget.ui.ItemListener;

public final class PreviewClickListener implements View.OnClickListener {
    /**
     * A string resource id used as the switch key, not a position in the list.
     */
    public final int action;
    public final PreviewListView view;

    public PreviewClickListener(PreviewListView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        PreviewListView previewListView = this.view;
        int action = this.action;
        // Reading the listener on each click means one set later through setPreviewClickResult
        // still takes effect.
        ItemListener itemListener = previewListView.clickListener;
        if (itemListener != null) {
            // Any other ItemListener implementation here would fail this cast with
            // ClassCastException.
            WidgetPickerPanel.PreviewItemListener handler = (WidgetPickerPanel.PreviewItemListener) itemListener;
            switch (action) {
                case R.string.analog_clock:
                    WidgetPickerPanel csPickerPanel = handler.panel;
                    csPickerPanel.host.showWidgetPage(new AnalogClockWidget(csPickerPanel.getContext()), csPickerPanel.sheet, false);
                    return;
                case R.string.battery:
                    WidgetPickerPanel csPickerPanel2 = handler.panel;
                    csPickerPanel2.host.showWidgetPage(new BatteryWidget(csPickerPanel2.getContext()), csPickerPanel2.sheet, false);
                    return;
                case R.string.calendar:
                    WidgetPickerPanel csPickerPanel3 = handler.panel;
                    // READ_CALENDAR is requested, and the result goes to NotePermissionListener
                    // together with the panel.
                    Dexter.withContext(csPickerPanel3.getContext()).withPermission("android.permission.READ_CALENDAR").withListener(new NotePermissionListener(csPickerPanel3)).check();
                    return;
                case R.string.clock:
                    WidgetPickerPanel csPickerPanel4 = handler.panel;
                    csPickerPanel4.host.showWidgetPage(new ClockWidgetPage(csPickerPanel4.getContext()), csPickerPanel4.sheet, false);
                    return;
                case R.string.color_clock:
                case R.string.weather:
                    WidgetPickerPanel csPickerPanel5 = handler.panel;
                    // Color clock and weather share this branch; action is handed to
                    // LocationPermissionListener so it receives which of the two was tapped.
                    Dexter.withContext(csPickerPanel5.getContext()).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").withListener(new LocationPermissionListener(csPickerPanel5, action)).check();
                    return;
                case R.string.contacts:
                    WidgetPickerPanel csPickerPanel6 = handler.panel;
                    // READ_CONTACTS is requested, with WeatherPermissionListener receiving the
                    // result.
                    Dexter.withContext(csPickerPanel6.getContext()).withPermission("android.permission.READ_CONTACTS").withListener(new WeatherPermissionListener(csPickerPanel6)).check();
                    return;
                case R.string.countdown:
                    WidgetPickerPanel csPickerPanel7 = handler.panel;
                    // Countdown is the only case that passes true as the third argument to
                    // showWidgetPage.
                    csPickerPanel7.host.showWidgetPage(new CountdownWidget(csPickerPanel7.getContext()), csPickerPanel7.sheet, true);
                    return;
                case R.string.day_counter:
                    WidgetPickerPanel csPickerPanel8 = handler.panel;
                    csPickerPanel8.host.showWidgetPage(new DayCounterWidget(csPickerPanel8.getContext()), csPickerPanel8.sheet, false);
                    return;
                case R.string.photo:
                    WidgetPickerPanel csPickerPanel9 = handler.panel;
                    csPickerPanel9.host.showWidgetPage(new PhotoPicker(csPickerPanel9.getContext()), csPickerPanel9.sheet, false);
                    return;
                default:
                    return;
            }
        }
    }
}
