/*
 * Each public method reads the image, does its work and reports failure only by an error toast,
 * never by throwing.
 */
package utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import app.icons.ImageSaver;

import com.welrovan.themefree.R;

import java.io.InputStream;

/**
 * Share an image and set it as wallpaper. A plain path or file: URI is read directly for the
 * wallpaper, and copied into the shared pictures before sharing, since other apps cannot open
 * the app's files.
 */
public class IntentUtils {
    public static boolean isFile(Uri uri) {
        // A URI with no scheme, such as one parsed from a bare path, counts as a file.
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }

    public static Bitmap loadBitmap(Activity activity, Uri uri) throws Exception {
        if (isFile(uri)) {
            // decodeFile and decodeStream return null for data they cannot decode; setWallpaper
            // turns that into an error.
            return BitmapFactory.decodeFile(uri.getPath());
        }
        // Other schemes, such as content, are opened through the content resolver, and the stream
        // is closed after decoding.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void setWallpaper(Activity activity, Uri uri) {
        try {
            Bitmap bitmap = loadBitmap(activity, uri);
            if (bitmap == null) {
                throw new IllegalArgumentException("no image");
            }
            // setBitmap can throw an IOException, which also ends in the error toast.
            WallpaperManager.getInstance(activity).setBitmap(bitmap);
            Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareImage(Activity activity, Uri uri) {
        try {
            Uri shared = uri;
            if (isFile(uri)) {
                Bitmap bitmap = loadBitmap(activity, uri);
                // The file name carries the current time in milliseconds so repeated shares do not
                // reuse one name.
                shared = Uri.parse(ImageSaver.saveImage(activity, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", "Launcher Wallpaper", "share_" + System.currentTimeMillis()));
                // A returned bare path is turned into a file: URI for the share intent.
                if (isFile(shared)) {
                    shared = Uri.fromFile(new java.io.File(shared.getPath()));
                }
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, shared);
            // Lets the receiving app read a content URI it has not otherwise been granted.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
