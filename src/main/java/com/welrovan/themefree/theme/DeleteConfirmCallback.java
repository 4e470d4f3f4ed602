/*
 * Handles the confirm step of deleting the shown theme. It removes the theme's name from the
 * activity's purchased list and saves that list only if something was removed. It then deletes the
 * theme folder in the background and finishes the activity with RESULT_OK, passing "data_pkg" true
 * and the activity's action data. Cancel does nothing.
 */
package com.welrovan.themefree.theme;

import android.app.Activity;
import android.content.Intent;

import app.icons.IconHelper;
import app.icons.AppPrefs;

import dialogs.ActionCallback;

public class DeleteConfirmCallback implements ActionCallback {
    public final ActivityShowTheme.ThemeDetailView page;

    @Override
    public void onConfirm() {
        boolean purchased = false;
        for (String name : page.activity.themeBuyList) {
            if (name.equals(page.activity.themeInfo.name)) {
                page.activity.themeBuyList.remove(name);
                purchased = true;
                // Only the first matching name is removed, and the loop ends at once instead of
                // continuing over a list it has just changed.
                break;
            }
        }
        if (purchased) {
            AppPrefs.setThemeBuyList(page.activity, page.activity.themeBuyList);
        }
        // The folder is basePath + "/" + name, the same path DeleteThemeClickListener compares
        // with the applied theme path.
        IconHelper.deleteFolderInBackground(page.activity.themeInfo.basePath + "/" + page.activity.themeInfo.name, true);
        Intent result = new Intent();
        result.putExtra("data_pkg", true);
        result.putExtra("action_data", page.activity.actionData);
        page.activity.setResult(Activity.RESULT_OK, result);
        page.activity.finish();
    }

    @Override
    public void onCancel() {
    }

    public DeleteConfirmCallback(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }
}
