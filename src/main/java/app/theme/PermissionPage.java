/*
 * Settings screen that walks the user through granting camera, notification-listener, overlay and
 * accessibility access before a list of setting rows is unlocked. updatePermissionState checks the
 * grants in a fixed order, leaves only the first missing one at full opacity and dims the rest.
 * onClick ignores any row that is not fully opaque, so the rows are handled one after another.
 * Each row opens the matching system screen or runtime request through the host, which must be an
 * ActivityRequestPer. Once the accessibility service is found enabled, the permission list is
 * hidden and the settings list is shown at full opacity.
 */
package app.theme;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.p019ui.ActivityRequestPer;

import app.accessibility.LauncherAccessibilityService;
import app.icons.DeviceUtils;
import app.permissions.PermissionRequestListener;
import base.BaseActivity;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.Transformation;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

@SuppressLint("WrongConstant")
public class PermissionPage extends BaseSettingsView implements View.OnClickListener {
    public RelativeLayout rootLayout;
    /**
     * Must be set by the owner before clicks do anything, because onClick returns early while it
     * is null.
     */
    public BaseActivity host;
    public final ImageView previewImage;
    public final LinearLayout permissionList;
    public final AppItemLayout cameraRow, notificationRow, overlayRow, writeSettingsRow, accessibilityRow;
    public final TextB settingTitle;
    public final LinearLayout settingList;
    /**
     * True only when all three runtime grants exist and this app's accessibility service is listed
     * as enabled.
     */
    public boolean accessibilityEnabled;

