/*
 * Opens a flower-style colour wheel dialog at density 12 when its view is tapped. Intermediate
 * colour changes are ignored. The positive button is routed to a ColorOkListener built on the
 * owning ColorPickerView, and the negative button goes to a shared listener.
 */
package app.theme;

import android.content.Context;
import android.view.View;

import com.welrovan.themefree.R;

import com.flask.colorpicker.ColorPickerView.WHEEL_TYPE;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.theme.ui.ColorOkListener;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final ColorPickerView view;

    @Override
    public final void onClick(View view) {
        ColorPickerView pickerView = this.view;
        Context context = pickerView.getContext();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle(pickerView.getContext().getString(R.string.choose_color));
        builder.wheelType(WHEEL_TYPE.FLOWER);
        builder.density(12);

        // Registered so the builder has a change listener, but it discards every intermediate
        // colour.
        NoOpColorListener listener = NoOpColorListener.instance;
        builder.setOnColorChangedListener(listener);

        builder.setPositiveButton(pickerView.getContext().getString(R.string.ok_pre), new ColorOkListener(pickerView)::onClick);
        builder.setNegativeButton(pickerView.getContext().getString(R.string.cancel), DismissClickListener2.instance);

        builder.build().show();
    }

    public ColorPickerClickListener(ColorPickerView view) {
        this.view = view;
    }
}
