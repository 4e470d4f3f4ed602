/*
 * Background file download. A FileDownloader runs on its own thread, fetches request.url into
 * request.path over HttpURLConnection, and can unpack the zip into request.unzipPath and then
 * delete it. Each stage is reported to a DownloadCallback through the given Handler. The request
 * and callback must be set before start.
 */
package com.welrovan.themefree.service;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a file, a theme or animation zip, on a worker thread and unzips it when asked; the
 * callback hears of start, progress (0-100), success and failure on the handler's thread.
 */
public class FileDownloadService {

    public static class DownloadRequest {
        public final String url;
        public final String path;
        /**
         * When this is set, unzipPath must also be set, since run unpacks into it and then deletes
         * the zip.
         */
        public boolean unzip;
        /**
         * Without it, an existing file at path is kept and not fetched again.
         */
        public boolean overwrite;
        public String unzipPath;

        public DownloadRequest(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailure();
    }

    /**
     * The detail page's view of the same events.
     */
    public interface DownloadListener extends DownloadCallback {
        void onNameChanged();

        void onError();

        void onComplete();

        @Override
        default void onStart() {
            onNameChanged();
        }

        @Override
        default void onSuccess() {
            onComplete();
        }

        @Override
        default void onFailure() {
            onError();
        }
    }

    public static class FileDownloader implements Runnable {
        public final Handler handler;
        public DownloadRequest request;
        public DownloadCallback callback;

        public FileDownloader(Handler handler) {
            this.handler = handler;
        }

        /**
         * The context is not used; each call starts a new thread that runs this same object.
         */
        public void start(Context context) {
            new Thread(this).start();
        }

        @Override
        public void run() {
            // Events arrive in order: one start, any number of progress values, then exactly one
            // success or failure.
            post(-1);
            boolean done = false;
            try {
                download();
                if (request.unzip) {
                    unzip(new File(request.path), new File(request.unzipPath));
                    new File(request.path).delete();
                }
                done = true;
            } catch (Exception e) {
                // Any failure, in the download or in the unzip, deletes the file at path, so a
                // retry starts from nothing.
                new File(request.path).delete();
            }
            post(done ? -2 : -3);
        }

        public final void download() throws Exception {
            File file = new File(request.path);
            // An existing file is reused with no progress events, and run still unzips it when
            // asked.
            if (file.exists() && !request.overwrite) {
                return;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(app.net2.NetUtils.url(request.url)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // A status outside 200-299 throws, and run turns that into a failure event.
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            // This is -1 when the server gives no length; in that case no progress is posted.
            long total = connection.getContentLength();
            InputStream input = new BufferedInputStream(connection.getInputStream());
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastProgress = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                read += count;
                if (total > 0) {
                    // Percent of bytes read, e.g. 4096 of 8192 gives 50. It is posted only when it
                    // changes, and 0 is never posted because lastProgress starts at 0.
                    int progress = (int) (read * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(progress);
                    }
                }
            }
            output.close();
            input.close();
            connection.disconnect();
        }

        public static void unzip(File zip, File folder) throws Exception {
            folder.mkdirs();
            ZipInputStream input = new ZipInputStream(new BufferedInputStream(new java.io.FileInputStream(zip)));
            byte[] buffer = new byte[8192];
            // Canonical paths resolve ".." and symbolic links, so the check below compares the
            // real locations.
            String folderPath = folder.getCanonicalPath();
            ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                File file = new File(folder, entry.getName());
                String filePath = file.getCanonicalPath();
                // An entry that resolves outside folder, such as "../x", ends the unzip with an
                // IOException.
                if (!filePath.equals(folderPath) && !filePath.startsWith(folderPath + File.separator)) {
                    input.close();
                    throw new java.io.IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here too, since a zip need not list directory entries
                // before their files.
                file.getParentFile().mkdirs();
                OutputStream output = new FileOutputStream(file);
                int count;
                // read returns -1 at the end of the current entry, not at the end of the whole
                // zip.
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.close();
            }
            input.close();
        }

        // -1 start, -2 success, -3 failure, else the progress.
        public final void post(final int event) {
            // Read once, so the event goes to the callback that was set when it was posted.
            final DownloadCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Negative codes are markers; progress values are never negative, so the two
                    // cannot be confused.
                    if (event == -1) {
                        callback.onStart();
                    } else if (event == -2) {
                        callback.onSuccess();
                    } else if (event == -3) {
                        callback.onFailure();
                    } else {
                        callback.onProgress(event);
                    }
                }
            });
        }
    }
}
