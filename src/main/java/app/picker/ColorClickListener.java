/*
 * Handles taps on a color tile. Position 0 opens a flower-style color wheel dialog: its OK button
 * reports the chosen color through ColorDialogListener, and its other callbacks go to
 * ColorDialogCancelListener and ColorDialogSizeListener. Any other position passes the position
 * and its allItems entry straight to the ColorPicker host's onColorSelected.
 */
package app.picker;

import android.content.Context;
import android.view.View;

import com.flask.colorpicker.ColorPickerView.WHEEL_TYPE;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.widget.editor.ColorPicker;

import com.welrovan.themefree.R;

import model.NamedRef;

public final class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter.ColorViewHolder holder;
    public final View view;

    @Override
    public final void onClick(View clicked) {
        ColorAdapter.ColorViewHolder viewHolder = holder;
        View anchor = view;
        // Read at click time, so it indexes allItems by the tile's current layout position, the
        // same index onBindViewHolder drew from.
        int position = viewHolder.getLayoutPosition();
        if (position == 0) {
            Context context = viewHolder.colorView.getContext();
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
            builder.setTitle(viewHolder.colorView.getContext().getString(R.string.choose_color));
            builder.wheelType(WHEEL_TYPE.FLOWER);
            builder.density(12);
            ColorDialogSizeListener changeListener = new ColorDialogSizeListener(viewHolder);
            builder.setOnColorChangedListener(changeListener);
            builder.setPositiveButton(anchor.getContext().getString(R.string.ok_pre), new ColorDialogListener(viewHolder));
            builder.setNegativeButton(anchor.getContext().getString(R.string.cancel), new ColorDialogCancelListener(viewHolder));
            builder.build().show();
        } else {
            // Position 0 never reaches this branch, so onColorSelected gets index 0 only from the
            // dialog.
            ColorAdapter.ColorPickListener listener = viewHolder.adapter.listener;
            NamedRef item = viewHolder.adapter.allItems.get(position);
            ((ColorPicker) listener).host.onColorSelected(position, item);
        }
    }

    public ColorClickListener(ColorAdapter.ColorViewHolder viewHolder, View view) {
        holder = viewHolder;
        this.view = view;
    }

}
