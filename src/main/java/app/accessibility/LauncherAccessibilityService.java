package app.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;

import app.icons.AppPrefs;
import app.icons.IconHelper;
import localbroadcast.LocalBroadcaster;

/**
 * Draws the notification pill at the top of the screen while it is enabled, in the colour and
 * size set on the notification settings screen (ActivityNotification). The screen sends command 9
 * (enabled state changed) and 10 (colour or size changed) under "data_id_notification"; both make
 * the pill re-read its settings. When a notification arrives the pill pulses, and the phone
 * vibrates if "vibration_notification" is on. Accessibility events themselves are ignored.
 */
public class LauncherAccessibilityService extends AccessibilityService {
    public View pill;
    public boolean connected;
    // Last notification count per package, to tell a new notification from a removed one
    public final HashMap<String, Integer> counts = new HashMap<>();

    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // action_data 3 carries one package's count (MyServiceNotification.updatePackageCount)
            if (intent.getIntExtra("action_data", -1) != 3) {
                return;
            }
            int count = intent.getIntExtra("data_id_notification", 0);
            Integer old = counts.put(intent.getStringExtra("data_pkg"), count);
            if (pill != null && count > (old == null ? 0 : old)) {
                pulse();
            }
        }
    };

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        connected = true;
        LocalBroadcaster.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("com.welrovan.themefree.change_notification"));
        updatePill();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands 9 and 10, and 11 (a double tap on the home screen: lock); the overlay window and
        // the global actions need the system's accessibility connection.
        if (connected && intent != null && intent.getIntExtra("data_id_notification", 0) == 11) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
            }
        } else if (connected) {
            updatePill();
        }
        return START_NOT_STICKY;
    }

    /** Adds, updates or removes the pill from the stored settings, with the screen's defaults. */
    public void updatePill() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (!AppPrefs.isNotificationEnabled(this)) {
            if (pill != null) {
                windowManager.removeView(pill);
                pill = null;
            }
            return;
        }
        SharedPreferences prefs = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        int minSize = IconHelper.getMinScreenSize(this);
        int width = prefs.getInt("width_notification", minSize / 5);
        int height = prefs.getInt("height_notification", minSize / 20);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(prefs.getInt("color_notification", Color.parseColor("#50000000")));
        shape.setCornerRadius(height / 2f);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.y = minSize / 80;
        if (pill == null) {
            pill = new View(this);
            pill.setBackground(shape);
            windowManager.addView(pill, params);
        } else {
            pill.setBackground(shape);
            windowManager.updateViewLayout(pill, params);
        }
    }

    public void pulse() {
        View view = pill;
        view.animate().scaleX(1.4f).scaleY(1.2f).setDuration(200).withEndAction(
                () -> view.animate().scaleX(1f).scaleY(1f).setDuration(200).start()).start();
        if (getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("vibration_notification", false)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(80);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {

    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        if (connected) {
            LocalBroadcaster.getInstance(this).unregisterReceiver(notificationReceiver);
        }
        if (pill != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(pill);
        }
        super.onDestroy();
    }
}
