package themeui;

import com.welrovan.themefree.theme.ActivityTheme;

import reflect.TypeCapture;

import store.StoredEntry;

public class ThemeViewHolder extends TypeCapture<StoredEntry> {
    /**
     * The activity argument is not kept.
     */
    public ThemeViewHolder(final ActivityTheme activityTheme) {
    }
}
