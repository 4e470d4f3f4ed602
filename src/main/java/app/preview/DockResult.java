package app.preview;

/**
 * Receives the dock's clicks and drags; HomeScreenLayout.DockResultHandler is the one the home
 * screen sets.
 */
public interface DockResult {
}
