/*
 * Builds and shows a flower-wheel color picker dialog, using the owning settings dialog's context,
 * each time the label color button is clicked. Live color changes go to a listener that ignores
 * them. The positive button gets a DelegatingHolder wrapping the owner, and the negative button
 * gets a listener that does nothing.
 */
package app.settings.display;

import android.view.View;

import androidx.lifecycle.DelegatingHolder;

import com.welrovan.themefree.R;

import com.flask.colorpicker.ColorPickerView.WHEEL_TYPE;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

/**
 * Open the color picker dialog.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    public final LayoutSettingsDialog owner;

    public ColorPickerClickListener(LayoutSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LayoutSettingsDialog ctx = this.owner;

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(ctx.getContext());

        builder.setTitle(ctx.getContext().getString(R.string.choose_color));
        builder.wheelType(WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorChangedListener(ColorChangeListener.INSTANCE);
        builder.setPositiveButton(ctx.getContext().getString(R.string.ok_pre), new DelegatingHolder(ctx));
        builder.setNegativeButton(ctx.getContext().getString(R.string.cancel), NoopClickListener.INSTANCE);

        // A fresh dialog is built on every click, so no picker state carries over from one click
        // to the next.
        builder.build().show();
    }
}
