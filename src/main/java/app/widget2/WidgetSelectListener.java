/*
 * Ties WidgetPreviewAdapter's preview callback to a WidgetChooserDialog, keeping the dialog; it
 * overrides nothing here.
 */
package app.widget2;

import app.picker.WidgetPreviewAdapter;

public final class WidgetSelectListener implements WidgetPreviewAdapter.WidgetPreviewListener {
    public final WidgetChooserDialog dialog;

    public WidgetSelectListener(WidgetChooserDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
