/*
 * Builds the notification settings page with four rows: an enable toggle, a resize row, a color
 * row and a vibration toggle. It also builds a preview panel sized from stored width, height and
 * color. Stored values come from the "sharedpreferences" file, and missing ones fall back to
 * defaults derived from the screen size. Each listener receives this page and reads its public
 * activity, preview and accessibility state. Changes are pushed out by having the activity start a
 * service built with createIntent.
 */
package app.notificationsettings;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import app.theme.ColorPickerView;
import app.theme.PermissionPage;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ui.notification.ActivityNotification;

public class NotificationSettingView extends PermissionPage {
    /**
     * Placeholder value read only by the empty dialog and color listeners.
     */
    public static final int UNSET = 0;
    public final ActivityNotification activity;
    public final ColorPickerView preview;

    public NotificationSettingView(Context context) {
        super(context);
        // The constructing context must be an ActivityNotification, or this cast throws.
        this.activity = (ActivityNotification) context;
        showBackButton();
        setTitle(R.string.a_notification);
        setTitleSmall(R.string.a_notification);
        setPreview("file:///android_asset/guild/im_notification.jpg");
        boolean notificationEnabled = AppPrefs.isNotificationEnabled(context);
        this.addSettingRow(R.drawable.ic_notification_setting, R.string.notification_pill, null).addToggle(new NotificationSwitchListener(this), notificationEnabled);
        this.addSettingRow(R.drawable.ic_resize, R.string.resize, new ResizeClickListener(this));
        this.addSettingRow(R.drawable.ic_color_setting, R.string.color, new ColorClickListener(this));
        // Mode 0 is Context.MODE_PRIVATE, the same file the size and color keys below are read
        // from.
        boolean vibrationEnabled = context.getSharedPreferences("sharedpreferences", 0).getBoolean("vibration_notification", false);
        this.addSettingRow(R.drawable.ic_vibration, R.string.vibration, null).addToggle(new VibrationSwitchListener(this), vibrationEnabled);
        View spacer = new View(context);
        // Integer division: a 1080 px wide screen gives a 154 px spacer.
        int spacerHeight = getResources().getDisplayMetrics().widthPixels / 7;
        this.settingList.addView(spacer, -1, spacerHeight);
        this.preview = new ColorPickerView(context);
        // With a 1080 px minimum screen size, the defaults come out 216 px wide and 54 px tall.
        int defaultWidth = IconHelper.getMinScreenSize(context) / 5;
        int defaultHeight = IconHelper.getMinScreenSize(context) / 20;
        int defaultColor = Color.parseColor("#50000000");
        int width = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("width_notification", defaultWidth);
        int height = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("height_notification", defaultHeight);
        int color = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("color_notification", defaultColor);
        // Packed in the order width, height, color.
        this.preview.setupSize(new int[]{width, height, color});

        // The preview is not attached here; ResizeClickListener adds it to the root layout when
        // needed. Each reported value is saved as the notification color, and then the service is
        // started with createIntent(10).
        this.preview.setSizeResult(new ColorPickerView.OnSizeChangeListener()

        {
            @Override
            public void onSizeChanged(int alpha) {
                AppPrefs.setColorNotification(NotificationSettingView.this.getContext(), alpha);
                NotificationSettingView.this.activity.startService(NotificationSettingView.this.createIntent(10));
            }
        });

    }

    @Override
    public void onActionClick(View view) {
        this.activity.onBackPressed();
    }
}
