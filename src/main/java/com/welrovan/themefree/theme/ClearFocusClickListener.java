package com.welrovan.themefree.theme;

import android.view.View;

import app.icons.AnimationHelper;

/**
 * Background card: clears focus from the name field and lets the user pick the background image,
 * which comes back as request 4.
 */
public final class ClearFocusClickListener implements View.OnClickListener {
    public final ActivityCustomTheme.ThemeEditor owner;

    public ClearFocusClickListener(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }

    @Override
    public final void onClick(View v) {
        ActivityCustomTheme.ThemeEditor thumbnail = this.owner;
        thumbnail.nameInput.clearFocus();
        AnimationHelper.pickImage(thumbnail.activity, 4);
    }
}
