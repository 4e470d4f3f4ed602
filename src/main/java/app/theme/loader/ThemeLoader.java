/*
 * Starts the theme download for the detail page its activity shows. download() builds a
 * FileDownloadService request from the theme's data and name, then hands the loader's dialog to
 * the page as its progressDialog and shows it. It then starts a FileDownloader that reports to a
 * DownloadProgressListener for the page. The one dialog is made in the constructor and reused by
 * every download.
 */
package app.theme.loader;

import android.os.Handler;
import android.os.Looper;

import app.icons.IconHelper;
import app.icons.ResultLoader;
import app.model2.ThemeInfo;
import com.welrovan.themefree.service.FileDownloadService;
import com.welrovan.themefree.theme.ActivityShowTheme;
import com.welrovan.themefree.theme.DownloadProgressListener;
import dialogs.InitDataLoader;

/**
 * Gets the theme of a detail page: its dialog shows while the rewarded ad loads and then the
 * download's progress, and download() fetches the theme's zip and unzips it into
 * <download dir>/<theme name>.
 */
public class ThemeLoader {
    public final ActivityShowTheme activity;
    public final ThemeLoaderCallback callback;
    public final InitDataLoader dialog;

    public interface ThemeLoaderCallback {
    }

    public ThemeLoader(ActivityShowTheme activity, ThemeLoaderCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = new InitDataLoader(activity);
    }

    /**
     * The theme's "data" is the zip's full URL, or its file name under the store's theme folder.
     */
    public static String getDownloadUrl(ThemeInfo themeInfo) {
        String data = themeInfo.data;
        // Any "://" marks a full URL, which is used as is; otherwise "pack.zip" becomes BASE_URL +
        // "theme/pack.zip".
        if (data.contains("://")) {
            return data;
        }
        return ResultLoader.BASE_URL + "theme/" + data;
    }

    public void download() {
        ActivityShowTheme.ThemeDetailView page = activity.detailView;
        ThemeInfo themeInfo = activity.themeInfo;
        String dir = IconHelper.getDownloadDir(activity);
        // The zip and the folder both take the theme's name: for "Neon" in dir D, the zip is
        // D/Neon.zip and it unzips into D/Neon.
        FileDownloadService.DownloadRequest request = new FileDownloadService.DownloadRequest(getDownloadUrl(themeInfo), dir + "/" + themeInfo.name + ".zip");
        request.unzip = true;
        request.overwrite = true;
        request.unzipPath = dir + "/" + themeInfo.name;
        page.progressDialog = dialog;
        // The dialog may already be showing from the ad step, so show() is called only when it is
        // not.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The downloader is given a Handler on the main looper; the page's listener and dialog are
        // UI objects.
        FileDownloadService.FileDownloader downloader = new FileDownloadService.FileDownloader(new Handler(Looper.getMainLooper()));
        downloader.request = request;
        downloader.callback = new DownloadProgressListener(page);
        downloader.start(activity);
    }
}
