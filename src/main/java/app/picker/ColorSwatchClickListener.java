/*
 * Turns a tap on a color swatch into a callback on the adapter's listener.
 */
package app.picker;

import android.view.View;

import java.util.Objects;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final ColorAdapter2.ColorViewHolder holder;

    public ColorSwatchClickListener(ColorAdapter2.ColorViewHolder colorViewHolder) {
        this.holder = colorViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorAdapter2.ColorViewHolder colorViewHolder = this.holder;
        ColorAdapter2 colorAdapter = colorViewHolder.adapter;
        // The position is read at tap time, so it follows the current layout; a null entry at that
        // position throws before the listener is called.
        ColorAdapter2.ColorSelectListener colorSelectListener = colorAdapter.listener;
        // The listener receives the layers of the icon at the clicked position.
        colorSelectListener.onColorSelected(Objects.requireNonNull(colorAdapter.items.get(colorViewHolder.getLayoutPosition())).layers);
    }
}
