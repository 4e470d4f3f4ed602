/*
 * Represents one app activity in the launcher, with Gson field names for saving, and produces its
 * icon bitmap. Every icon path first tries a theme image decoded from iconPath. Without one,
 * loadIcon picks a calendar, clock or plain drawable rendering by iconType. The two render methods
 * instead draw the drawable over a stroke-colored background, with an optional overlay.
 */
package launcher.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import app.clock.ClockFaceRenderer;
import app.icons.IconHelper;

import com.welrovan.themefree.rm.MyApp;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

import model.ThemeItem;

public class AppInfo2 extends AppInfo {
    @SerializedName("pkg")
    public final String packageName;
    @SerializedName("className")
    public final String className;
    @SerializedName("system")
    public boolean system;
    public Drawable icon;
    /**
     * A value of -1 means the stroke color has not been computed yet; the render methods replace
     * it with the icon's edge average color and keep it for later calls.
     */
    @SerializedName("colorStroke")
    public int strokeColor = -1;
    @SerializedName("notificationCount")
    public int count;
    @SerializedName("labelChange")
    public String altLabel;
    @SerializedName("pathIcon")
    public String iconPath;
    /**
     * In loadIcon, 2 renders a calendar icon, 1 renders a plain clock face, and any other value
     * draws the app drawable.
     */
    @SerializedName("appIconChange")
    public int iconType;
    @SerializedName("category")
    public int category;
    public UserHandle user;


    /**
     * Copies the theme record field by field: preview becomes the package name, category the class
     * name, author the alternate label, thumbnail the icon path, downloads the icon type and
     * rating the category; icon stays null and system stays false.
     */
    public AppInfo2(ThemeItem theme) {
        super(0, theme.title);
        this.packageName = theme.preview;
        this.className = theme.category;
        this.altLabel = theme.author;
        this.iconPath = theme.thumbnail;
        this.iconType = theme.downloads;
        this.category = theme.rating;
    }

    public AppInfo2(String label, String packageName, String className, Drawable icon, boolean system, int category) {
        super(0, label);
        this.className = className;
        this.packageName = packageName;
        this.system = system;
        this.icon = icon;
        //check if system icon
        if (system) {
            // Only system apps are classified, by a substring test on the package name; "clock" is
            // checked first, so a name containing both words gets type 1.
            if (packageName.contains("clock")) {
                iconType = 1;
            } else if (packageName.contains("calendar")) {
                iconType = 2;
            }

        }
        this.category = category;
    }

    public AppInfo2(Context context, String label, String packageName, String className, Drawable icon, boolean system, int category) {
        super(0, label);
        this.className = className;
        this.packageName = packageName;
        this.system = system;
        this.icon = icon;
        //check if system icon
        if (system) {
            // Same system-icon classification as the constructor above.
            if (packageName.contains("clock")) {
                iconType = 1;
            } else if (packageName.contains("calendar")) {
                iconType = 2;
            }

        }
        this.category = category;
    }

    /**
     * A theme file that is missing or fails to decode falls through to the built-in icons.
     */
    public Bitmap loadIcon(Context context) {
        if (iconPath != null && !iconPath.isEmpty()) {
            Bitmap bmp = BitmapFactory.decodeFile(iconPath);
            if (bmp != null) {
                return bmp; // Nếu có icon theme, xài luôn!
            }
        }

        // Nếu không có custom icon (hoặc đường dẫn lỗi), lấy icon gốc
        if (iconType == 2) {
            // The icon edge is 15% of the screen width in integer math, so 1080 px gives 1080 * 15
            // / 100 = 162.
            return IconHelper.renderDrawableToBitmap(context, context.getResources().getDisplayMetrics().widthPixels * 15 / 100);
        } else if (iconType == 1) {
            int size = context.getResources().getDisplayMetrics().widthPixels * 15 / 100;
            // For a 162 px face the second argument is 162 * 42 / 180 = 37.8.
            return ClockFaceRenderer.drawPlainFace(context, size, size * 42f / 180f);
        } else {
            return IconHelper.drawableToBitmap(icon);
        }
    }

    /**
     * A decoded theme file is returned as is, with no background or overlay. Otherwise the
     * drawable's bitmap sets the canvas size, the canvas is filled with the stroke color, the icon
     * is stretched over it, and the overlay is drawn last with mPaint.
     */
    public Bitmap renderIcon(Bitmap overlay, MyApp applicationCustom, Paint mPaint) {
        Bitmap packageBitmap = null;
        if (iconPath != null && !iconPath.isEmpty()) {
            packageBitmap = BitmapFactory.decodeFile(iconPath);
        }
        if (packageBitmap != null) {
            // Nếu có icon theme, xài luôn!
            return packageBitmap;
        }
        //bitmap from icon drawable
        Bitmap iconBitmap = IconHelper.drawableToBitmap(icon);
        Bitmap bitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The edge average color is computed only on the first render and is then cached in
        // strokeColor.
        if (strokeColor == -1) {
            strokeColor = IconHelper.getEdgeAverageColor(iconBitmap);
        }
        canvas.drawColor(strokeColor);
        canvas.drawBitmap(iconBitmap, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);

        if (overlay != null) {
            canvas.drawBitmap(overlay, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), mPaint);
        }

        if (applicationCustom != null) {
            if (applicationCustom.iconFilter != null ){
                Objects.requireNonNull(applicationCustom.iconFilter);
            }
        }

        return bitmap;

    }

    /**
     * Unlike renderIcon, a theme bitmap also receives the overlay when one is given, and the
     * iconFilter step is absent.
     */
    public Bitmap renderIconWithOverlay(Bitmap overlay, MyApp applicationCustom, Paint mPaint) {
        Bitmap packageBitmap = null;
        if (iconPath != null && !iconPath.isEmpty()) {
            packageBitmap = BitmapFactory.decodeFile(iconPath);
        }
        if (packageBitmap != null) {
            if(overlay == null){
                return packageBitmap; // nếu ko có overay và có thumb
            }else{
                // A fresh ARGB_8888 bitmap is drawn into because a Canvas needs a mutable bitmap
                // and BitmapFactory returns immutable ones by default.
                Bitmap iconBitmap = Bitmap.createBitmap(packageBitmap.getWidth(), packageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                canvas.drawBitmap(packageBitmap, null, new RectF(0, 0, packageBitmap.getWidth(), packageBitmap.getHeight()), null);
                canvas.drawBitmap(overlay, null, new RectF(0, 0, packageBitmap.getWidth(), packageBitmap.getHeight()), mPaint);
                return iconBitmap;
            }

        }
        //bitmap from icon drawable
        Bitmap iconBitmap = IconHelper.drawableToBitmap(icon);
        Bitmap bitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (strokeColor == -1) {
            strokeColor = IconHelper.getEdgeAverageColor(iconBitmap);
        }
        canvas.drawColor(strokeColor);
        canvas.drawBitmap(iconBitmap, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);

        if (overlay != null) {
            canvas.drawBitmap(overlay, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), mPaint);
        }

        return bitmap;

    }

}
