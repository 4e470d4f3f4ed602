/*
 * Subclasses TypeCapture with ThemeInfo fixed as its type argument.
 */
package themeui;

import com.welrovan.themefree.theme.ActivityTheme;

import reflect.TypeCapture;

import app.model2.ThemeInfo;

public class ThemeViewHolder extends TypeCapture<ThemeInfo> {
    public ThemeViewHolder(final ActivityTheme activityTheme) {
    }
}
