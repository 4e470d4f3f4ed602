package com.welrovan.themefree.theme;

import picker.ThumbnailPicker;

/**
 * Holds the editor for thumbnail selection callbacks.
 */
public final class ImageLoadCallback implements ThumbnailPicker.ThumbnailListener {
    public final ActivityCustomTheme.ThemeEditor owner;

    public ImageLoadCallback(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }
}
