/*
 * Deletes the file at path if it exists, run as a Runnable. kind picks a switch branch in both the
 * constructor and run, but every branch stores the same path and performs the same delete. The
 * local reads of DEFAULT_STYLE constants do not affect the result. The result of delete is not
 * checked. Callers shown create it with kind 2 and run it on a new Thread, so the delete happens
 * off the calling thread.
 */
package app.widget.editor;

import java.io.File;

public final class ImageCleanupTask implements Runnable {
    public final int kind;
    public final String path;

    public ImageCleanupTask(String path, int i) {
        this.kind = i;
        switch (kind) {
            case 1:
                this.path = path;
                return;
            case 2:
                this.path = path;
                return;
            default:
                this.path = path;
                return;
        }
    }

    public final void run() {
        switch (kind) {
            case 1:
                int i = CalendarEditor.DEFAULT_STYLE;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    return;
                }
                return;
            case 0:
                File file2 = new File(path);
                if (file2.exists()) {
                    file2.delete();
                    return;
                }
                return;
            default:
                int i2 = DefaultPopup.DEFAULT_STYLE;
                File file3 = new File(path);
                if (file3.exists()) {
                    file3.delete();
                    return;
                }
                return;
        }
    }
}
