/*
 * Runs BackgroundTask on a new thread and delivers the resulting list to a listener through a
 * Handler.
 */
package app.icons;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import app.api.client.BackgroundTask;
import model.PhotoItem;

public class ContactLoader {
    public static void loadApps(Context context, ContactLoadListener callback) {
        ArrayList<PhotoItem> arrayList = new ArrayList<PhotoItem>();
        // The calling thread must have a Looper, because Handler(Callback) binds to it and the
        // listener is called back there. The same list object goes to both the task and the
        // callback.
        new Thread(new BackgroundTask(context, arrayList, new Handler(new AppListHandlerCallback(callback, arrayList)))).start();
    }

    public interface ContactLoadListener {
        void onAppsLoaded(ArrayList<PhotoItem> apps);
    }
}
