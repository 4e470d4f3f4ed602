/*
 * Scrollable settings page that inflates its layout, registers itself as the click listener of
 * each row, and dispatches by view id in onClick. It handles store links and the reload, rate and
 * download dialogs here, and hands the dialog buttons to the small listener classes in this
 * package. Rows that change the layout hand off to the SetupIntentLauncher stored through
 * setSettingResult, so that callback must be set, and be that type, before any such row is
 * clicked. Two static helpers open the system home-app settings and restart the process.
 */
package settings.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.welrovan.themefree.HomeActivity;
import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.nativenew.ViewNative;
import com.welrovan.themefree.p019ui.main.meme.BounceScrollView;
import com.welrovan.themefree.p019ui.main.meme.DoubleTapActivity;
import com.welrovan.themefree.p019ui.main.meme.UtilitiesActivity;
import com.welrovan.themefree.service.MyServiceNotification;

import app.icons.DeviceUtils;
import launcher.setup.AppsViewStep;
import launcher.setup.IconsViewStep;
import launcher.setup.OpenChangeLayoutStep;
import launcher.setup.SetupFragment;
import launcher.setup.SetupIntentLauncher;
import launcher.setup.ThemeViewStep;
import launcher.setup.WidgetViewStep;
import settings.SettingResultCallback;

public class SettingsView extends BounceScrollView implements View.OnClickListener {
    public ViewGroup settingsLayout;
    /**
     * Holds the id of the row clicked most recently. StoragePermissionListener is called back
     * after the permission dialog and uses it to check whether change_icon started the request.
     */
    public int lastClickedId;
    /**
     * onClick and StoragePermissionListener cast this to SetupIntentLauncher without checking, so
     * a null or another type fails on the first row that uses it.
     */
    public SettingResultCallback settingResult;
    /**
     * Only the download dialog is stored here; the reload and rate dialogs live in locals held by
     * their own listeners.
     */
    public Dialog dialog;

    public SettingsView(Context context) {
        super(context, null);
        // Any exception thrown while inflating or wiring is swallowed, which leaves the view with
        // whatever was set up before the failure.
        try {
            FrameLayout.inflate(getContext(), R.layout.content_setting_ios, this);
            initViews();
        } catch (Exception ignored) {
        }
    }

