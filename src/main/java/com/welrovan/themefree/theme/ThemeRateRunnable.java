/*
 * Runnable that calls refreshRating on the theme detail page it holds, once each time it runs.
 */
package com.welrovan.themefree.theme;

public final class ThemeRateRunnable implements Runnable {
    public final ActivityShowTheme.ThemeDetailView page;

    public ThemeRateRunnable(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }

    @Override
    public final void run() {
        ActivityShowTheme.ThemeDetailView detailView = this.page;
        detailView.refreshRating();
    }
}
