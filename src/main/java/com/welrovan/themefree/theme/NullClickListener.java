/*
 * Click listener for the theme page whose onClick only checks that its page reference is not null.
 * It throws NullPointerException if the reference is null and does nothing else.
 */
package com.welrovan.themefree.theme;

import android.view.View;

import java.util.Objects;

public final class NullClickListener implements View.OnClickListener {
    public final ActivityShowTheme.ThemeDetailView page;

    @Override
    public final void onClick(View view) {
        ActivityShowTheme.ThemeDetailView detailView = this.page;
        Objects.requireNonNull(detailView);
    }

    public NullClickListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }
}
