/*
 * Forwards clicks on a font option to the owning FontPickerView's onClick.
 */
package app.ui;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final FontPickerView owner;

    public ClickForwarder(FontPickerView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onClick(view);
    }
}
