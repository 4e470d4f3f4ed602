/*
 * Dispatches nine tasks through one Runnable type: kind picks the branch, and target is cast back
 * to the owner that the matching constructor took. Several kinds finish a fade by taking a view
 * out of the layout. Kind 8 does network and file work and reports back only through the
 * activity's handler, which leaves every screen change to the code that gets those messages.
 */
package androidx.emoji2.text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.welrovan.themefree.theme.ActivityShowWallpaper;
import com.welrovan.themefree.ui.splash.ActivityPolicy;
import com.welrovan.themefree.ui.splash.SplashActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.home.DragController;
import app.home.HomeScreenLayout;
import app.icons.AnimationHelper;
import app.icons.ImageSaver;
import app.launcher.layout.LibraryPager;
import dialogs.RenameDialog;
import launcher.setup.SetupFragment;
import launcher.setup.StorageDialogHandler;
import launcher.setup.StoragePermissionListener;
import launcher.setup.WidgetViewStep;

/**
 * The app's delayed and background tasks that the code names k_2 (kept under this package and
 * name): the constructor picks the kind, and target is the owner the task works on.
 */
public final class k_2 implements Runnable {
    /**
     * Kinds 0 to 7 each have a case; kind 8 runs in the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast in run according to kind.
     */
    public final Object target;

    /**
     * Kind 0: the library has faded out behind the search results, so it leaves the layout.
     */
    public k_2(LibraryPager pager) {
        this.kind = 0;
        this.target = pager;
    }

    /**
     * Kind 1: the widget page has faded out behind the search view, so it leaves the layout.
     */
    public k_2(HomeScreenLayout.PanelCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    /**
     * Kind 2: deletes one file, on a background thread.
     */
    public k_2(String path) {
        this.kind = 2;
        this.target = path;
    }

    /**
     * Kind 3: the dragged item has rested on a page-edge handle, so the home screen turns one page
     * towards it: back on the first handle (targetView), on otherwise.
     */
    public k_2(DragController controller) {
        this.kind = 3;
        this.target = controller;
    }

    /**
     * Kind 4: the app chooser has faded in; it is filled once the app list is loaded.
     */
    public k_2(WidgetViewStep step) {
        this.kind = 4;
        this.target = step;
    }

    /**
     * Kind 5: the storage dialog was answered with its button, so the permission is asked for;
     * StoragePermissionListener closes the activity on denial.
     */
    public k_2(StorageDialogHandler handler) {
        this.kind = 5;
        this.target = handler;
    }

    /**
     * Kind 6: the rename dialog's window has focus, so the keyboard opens on its input.
     */
    public k_2(RenameDialog dialog) {
        this.kind = 6;
        this.target = dialog;
    }

    /**
     * Kind 7: the accepted policy has faded out; the panel goes and the app starts again from the splash.
     */
    public k_2(ActivityPolicy activity) {
        this.kind = 7;
        this.target = activity;
    }

    /**
     * Kind 8: downloads the wallpaper into the "Launcher Wallpaper" album, on a background thread,
     * then tells the activity's handler: 2 when saved, 3 on failure.
     */
    public k_2(ActivityShowWallpaper activity) {
        this.kind = 8;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((LibraryPager) target).scrollView.setVisibility(View.GONE);
                break;
            case 1:
                ((HomeScreenLayout.PanelCallback) target).homeScreen.widgetPage.setVisibility(View.GONE);
                break;
            case 2:
                // The boolean result is not read; a path that does not exist simply stays absent.
                new File((String) target).delete();
                break;
            case 3: {
                DragController controller = (DragController) target;
                // onSwipeRight turns to the previous page and onSwipeLeft to the next one; at
                // either end they only snap the current page back.
                if (controller.targetHit) {
                    controller.container.onSwipeRight();
                } else {
                    controller.container.onSwipeLeft();
                }
                break;
            }
            case 4: {
                SetupFragment f = ((WidgetViewStep) target).callbacks.fragment;
                // A null themeItems means the list is still loading, so the chooser stays empty
                // here.
                if (f.themeItems != null) {
                    f.widgetView.setAllApp(f.themeItems);
                }
                break;
            }
            case 5: {
                StorageDialogHandler handler = (StorageDialogHandler) target;
                // The fragment must still be attached, because getActivity() returns null
                // otherwise.
                Dexter.withContext(handler.fragment.getActivity())
                        .withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(new StoragePermissionListener(handler))
                        .check();
                break;
            }
            case 6: {
                RenameDialog dialog = (RenameDialog) target;
                AnimationHelper.showKeyboard(dialog.getContext(), dialog.inputField);
                break;
            }
            case 7: {
                ActivityPolicy activity = (ActivityPolicy) target;
                activity.policyDialog.setVisibility(View.GONE);
                // The splash is started before this activity finishes, so back does not return to
                // the policy screen.
                activity.startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
                break;
            }
            default: {
                ActivityShowWallpaper activity = (ActivityShowWallpaper) target;
                // The same picture the preview shows: imageUrl when set, else downloadUrl.
                String url = activity.wallpaperInfo.imageUrl;
                if (url == null || url.isEmpty()) {
                    url = activity.wallpaperInfo.downloadUrl;
                }
                try {
                    // A blocking network read, so this kind must run off the main thread.
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data that is not an image; a null bitmap then
                    // throws, at the latest at recycle, and message 3 is sent.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // The name carries the current time in milliseconds, so repeated saves get
                    // different names.
                    String saved = ImageSaver.saveImage(activity, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", "Launcher Wallpaper", "launcher_" + System.currentTimeMillis());
                    // Freed right after saving, since only the saved path is used from here on.
                    bitmap.recycle();
                    // From now on the saved copy is the picture, so set and share use it directly.
                    activity.wallpaperInfo.imageUrl = saved;
                    activity.wallpaperInfo.downloadUrl = null;
                    // Sent only after both fields have changed, so the handler already sees the
                    // saved path.
                    activity.handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    activity.handler.sendEmptyMessage(3);
                }
                break;
            }
        }
    }
}
