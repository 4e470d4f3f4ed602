/*
 * Both methods default to doing nothing, so an implementer overrides only the tap it handles.
 */
package app.theme;

/**
 * Taps on an app row's action text (ActionItemLayout) or rename icon (AppItemView).
 */
public interface AppItemClickCallback {
    default void onLayoutClick() {
    }

    default void onRenameClick() {
    }
}
