/*
 * Hosts the launcher setup screen, a RelativeLayout whose base child is the settings view; step
 * objects later add theme, icon, app and widget panels on top of it. Actions from the settings
 * view go through SetupIntentLauncher or showAdThenRun. When an AdMob or IronSource interstitial
 * is ready, the intent or step is parked in pendingIntent or pendingCallback, and the ad listeners
 * call finishPendingFlow to run it once the ad is gone. The fragment also runs the pick-then-crop
 * icon flow in onActivityResult, loads the installed-app list on a background thread, and shows
 * the default-launcher and storage-permission prompts.
 */
package launcher.setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import allapps.AllAppsView;
import app.hidden.HiddenAppsView;
import app.icons.InstalledAppsCollector;
import app.icons.DeviceUtils;
import app.icons.IconHelper;
import launcher.item.AppInfo2;
import chooser.ChooserView;
import contract.ResultContract;
import dialogs.ActionCallback;
import dialogs.ConfirmDialog;
import dialogs.InitDataLoader;
import model.ThemeItem;
import settings.ui.SettingsView;
import app.api.client.TaskRunnable;
import ui.iconpicker.IconPickerDialog;

import com.applovin.exoplayer2.h.j0_2;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

public class SetupFragment extends Fragment implements IconPickerDialog.DismissListener {

    /**
     * pendingRequest value for no outstanding request; HomeSettingsHandler sets 10 and
     * OpenChangeLayoutStep sets 20 before launching.
     */
    public static final int STATE_NONE = 0;

    /**
     * A unit of work that either builds and fades in a panel or launches a screen. It runs right
     * away, or after an interstitial closes.
     */
    public interface SetupStep {
        void execute();
    }
    /**
     * Loaded AdMob interstitial, or null while none is ready. AdLoadCallback sets it, and
     * AdDismissCallback clears it when the ad is dismissed or fails to show.
     */
    public InterstitialAd interstitialAd;

    /**
     * showAdThenRun fills pendingCallback and clears pendingIntent; SetupIntentLauncher fills only
     * pendingIntent.
     */
    public SetupStep pendingCallback = null;
    public Intent pendingIntent;

