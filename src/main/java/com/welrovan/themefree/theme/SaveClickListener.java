/*
 * Handles the theme editor's save button: it checks the typed name and makes it unique with a
 * timestamp. It then either rejects the name or shows the loading dialog and starts ThemeSaveTask
 * on a new thread.
 */
package com.welrovan.themefree.theme;

import android.view.View;
import android.view.animation.AnimationUtils;

import app.icons.IconHelper;

import com.welrovan.themefree.R;

import java.io.File;

public final class SaveClickListener implements View.OnClickListener {
    public final ActivityCustomTheme.ThemeEditor owner;

    public SaveClickListener(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }

    @Override
    public final void onClick(View v) {
        ActivityCustomTheme.ThemeEditor thumbnail = this.owner;
        // This stored name later becomes ThemeSaveTask's folder name.
        thumbnail.themeName = thumbnail.nameInput.getText().toString();

        if (!thumbnail.themeName.isEmpty()) {
            // E.g. "Ocean" becomes "Ocean_" plus the current time in milliseconds, so a clash is
            // found only if a folder with that exact stamped name already exists.
            thumbnail.themeName += "_" + System.currentTimeMillis();

            boolean exists = false;
            String[] list = new File(IconHelper.getCustomThemeDir(thumbnail.getContext())).list();
            // A null listing, such as for a missing folder, counts as no clash.
            if (list != null && list.length > 0) {
                for (String name : list) {
                    if (name.equals(thumbnail.themeName)) {
                        exists = true;
                        break;
                    }
                }
            }

            if (exists) {
                IconHelper.showToast(thumbnail.activity, R.string.name_exists);
                thumbnail.scrollView.smoothScrollTo(0, 0);
                thumbnail.nameInput.startAnimation(AnimationUtils.loadAnimation(thumbnail.getContext(), R.anim.anim_highlight));

            } else {
                thumbnail.loadingDialog.show();
                new Thread(new ThemeSaveTask(thumbnail)).start();
            }

        } else {
            // An empty name scrolls back to the field and flashes it instead of saving.
            thumbnail.scrollView.smoothScrollTo(0, 0);
            thumbnail.nameInput.startAnimation(AnimationUtils.loadAnimation(thumbnail.getContext(), R.anim.anim_highlight));
        }
    }
}