    /**
     * Assumes the layout is already inflated: each lookup expects its id to exist, and the native
     * ad view needs the hosting Context to be an Activity.
     */
    public final void initViews() {
        ViewNative nativeAd = findViewById(R.id.admob_view);
        nativeAd.setActivity((Activity) this.getContext());
        settingsLayout = findViewById(R.id.layout_settings_view);
        findViewById(R.id.utilities).setOnClickListener(this);
        findViewById(R.id.config_widget).setOnClickListener(this);
        findViewById(R.id.change_icon).setOnClickListener(this);
        findViewById(R.id.hidden_apps).setOnClickListener(this);
        findViewById(R.id.downloadButton).setOnClickListener(this);
        findViewById(R.id.icall_download).setOnClickListener(this);
        findViewById(R.id.notification_badges).setOnClickListener(this);
        findViewById(R.id.restart_launcher).setOnClickListener(this);
        findViewById(R.id.set_default_homescreen).setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.doubleTapButton).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);

        findViewById(R.id.change_label).setOnClickListener(this);
        findViewById(R.id.app_library).setOnClickListener(this);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        lastClickedId = v.getId();
        switch (lastClickedId) {
            case R.id.icall_download:
                // A transparent ColorDrawable lets the layout's own background show through. After
                // show, the width is set to 90% of the screen (for example 972 px on a 1080 px
                // display), and the height wraps the content.
                dialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.setContentView(R.layout.icall_dialog);

                // Download opens a fixed store listing through DialogActionListener action 0;
                // cancel uses ThemedDismissListener mode 0, which only dismisses.
                dialog.findViewById(R.id.download_button).setOnClickListener(new DialogActionListener(SettingsView.this, dialog));
                dialog.findViewById(R.id.cancel_button).setOnClickListener(new ThemedDismissListener(dialog, 0));
                dialog.show();
                window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
                break;

            case R.id.restart_launcher:
                Dialog reloadDialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
                window = reloadDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));


                reloadDialog.setContentView(R.layout.force_reload_dialog);

                // ConfirmClickListener reads this checkbox only when OK is tapped, to decide
                // whether app data is wiped before the restart.
                CheckBox checkBox = reloadDialog.findViewById(R.id.checkbox);

                reloadDialog.findViewById(R.id.ok_button).setOnClickListener(new ConfirmClickListener(SettingsView.this, checkBox, reloadDialog));
                reloadDialog.findViewById(R.id.cancel_button).setOnClickListener(new DismissDialogListener(reloadDialog, 0));
                reloadDialog.show();
                // This dialog is 80% of the screen width, for example 864 px on a 1080 px display.
                window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
                break;

            case R.id.set_default_homescreen:
                openHomeSettings((Activity) getContext());
                break;
            case R.id.rate:
                Dialog rateDialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
                rateDialog.setContentView(R.layout.rate_dialog);
                window = rateDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(0));
                RatingBar ratingBar = rateDialog.findViewById(R.id.ratingbar);
                // Rate goes to ConfirmClickListener mode 1. Later and never_action both just
                // dismiss, through DismissDialogListener mode 1 and ThemedDismissListener mode 1.
                rateDialog.findViewById(R.id.rate).setOnClickListener(new ConfirmClickListener(SettingsView.this, ratingBar, rateDialog));
                rateDialog.findViewById(R.id.later).setOnClickListener(new DismissDialogListener(rateDialog, 1));
                rateDialog.findViewById(R.id.never_action).setOnClickListener(new ThemedDismissListener(rateDialog, 1));
                rateDialog.show();
                window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.downloadButton:
                // Searches the store app for the publisher first; without a store app, the same
                // search opens as a web page.
                try {
                    getContext().startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Sample Studio")));
                } catch (ActivityNotFoundException e) {
                    getContext().startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=Sample Studio")));
                }
                break;
            case R.id.privacy_policy:
                getContext().startActivity(
                        new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example")));
                break;

            case R.id.notification_badges:
                try {
                    // Opens the notification listener settings and puts this app's listener
                    // component, flattened to a string, into the fragment-args extra. Any
                    // exception, such as no screen handling the action, is ignored.
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final String NOTIFICATION_LISTENER_SETTINGS = ":settings:fragment_args_key";
                    final ComponentName cn = new ComponentName(getContext(), MyServiceNotification.class);

                    intent.putExtra(NOTIFICATION_LISTENER_SETTINGS, cn.flattenToString());
                    ((Context) getContext()).startActivity(intent);
                } catch (Exception e) {
                }
                break;


            case R.id.change_icon:
                // hasStoragePermission is read once, so exactly one branch runs. Without the
                // permission, Dexter asks for it and StoragePermissionListener continues after a
                // grant. With it, the theme step runs now.
                boolean hasStoragePermission = DeviceUtils.hasStoragePermission(getContext());
                if (!hasStoragePermission) {
                    Dexter.withContext(getContext())
                            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .withListener(new StoragePermissionListener(SettingsView.this)).check();
                }
                if (hasStoragePermission) {
                    SetupIntentLauncher SetupIntentLauncher = ((SetupIntentLauncher) settingResult);
                    // The step runs only when showDefaultLauncherPrompt returns false; a true
                    // result ends the click here.
                    if (!SetupIntentLauncher.fragment.showDefaultLauncherPrompt()) {
                        SetupFragment.showAdThenRun(SetupIntentLauncher.fragment,
                                new ThemeViewStep(SetupIntentLauncher));
                    }
                }
                break;
            case R.id.app_library:
                SetupIntentLauncher appLibrary = ((SetupIntentLauncher) settingResult);
                if (!appLibrary.fragment.showDefaultLauncherPrompt()) {
                    SetupFragment.showAdThenRun(appLibrary.fragment,
                            new OpenChangeLayoutStep(appLibrary));
                }
                break;
            case R.id.change_label:
                SetupIntentLauncher appsViewStep = ((SetupIntentLauncher) settingResult);
                if (!appsViewStep.fragment.showDefaultLauncherPrompt()) {
                    SetupFragment.showAdThenRun(appsViewStep.fragment,
                            new AppsViewStep(appsViewStep));
                }
                break;
            // Unlike the other layout rows, widget configuration skips the default-launcher check
            // and always calls showAdThenRun.
            case R.id.config_widget:
                SetupIntentLauncher widgetViewStep = ((SetupIntentLauncher) settingResult);
                SetupFragment.showAdThenRun(widgetViewStep.fragment,
                        new WidgetViewStep(widgetViewStep));
                break;
            case R.id.hidden_apps:
                SetupIntentLauncher iconViewStep = ((SetupIntentLauncher) settingResult);
                if (!iconViewStep.fragment.showDefaultLauncherPrompt()) {
                    SetupFragment.showAdThenRun(iconViewStep.fragment,
                            new IconsViewStep(iconViewStep));
                }
                break;
            // Utilities and double-tap pass an explicit activity intent to onSettingResult and do
            // not go through showAdThenRun.
            case R.id.utilities:
                ((SetupIntentLauncher) settingResult).onSettingResult(new Intent(getContext(), UtilitiesActivity.class));
                break;
            case R.id.doubleTapButton:
                ((SetupIntentLauncher) settingResult).onSettingResult(new Intent(getContext(), DoubleTapActivity.class));
                break;
        }
    }

    public void setSettingResult(SettingResultCallback settingResult) {
        this.settingResult = settingResult;
    }

    @SuppressLint("WrongConstant")
    public static void openHomeSettings(Activity activity) {
        try {
            Toast.makeText(activity, "Select " + activity.getString(R.string.app_name), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final String NOTIFICATION_LISTENER_SETTINGS = ":settings:fragment_args_key";
            final ComponentName cn = new ComponentName(activity, HomeActivity.class);
            intent.putExtra(NOTIFICATION_LISTENER_SETTINGS, cn.flattenToString());
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Select Launcher and then " + activity.getString(R.string.app_name), Toast.LENGTH_LONG).show();
        }
    }


    // Schedules HomeActivity to start shortly, then kills the current process.
    public static void restartApp(Context context) {
        // Exceptions are swallowed, so if anything throws before System.exit the caller keeps
        // running; ConfirmClickListener then goes on to dismiss and finish.
        try {
            Intent mStartActivity = new Intent(context, HomeActivity.class);

            final PendingIntent mPendingIntent;
            // A fixed request code with FLAG_CANCEL_CURRENT makes a repeat call replace any
            // earlier pending restart rather than add a second one.
            final int mPendingIntentId = 123456;
            // From API 23 the intent is also marked immutable, a mutability flag that Android 12
            // and later require on every PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT
                                |
                                PendingIntent.FLAG_IMMUTABLE
                );
            } else {
                mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }


            final AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The RTC alarm fires 100 ms after the current wall-clock time without waking the
            // device; the exit that follows lets HomeActivity start in a new process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        } catch (Exception ignored) {
        }
    }


}
