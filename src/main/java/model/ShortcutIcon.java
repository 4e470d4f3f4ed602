/*
 * Holds either a shortcut with its drawable or a bare width and height; each constructor fills
 * only its own pair, leaving the other fields null or zero.
 */
package model;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

public class ShortcutIcon {

    public ShortcutInfo shortcut;
    public Drawable icon;

    public int width;
    public int height;

    public ShortcutIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ShortcutIcon(ShortcutInfo shortcut, Drawable icon) {
        this.shortcut = shortcut;
        this.icon = icon;
    }
}
