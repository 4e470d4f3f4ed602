/*
 * Receives the download service's callbacks for the shown theme and reflects them in the page's
 * progress dialog. Progress values are forwarded to the dialog, and a name change shows the theme
 * name. An error shows a toast and closes the dialog while the activity is still alive. Completion
 * marks the theme as downloaded, refreshes the page state and closes the dialog.
 */
package com.welrovan.themefree.theme;

import android.view.View;
import app.icons.IconHelper;
import app.icons.AppPrefs;

import com.welrovan.themefree.R;
import com.welrovan.themefree.service.FileDownloadService;

import java.util.Objects;

public class DownloadProgressListener implements FileDownloadService.DownloadListener {
    public final ActivityShowTheme.ThemeDetailView page;

    @Override
    public void onProgress(int progress) {
        this.page.progressDialog.updateProgress(progress);
    }

    @Override
    public void onNameChanged() {
        String themeName = this.page.activity.themeInfo.name;
        // The name is cut at its last underscore, so "Ocean_dark_3" becomes "Ocean_dark".
        // DeleteThemeClickListener instead cuts at the first underscore.
        if (themeName.lastIndexOf("_") > 0) {
            themeName = themeName.substring(0, themeName.lastIndexOf("_"));
        }
        if (this.page.progressDialog != null && this.page.progressDialog.isShowing()) {
            this.page.progressDialog.updateName(themeName);
        }
    }

    @Override
    public void onError() {
        IconHelper.showToast(this.page.activity, R.string.error);
        // The dialog is cancelled only if the activity is not destroyed, finishing or changing
        // configuration, and the dialog exists and is showing.
        if (!this.page.activity.isDestroyed() && !this.page.activity.isFinishing() && !this.page.activity.isChangingConfigurations() && this.page.progressDialog != null && this.page.progressDialog.isShowing()) {
            this.page.progressDialog.cancel();
        }
    }

    @Override
    public void onComplete() {
        // A paid theme with a pending rate count resets that count in memory and in preferences,
        // and hides the rate button (4 is INVISIBLE).
        if (this.page.activity.themeInfo.price > 0 && this.page.countRate > 0) {
            ActivityShowTheme.ThemeDetailView themeDetailView = this.page;
            themeDetailView.countRate = 0;
            AppPrefs.setCountRate(themeDetailView.getContext(), 0);
            this.page.rateButton.setVisibility(View.INVISIBLE);
        }
        IconHelper.showToast(this.page.activity, R.string.complete);
        // A price of -1 and the download directory as basePath are set before refreshState is
        // called below, so the refresh sees the theme as a local copy.
        this.page.activity.themeInfo.price = -1;
        this.page.activity.themeInfo.basePath = IconHelper.getDownloadDir(this.page.getContext());
        this.page.refreshState();
        if (this.page.progressDialog != null && this.page.progressDialog.isShowing()) {
            this.page.progressDialog.cancel();
        }
        Objects.requireNonNull(this.page.activity);
    }

    public DownloadProgressListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }
}
