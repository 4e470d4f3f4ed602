/*
 * Writes a checkbox's checked state into the owning DefaultPopup's settings.circleEnabled, then
 * redraws that popup's preview so the change shows at once.
 */
package app.widget.editor;

import android.widget.CompoundButton;

public final class CirclesToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final DefaultPopup owner;

    public CirclesToggleListener(DefaultPopup defaultPopup) {
        this.owner = defaultPopup;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DefaultPopup defaultPopup = this.owner;
        defaultPopup.settings.circleEnabled = z;
        defaultPopup.updatePreviewImage();
    }
}
