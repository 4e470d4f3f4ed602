/*
 * The state of a load lives in fields shared by the worker thread and the main thread. load()
 * fetches and parses on the worker, then posts deliver(). Meanwhile timeoutTask, once scheduled on
 * the same main handler, can end the load first through onTimeout(). loadState picks the winner:
 * whichever of the two runs while it is still 1 hands a result to the callback, and the other is
 * ignored.
 */
package app.icons;

import android.os.Handler;
import android.os.Looper;

import app.model2.ThemeInfo;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the online theme catalog one page at a time. Page n is the JSON array of themes in
 * listtheme<n>.txt under BASE_URL; a page that is missing or empty ends the catalog. ThemeListFragment
 * sets the fields of a load and starts load() on a worker thread; the result reaches the callback on
 * the main thread, or null when the catalog can't be read or the load timed out.
 */
public class ResultLoader {
    // Where the store's catalog and theme files live; theme zips named by a relative "data" lie
    // under theme/.
    public static final String BASE_URL = "https://raw.githubusercontent.com/example-dev/mytheme/master/";

    /**
     * A main-looper handler, so deliver and onTimeout run on the main thread in posting order.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one object so deliver can cancel it with removeCallbacks once a result is in.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };
    public ResultCallback callback;
    public ArrayList<ThemeInfo> loadedItems;
    // True while the worker thread runs, and after the last page.
    public boolean loading;
    // True from the request until the worker thread starts.
    public boolean pendingLoad;
    public boolean reloadRequested;
    // Set when the fragment is destroyed; a later result is dropped.
    public boolean released;
    // 1 while a load is asked for or runs, 2 once its result was handed on, 3 after a timeout.
    public int loadState;
    // 1 when loads time out, see ThemeListFragment.loadNextPage.
    public int currentState = 1;
    // The next catalog page to read.
    public int page = 1;

    public interface ResultCallback {
        void onResult(ArrayList<ThemeInfo> items);
    }

    /**
     * E.g. page 3 gives BASE_URL followed by listtheme3.txt.
     */
    public static String getPageUrl(int page) {
        return BASE_URL + "listtheme" + page + ".txt";
    }

    /**
     * Reads the next page; runs on the worker thread.
     */
    public void load() {
        loading = true;
        pendingLoad = false;
        ArrayList<ThemeInfo> items = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(app.net2.NetUtils.url(getPageUrl(page))).openConnection();
            // Connecting and reading each give up after 10 seconds and throw, which counts as no
            // connection.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            StringBuilder text = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without breaks; JSON needs none, since its strings cannot hold
                // a raw newline.
                text.append(line);
            }
            reader.close();
            // An empty body parses to null and becomes an empty page, which ends the catalog.
            items = new Gson().fromJson(text.toString(), new ItemListHolder(this).type);
            if (items == null) {
                items = new ArrayList<>();
            }
        } catch (Exception e) {
            // A page that does not exist reads as an empty page, anything else as no connection.
            if (e instanceof java.io.FileNotFoundException) {
                items = new ArrayList<>();
            }
        }
        final ArrayList<ThemeInfo> result = items;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    /**
     * Runs on the main thread. A failed read (null) or a page with themes leaves loading false, so
     * another page can be asked for; only an empty page keeps it true. Loading is set before the
     * drop check, so even a dropped result updates it.
     */
    public final void deliver(ArrayList<ThemeInfo> items) {
        // After the last page loading stays set, so no further page is asked for.
        loading = items != null && items.isEmpty();
        // A result that comes after a timeout or after the fragment is gone is dropped.
        if (released || loadState != 1) {
            return;
        }
        handler.removeCallbacks(timeoutTask);
        loadState = 2;
        loadedItems = items;
        if (items != null && items.size() > 0) {
            // The page advances only on a non-empty result, so a failed page is read again next
            // time.
            page++;
        }
        if (callback != null) {
            callback.onResult(items);
        }
    }

    /**
     * Runs from timeoutTask. Setting loadState to 3 makes deliver drop the late result, though
     * deliver still updates loading first.
     */
    public final void onTimeout() {
        if (released || loadState != 1) {
            return;
        }
        loadState = 3;
        pendingLoad = false;
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
