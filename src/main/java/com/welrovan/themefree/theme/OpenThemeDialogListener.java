/*
 * On each click, builds and shows a new RateDialog on the theme page's context. Its listener is a
 * ThemeRateHost tied to the same page.
 */
package com.welrovan.themefree.theme;

import android.view.View;

import dialogs.RateDialog;

public final class OpenThemeDialogListener implements View.OnClickListener {
    public final ActivityShowTheme.ThemeDetailView page;

    @Override
    public final void onClick(View view) {
        ActivityShowTheme.ThemeDetailView detailView = this.page;
        RateDialog rateDialog = new RateDialog(detailView.getContext(), new ThemeRateHost(detailView));
        rateDialog.show();
    }

    public OpenThemeDialogListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }
}
