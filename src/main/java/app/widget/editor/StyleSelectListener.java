/*
 * Stores a style index picked in ClockStyleAdapter into the owning DefaultPopup's settings and
 * redraws its preview. A card bound by attach changes only at commit.
 */
package app.widget.editor;

import app.picker.ClockStyleAdapter;

public final class StyleSelectListener implements ClockStyleAdapter.ClockStyleListener {
    public final DefaultPopup owner;

    public final void onStyleSelected(int i) {
        DefaultPopup defaultPopup = owner;
        defaultPopup.settings.style = i;
        defaultPopup.updatePreviewImage();
    }

    public StyleSelectListener(DefaultPopup defaultPopup) {
        this.owner = defaultPopup;
    }
}
