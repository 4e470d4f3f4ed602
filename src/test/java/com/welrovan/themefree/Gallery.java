/*
 * Fake images-only media store: a ContentProvider registered under the MediaStore authority that
 * keeps inserted rows in a static list. Each row is paired with a file in the app's cache dir,
 * which the resolver streams for that row's URI. install must run first: it empties the rows and
 * registers the provider and the stream suppliers. add then inserts a row through the resolver and
 * copies the image into that row's file, and query lists the rows newest first with their album
 * names.
 */
package com.welrovan.themefree;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store, images only, for the tests: rows with a display name and an album folder (RELATIVE_PATH);
 * the image of row i is file(i). Robolectric has no media provider.
 */
public class Gallery extends ContentProvider {
    /**
     * Shared by the provider instance and the static helpers. Row i sits at index i - 1, so an id
     * is a position, starting at 1.
     */
    static final List<ContentValues> rows = new ArrayList<>();

    /** Installs an empty gallery. */
    static void install() {
        rows.clear();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowContentResolver resolver = Shadows.shadowOf(Phone.app().getContentResolver());
        // Stream suppliers exist only for ids 1 to 40, so no more than 40 added images can be
        // written or read back.
        for (int id = 1; id <= 40; id++) {
            File file = file(id);
            resolver.registerOutputStreamSupplier(uri(id), () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    return null;
                }
            });
            resolver.registerInputStreamSupplier(uri(id), () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    return null;
                }
            });
        }
    }

    static Uri uri(long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** A photo the user took, as the gallery's picker hands it on. */
    static Uri add(String album, File image) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + album);
        Uri uri = Phone.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The id is parsed from the URI the provider returned, so the copy lands in the file the
        // resolver streams for that row.
        Files.copy(image.toPath(), file(ContentUris.parseId(uri)).toPath());
        return uri;
    }

    static File file(long id) {
        return new File(Phone.app().getCacheDir(), "media-" + id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        // The new id is the list size after adding: the first insert yields id 1, the third yields
        // id 3.
        return uri(rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME});
        // Walks back from the last row so the newest image comes first. Projection, selection,
        // arguments and order are ignored.
        for (int i = rows.size(); i > 0; i--) {
            String path = rows.get(i - 1).getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // The bucket name is the text after the last slash of RELATIVE_PATH, so "DCIM/Camera"
            // gives "Camera".
            cursor.addRow(new Object[]{i, path.substring(path.lastIndexOf('/') + 1)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