    /**
     * The panels below are created lazily by the step classes and reused on later runs.
     */
    public RelativeLayout rootLayout;
    public SettingsView mainView;
    public IconPickerDialog themeView;
    public HiddenAppsView iconsView;
    public AllAppsView appsView;
    public ChooserView widgetView;
    /**
     * A null value means the app list is not loaded yet, and that is what makes each step call
     * loadThemeThumbnails.
     */
    public ArrayList<AppInfo2> themeItems;
    public ArrayList<AppInfo2> iconItems;
    /**
     * Destination file of the current crop, kept between the request-3 result and the request-69
     * result.
     */
    public String cropOutputPath;
    public int pendingRequest = STATE_NONE;

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ResultContract(), new j0_2(this));

    public SetupFragment() {
        new Handler();
    }

     /**
      * AdMob is tried first, then IronSource; with neither ready, the step runs at once. When an
      * ad is shown, the step is stored and later run by finishPendingFlow from the ad's close or
      * failure callback.
      */
     public static void showAdThenRun(SetupFragment f, SetupStep callback) {
        f.pendingCallback = callback;

        // Try AdMob first
        if (f.interstitialAd != null) {
            // Clearing the intent means the close handler starts no intent left from an earlier
            // action.
            f.pendingIntent = null;
            f.interstitialAd.show(f.getActivity());
            return;
        }

        // Then IronSource
        if (IronSource.isInterstitialReady()) {
            f.pendingIntent = null;
            IronSource.showInterstitial();
            return;
        }

        // No ad available: run the step right away
        callback.execute();
    }

    /**
     * Called by both ad listeners after an ad closes or fails to show. The callback is executed
     * and then nulled, and pendingIntent is started if set. pendingIntent is not reset here; each
     * caller assigns it before showing an ad.
     */
    public static void finishPendingFlow(SetupFragment f) {
        if (f.pendingCallback != null) {
            f.pendingCallback.execute();
            f.pendingCallback = null;
        }
        if (f.pendingIntent != null) {
            f.startActivity(f.pendingIntent);
        }
    }

    /**
     * AdMob load result handler. A loaded ad is stored and given AdDismissCallback so closing it
     * resumes the queued flow. A failed load leaves the field null, so callers fall through to
     * IronSource or a direct launch.
     */
    public static class AdLoadCallback extends InterstitialAdLoadCallback {
        public final SetupFragment fragment;

        public AdLoadCallback(SetupFragment setupFragment) {
            this.fragment = setupFragment;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            fragment.interstitialAd = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new AdDismissCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            fragment.interstitialAd = null;
        }
    }

    /**
     * Returns false with no dialog when the app's theme list is non-empty. Otherwise it shows one
     * of two dialogs and returns true. If this app is not the default launcher, the dialog's
     * cancel action opens Home settings. If it is, cancel goes to the home screen and closes this
     * task.
     */
    public boolean showDefaultLauncherPrompt() {
        if (((MyApp) getActivity().getApplication()).getThemeItems().size() != 0) {
            return false;
        }
        if (!DeviceUtils.isDefaultLauncher(getActivity()))
        {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.title_to_default), getString(R.string.set_to_default), getString(R.string.ok_pre), new HomeSettingsHandler(this));
            confirmDialog.show();
        }
        else {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.press_home_title), getString(R.string.press_home_content), getString(R.string.ok_pre), new ActionCallback() {

                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(startMain);
                    // finishAndRemoveTask also drops the setup task from recents, leaving the user
                    // on the home screen.
                    getActivity().finishAndRemoveTask();
                }
            });
            confirmDialog.show();
        }
        return true;
    }

    /**
     * Shows a loading dialog and runs InstalledAppsCollector on a new thread with the app's theme
     * items, two empty lists, the dialog and a result callback. The result arrives asynchronously,
     * so themeItems is not set when this returns. Exceptions while starting are swallowed.
     */
    public void loadThemeThumbnails() {
        Context context = getContext();
        ArrayList<ThemeItem> items = ((MyApp) getActivity().getApplication()).getThemeItems();
        com.applovin.exoplayer2.e.b.c_2 callback = new com.applovin.exoplayer2.e.b.c_2(this);
        try {
            InitDataLoader initDataLoader = new InitDataLoader(context);
            initDataLoader.show();
            new Thread(new InstalledAppsCollector(context, items, new ArrayList(), new ArrayList(), callback, initDataLoader)).start();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both request codes are handled only on RESULT_OK with data; a cancelled pick or crop is
        // ignored.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 3) {
                // Picked image: crop it to a square icon
                cropOutputPath = IconHelper.getIconDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg";
                Uri source = intent.getData();
                Uri destination = Uri.fromFile(new File(cropOutputPath));
                Intent cropIntent = new Intent();
                Bundle extras = new Bundle();
                extras.putParcelable("com.yalantis.ucrop.InputUri", source);
                extras.putParcelable("com.yalantis.ucrop.OutputUri", destination);
                // uCrop extras fix a 1:1 aspect ratio and cap the result at 400 by 400 pixels.
                extras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
                extras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
                extras.putInt("com.yalantis.ucrop.MaxSizeX", 400);
                extras.putInt("com.yalantis.ucrop.MaxSizeY", 400);
                Activity activity = getActivity();
                cropIntent.setClass(activity, UCropActivity.class);
                cropIntent.putExtras(extras);
                // Started from this fragment, so the 69 result comes back to this onActivityResult.
                startActivityForResult(cropIntent, 69);
            } else if (requestCode == 69) {
                // Cropped icon is ready: apply it in the picker
                if (themeView != null && rootLayout.indexOfChild(themeView) != -1) {
                    // Only applied while the picker panel is still attached to the root layout;
                    // otherwise the cropped file is left unused.
                    IconPickerDialog iconPickerView = themeView;
                    String path = cropOutputPath;
                    iconPickerView.pending = true;
                    new Thread(new TaskRunnable(iconPickerView, path)).start();
                    Toast.makeText(iconPickerView.getContext(), R.string.complete, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the base layer: the settings view fills the root, and its actions go through
        // SetupIntentLauncher.
        rootLayout = new RelativeLayout(getActivity());
        mainView = new SettingsView(getActivity());
        rootLayout.addView(mainView, -1, -1);
        mainView.setSettingResult(new SetupIntentLauncher(this));
        Intent intent = getActivity().getIntent();
        // A launch carrying the goto_home extra shows the default-launcher prompt at once.
        if (intent != null && intent.getBooleanExtra("goto_home", false)) {
            showDefaultLauncherPrompt();
        }
        // The ad SDKs start here, so an interstitial may be loaded before the first action reaches
        // showAdThenRun or SetupIntentLauncher.
        loadAdmobInterstitial();
        AppLovinSdk.getInstance(getActivity()).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(getActivity(), new AppLovinInitListener(this));
         IronSource.init(getActivity(), getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(getActivity(), getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.BANNER);
        IronSource.loadInterstitial();
        IronSource.setInterstitialListener(new IronSourceAdListener(this));
        return rootLayout;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // The app-wide theme list is cleared only when the view was built. The home screen is then
        // requested, and any failure of that launch is ignored.
        if (mainView != null) {
            MyApp myApp = (MyApp) getActivity().getApplication();
            ArrayList<ThemeItem> arrayList = myApp.themeItems;
            if (arrayList != null) {
                arrayList.clear();
                myApp.themeItems = null;
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so IronSource follows the activity lifecycle.
        IronSource.onPause(getActivity());
    }


    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        IronSource.onResume(getActivity());
        // The storage dialog appears only when this app is the default launcher and
        // READ_EXTERNAL_STORAGE is not granted. It cannot be cancelled; confirm finishes the
        // activity and cancel posts a delayed task.
        if (!DeviceUtils.isDefaultLauncher(getActivity()) || DeviceUtils.hasPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getContext(), getString(R.string.permission), getString(R.string.permission_storage), getString(R.string.ok_pre), new StorageDialogHandler(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        // Any dialog open on the settings view is dismissed on stop, so none is left over the
        // stopped screen.
        SettingsView settingsView = mainView;
        if (settingsView != null) {
            Dialog dialog = settingsView.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        super.onStop();
    }

    /**
     * Requests a new AdMob interstitial whose result arrives in AdLoadCallback. It is called at
     * view creation and again after each ad is dismissed or fails to show.
     */
    public void loadAdmobInterstitial() {
        InterstitialAd.load(
                getActivity(),
                getString(R.string.admob_full),
                new AdRequest.Builder().build(),
                new AdLoadCallback(this));
    }

}
