package com.applovin.exoplayer2.b;

import java.io.File;

import app.icons.IconHelper;

/**
 * The app's folder delete task that the code names e0_2 (kept under this package and name): on a
 * background thread it empties the folder at path, and with deleteFolder also removes the folder.
 */
public final class e0_2 implements Runnable {
    public final String path;
    public final boolean deleteFolder;

    public e0_2(String path, boolean deleteFolder) {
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
