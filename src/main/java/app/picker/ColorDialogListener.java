/*
 * OK-button handler for the color wheel dialog. It wraps the picked color in a new NamedRef with a
 * null label and reports it to the ColorPicker host as position 0, the slot of the wheel tile.
 */
package app.picker;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import app.widget.editor.ColorPicker;

import android.content.DialogInterface;

import java.util.Objects;

import model.ColorSpec;
import model.NamedRef;

public final class ColorDialogListener implements ColorPickerClickListener {

    public final ColorAdapter.ColorViewHolder holder;

    @Override
    public final void onClick(DialogInterface dialog, int pickedColor, Integer[] allColors) {
        ColorAdapter.ColorViewHolder viewHolder = holder;
        Objects.requireNonNull(viewHolder);
        // A picked value of 0, fully transparent black, is ignored.
        if (pickedColor != 0) {
            ColorAdapter.ColorPickListener listener = viewHolder.adapter.listener;
            NamedRef item = new NamedRef(new ColorSpec(pickedColor), null);
            ((ColorPicker) listener).host.onColorSelected(0, item);
        }
    }

    public ColorDialogListener(ColorAdapter.ColorViewHolder viewHolder) { holder = viewHolder; }

}
