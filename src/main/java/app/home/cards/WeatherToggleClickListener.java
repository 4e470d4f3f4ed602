/*
 * Handles clicks on the weather effect icon. Without animation files on the device, it closes the
 * zoom overlay and, when a network connection is active, starts a download in a background thread.
 * Otherwise it flips the stored effect flag and redraws the card.
 */
package app.home.cards;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.applovin.exoplayer2.h.j0_2;
import com.welrovan.themefree.HomeActivity;
import com.welrovan.themefree.R;

import app.home.HomeScreenLayout;
import app.icons.IconHelper;
import app.api.client.TaskRunnable;
import app.icons.HomeMessageHandler;
import app.icons.AppPrefs;

import java.util.ArrayList;

/**
 * Click listener for the weather effect switch on WeatherCard.
 *
 * Two modes:
 *  - Effect available: flip the persisted "anim_weather" flag and refresh.
 *  - Effect not available: the overlay is dismissed first, then, if a network
 *    connection exists, the download is started in a background thread.
 */
public final class WeatherToggleClickListener implements View.OnClickListener {

    public final WeatherCard card;

    public WeatherToggleClickListener(WeatherCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        if (!IconHelper.hasAnimFiles(card.getContext())) {
            HomeScreenLayout.CardCallback actionHandler = (HomeScreenLayout.CardCallback) card.actionHandler;
            // The overlay is hidden before any network check, so it closes even when there is no
            // connection.
            actionHandler.outer.widgetOverlay.hide();
            HomeScreenLayout homeLayout = actionHandler.outer;
            homeLayout.clockWidget = card;
            HomeActivity.HomeBridgeImpl bridge = (HomeActivity.HomeBridgeImpl) homeLayout.orgCallback;
            ConnectivityManager connectivity = (ConnectivityManager) bridge.outer.getSystemService("connectivity");
            // Missing network info and an inactive connection are treated alike and only show a
            // toast.
            if (connectivity.getActiveNetworkInfo() == null || !connectivity.getActiveNetworkInfo().isConnected()) {
                Toast.makeText(bridge.outer, R.string.no_internet, Toast.LENGTH_SHORT).show();
            } else {
                bridge.outer.loadingDialog.showMessage(R.string.downloading);
                bridge.outer.downloadIndex = 0;
                j0_2 downloadCallback = new j0_2(bridge);
                // The same empty list goes to both the runnable and the message handler, so the
                // two share one task list across threads.
                ArrayList taskList = new ArrayList();
                new Thread(new TaskRunnable(taskList,
                        new Handler(new HomeMessageHandler(downloadCallback, taskList)))).start();
            }
        } else {
            // Same pattern as the unit toggle: set the flag, flip the preference, redraw.
            card.animatesOnRefresh = true;
            boolean newValue = !AppPrefs.isWeatherAnimated(card.getContext());
            card.getContext().getSharedPreferences("sharedpreferences", 0)
                    .edit()
                    .putBoolean("anim_weather", newValue)
                    .apply();
            card.refresh();
        }
    }
}
