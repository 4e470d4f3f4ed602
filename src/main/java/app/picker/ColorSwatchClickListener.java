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
        ColorAdapter2.ColorSelectListener colorSelectListener = colorAdapter.listener;
        // Only checks that an item exists at the clicked position; the listener then always
        // receives null rather than a layer list.
        Objects.requireNonNull(colorAdapter.items.get(colorViewHolder.getLayoutPosition()));
        colorSelectListener.onColorSelected(null);
    }
}
