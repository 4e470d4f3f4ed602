package com.welrovan.themefree.theme;

import picker.ColorPicker;

/**
 * Holds the editor for colour selection callbacks.
 */
public final class PreviewLoadCallback implements ColorPicker.ColorSelectionListener {
    public final ActivityCustomTheme.ThemeEditor owner;

    public PreviewLoadCallback(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }
}
