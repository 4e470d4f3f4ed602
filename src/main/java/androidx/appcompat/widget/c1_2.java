/*
 * Bundles eight small tasks into one Runnable type. Each constructor fixes kind and target, and
 * run casts target back to the type that constructor took, so the two always come from the same
 * constructor. The constructor comments say where each kind is meant to run, and run itself moves
 * to no other thread.
 */
package androidx.appcompat.widget;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.karumi.dexter.Dexter;
import com.welrovan.themefree.R;
import com.welrovan.themefree.theme.ActivityTheme;
import com.welrovan.themefree.ui.splash.SplashActivity;

import java.io.File;

import app.home.DragController;
import app.home.HomeScreenLayout;
import app.icons.DeviceUtils;
import app.icons.ResultLoader;
import app.launcher.layout.LauncherGrid;
import app.launcher.layout.LibraryPager;
import app.launcher.layout.SwipePage;
import launcher.setup.IconsViewStep;
import launcher.setup.SetupFragment;
import settings.ui.DialogActionListener;
import settings.ui.DismissDialogListener;
import themeui.PermissionHandler;
import themeui.RateClickListener;
import themeui.ThemeFinishCallback;

/**
 * The app's delayed and background tasks that the code names c1_2 (kept under this package and
 * name): the constructor picks the kind, and target is the owner the task works on.
 */
public final class c1_2 implements Runnable {
    /**
     * Selects the branch in run; kind 7 has no case of its own and is handled by the default
     * branch.
     */
    public final int kind;
    /**
     * Held as Object and cast in run according to kind.
     */
    public final Object target;

    /**
     * Kind 0: the storage dialog was answered with its button, so the permission is asked for;
     * PermissionHandler closes the activity on denial. On Android 11+ all-files access is granted
     * on the system's own screen, which opens beneath the permission request.
     */
    public c1_2(ThemeFinishCallback callback) {
        this.kind = 0;
        this.target = callback;
    }

    /**
     * Kind 1: the worker thread of one catalog page.
     */
    public c1_2(ResultLoader loader) {
        this.kind = 1;
        this.target = loader;
    }

    /**
     * Kind 2: the search results have faded out, so they leave the layout.
     */
    public c1_2(LibraryPager pager) {
        this.kind = 2;
        this.target = pager;
    }

    /**
     * Kind 3: deletes one file, on a background thread.
     */
    public c1_2(String path) {
        this.kind = 3;
        this.target = path;
    }

    /**
     * Kind 4: the dragged item has rested on grid cell targetIndex, so the current page makes room
     * for it there.
     */
    public c1_2(DragController controller) {
        this.kind = 4;
        this.target = controller;
    }

    /**
     * Kind 5: the hidden-apps screen has faded in; it is filled once the app lists are loaded.
     */
    public c1_2(IconsViewStep step) {
        this.kind = 5;
        this.target = step;
    }

    /**
     * Kind 6: the splash timeout; with no ad shown by then the theme screen opens.
     */
    public c1_2(SplashActivity activity) {
        this.kind = 6;
        this.target = activity;
    }

    /**
     * Kind 7: asks for a rating, until the user has rated or chosen "never".
     */
    public c1_2(ActivityTheme activity) {
        this.kind = 7;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ThemeFinishCallback callback = (ThemeFinishCallback) target;
                if (!DeviceUtils.hasAllFilesAccess(callback.activity)) {
                    // The settings screen opens only while access is missing, but the permission
                    // check below starts either way.
                    callback.activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + callback.activity.getPackageName())));
                }
                // Dexter runs the request and reports the answer to PermissionHandler; nothing is
                // asked until check() runs.
                Dexter.withContext(callback.activity)
                        .withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(new PermissionHandler(callback))
                        .check();
                break;
            }
            case 1:
                ((ResultLoader) target).load();
                break;
            case 2:
                ((LibraryPager) target).searchPage.setVisibility(View.GONE);
                break;
            case 3:
                // The boolean result is not read, so a path that does not exist simply stays
                // absent.
                new File((String) target).delete();
                break;
            case 4: {
                DragController controller = (DragController) target;
                HomeScreenLayout layout = controller.container;
                // The page is read when the delay ends, so it is the page on screen at that
                // moment, not when the hold began.
                SwipePage page = layout.pages.get(layout.currentPage);
                // Only grid pages make room; the widget page and the library do not take part.
                if (page instanceof LauncherGrid) {
                    ((LauncherGrid) page).onPageChanged(controller.targetIndex);
                }
                break;
            }
            case 5: {
                SetupFragment f = ((IconsViewStep) target).callbacks.fragment;
                // A null themeItems means the lists are still loading, so the screen stays empty
                // here.
                if (f.themeItems != null) {
                    f.iconsView.setApps(f.themeItems, f.iconItems);
                }
                break;
            }
            case 6: {
                SplashActivity activity = (SplashActivity) target;
                // adShown is static, so an ad shown by any SplashActivity stops this fallback; an
                // activity that is already finishing opens nothing.
                if (!SplashActivity.adShown && !activity.isFinishing()) {
                    activity.openThemeActivity();
                }
                break;
            }
            default: {
                ActivityTheme activity = (ActivityTheme) target;
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences prefs = activity.getSharedPreferences("sharedpreferences", 0);
                // A stored "never" stops the prompt for good; the empty default means the user has
                // not answered yet.
                if (activity.isFinishing() || "never".equals(prefs.getString("rate", ""))) {
                    break;
                }
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
                dialog.setContentView(R.layout.rate_dialog);
                // Colour 0 is fully transparent, so only the layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                RatingBar ratingBar = dialog.findViewById(R.id.ratingbar);
                // The rating bar goes to the listener, so the rating is read when Rate is tapped.
                dialog.findViewById(R.id.rate).setOnClickListener(new RateClickListener(activity, ratingBar, prefs, dialog));
                dialog.findViewById(R.id.later).setOnClickListener(new DismissDialogListener(dialog, 1));
                dialog.findViewById(R.id.never_action).setOnClickListener(new DialogActionListener(prefs, dialog));
                dialog.show();
                // The width is 90% of the screen, e.g. 972 px on a 1080 px wide display; the
                // height wraps the content.
                dialog.getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            }
        }
    }
}
