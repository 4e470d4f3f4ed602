/*
 * RateDialog listener bound to a theme detail page. It stores the page and declares no methods of
 * its own.
 */
package com.welrovan.themefree.theme;

import dialogs.RateDialog;

public final class ThemeRateHost implements RateDialog.RateListener {
    public final ActivityShowTheme.ThemeDetailView page;

    public ThemeRateHost(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }
}
