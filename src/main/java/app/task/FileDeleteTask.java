/*
 * Walks the path list once and deletes each file that exists. Null entries are skipped, and the
 * result of delete() is not checked, so a file that stays is passed over.
 */
package app.task;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes every file in the list on the thread that runs it; missing files are skipped.
 */
public final class FileDeleteTask implements Runnable {
    public final ArrayList<String> paths;
    public final int kind;

    public FileDeleteTask(ArrayList<String> paths, int kind) {
        this.paths = paths;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The list is read while the task runs, so no other thread may change it meanwhile.
        for (String path : paths) {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
