/*
 * Relays the inner switch's checked changes to the status listener of the container that owns it.
 * It does nothing when the container has no listener.
 */
package app.ui.toggle;

import com.welrovan.themefree.p019ui.main.meme.SwitchView;

import java.util.Objects;

import settings.ui.SwitchChangeListener;

public class SwitchChangeForwarder implements SwitchChangeListener {
    public final SwitchContainer switchContainer;

    public SwitchChangeForwarder(SwitchContainer switchContainer) {
        this.switchContainer = switchContainer;
    }

    @Override
    public void onSwitchChanged(SwitchView switchView, boolean checked) {
        // The container is given at construction, so this throws only if null was passed in.
        Objects.requireNonNull(this.switchContainer);
        SwitchContainer.SwitchStatusListener switchStatusListener = this.switchContainer.statusListener;
        // The listener is read on every change, so one set after construction still takes effect.
        if (switchStatusListener != null) {
            switchStatusListener.onStatusChanged(checked);
        }
    }
}
