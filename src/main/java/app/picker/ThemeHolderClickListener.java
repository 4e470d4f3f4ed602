package app.picker;

import android.view.View;

public final class ThemeHolderClickListener implements View.OnClickListener {
    public final ThemeAdapter.ThemeViewHolder holder;

    public ThemeHolderClickListener(ThemeAdapter.ThemeViewHolder themeViewHolder) {
        this.holder = themeViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeAdapter.ThemeViewHolder themeViewHolder = this.holder;
        ThemeAdapter themeAdapter = themeViewHolder.adapter;
        // Uses the layout position at click time, so the theme picked matches what is on screen
        // even if the list shifted since binding.
        themeAdapter.listener.onThemeSelected(themeAdapter.themes[themeViewHolder.getLayoutPosition()]);
    }
}
