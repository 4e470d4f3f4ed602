/*
 * Runs on the Handler's looper when message 1 arrives; the sender must fill links before sending
 * that message, since the list is read only here.
 */
package app.icons;

import android.os.Handler;
import android.os.Message;

import com.applovin.exoplayer2.h.j0_2;
import com.welrovan.themefree.HomeActivity;

import java.util.ArrayList;

import model.ThemeItem;

/**
 * Hears that the list of weather animation packs has been read (message 1, sent whether or not
 * it was): the packs are handed on to be downloaded, or, with none listed, the progress dialog
 * closes.
 */
public final class HomeMessageHandler implements Handler.Callback {
    public final j0_2 callback;
    public final ArrayList<ThemeItem> links;

    public HomeMessageHandler(j0_2 callback, ArrayList<ThemeItem> links) {
        this.callback = callback;
        this.links = links;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false passes other message codes on to the Handler's own handleMessage.
        if (msg.what != 1) {
            return false;
        }
        if (!links.isEmpty()) {
            // The same list object is handed on, not a copy.
            callback.onLinksLoaded(links);
        } else {
            HomeActivity activity = ((HomeActivity.HomeBridgeImpl) callback.c).outer;
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
        return true;
    }
}
