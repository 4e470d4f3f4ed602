/*
 * Passes a SwitchContainer status change to its AppItemLayout's StatusListener and adds that row,
 * so one listener can tell rows apart.
 */
package app.theme;

import app.ui.toggle.SwitchContainer;

public final class ToggleStatusCallback implements SwitchContainer.SwitchStatusListener {
    public final AppItemLayout layout;

    @Override
    public final void onStatusChanged(boolean isOn) {
        AppItemLayout item = layout;
        item.listener.onStatusChanged(item, isOn);
    }

    public ToggleStatusCallback(AppItemLayout layout) {
        this.layout = layout;
    }
}
