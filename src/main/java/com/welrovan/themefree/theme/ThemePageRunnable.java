/*
 * Wraps the theme page's refreshPage in a Runnable. Each run refreshes that page once.
 */
package com.welrovan.themefree.theme;

public class ThemePageRunnable implements Runnable {
    public final ActivityShowTheme.ThemeDetailView page;

    public ThemePageRunnable(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }

    @Override
    public void run() {
        ActivityShowTheme.ThemeDetailView detailView = this.page;
        detailView.refreshPage();
    }
}
