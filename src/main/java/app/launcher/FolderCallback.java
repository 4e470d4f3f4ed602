package app.launcher;

/**
 * Link from an open folder back to the home screen; HomeScreenLayout.FolderDragListener is the one
 * the home screen sets.
 */
public interface FolderCallback {
}
