/*
 * Runnable that removes the theme's name from the saved theme buy list, reading and writing
 * through AppPrefs with the fragment's current context.
 */
package com.applovin.exoplayer2.b;

import android.content.Context;

import java.util.ArrayList;

import app.icons.AppPrefs;
import app.model2.ThemeInfo;
import app.theme3.DownloadedThemeFragment;

/**
 * The app's follow-up of deleting a downloaded theme, named c0_2 by the code (kept under this
 * package and name): on a background thread the theme leaves the list of unlocked themes, as on
 * the theme's own screen, so it must be unlocked again before the next download.
 */
public final class c0_2 implements Runnable {
    public final DownloadedThemeFragment fragment;
    public final ThemeInfo theme;

    public c0_2(DownloadedThemeFragment fragment, ThemeInfo theme) {
        this.fragment = fragment;
        this.theme = theme;
    }

    @Override
    public void run() {
        // A fragment that is no longer attached has no context. The task then returns and the
        // saved list stays as it was.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        // remove deletes only the first equal entry and returns false when the name is absent, in
        // which case nothing is written back.
        ArrayList<String> names = AppPrefs.getThemeBuyList(context);
        // The download folder of a theme is named after the theme.
        if (names.remove(theme.name)) {
            AppPrefs.setThemeBuyList(context, names);
        }
    }
}
