/*
 * Holds the ThemeEditor as a ColorAdapter.ColorSelectionListener and defines no methods of its
 * own.
 */
package com.welrovan.themefree.theme;

import app.theme.gallery.ColorAdapter;

public final class PreviewLoadCallback implements ColorAdapter.ColorSelectionListener {
    public final ActivityCustomTheme.ThemeEditor owner;

    public PreviewLoadCallback(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }
}
