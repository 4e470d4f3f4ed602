/*
 * One OnClickListener serves five kinds of target. Each constructor stores its target with a kind
 * code from 0 to 4, and onClick switches on that code, casts the target back and acts on it. Kind
 * 0 forwards to RateDialog.onClick, kind 1 opens a web page from ActivityPolicy, and kind 2 shows
 * an interstitial ad for a preview screen. Kind 3 animates a folder view away, and kind 4 launches
 * an app from a library folder and then closes that folder.
 */
package dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;
import app.home.HomeScreenLayout;
import app.home.HomeScreenLayout.AppsLoaderAdapter;
import app.launcher.FolderView;
import launcher.item.AppInfo2;
import app.preview.PreviewCallback;
import app.preview.PreviewHolder;
import app.shortcut.LibraryFolderView;
import app.shortcut.ShortcutHost.ShortcutBinder.ShortcutBinderCallback;
import app.shortcut.ShortcutHost.ShortcutHostCallback;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ui.splash.ActivityPolicy;
import com.welrovan.themefree.ui.splash.ActivityPreview;

import java.util.Objects;

// Click listener whose action depends on the kind of target it was created with
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    /**
     * Set only by the constructors. It picks the switch branch and must match the runtime type of
     * target, because each branch casts without checking.
     */
    public final int kind;
    public ClickDispatcher(RateDialog dialog) { kind = 0; this.target = dialog; }
    public ClickDispatcher(ActivityPolicy activity) { kind = 1; this.target = activity; }
    public ClickDispatcher(PreviewHolder holder) { kind = 2; this.target = holder; }
    public ClickDispatcher(FolderView folderView) { kind = 3; this.target = folderView; }
    public ClickDispatcher(ShortcutBinderCallback callback) { kind = 4; this.target = callback; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((RateDialog) target).onClick(v);
                break;
            case 1: {
                ActivityPolicy activity = (ActivityPolicy) target;
                int flags = ActivityPolicy.DEFAULT_VALUE;
                // Throws NullPointerException if the stored activity is null, before any intent is
                // built.
                Objects.requireNonNull(activity);
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://privacy-policy.example".replace("HTTPS", "https")));
                    activity.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, activity.getString(R.string.no_browser), Toast.LENGTH_SHORT).show();
                }
                break;
            } case 2: {
                PreviewHolder holder = (PreviewHolder) target;
                ActivityPreview activity = holder.activity;
                Objects.requireNonNull(activity);
                AdManager.getInstance().showInterstitial(activity, new PreviewCallback(activity));
                break;
            } case 3: {
                FolderView folderView = (FolderView) target;
                int idle = FolderView.STATE_IDLE;
                folderView.animateDismiss();
                break;
            } default: {
                ShortcutBinderCallback callback = (ShortcutBinderCallback) target;
                ShortcutHostCallback host = callback.binder.host.callback;
                AppInfo2 info = (AppInfo2) callback.source.getApps();
                LibraryFolderView folderView = (LibraryFolderView) host;
                AppsLoaderAdapter adapter = (AppsLoaderAdapter) folderView.adapter;
                HomeScreenLayout layout = adapter.homeScreen;
                // launchState is set before launchApp, which reads it.
                layout.launchState = 1;
                layout.launchApp(info);
                // The folder closes only after launchApp has returned.
                folderView.close();
                break;
            }
        }
    }
}
