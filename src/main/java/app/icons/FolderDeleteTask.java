/*
 * The contents go through IconHelper.deleteRecursively first because File.delete removes only an
 * empty directory; without deleteFolder the emptied folder itself remains.
 */
package app.icons;

import java.io.File;

/**
 * On a background thread, empties the folder at path, and with deleteFolder also removes the
 * folder.
 */
public final class FolderDeleteTask implements Runnable {
    public final String path;
    public final boolean deleteFolder;

    public FolderDeleteTask(String path, boolean deleteFolder) {
        this.path = path;
        this.deleteFolder = deleteFolder;
    }

    @Override
    public void run() {
        IconHelper.deleteRecursively(path);
        if (deleteFolder) {
            new File(path).delete();
        }
    }
}
