/*
 * Renders the battery widget as one 800x800 bitmap in painter's order: background, ring track,
 * level arc, device picture, percentage, then a rounded-corner mask over it all. registerReceiver
 * with a null receiver only returns the last sticky battery intent; nothing stays registered. One
 * Paint serves every step, so its style, alpha and xfermode are set and reset in the order the
 * steps need.
 */
package app.render;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;

import app.icons.IconHelper;
import app.model.ProfileTheme;

import clock.render.FontLoader;

import widget.DayCounterWidget;

/**
 * Draws the battery widget, 800x800: the device picture (the theme's avatar, else the default
 * phone image) inside a ring that fills with the battery level, and the percentage below. The
 * level is read from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class BatteryIconRenderer {

    public static Bitmap renderBatteryIcon(Context context, ProfileTheme theme) {
        int size = 800;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap background = null;
        // An empty or null path and a file that fails to decode both fall back to the gradient.
        if (theme.imageBackground != null && !theme.imageBackground.isEmpty()) {
            background = BitmapFactory.decodeFile(theme.imageBackground);
        }
        if (background == null) {
            IconHelper.drawGradientBackground(canvas, size, size, theme.primaryColor, theme.secondaryColor, theme.tertiaryColor, paint);
        } else {
            canvas.drawBitmap(background, null, new Rect(0, 0, size, size), null);
        }

        // The defaults, 100% and not charging, stand when the intent is missing, when level or
        // scale is absent (-1), or when scale is zero.
        int level = 100;
        boolean charging = false;
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (raw >= 0 && scale > 0) {
                // Integer maths turns raw into a percent: 45 of 50 gives 90, and 1 of 3 gives 33
                // after truncation.
                level = raw * 100 / scale;
            }
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery also counts as charging, so it draws green.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        }

        // The ring: a faint track, then the level from twelve o'clock clockwise; green while
        // charging, red at 20% or less, else the text colour.
        float centerX = size / 2f;
        // The ring is centred at (400, 330) with a 230 px radius, which leaves room below it for
        // the text at y 730.
        float centerY = 330;
        float radius = 230;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(44);
        paint.setColor(theme.textColor);
        // The alpha is set after the colour because setColor replaces the alpha too; 60 of 255
        // draws the track faint.
        paint.setAlpha(60);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setAlpha(255);
        paint.setColor(charging ? Color.parseColor("#34c759") : level <= 20 ? Color.parseColor("#ff3b30") : theme.textColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The sweep is level * 3.6 degrees from -90, which is twelve o'clock: 25% draws a quarter
        // ring ending at three o'clock.
        canvas.drawArc(new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius), -90, level * 360f / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);

        // The picture is drawn after the ring, 320 px across and centred in it, so it sits inside
        // the track.
        DayCounterWidget.drawBitmapSquare(canvas, 320, (int) centerX, (int) centerY, DayCounterWidget.loadCircleAvatar(context, theme.avatar));

        paint.setColor(theme.textColor);
        if (theme.font != null && !theme.font.isEmpty()) {
            FontLoader.loadFont(new StringBuilder("fonts/"), theme.font, context.getAssets(), paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(130);
        // With CENTER alignment, centerX is the middle of the text, and 730 is its baseline.
        canvas.drawText(level + "%", centerX, 730, paint);

        // Rounded corners, as on the other widgets.
        paint.setColor(Color.BLACK);
        Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The corner radius 51.2 is 6.4% of the 800 px side.
        new Canvas(mask).drawRoundRect(0f, 0f, size, size, 51.2f, 51.2f, paint);
        // DST_IN keeps the drawn widget only where the mask is opaque, so the corners outside the
        // rounded rectangle become transparent; only the mask's alpha matters, not its colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        return bitmap;
    }
}
