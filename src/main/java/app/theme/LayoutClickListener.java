/*
 * Relays a click to the onLayoutClick callback of its ActionItemLayout, reading that field at
 * click time.
 */
package app.theme;

import android.view.View;

public final class LayoutClickListener implements View.OnClickListener {
    public final ActionItemLayout layout;

    @Override
    public final void onClick(View view) {
        this.layout.clickListener.onLayoutClick();
    }

    public LayoutClickListener(ActionItemLayout layout) {
        this.layout = layout;
    }
}
