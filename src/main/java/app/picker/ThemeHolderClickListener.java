package app.picker;

import android.view.View;

public final class ThemeHolderClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;

    public ThemeHolderClickListener(FontAdapter.FontViewHolder themeViewHolder) {
        this.holder = themeViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FontAdapter.FontViewHolder themeViewHolder = this.holder;
        FontAdapter themeAdapter = (FontAdapter) themeViewHolder.getBindingAdapter();
        // Uses the layout position at click time, so the font picked matches what is on screen
        // even if the list shifted since binding.
        themeAdapter.listener.onFontSelected(themeAdapter.fontNames[themeViewHolder.getLayoutPosition()]);
    }
}
