/*
 * Keeps one shared interstitial state for the whole process. The SDK is started once, at most one
 * load runs at a time, and the callback of the ad on screen is held until that ad ends. init must
 * come before loadAd does anything. showAd either spends the waiting ad or asks for the next one.
 * handleMessage, run on the main looper, moves the flags on as each event ends its phase.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;

import app.callbacks.UnlockCallback;
import app.theme.ui.ColorOkListener;

/**
 * The app's interstitial: one IronSource interstitial, loaded ahead and shown before the custom
 * theme editor and the preview's "continue". Its IronSource listener (ColorOkListener kind 9)
 * posts each event to the handler: 1 ready, 2 load failed, 4 show failed, 5 opened, 6 closed,
 * 7 clicked. When no ad is ready, showAd goes on at once through the callback's onAdFailed.
 */
public class AdManager {
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    public static AdManager instance;

    /**
     * Bound to the main looper, so every posted event is handled on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    // Set by the listener when an ad becomes ready, cleared when it is used or lost.
    public Message pendingAction;
    /**
     * The receiver of the ad now on screen; it is set only when showAd really shows an ad, and
     * cleared on a show failure (4) or a close (6).
     */
    public UnlockCallback callback;
    /**
     * Guards init, so IronSource.init and the listener are set up only once per process.
     */
    public boolean initialized;
    /**
     * True from loadInterstitial until the ready (1) or load-failed (2) event, so no second load
     * is asked for meanwhile.
     */
    public boolean loading;
    /**
     * Runs once, on the next ready event, and is then dropped; loadAd overwrites it on every call,
     * even when it returns without loading.
     */
    public Runnable onReady;

    /**
     * Synchronized, so two threads asking at the same time get the same instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // Called by the splash screen: starts the SDK and preloads an ad.
    public void start(Activity activity) {
        init(activity, null);
    }

    /**
     * Later calls skip the SDK set-up and only ask for another load.
     */
    public void init(Activity activity, Runnable onReady) {
        if (!initialized) {
            initialized = true;
            IronSource.init(activity, activity.getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setInterstitialListener(new ColorOkListener(this));
        }
        loadAd(activity, onReady);
    }

    public void loadAd(Context context, Runnable onReady) {
        this.onReady = onReady;
        // No load before init, none while one is running, and none while an ad is already waiting
        // to be shown.
        if (!initialized || loading || pendingAction != null) {
            return;
        }
        loading = true;
        IronSource.loadInterstitial();
    }

    /**
     * The ad is shown only when the flag and the SDK both say it is ready; otherwise the caller
     * goes on at once.
     */
    public void showAd(Activity activity, UnlockCallback callback) {
        if (pendingAction != null && IronSource.isInterstitialReady()) {
            this.callback = callback;
            // Cleared before showing, so the ad being shown is no longer counted as waiting.
            pendingAction = null;
            IronSource.showInterstitial();
        } else {
            // No ad to show: the step goes on as after a failed ad, and a new one is loaded.
            pendingAction = null;
            if (callback != null) {
                callback.onAdFailed();
            }
            // Before init there is no SDK to load from, so only the callback runs.
            if (initialized) {
                loadAd(activity, onReady);
            }
        }
    }

    public void showInterstitial(Activity activity, UnlockCallback callback) {
        showAd(activity, callback);
    }

    public boolean handleMessage(Message msg) {
        // Taken before the switch because cases 4 and 6 clear the field before notifying; a
        // callback that calls showAd again therefore keeps its new callback.
        UnlockCallback cb = callback;
        switch (msg.what) {
            case 1:
                loading = false;
                if (onReady != null) {
                    // Cleared before it runs, so a Runnable that calls loadAd and sets a new
                    // onReady does not lose it.
                    Runnable r = onReady;
                    onReady = null;
                    r.run();
                }
                break;
            case 2:
                loading = false;
                // A failed load leaves nothing to show, so the next showAd reports failure and
                // loads again.
                pendingAction = null;
                break;
            case 4:
                callback = null;
                if (cb != null) {
                    cb.onAdFailed();
                }
                break;
            case 5:
                if (cb != null) {
                    cb.onAdShown();
                }
                break;
            case 6:
                callback = null;
                if (cb != null) {
                    cb.onAdClosed();
                }
                break;
            case 7:
                if (cb != null) {
                    cb.onAdClicked();
                }
                break;
        }
        // Every message counts as handled, and codes not listed here, such as 3, change nothing.
        return true;
    }
}
