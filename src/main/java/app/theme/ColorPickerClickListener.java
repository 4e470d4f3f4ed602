package app.theme;

import android.content.Context;
import android.view.View;

import com.welrovan.themefree.R;

import app.colorpicker.builder.ColorDialogBuilder;
import app.listeners.ColorOkListener;

/**
 * Opens a colour dialog whose OK button writes the chosen colour back to the given picker view.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
    public final ColorPickerView view;

    @Override
    public final void onClick(View view) {
        ColorPickerView pickerView = this.view;
        Context context = pickerView.getContext();
        ColorDialogBuilder builder = new ColorDialogBuilder(context);
        builder.setTitle(pickerView.getContext().getString(R.string.choose_color));
        // Type 1 and density 12 set the dialog's picker style and grid size.
        builder.setType(1);
        builder.pickerView.setDensity(12);

        // Colour changes during picking are ignored; only the OK button applies a result.
        NoOpColorListener listener = NoOpColorListener.instance;
        builder.pickerView.colorListeners.add(listener);

        builder.setPositiveButton(pickerView.getContext().getString(R.string.ok_pre), new ColorOkListener(pickerView));
        builder.setNegativeButton(pickerView.getContext().getString(R.string.cancel), CancelClickListener.instance);

        builder.build().show();
    }

    public ColorPickerClickListener(ColorPickerView view) {
        this.view = view;
    }
}