    @Override
    public void onClick(View view) {
        // Because of the alpha test, only the row that updatePermissionState left at 1 reacts, and
        // rows dimmed to 0.5 are ignored.
        if (host == null || !(view.getAlpha() >= 1)) return;

        if (view == notificationRow) {
            if (!DeviceUtils.isNotificationListenerEnabled(getContext())) {
                ((ActivityRequestPer) host).resultLauncher
                        .launch(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), null);
            }
        } else if (view == overlayRow) {
            // On API levels below 23 no screen is opened. The package URI targets this app's own
            // overlay entry.
            if (!DeviceUtils.canDrawOverlays(getContext())) {
                ActivityRequestPer activity = (ActivityRequestPer) host;
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.resultLauncher.launch(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + activity.getPackageName())), null);
                }
            }
        } else if (view == cameraRow) {
            // The camera is requested at runtime through Dexter, and PermissionRequestListener
            // handles the result.
            if (!DeviceUtils.hasPermission(getContext(), android.Manifest.permission.CAMERA)) {
                ActivityRequestPer activity = (ActivityRequestPer) host;
                Dexter.withContext(activity)
                        .withPermission(android.Manifest.permission.CAMERA)
                        .withListener(new PermissionRequestListener(activity))
                        .check();
            }
        } else if (view == accessibilityRow) {
            // This row launches the accessibility settings without checking the current state
            // first.
            ActivityRequestPer activity = (ActivityRequestPer) host;
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            // new task, no history
            intent.addFlags(1342177280);
            activity.resultLauncher.launch(intent, null);
        } else if (view == writeSettingsRow) {
            ActivityRequestPer activity = (ActivityRequestPer) host;
            // Below API 23 nothing is launched. The data URI targets this app's own write-settings
            // entry.
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.resultLauncher.launch(intent, null);
            }
        }
    }

    public void setPreview(String url) {
        // Center-crop runs first, and the rounded corners are then cut on the cropped bitmap with
        // a radius taken from the border_layout_setting dimension.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        Transformation[] trans = new Transformation[2];
        trans[0] = new CenterCrop();
        trans[1] = new RoundedCorners((int) getResources().getDimension(R.dimen.border_layout_setting));

        Glide.with(previewImage)
                .asBitmap()
                .load(url)
                .apply((RequestOptions) options.transform(trans))
                .into(previewImage);
    }

    public void updatePermissionState() {
        // The accessibility lookup runs only when all three of these are granted, so a service
        // enabled while one of them is missing still leaves accessibilityEnabled false.
        boolean permission =
                DeviceUtils.canDrawOverlays(getContext())
                        && DeviceUtils.isNotificationListenerEnabled(getContext())
                        && DeviceUtils.hasPermission(getContext(), android.Manifest.permission.CAMERA);
        boolean enabled = false;
        if (permission) {
            // looks for the launcher's accessibility service among the enabled ones
            Context context = getContext();
            // Matches the package/ClassName component form that the secure setting stores for each
            // enabled service.
            String serviceId = context.getPackageName() + "/" + LauncherAccessibilityService.class.getCanonicalName();
            int accessibility;
            try {
                accessibility = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                        "accessibility_enabled");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                accessibility = 0;
            }
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            if (accessibility == 1) {
                String services = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                        "enabled_accessibility_services");
                if (services != null) {
                    splitter.setString(services);
                    // Entries are split on ':' and compared ignoring case, and the first match
                    // ends the scan.
                    while (splitter.hasNext()) {
                        if (splitter.next().equalsIgnoreCase(serviceId)) {
                            enabled = true;
                            break;
                        }
                    }
                }
            }
        }
        accessibilityEnabled = enabled;
        // The first call comes from the constructor before the rows are created, while these final
        // fields are still null, so only the flag is stored then.
        if (cameraRow != null) {
            cameraRow.setAlpha(0.5f);
            overlayRow.setAlpha(0.5f);
            notificationRow.setAlpha(0.5f);
            accessibilityRow.setAlpha(0.5f);
            // Picks the first missing grant in the order camera, notification listener, overlay,
            // and lights the accessibility row when all three are present. Example: with camera
            // granted and the listener not granted, notificationRow goes to 1 and the other three
            // stay at 0.5.
            AppItemLayout enable = !DeviceUtils.hasPermission(getContext(), android.Manifest.permission.CAMERA) ? cameraRow :
                    !DeviceUtils.isNotificationListenerEnabled(getContext()) ? notificationRow :
                            !DeviceUtils.canDrawOverlays(getContext()) ? overlayRow : accessibilityRow;
            enable.setAlpha(1f);
            // The visibility checks change the list only when it is in the other state.
            if (accessibilityEnabled) {
                if (permissionList.getVisibility() == VISIBLE)
                    permissionList.setVisibility(GONE);
                settingList.setAlpha(1f);
            } else {
                if (permissionList.getVisibility() == GONE) {
                    permissionList.setVisibility(VISIBLE);
                }
                settingList.setAlpha(0.5f);
            }
        }
    }

    public PermissionPage(Context context) {
        super(context);
        // Runs while the rows are still null, so this call only sets accessibilityEnabled.
        updatePermissionState();
        int sizeLayout = getResources().getDisplayMetrics().widthPixels;
        // Row height is 14% of screen width, which is 151 px on a 1080 px screen.
        int heightRow = sizeLayout * 14 / 100;
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        contentLayout.addView(scrollView, params);

        LinearLayout mainList = new LinearLayout(context);
        mainList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mainList, -1, -2);

        previewImage = new ImageView(context);
        // The preview is 52.45% of width high, 566 px on a 1080 px screen, with width/25 (43 px)
        // margins on all sides.
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(-1, (int) (sizeLayout * 52.45f / 100.0f));
        int margin = sizeLayout / 25;
        previewParams.setMargins(margin, margin, margin, margin);
        mainList.addView(previewImage, previewParams);

        permissionList = new LinearLayout(getContext());
        permissionList.setOrientation(LinearLayout.VERTICAL);
        mainList.addView(permissionList, new LinearLayout.LayoutParams(-1, -2));

        addSectionTitle(R.string.permission, permissionList);

        cameraRow = new AppItemLayout(getContext());
        cameraRow.addArrow();
        cameraRow.setOnClickListener(this);
        cameraRow.bind(R.drawable.ic_per_camera, R.string.permission_camera);
        permissionList.addView(cameraRow, -1, heightRow);

        notificationRow = new AppItemLayout(getContext());
        notificationRow.addArrow();
        notificationRow.setOnClickListener(this);
        notificationRow.bind(R.drawable.ic_per_notification, R.string.listen_notification);
        permissionList.addView(notificationRow, -1, heightRow);

        overlayRow = new AppItemLayout(getContext());
        overlayRow.addArrow();
        overlayRow.setOnClickListener(this);
        overlayRow.bind(R.drawable.ic_draw_other_app, R.string.draw_other_apps);
        permissionList.addView(overlayRow, -1, heightRow);

        writeSettingsRow = new AppItemLayout(getContext());
        writeSettingsRow.addArrow();
        // Created hidden, and updatePermissionState's four-row ordering never includes it.
        writeSettingsRow.setVisibility(GONE);
        writeSettingsRow.setOnClickListener(this);
        writeSettingsRow.bind(R.drawable.disable_system_lock, R.string.write_setting);
        permissionList.addView(writeSettingsRow, new LinearLayout.LayoutParams(-1, heightRow));

        accessibilityRow = new AppItemLayout(getContext());
        accessibilityRow.addArrow();
        accessibilityRow.setOnClickListener(this);
        // This is the last permission row that can be shown, so its divider is hidden.
        accessibilityRow.divider.setVisibility(GONE);
        accessibilityRow.bind(R.drawable.ic_accessibility, R.string.permission_service);
        permissionList.addView(accessibilityRow, -1, heightRow);

        settingTitle = addSectionTitle(R.string.setting, mainList);

        settingList = new LinearLayout(context);
        settingList.setOrientation(LinearLayout.VERTICAL);
        // Animates rows added by addSettingRow.
        settingList.setLayoutTransition(new LayoutTransition());
        mainList.addView(settingList, -1, -2);

        // This second call runs now that the rows exist, and it sets their opacity and which list
        // is shown.
        updatePermissionState();
    }

    /**
     * Returns the header so the caller can keep it, as the constructor does with settingTitle for
     * setTitleSmall.
     */
    public TextB addSectionTitle(int label, LinearLayout parent) {
        int sizeLayout = getResources().getDisplayMetrics().widthPixels;
        TextB header = new TextB(getContext());
        header.setTextColor(Color.parseColor("#797979"));
        header.setBackgroundColor(Color.parseColor("#F5F7FA"));
        header.setPadding(sizeLayout / 25, sizeLayout / 22, sizeLayout / 25, sizeLayout / 50);
        header.setText(label);
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLayout * 4f / 100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(0, sizeLayout / 50, 0, sizeLayout / 50);
        parent.addView(header, lp);
        return header;
    }

    public AppItemLayout addSettingRow(int icon, int label, View.OnClickListener listener) {
        AppItemLayout row = new AppItemLayout(getContext());
        // The label resource id doubles as the row's view id.
        row.setId(label);
        row.icon.setImageResource(icon);
        row.label.setText(label);
        // Without a listener the row gets neither the arrow nor a click handler and is
        // display-only.
        if (listener != null) {
            row.addArrow();
            row.setOnClickListener(listener);
        }
        // Rows use the same 14%-of-width height as the permission rows.
        settingList.addView(row, -1, getResources().getDisplayMetrics().widthPixels * 14 / 100);
        return row;
    }

    /**
     * Replaces the text of the settings section header created in the constructor.
     */
    public void setTitleSmall(int title) {
        settingTitle.setText(title);
    }
}
