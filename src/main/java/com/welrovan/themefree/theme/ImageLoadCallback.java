/*
 * Holds the ThemeEditor as a ThumbnailAdapter.ThumbnailListener and defines no methods of its own.
 */
package com.welrovan.themefree.theme;

import app.theme.gallery.ThumbnailAdapter;

public final class ImageLoadCallback implements ThumbnailAdapter.ThumbnailListener {
    public final ActivityCustomTheme.ThemeEditor owner;

    public ImageLoadCallback(ActivityCustomTheme.ThemeEditor thumbnail) {
        this.owner = thumbnail;
    }
}
