package com.welrovan.themefree.theme;

import android.view.View;

import utils.IntentUtils;

/**
 * Clears focus from the name field and hides the soft keyboard.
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
        IntentUtils.hideSoftInput(thumbnail.activity, 4);
    }
}
