/*
 * Handles a tap on the delete control of the theme page. If the theme path in preferences equals
 * this theme's folder (basePath + "/" + name), it only shows an information dialog and deletes
 * nothing. Otherwise it shows a confirm dialog titled with a short form of the theme name, and
 * DeleteConfirmCallback runs on confirm.
 */
package com.welrovan.themefree.theme;

import android.view.View;

import app.icons.AppPrefs;

import com.welrovan.themefree.R;

import dialogs.ConfirmDialog;
import dialogs.MessageDialog;

public final class DeleteThemeClickListener implements View.OnClickListener {
    public final ActivityShowTheme.ThemeDetailView page;

    @Override
    public final void onClick(View themeDir) {
        ActivityShowTheme.ThemeDetailView detailView = this.page;
        if (AppPrefs.getThemePath(detailView.getContext()).equals(detailView.activity.themeInfo.basePath + "/" + detailView.activity.themeInfo.name)) {
            MessageDialog dlg = new MessageDialog(detailView.getContext(), 
                    detailView.activity.getString(R.string.title_not_del_theme),
                    detailView.activity.getString(R.string.not_del_theme), null);
            dlg.show();
            // Returning here means no confirm dialog and no DeleteConfirmCallback are created for
            // the applied theme.
            return;
        }
        String themeName = detailView.activity.themeInfo.name;
        // The name is cut before its first underscore, so "Ocean_12" becomes "Ocean". A name with
        // no underscore, or one starting with "_" (pos 0), is shown whole.
        int pos = themeName.indexOf("_");
        if (pos > 0) {
            themeName = themeName.substring(0, pos);
        }
        ConfirmDialog confirmDialog = new dialogs.ConfirmDialog2(detailView.getContext(), 
                detailView.activity.getString(R.string.delete) + " \"" + themeName + "\"?",
                detailView.activity.getString(R.string.content_del_theme), 
                detailView.activity.getString(R.string.delete),
                new DeleteConfirmCallback(detailView));
        confirmDialog.show();
    }

    public DeleteThemeClickListener(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }
}
