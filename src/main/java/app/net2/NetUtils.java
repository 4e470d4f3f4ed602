package app.net2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {
    // Where the code's URLs go. Unset: the addresses the code names. Set to a base such as
    // http://127.0.0.1:8080 (runs and tests): each fetched URL keeps its path and query on that host.
    public static final String SERVER = "themefree.server";
    // The OpenWeatherMap key of the weather call; unset, the call sends "null" as the code did.
    public static final String WEATHER_KEY = "themefree.weatherKey";

    /**
     * The address to fetch for url: url itself, or, when SERVER is set, the same path and query
     * on that server. Anything that is not an http(s) URL (files, assets) is returned as is.
     */
    public static String url(String url) {
        String server = System.getProperty(SERVER);
        if (server == null || server.isEmpty() || url == null || !url.matches("(?is)https?://.*")) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public static String weatherKey() {
        return System.getProperty(WEATHER_KEY);
    }

    /**
     * Returns the body's lines joined with no separators. A failed request and an empty body both
     * yield "". Errors are only logged.
     */
    public static String downloadText(String str) {
        String str2 = "";
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(((HttpURLConnection) new URL(url(str)).openConnection()).getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    bufferedReader.close();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("EROR", e.getMessage() + " ..");
        }
        if (sb.length() > 0) {
            str2 = sb.toString();
        }
        return str2;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network. getActiveNetworkInfo is queried twice.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
