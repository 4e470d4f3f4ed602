/*
 * Self-rescheduling job on a private HandlerThread. load reads the switch, album and interval from
 * preferences and copies the chosen album's photo paths. run then sets one photo as the wallpaper
 * and posts itself again after each interval, going round the list. reload restarts the cycle and
 * stop ends the thread.
 */
package com.welrovan.themefree.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;

import albums.Album;
import app.icons.AlbumListToken;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The automatic wallpaper change: while "auto_change_wallpaper" is on, the photos of the album
 * chosen in "id_album_choose" become the wallpaper in turn, one every "time_wallpaper" ms. The home
 * screen keeps one and calls reload() at start and on setting changes 10 (album, switch) and 11
 * (interval). The work runs on its own thread.
 */
public class WallpaperRotation implements Runnable {
    public final Context context;
    public final HandlerThread thread;
    public final Handler handler;
    public ArrayList<String> photos;
    public long interval;
    public int index;

    public WallpaperRotation(Context context) {
        // The application context is kept because the thread can outlive the screen that created
        // this object.
        this.context = context.getApplicationContext();
        this.thread = new HandlerThread("wallpaper_rotation");
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    public void reload() {
        // Drops the pending next photo and any pending load, so only one cycle stays queued; this
        // can be called from any thread.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        // After quitSafely, later posts are not run, so this object cannot be started again.
        thread.quitSafely();
    }

    public final void load() {
        // Cleared first, so a rotation that is switched off or an album that is missing leaves run
        // with nothing to do.
        photos = null;
        SharedPreferences prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("auto_change_wallpaper", false)) {
            return;
        }
        long chosenId = prefs.getLong("id_album_choose", -1L);
        String json = prefs.getString("arr_album_wallpaper", "");
        ArrayList<Album> albums = json.isEmpty() ? null : new Gson().fromJson(json, new AlbumListToken().type);
        if (albums != null) {
            for (Album album : albums) {
                // There is no break, so when ids repeat, the last matching album wins.
                if (album.id == chosenId) {
                    photos = new ArrayList<>(album.getPhotos());
                }
            }
        }
        interval = prefs.getLong("time_wallpaper", 5000L);
        index = 0;
        run();
    }

    @Override
    public void run() {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        String path = photos.get(index);
        // Wraps around: with 3 photos, index 2 is followed by 0.
        index = (index + 1) % photos.size();
        // A file that cannot be decoded is skipped, but the next photo is still scheduled.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            try {
                WallpaperManager.getInstance(context).setBitmap(bitmap);
            } catch (Exception ignored) {
                // A wallpaper that can't be set is skipped; the next photo comes after the interval.
            }
            bitmap.recycle();
        }
        // Posting this Runnable again keeps the cycle going; removeCallbacksAndMessages in reload
        // or stop ends it.
        handler.postDelayed(this, interval);
    }
}
