/*
 * A Handler callback that, on any message whatever its what value, hands the list captured at
 * construction to the listener's onAppsLoaded and reports the message as handled.
 */
package app.icons;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class AppListHandlerCallback implements Handler.Callback {
    public final ContactLoader.ContactLoadListener callback;
    public final ArrayList apps;

    public AppListHandlerCallback(ContactLoader.ContactLoadListener callback, ArrayList arrayList) {
        this.callback = callback;
        this.apps = arrayList;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.callback.onAppsLoaded(this.apps);
        return true;
    }
}
