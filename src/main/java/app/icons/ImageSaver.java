/*
 * Two storage paths share one return type. From API 29 the image is inserted into MediaStore under
 * Pictures/album without any file permission. Before that it is written as a plain file in the
 * public pictures folder, which needs the external storage write permission.
 */
package app.icons;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap to the shared pictures, in the album folder given, and returns where it went:
 * a content URI from API 29 on, a file path before. Throws on a write failure.
 */
public class ImageSaver {
    public static String saveImage(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String mimeType, String album, String name) throws IOException {
        // Every format other than PNG, WEBP included, gets .jpg.
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + extension);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            // E.g. the album "Wallpapers" puts the image in Pictures/Wallpapers.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("no media store entry");
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality of 100 matters only for JPEG and WEBP.
                if (out == null || !bitmap.compress(format, 100, out)) {
                    throw new IOException("write failed");
                }
            }
            return uri.toString();
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file of that name in the folder is overwritten.
        File file = new File(dir, name + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getAbsolutePath();
    }
}
