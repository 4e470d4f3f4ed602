/*
 * Static helpers for a launcher theme: they draw and mask app icons, compose folder previews, pick
 * icon files from the active theme, build drawables and fade transitions, manage app storage
 * folders, save, blur and sample bitmaps, format dates, and fetch a one-shot location. Icon
 * drawing follows one path: resolveIconPath fills AppInfo2.iconPath, and loadAppIcon and
 * drawIconInCanvas use that path first, before the masked or generated icon. The storage folder
 * getters all build on getAppDataDir and create their folder on first use. The static state is
 * bitmapLock, which serialises icon loading, and locationRequest and locationReceived, which
 * requestLocation reuses across calls.
 */
package app.icons;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.c1_2;

import app.clock.ClockFaceRenderer;
import app.drawable.ResourceDrawable;
import app.mask.DefaultMaskTransformation;
import launcher.item.AppInfo2;
import launcher.item.FolderInfo;
import app.theme2.AppEntry;
import app.theme2.ThemeConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@SuppressLint({"WrongConstant", "ObjectAnimatorBinding"})
public class IconHelper {

    static {
        new Rect();
        new Canvas().setDrawFilter(new PaintFlagsDrawFilter(4, 2));
    }

    public static void drawIconGrid(ImageView imageView, FolderInfo folderInfo) {
        // The application context must be a MyApp instance, or this cast throws
        // ClassCastException.
        MyApp myApp = (MyApp) imageView.getContext().getApplicationContext();
        // The folder bitmap is 3/20 of the screen width. On a 1080 px wide screen that gives 162
        // px, so each icon cell is 21.7% of it (about 35.2 px), the outer padding is 12.8% (about
        // 20.7 px) and the gap is 1/20 (8.1 px). Three cells and two gaps end at about 142.4 px,
        // which leaves a margin on the right of about 19.6 px.
        int size = imageView.getContext().getResources().getDisplayMetrics().widthPixels * 3 / 20;
        float f = size;
        float iconSize = (21.7f * f) / 100.0f;
        float padding = (12.8f * f) / 100.0f;
        float gap = f / 20.0f;
        String markPath = AppPrefs.getMarkPath(imageView.getContext());
        // An asset URL has its prefix stripped and is read from the APK assets. Any other path is
        // decoded from the file system. A missing or empty preference, or a file that fails to
        // decode, leaves null here, and the default mask asset below replaces it.
        Bitmap loadAssetBitmap = (markPath == null || markPath.isEmpty()) ? null : markPath.contains("file:///android_asset") ? loadAssetBitmap(imageView.getContext(), markPath.replace("file:///android_asset/", "")) : BitmapFactory.decodeFile(markPath);
        if (loadAssetBitmap == null) {
            // loadAssetBitmap falls back to a drawable resource on IOException, so a mask is
            // nearly always present. It can still be null if the asset exists but does not decode.
            loadAssetBitmap = loadAssetBitmap(imageView.getContext(), "mark/circu.png");
        }
        Bitmap bitmap = loadAssetBitmap;
        Paint paint = new Paint(2);
        // DST_IN keeps the already drawn pixels only where the source has alpha. The paint is
        // handed to renderIcon together with the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Up to nine icons in a 3x3 grid
        for (int index = 0; index < 9 && index < folderInfo.apps.size(); index++) {
            AppInfo2 appInfo = folderInfo.apps.get(index);
            // The cell position comes from index % 3 for the column and index / 3 for the row. For
            // example, index 4 is column 1, row 1, so on the 162 px bitmap left = top = 20.7 + 1 ×
            // (35.2 + 8.1), which is about 64 px. Apps after the ninth are not drawn.
            float left = padding + ((index % 3) * (iconSize + gap));
            float top = padding + ((index / 3) * (iconSize + gap));
            RectF rectF = new RectF(left, top, left + iconSize, top + iconSize);
            // A null source rect scales the whole icon into the cell. Without a mask, the plain
            // loadIcon result is drawn unshaped.
            canvas.drawBitmap(bitmap != null ? appInfo.renderIcon(bitmap, myApp, paint) : appInfo.loadIcon(imageView.getContext()), null, rectF, null);
        }
        imageView.setImageBitmap(createBitmap);
    }

    public static void showToast(Context context, int i) {
        // Resource id i is a string resource, and duration 0 is Toast.LENGTH_SHORT in both
        // branches.
        if (Build.VERSION.SDK_INT == 25) {
            // API 25 toasts are shown with a wrapped context
            me.drakeet.support.toast.ToastCompat.makeText(context, context.getResources().getText(i), 0).show();
        } else {
            Toast.makeText(context, i, 0).show();
        }
    }

    // Chooses the first source that applies. A non-empty iconPath is loaded as is. Otherwise the
    // mask transformation is applied, and the image comes from iconType 2 (a ResourceDrawable
    // rendered at i px), iconType 1 (a clock face of size i), the fixed settings drawable for
    // package "android", or appInfo.icon.
    public static void loadAppIcon(ImageView imageView, AppInfo2 appInfo, int i, MyApp myApp) {
        // The background is cleared to transparent before any branch, so the early returns below
        // also leave a cleared background.
        imageView.setBackgroundColor(0);
        if (appInfo.iconPath != null && !appInfo.iconPath.isEmpty()) {
            try {
                // Memory and disk caches are both skipped, so an icon file rewritten under the
                // same path is read again instead of served stale. If the request throws, control
                // falls through to the generated icon below.
                Glide.with(imageView.getContext()).load(appInfo.iconPath).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                return;
            } catch (Exception unused) {
            }
        }
        if (myApp != null) {
            try {
                ThemeConfig themeConfig = myApp.themeConfig;
                if (themeConfig != null) {
                    Objects.requireNonNull(themeConfig);
                }
            } catch (Exception unused2) {
                // A failure while reading the theme config shows the empty-icon drawable and
                // stops.
                imageView.setImageResource(R.drawable.icon_null);
                return;
            }
        }
        // This transformation is shared by every branch below but is not used for the iconPath
        // branch above, so user or theme icon files are shown without the default mask.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().transform(new DefaultMaskTransformation(imageView.getContext()));
        int type = appInfo.iconType;
        if (type == 2) {
            // The same int i serves as the bitmap width and height in renderDrawableToBitmap.
            RequestBuilder request = Glide.with(imageView.getContext()).load(renderDrawableToBitmap(imageView.getContext(), i)).apply(options).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true);
            request.into(imageView);
        } else if (type == 1) {
            // The third argument scales with i by 42/180. For i = 180 it is 42, the same ratio
            // createRoundedDrawable uses for its corner radius.
            RequestBuilder request = Glide.with(imageView.getContext()).load(ClockFaceRenderer.drawPlainFace(imageView.getContext(), i, (42.0f * i) / 180.0f)).apply(options).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true);
            request.into(imageView);
        } else {
            try {
                // The system package "android" gets the bundled settings drawable instead of its
                // own icon.
                if (appInfo.packageName != null && appInfo.packageName.equals("android")) {
                    Glide.with(imageView.getContext()).load(Integer.valueOf(R.drawable.settings_icon)).apply(options).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
                    return;
                }
                Glide.with(imageView.getContext()).load(appInfo.icon).apply(options).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            } catch (IllegalArgumentException unused3) {
                // An IllegalArgumentException from Glide here shows the empty-icon drawable
                // instead.
                imageView.setImageResource(R.drawable.icon_null);
            }
        }
    }

    // Sets appInfo.iconPath to a theme file, or leaves it null; an icon the user set with Change
    // Icon stays. A theme entry whose pkg matches returns at once, even when no file exists, so
    // the built-in names below are not tried for that package. appInfo.packageName must be
    // non-null, because switching on a null String throws.
    public static void resolveIconPath(MyApp myApp, AppInfo2 appInfo) {
        String str = null;
        // A user-chosen icon is checked before the path is cleared, so it survives theme changes.
        // When myApp is null this check is skipped, and the path is cleared anyway.
        if (myApp != null && isUserIcon(myApp, appInfo.iconPath)) {
            return;
        }
        // Clearing first means a path from a previous theme never survives when the new theme has
        // no match.
        appInfo.iconPath = null;
        if (myApp == null) {
            return;
        }
        String themePath = myApp.currentTheme;
        if (themePath == null || themePath.isEmpty() || myApp.themeConfig == null) {
            return;
        }
        ArrayList<AppEntry> arrayList = myApp.themeConfig.apps;
        if (arrayList == null || arrayList.size() <= 0) {
            return;
        }
        for (AppEntry entry : myApp.themeConfig.apps) {
            // The first entry whose pkg equals the package wins, and later duplicates are ignored.
            if (entry.pkg.equals(appInfo.packageName)) {
                String path = myApp.resolveThemeFile(entry.name);
                // Only the last path segment is checked for a dot. For example, ".../icons/phone"
                // has none, so "phone.png" is tried and then "phone.jpg". ".../icons/phone.webp"
                // is used only if that exact file exists.
                if (!path.substring(path.lastIndexOf("/")).contains(".")) {
                    // No extension given: try .png, then .jpg
                    if (new File(path + ".png").exists()) {
                        str = path + ".png";
                    } else if (new File(path + ".jpg").exists()) {
                        str = path + ".jpg";
                    }
                } else if (new File(path).exists()) {
                    str = path;
                }
                // str is still null here if no candidate file exists, so the package ends with no
                // icon path.
                appInfo.iconPath = str;
                return;
            }
        }
        // Exact package names map to the base name of a bundled theme image. Several names can
        // share one image, and any unlisted name falls to the keyword guess below.
        switch (appInfo.packageName) {
            case "com.android.bbkcalculator":
            case "com.android.calculator2":
            case "com.google.android.calculator":
            case "com.miui.calculator":
            case "com.sec.android.app.popupcalculator":
                str = "calculator_icon";
                break;
            case "com.android.bbkmusic":
            case "com.android.mediacenter":
            case "com.google.android.apps.youtube.music":
            case "com.miui.player":
            case "com.sec.android.app.music":
                str = "music_icon";
                break;
            case "com.android.camera":
            case "com.android.camera2":
            case "com.google.android.GoogleCamera":
            case "com.huawei.camera":
            case "com.sec.android.app.camera":
                str = "camera_icon";
                break;
            case "com.android.chrome":
                str = "chrome_icon";
                break;
            case "com.android.contacts":
            case "com.google.android.contacts":
            case "com.samsung.android.app.contacts":
            case "com.samsung.android.contacts":
                str = "contact_icon";
                break;
            case "com.android.dialer":
            case "com.android.incallui":
            case "com.google.android.dialer":
            case "com.samsung.android.dialer":
                str = "ic_phone";
                break;
            case "com.android.filemanager":
            case "com.android.fileexplorer":
            case "com.google.android.apps.nbu.files":
            case "com.google.android.documentsui":
            case "com.huawei.hidisk":
            case "com.sec.android.app.myfiles":
                str = "ic_files";
                break;
            case "com.android.mms":
            case "com.google.android.apps.messaging":
            case "com.samsung.android.messaging":
                str = "ic_message";
                break;
            case "com.android.notes":
            case "com.example.android.notepad":
            case "com.google.android.keep":
            case "com.miui.notes":
                str = "notes_icon";
                break;
            case "com.android.settings":
                str = "settings_icon";
                break;
            case "com.android.vending":
                str = "store_icon";
                break;
            case "com.dropbox.android":
                str = "dropbox_icon";
                break;
            case "com.facebook.katana":
                str = "facebook_icon";
                break;
            case "com.google.android.apps.books":
                str = "ic_book";
                break;
            case "com.google.android.apps.chromecast.app":
            case "com.xiaomi.smarthome":
                str = "ic_home";
                break;
            case "com.google.android.apps.docs":
                str = "drive_icon";
                break;
            case "com.google.android.apps.magazines":
                str = "ic_news";
                break;
            case "com.google.android.apps.maps":
                str = "google_maps_icon";
                break;
            case "com.android.gallery3d":
            case "com.google.android.apps.photos":
            case "com.miui.gallery":
            case "com.sec.android.gallery3d":
            case "com.vivo.gallery":
                str = "photos_icon";
                break;
            case "com.google.android.apps.tachyon":
                str = "ic_facetime";
                break;
            case "com.google.android.deskclock":
                str = "clock_icon";
                break;
            case "com.google.android.gm":
                str = "gmail_icon";
                break;
            case "deezer.android.app":
                str = "ic_deezer";
                break;
            case "com.linkedin.android":
                str = "linkedln_icon";
                break;
            case "com.behance.behance":
                str = "behance_icon";
                break;
            case "com.remi.launcher.weather":
                str = "weather_icon";
                break;
            case "com.discord":
                str = "ic_discord";
                break;
            case "com.ss.android.ugc.trill":
                str = "ic_tik_tok";
                break;
            case "com.google.android.videos":
                str = "ic_tv";
                break;
            case "com.google.android.calendar":
                str = "calendar_icon";
                break;
            case "com.netflix.mediaclient":
                str = "ic_netflix";
                break;
            case "com.pinterest":
                str = "ic_pinterest";
                break;
            case "com.reddit.frontpage":
                str = "reddit_icon";
                break;
            case "com.remi.launcher.setting":
                str = "app_icon";
                break;
            case "com.remi.launcher.wallpaper":
                str = "wallpaper_icon";
                break;
            case "com.shazam.android":
                str = "ic_shazam";
                break;
            case "com.snapchat.android":
                str = "snapchat_icon";
                break;
            case "com.spotify.music":
                str = "spotify_icon";
                break;
            case "com.twitter.android":
                str = "twitter_icon";
                break;
            case "com.ubercab":
                str = "uber_icon";
                break;
            case "com.viber.voip":
                str = "viber_icon";
                break;
            case "com.vimeo.android.videoapp":
                str = "vimeo_icon";
                break;
            case "com.whatsapp":
                str = "whatsapp_icon";
                break;
            case "com.xiaomi.hm.health":
                str = "ic_mifit";
                break;
            case "flipboard.app":
                str = "flipboard_icon";
                break;
            case "com.google.android.googlequicksearchbox":
                str = "google_icon";
                break;
            case "com.instagram.android":
                str = "instagram_icon";
                break;
            case "jp.naver.line.android":
                str = "line_icon";
                break;
            case "org.telegram.messenger":
                str = "ic_telegram";
                break;
            case "com.google.android.youtube":
                str = "youtube_icon";
                break;
            default:
                str = null;
                break;
        }
        // Unknown package: guess from words in the package name
        if (str == null) {
            String packageName = appInfo.packageName;
            // The tests run in order and the first match wins. For example, a name containing both
            // "smart" and "clock" gets clock_icon, because "clock" is tested before "smart".
            if (packageName.contains("clock")) {
                str = "clock_icon";
            } else if (packageName.contains("calendar")) {
                str = "calendar_icon";
            } else if (packageName.contains("setting")) {
                str = "settings_icon";
            } else if (packageName.contains("camera")) {
                str = "camera_icon";
            } else if (packageName.contains("messaging") || packageName.contains("message")) {
                str = "ic_message";
            } else if (packageName.contains("photo") || packageName.contains("gallery")) {
                str = "photos_icon";
            } else if (packageName.contains("calculator")) {
                str = "calculator_icon";
            } else if (packageName.contains("browser")) {
                str = "safari_icon";
            } else if (packageName.contains("contact")) {
                str = "contact_icon";
            } else if (packageName.contains("dialer") || packageName.contains("call")) {
                str = "ic_phone";
            } else if (packageName.contains("video")) {
                str = "ic_videos";
            } else if (packageName.contains("smart") || packageName.contains("home") || packageName.contains("connect")) {
                str = "ic_home";
            } else if (packageName.contains("file")) {
                str = "ic_files";
            } else if (packageName.contains("note")) {
                str = "notes_icon";
            } else if (packageName.contains("music")) {
                str = "music_icon";
            } else if (packageName.contains("recorder") || packageName.contains("voice") || packageName.contains("record")) {
                str = "voice_memos_icon";
            } else if (packageName.contains("compass")) {
                str = "compass_icon";
            } else if (packageName.contains("health")) {
                str = "health_icon";
            } else if (packageName.contains("map")) {
                str = "ic_ap_maps";
            } else if (packageName.contains(".book")) {
                str = "ic_book";
            } else if (packageName.contains("radio")) {
                str = "ic_radio";
            } else if (packageName.contains("stocks")) {
                str = "ic_stocks";
            } else if (packageName.contains("tips")) {
                str = "ic_tips";
            }
        }
        // No exact or keyword match means no theme icon. iconPath stays null, and loadAppIcon then
        // uses the generated icon.
        if (str == null) {
            return;
        }
        String fileName;
        // For built-in names, .jpg is checked before .png, which is the reverse of the theme-entry
        // branch above.
        if (new File(myApp.resolveThemeFile(str + ".jpg")).exists()) {
            fileName = str + ".jpg";
        } else {
            if (!new File(myApp.resolveThemeFile(str + ".png")).exists()) {
                return;
            }
            fileName = str + ".png";
        }
        String path = myApp.resolveThemeFile(fileName);
        if (path != null) {
            appInfo.iconPath = path;
        }
    }

    // Replaces only the alpha channel. For example, "#FF0000" with i = 128 gives 0x80FF0000.
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and i must
    // lie in 0–255.
    public static int colorWithAlpha(String str, int i) {
        int parseColor = Color.parseColor(str);
        return Color.argb(i, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
    }

    // Draws one 120 × 120 px icon with its top-left corner at (x, y). The paint is shared across
    // calls, so its transfer mode is restored to null before the method ends.
    public static void drawIconInCanvas(Context context, int x, int y, AppInfo2 appInfo, Canvas canvas, Paint paint, Bitmap bitmap, MyApp myApp) {
        RectF rectF = new RectF(x, y, x + 120, y + 120);
        String str = appInfo.iconPath;
        if (str != null && !str.isEmpty()) {
            // An icon with a file path is drawn unmasked and leaves the paint untouched.
            canvas.drawBitmap(appInfo.loadIcon(context), null, rectF, null);
            return;
        }
        if (bitmap == null) {
            float cx = x + 60;
            float cy = y + 60;
            // Without a mask bitmap, a circle of radius 60 is painted in the paint's colour, and
            // SRC_IN then keeps the icon only inside that circle.
            canvas.drawCircle(cx, cy, 60.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(appInfo.renderIcon(null, null, null), null, rectF, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(appInfo.renderIcon(bitmap, myApp, paint), null, rectF, null);
        }
        // Resetting the mode matters because composeIconGrid passes the same paint to the next
        // icon. A leftover SRC_IN would turn that icon's circle draw into a clip instead of a
        // fill.
        paint.setXfermode(null);
    }

    public static Bitmap viewToBitmap(View view) {
        // The bitmap size comes from the layout params, so they must hold positive pixel sizes.
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap createBitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // The view is laid out again at its current bounds before drawing, so draw uses those
        // bounds.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return createBitmap;
    }

    public static String formatDateIn(Context context, long j) {
        // This is the formatDate text with the literal suffix " - In".
        return formatDate(context, j) + " - In";
    }

    // i follows Calendar.MONTH numbering: 0 is January through 10 for November. Any other value,
    // including out-of-range ones, gives December.
    public static String getMonthName(int i, Context context) {
        if (i == 0) {
            return context.getResources().getString(R.string.jan_nor);
        }
        if (i == 1) {
            return context.getResources().getString(R.string.feb_nor);
        }
        if (i == 2) {
            return context.getResources().getString(R.string.mar_nor);
        }
        if (i == 3) {
            return context.getResources().getString(R.string.apr_nor);
        }
        if (i == 4) {
            return context.getResources().getString(R.string.may_nor);
        }
        if (i == 5) {
            return context.getResources().getString(R.string.jun_nor);
        }
        if (i == 6) {
            return context.getResources().getString(R.string.jul_nor);
        }
        if (i == 7) {
            return context.getResources().getString(R.string.aug_nor);
        }
        if (i == 8) {
            return context.getResources().getString(R.string.sep_nor);
        }
        if (i == 9) {
            return context.getResources().getString(R.string.oct_nor);
        }
        if (i == 10) {
            return context.getResources().getString(R.string.nov_nor);
        }
        return context.getResources().getString(R.string.dec_nor);
    }

    // i follows Calendar.DAY_OF_WEEK numbering: 2 is Monday through 7 for Saturday. Every other
    // value, including 1, gives Sunday.
    public static String getWeekdayName(int i, Context context) {
        if (i == 2) {
            return context.getResources().getString(R.string.mon_camel);
        }
        if (i == 3) {
            return context.getResources().getString(R.string.tue_camel);
        }
        if (i == 4) {
            return context.getResources().getString(R.string.wed_camel);
        }
        if (i == 5) {
            return context.getResources().getString(R.string.thu_camel);
        }
        if (i == 6) {
            return context.getResources().getString(R.string.fri_camel);
        }
        if (i == 7) {
            return context.getResources().getString(R.string.sat_camel);
        }
        return context.getResources().getString(R.string.sun_camel);
    }

    public static String formatDate(Context context, long j) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(j);
        // The Calendar fields used are MONTH (2), DAY_OF_MONTH (5) and YEAR (1). They produce the
        // localised month name, a space, the unpadded day, a comma and a space, and then the year,
        // in the device time zone.
        return getMonthName(calendar.get(2), context) + " " + calendar.get(5) + ", " + calendar.get(1);
    }

    public static String formatInterval(long j) {
        // Only the exact millisecond values 5000 to 25000 in steps of 5000 get their own label.
        // Any other value, such as 12000, reads "30s".
        return j == 5000 ? "5s" : j == 10000 ? "10s" : j == 15000 ? "15s" : j == 20000 ? "20s" : j == 25000 ? "25s" : "30s";
    }

    // Builds a 300 × 300 px preview with up to four 120 px icons at (15,15), (165,15), (15,165)
    // and (165,165), giving 15 px margins and a 30 px gap. At least one AppInfo2 is required, or
    // appInfoArr[0] throws, and entries after the fourth are ignored.
    public static Bitmap composeIconGrid(Context context, AppInfo2... appInfoArr) {
        Paint paint;
        MyApp myApp = (MyApp) context.getApplicationContext();
        Bitmap loadAssetBitmap = null;
        Bitmap createBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // The paint is anti-aliased white, so the no-mask path in drawIconInCanvas paints white
        // circles that the icons are then clipped to.
        Paint whitePaint = new Paint(1);
        whitePaint.setColor(-1);
        String markPath = AppPrefs.getMarkPath(context);
        // Unlike drawIconGrid, there is no default mask asset here. A missing preference leaves
        // the mask null, and that selects the circle path.
        if (markPath != null && !markPath.isEmpty()) {
            loadAssetBitmap = markPath.contains("file:///android_asset") ? loadAssetBitmap(context, markPath.replace("file:///android_asset/", "")) : BitmapFactory.decodeFile(markPath);
        }
        drawIconInCanvas(context, 15, 15, appInfoArr[0], canvas, whitePaint, loadAssetBitmap, myApp);
        if (appInfoArr.length > 1) {
            paint = whitePaint;
            drawIconInCanvas(context, 165, 15, appInfoArr[1], canvas, paint, loadAssetBitmap, myApp);
        } else {
            paint = whitePaint;
        }
        if (appInfoArr.length > 2) {
            drawIconInCanvas(context, 15, 165, appInfoArr[2], canvas, paint, loadAssetBitmap, myApp);
        }
        if (appInfoArr.length > 3) {
            drawIconInCanvas(context, 165, 165, appInfoArr[3], canvas, paint, loadAssetBitmap, myApp);
        }
        return createBitmap;
    }

    public static Bitmap renderDrawableToBitmap(Context context, int i) {
        ResourceDrawable drawable = new ResourceDrawable(context, i);
        // i is both the width and height in pixels, and the drawable's bounds are set to fill the
        // whole square.
        Bitmap createBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    public static GradientDrawable createCircleDrawable(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, and setSize gives it an intrinsic size of 150 × 150
        // px.
        gradientDrawable.setShape(1);
        gradientDrawable.setSize(150, 150);
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    // Each folder getter appends a fixed sub-path to getAppDataDir and creates missing folders
    // with mkdirs. The path is returned even if creation fails, so callers still see the path
    // string.
    public static String getAnimDir(Context context) {
        String str = getAppDataDir(context) + "/anim";
        File dir = new File(str);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return str;
    }

    // An icon the user set with Change Icon: a file of the icon folder.
    public static boolean isUserIcon(Context context, String path) {
        // The check is a plain string prefix test against the icon folder, so a null path is
        // false. Calling getIconDir also creates that folder if it is missing.
        return path != null && path.startsWith(getIconDir(context));
    }

    public static String getIconDir(Context context) {
        String str = getAppDataDir(context) + "/icon";
        File dir = new File(str);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return str;
    }

    public static String getCustomThemeDir(Context context) {
        String str = getAppDataDir(context) + "/theme_remi/custom";
        File dir = new File(str);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return str;
    }

    public static String getDownloadDir(Context context) {
        String str = getAppDataDir(context) + "/theme_remi/download";
        File dir = new File(str);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return str;
    }

    public static String getWallpaperDir(Context context) {
        String str = getAppDataDir(context) + "/wallpaper";
        File dir = new File(str);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return str;
    }

    public static void drawGradientBackground(Canvas canvas, int width, int height, int startColor, int middleColor, int endColor, Paint paint) {
        // -1 marks a colour as absent, so an opaque white (also -1) middle or end colour is
        // treated as missing. Both absent gives a solid fill. A missing middle gives two stops,
        // and otherwise there are three.
        if (middleColor == -1 && endColor == -1) {
            canvas.drawColor(startColor);
            return;
        }
        int[] colors = middleColor == -1 ? new int[]{startColor, endColor} : new int[]{startColor, middleColor, endColor};
        // The gradient runs diagonally from the top-left to (width, height) and mirrors beyond
        // that. The shader is cleared afterwards, so the caller's paint can be reused plainly.
        paint.setShader(new LinearGradient(0.0f, 0.0f, width, height, colors, null, Shader.TileMode.MIRROR));
        canvas.drawPaint(paint);
        paint.setShader(null);
    }

    // Writes the bitmap as PNG, a lossless format for which the quality argument is ignored.
    // Exceptions are swallowed, and false is returned when the file cannot be opened.
    public static boolean saveBitmapPng(String str, Bitmap bitmap) {
        boolean z = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(str);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();
            z = true;
        } catch (Exception e) {
        }
        if (fileOutputStream == null) {
            return z;
        }
        try {
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            return z;
        }
    }

    // Writes JPEG at quality 90. Every exception is swallowed, so the caller gets no sign of
    // failure.
    public static void saveBitmapJpg(String str, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(str);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
        }
        if (fileOutputStream == null) {
            return;
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
        }
    }

    // This lock is shared by every caller of loadIcon, so icon load requests start one at a time
    // across threads.
    public static final Object bitmapLock = new Object();

    /**
     * Loads the app icon while holding the shared lock.
     */
    public static void loadIcon(ImageView imageView, AppInfo2 appInfo, int i) {
        synchronized (bitmapLock) {
            MyApp myApp = (MyApp) imageView.getContext().getApplicationContext();
            // Glide's into() returns after queueing the load, so the lock covers starting each
            // request, not the decoding.
            loadAppIcon(imageView, appInfo, i, myApp);
        }
    }

    public static String formatTwoDigits(int i) {
        StringBuilder sb;
        String str;
        // Values below 10 get a leading "0". For example, 7 becomes "07" and 12 stays "12".
        if (i < 10) {
            sb = new StringBuilder();
            str = "0";
        } else {
            sb = new StringBuilder();
            str = "";
        }
        sb.append(str);
        sb.append(i);
        return sb.toString();
    }

    public static LayoutTransition createAccelerateTransition() {
        // The animators have no target because LayoutTransition assigns each animated child as the
        // target when it runs.
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(null, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)});
        ofPropertyValuesHolder.setDuration(300);
        ofPropertyValuesHolder.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(null, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)});
        ofPropertyValuesHolder2.setDuration(300);
        ofPropertyValuesHolder2.setInterpolator(new AccelerateInterpolator());
        LayoutTransition layoutTransition = new LayoutTransition();
        // Type 2 is LayoutTransition.APPEARING, which fades in 0→1, and type 3 is DISAPPEARING,
        // which fades out 1→0. Both take 300 ms, and the change animations keep their defaults.
        layoutTransition.setAnimator(2, ofPropertyValuesHolder2);
        layoutTransition.setAnimator(3, ofPropertyValuesHolder);
        return layoutTransition;
    }

    public static LayoutTransition createLinearTransition() {
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(null, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)});
        ofPropertyValuesHolder.setDuration(300);
        ofPropertyValuesHolder.setInterpolator(new LinearInterpolator());
        ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(null, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)});
        ofPropertyValuesHolder2.setDuration(300);
        ofPropertyValuesHolder2.setInterpolator(new LinearInterpolator());
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(2, ofPropertyValuesHolder2);
        layoutTransition.setAnimator(3, ofPropertyValuesHolder);
        return layoutTransition;
    }

    public static GradientDrawable createRoundedDrawable(int i, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // The corner radius is 42/180 of f. For example, f = 180 gives a radius of 42 px, and f =
        // 90 gives 21 px.
        gradientDrawable.setCornerRadius((f * 42.0f) / 180.0f);
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    public static GradientDrawable createScreenRoundedDrawable(Context context, int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // The radius is 4/80 of the screen width, that is width / 20. A 1080 px wide screen gives
        // 54 px.
        gradientDrawable.setCornerRadius((context.getResources().getDisplayMetrics().widthPixels * 4.0f) / 80.0f);
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    public static GradientDrawable createLargeRoundedDrawable(Context context, int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // The radius is 5.1/80 of the screen width, so a 1080 px wide screen gives about 68.9 px.
        gradientDrawable.setCornerRadius((context.getResources().getDisplayMetrics().widthPixels * 5.1f) / 80.0f);
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    public static GradientDrawable createTopRoundedDrawable(int i, int size) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        float f = (42.0f * size) / 120.0f;
        // The radii array holds x/y pairs in the order top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded. size 120 gives a radius of 42 px.
        gradientDrawable.setCornerRadii(new float[]{f, f, f, f, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    public static boolean hasAnimFiles(Context context) {
        // listFiles returns null for a missing or unreadable folder, and that counts as no files,
        // the same as an empty folder.
        File[] listFiles = new File(getAnimDir(context)).listFiles();
        return (listFiles == null || listFiles.length == 0) ? false : true;
    }

    public static boolean isTranslucent(int i) {
        // -1 (opaque white) is never translucent, and any other colour counts as translucent when
        // its alpha is below 200.
        return i != -1 && Color.alpha(i) < 200;
    }

    public static boolean isZeroValue(String str) {
        // "0.0" is what string concatenation gives for a double 0, and that is how requestLocation
        // builds its strings. A null argument fails "0.0".equals and then throws
        // NullPointerException on str.equals.
        return "0.0".equals(str) || str.equals("0");
    }

    public static void deleteFolderInBackground(String path, boolean deleteFolder) {
        // The call returns at once, and the deletion runs on a new thread, so the folder may still
        // exist right after this call.
        new Thread(new FolderDeleteTask(path, deleteFolder)).start();
    }

    public static void deleteFileInBackground(String path) {
        // Starts a new thread for the path and returns without waiting for it.
        new Thread(new c1_2(path)).start();
    }

    public static void deleteRecursively(String str) {
        // Deletes depth-first, so each subfolder is emptied before its own delete call. The folder
        // named by str itself is kept, and failed deletes are ignored.
        File[] listFiles = new File(str).listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file : listFiles) {
                if (file.isDirectory()) {
                    deleteRecursively(file.getPath());
                }
                file.delete();
            }
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap createBitmap;
        // A BitmapDrawable's own bitmap is returned as is. Every other drawable is drawn into a
        // new bitmap, and its bounds are changed to fill that bitmap.
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, which report a value of 0 or less, are drawn into a
        // 1 × 1 px bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return createBitmap;
    }

    // Stack blur on the scaled copy: a horizontal pass, then a vertical pass
    public static Bitmap blurBitmap(Bitmap bitmap, float f, int i) {
        // f scales the source first, and i is the blur radius in pixels of the scaled copy. For
        // example, a 1080 px wide bitmap with f = 0.25 is blurred at 270 px wide. The copy is
        // mutable so setPixels can write back into it.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * f), Math.round(bitmap.getHeight() * f), false);
        Bitmap copy = createScaledBitmap.copy(createScaledBitmap.getConfig(), true);
        // A radius below 1 returns null after the scaled copy is made.
        if (i < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int size = width * height;
        int[] pixels = new int[size];
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int wm = width - 1;
        int hm = height - 1;
        // The window holds div = 2i + 1 pixels, weighted 1, 2, …, i + 1, …, 2, 1. For i = 2 the
        // weights are 1, 2, 3, 2, 1, and they sum to 9, which is (i + 1)².
        int div = i + i + 1;
        int[] red = new int[size];
        int[] green = new int[size];
        int[] blue = new int[size];
        int[] vmin = new int[Math.max(width, height)];
        // dv turns a weighted sum straight into an average. With i = 2, divSumSquared is 9, the
        // largest sum is 255 × 9, and dv[k] = k / 9 covers every possible sum.
        int divSum = (div + 1) >> 1;
        int divSumSquared = divSum * divSum;
        int[] dv = new int[256 * divSumSquared];
        for (int k = 0; k < divSumSquared * 256; k++) {
            dv[k] = k / divSumSquared;
        }
        // stack is a ring buffer of the window's RGB values. stackPointer marks the centre,
        // outSums hold the centre and left half, and inSums hold the right half.
        int[][] stack = new int[div][3];
        int r1 = i + 1;
        int yw = 0;
        for (int y = 0; y < height; y++) {
            int pos = -i;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Primes the window for this row. Positions off either edge are clamped to the first
            // or last pixel, so the edges are repeated.
            while (pos <= i) {
                int pixel = pixels[Math.min(wm, Math.max(pos, 0)) + yw];
                int[] entry = stack[pos + i];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                // The weight falls off with distance from the centre: r1 - |pos| is i + 1 at the
                // centre and 1 at either end.
                int abs = r1 - Math.abs(pos);
                rSum = (entry[0] * abs) + rSum;
                gSum = (entry[1] * abs) + gSum;
                bSum = (entry[2] * abs) + bSum;
                if (pos > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                pos++;
            }
            int yi = yw;
            int stackPointer = i;
            int x = 0;
            // The horizontal pass writes only RGB into separate arrays, and the vertical pass
            // below reads from those arrays and keeps the original alpha.
            while (x < width) {
                red[yi] = dv[rSum];
                green[yi] = dv[gSum];
                blue[yi] = dv[bSum];
                int rDiff = rSum - rOutSum;
                int gDiff = gSum - gOutSum;
                int bDiff = bSum - bOutSum;
                // The oldest entry leaves the window: its values come off outSum and the slot is
                // reused for the pixel entering on the right.
                int[] stackStart = stack[((stackPointer - i) + div) % div];
                int rOutNext = rOutSum - stackStart[0];
                int gOutNext = gOutSum - stackStart[1];
                int bOutNext = bOutSum - stackStart[2];
                if (y == 0) {
                    // Entering-pixel offsets are computed on the first row only and reused for
                    // every later row, clamped to the last column.
                    vmin[x] = Math.min(x + r1, wm);
                }
                int p = pixels[yw + vmin[x]];
                stackStart[0] = (p & 16711680) >> 16;
                stackStart[1] = (p & 65280) >> 8;
                stackStart[2] = p & 255;
                int rInNext = rInSum + stackStart[0];
                int gInNext = gInSum + stackStart[1];
                int bInNext = bInSum + stackStart[2];
                // The sum loses outSum and gains inSum, then the pointer advances. The new centre
                // moves from the in half to the out half, which keeps each update to a constant
                // number of steps regardless of i.
                rSum = rDiff + rInNext;
                gSum = gDiff + gInNext;
                bSum = bDiff + bInNext;
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer % div];
                rOutSum = rOutNext + next[0];
                gOutSum = gOutNext + next[1];
                bOutSum = bOutNext + next[2];
                rInSum = rInNext - next[0];
                gInSum = gInNext - next[1];
                bInSum = bInNext - next[2];
                yi++;
                x++;
            }
            yw += width;
        }
        // The vertical pass repeats the same sliding window down each column, using the horizontal
        // results as input.
        for (int x = 0; x < width; x++) {
            int yp = (-i) * width;
            int pos = -i;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            while (pos <= i) {
                // yp starts i rows above the top, and max(0, yp) clamps those rows to row 0.
                int index = Math.max(0, yp) + x;
                int[] entry = stack[pos + i];
                entry[0] = red[index];
                entry[1] = green[index];
                entry[2] = blue[index];
                int abs = r1 - Math.abs(pos);
                rSum += red[index] * abs;
                gSum += green[index] * abs;
                bSum += blue[index] * abs;
                if (pos > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                // yp stops advancing at the last row, so window positions past the bottom reuse
                // that row.
                if (pos < hm) {
                    yp += width;
                }
                pos++;
            }
            int stackPointer = i;
            int yi = x;
            int y = 0;
            while (y < height) {
                // Keep the alpha channel, replace the colour
                pixels[yi] = (pixels[yi] & (-16777216)) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                int rDiff = rSum - rOutSum;
                int gDiff = gSum - gOutSum;
                int bDiff = bSum - bOutSum;
                int[] stackStart = stack[((stackPointer - i) + div) % div];
                int rOutNext = rOutSum - stackStart[0];
                int gOutNext = gOutSum - stackStart[1];
                int bOutNext = bOutSum - stackStart[2];
                if (x == 0) {
                    // Row offsets, already multiplied by width and clamped to the last row, are
                    // cached on the first column only.
                    vmin[y] = Math.min(y + r1, hm) * width;
                }
                int p = x + vmin[y];
                stackStart[0] = red[p];
                stackStart[1] = green[p];
                stackStart[2] = blue[p];
                int rInNext = rInSum + stackStart[0];
                int gInNext = gInSum + stackStart[1];
                int bInNext = bInSum + stackStart[2];
                rSum = rDiff + rInNext;
                gSum = gDiff + gInNext;
                bSum = bDiff + bInNext;
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer];
                rOutSum = rOutNext + next[0];
                gOutSum = gOutNext + next[1];
                bOutSum = bOutNext + next[2];
                rInSum = rInNext - next[0];
                gInSum = gInNext - next[1];
                bInSum = bInNext - next[2];
                yi += width;
                y++;
            }
        }
        // The pixels are written back into the scaled mutable copy. The caller's bitmap is never
        // modified.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    public static String getCityName(Context context, String latitude, String longitude) {
        try {
            // Geocoder.getFromLocation runs synchronously and asks for at most one address. A
            // NumberFormatException from a bad coordinate string is caught below.
            List<Address> fromLocation = new Geocoder(context, Locale.getDefault()).getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (fromLocation != null && fromLocation.size() != 0) {
                Address address = fromLocation.get(0);
                // The sub-admin area is preferred, and the admin area is the fallback. The result
                // is "" when neither is set, when nothing is found, or on any exception.
                String subAdminArea = address.getSubAdminArea();
                if (subAdminArea != null && !subAdminArea.isEmpty()) {
                    return subAdminArea;
                }
                String adminArea = address.getAdminArea();
                return (adminArea == null || adminArea.isEmpty()) ? "" : adminArea;
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }

    // str is a path relative to the assets root. Only IOException switches to the bundled fallback
    // drawable, and a file that opens but does not decode yields null.
    public static Bitmap loadAssetBitmap(Context context, String str) {
        try {
            InputStream open = context.getAssets().open(str);
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            open.close();
            return decodeStream;
        } catch (IOException unused) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_bg_app_w);
        }
    }

    // Averages the colours just inside the first opaque row/column found from each edge
    public static int getEdgeAverageColor(Bitmap bitmap) {
        int blueValue;
        int centerX = bitmap.getWidth() / 2;
        int bottom = bitmap.getHeight();
        int count = 0;
        int top = 0;
        int blueSum = 0;
        int greenSum = 0;
        int redSum = 0;
        while (true) {
            if (top >= bitmap.getHeight() / 2) {
                break;
            }
            // Walks down the centre column, within the top half, to the first pixel with alpha
            // above 50. It then sums every pixel with non-zero alpha on the row just below it. A
            // bitmap with no such pixel adds nothing from this side.
            if (Color.alpha(bitmap.getPixel(centerX, top)) > 50) {
                for (int column = 0; column < bitmap.getWidth(); column++) {
                    int pixel = bitmap.getPixel(column, top + 1);
                    if ((pixel >> 24) != 0) {
                        count++;
                        redSum += Color.red(pixel);
                        greenSum += Color.green(pixel);
                        blueSum += Color.blue(pixel);
                    }
                }
                break;
            } else {
                top++;
            }
        }
        while (true) {
            bottom--;
            // The bottom scan mirrors the top one: it moves up from the last row to the first
            // opaque centre pixel, stopping before the middle row, and samples the row just above.
            if (bottom <= bitmap.getHeight() / 2) {
                break;
            }
            if (Color.alpha(bitmap.getPixel(centerX, bottom)) > 50) {
                for (int column = 0; column < bitmap.getWidth(); column++) {
                    int pixel = bitmap.getPixel(column, bottom - 1);
                    if ((pixel >> 24) != 0) {
                        count++;
                        redSum += Color.red(pixel);
                        greenSum += Color.green(pixel);
                        blueSum += Color.blue(pixel);
                    }
                }
                break;
            }
        }
        int centerY = bitmap.getHeight() / 2;
        int left = 0;
        while (true) {
            if (left >= bitmap.getWidth() / 2) {
                break;
            }
            // The left and right scans do the same along the middle row and sample the column just
            // inside the first opaque pixel.
            if (Color.alpha(bitmap.getPixel(left, centerY)) > 50) {
                for (int row = 0; row < bitmap.getHeight(); row++) {
                    int pixel = bitmap.getPixel(left + 1, row);
                    if ((pixel >> 24) != 0) {
                        count++;
                        redSum += Color.red(pixel);
                        greenSum += Color.green(pixel);
                        blueSum += Color.blue(pixel);
                    }
                }
                break;
            } else {
                left++;
            }
        }
        int right = bitmap.getWidth();
        while (true) {
            right--;
            if (right <= bitmap.getWidth() / 2) {
                break;
            }
            if (Color.alpha(bitmap.getPixel(right, centerY)) > 50) {
                for (int row = 0; row < bitmap.getHeight(); row++) {
                    int pixel = bitmap.getPixel(right - 1, row);
                    if ((pixel >> 24) != 0) {
                        count++;
                        redSum += Color.red(pixel);
                        greenSum += Color.green(pixel);
                        blueSum += Color.blue(pixel);
                    }
                }
                break;
            }
        }
        // When no side found an opaque edge, -1 (opaque white) is returned.
        if (count == 0) {
            return -1;
        }
        // Each channel is averaged over every sampled pixel from the four sides. For example, 200
        // pixels with red summing to 40000 give red = 200.
        int red = redSum / count;
        int green = greenSum / count;
        int blue = blueSum / count;
        if (red > 255) {
            red = 255;
        } else if (red < 0) {
            red = 0;
        }
        if (green > 255) {
            green = 255;
        } else if (green < 0) {
            green = 0;
        }
        if (blue > 255) {
            blueValue = 255;
        } else {
            blueValue = blue < 0 ? 0 : blue;
        }
        return Color.rgb(red, green, blueValue);
    }

    @SuppressLint("MissingPermission")
    public static void requestLocation(Context context, FileSelectionCallback callback) {
        // Permission code 0 is PERMISSION_GRANTED. If neither fine nor coarse location is granted,
        // the callback gets onStart and no request is made.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            callback.onStart();
            return;
        }
        // A cached GPS fix answers at once with its latitude and longitude as strings, so no
        // update request is made.
        Location lastKnownLocation = ((LocationManager) context.getSystemService("location")).getLastKnownLocation("gps");
        if (lastKnownLocation != null) {
            callback.onFilesSelected(new String[]{"" + lastKnownLocation.getLatitude(), "" + lastKnownLocation.getLongitude()});
            return;
        }
        // The request is built once and reused by later calls. Its interval is 2 s, with a fastest
        // interval of 1 s and a maximum batching wait of 5 s.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create();
            locationRequest.setInterval(2000L);
            locationRequest.setFastestInterval(1000L);
            locationRequest.setExpirationTime(System.currentTimeMillis() + 5000);
            locationRequest.setMaxWaitTime(5000L);
            locationRequest.setWaitForAccurateLocation(false);
            locationRequest.setPriority(100);
        }

        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // The shared flag is set before anything else, so the timeout below sees that a
                // result arrived even when that result leads to onStart.
                locationReceived = true;
                // Updates are removed on the first callback, so only one batch of locations is
                // handled per call.
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this);
                if (result == null) {
                    callback.onStart();
                    return;
                }
                for (Location location : result.getLocations()) {
                    // A null location in the batch ends the search with onStart, even when later
                    // entries are valid.
                    if (location == null) {
                        callback.onStart();
                        return;
                    }
                    String[] coordinates = {"" + location.getLatitude(), "" + location.getLongitude()};
                    // Skip fixes at 0,0
                    if (isZeroValue(coordinates[0]) && isZeroValue(coordinates[1])) {
                        continue;
                    }
                    callback.onFilesSelected(coordinates);
                    return;
                }
                // onStart is also called when every location in the batch was at 0,0.
                callback.onStart();
            }
        };

        // The flag is reset before the request starts so that the timeout applies to this call.
        locationReceived = false;
        // Updates are delivered on the main looper, so onLocationResult runs on the main thread.
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

        // Give up after 10 seconds without a result
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If no callback has fired within 10 s, updates are removed and the caller gets
                // onStart. new Handler() uses the calling thread's looper, so the calling thread
                // must have one.
                if (!locationReceived) {
                    LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
                    callback.onStart();
                }
            }
        }, 10000);
    }

    // Created lazily by requestLocation and then shared by every later call.
    public static LocationRequest locationRequest = null;
    // Written by the location callback and read by the timeout runnable. Every requestLocation
    // call shares this one flag.
    public static boolean locationReceived = false;

    // Returns {first, second} in pixels from the screen width. Mode 8 gives {85.2%, 39.4%}, mode
    // 16 gives {85.2%, 85.2%}, and any other value gives {39.4%, 39.4%}. On a 1080 px wide screen,
    // 39.4% is 425 and 85.2% is 920 after truncation.
    public static int[] getIconSizes(Context context, int i) {
        float f = context.getResources().getDisplayMetrics().widthPixels;
        int second = (int) ((f * 39.4f) / 100.0f);
        int first;
        if (i == 8) {
            first = (int) ((f * 85.2f) / 100.0f);
        } else {
            if (i == 16) {
                second = (int) ((f * 85.2f) / 100.0f);
            }
            first = second;
        }
        return new int[]{first, second};
    }

    public static String getAppDataDir(Context context) {
        // From API 29, the app-specific external files folder is used, with a fixed
        // primary-storage path as the fallback when it is unavailable. Earlier versions build the
        // path under the external storage root.
        if (Build.VERSION.SDK_INT >= 29) {
            File externalFilesDir = context.getExternalFilesDir(null);
            return externalFilesDir != null ? externalFilesDir.getAbsolutePath() : "/storage/emulated/0/Android/data/" + context.getPackageName();
        }
        return Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName();
    }

    // Only the hour and minute of today's calendar are changed, so daytime is the interval from
    // 06:30 today up to but not including 18:30, in local time.
    public static boolean isDaytime() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 30);
        long dayStartTime = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 30);
        long dayEndTime = calendar.getTimeInMillis();
        return currentTimeMillis < dayEndTime && currentTimeMillis >= dayStartTime;
    }

    public static int getMinScreenSize(Context context) {
        // Returns the shorter screen side in pixels, so the result is the same in portrait and
        // landscape.
        return Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }
}
