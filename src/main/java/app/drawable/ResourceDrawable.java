/*
 * Draws a calendar-style icon from the current date on every draw, so the day changes whenever the
 * view is redrawn. Everything scales with the drawable's bounds, and size only sets the intrinsic
 * width and height.
 */
package app.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The calendar app's live icon (icon type 2): today's weekday in red over the day of the month, on a white
 * rounded square of the given size.
 */
public class ResourceDrawable extends Drawable {
    public final int size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The context is neither kept nor read.
     */
    public ResourceDrawable(Context context, int size) {
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas) {
        float width = getBounds().width();
        float height = getBounds().height();
        paint.setColor(Color.WHITE);
        // The corner radius is 22% of the width, e.g. 26.4 px for a 120 px icon.
        canvas.drawRoundRect(new RectF(getBounds()), width * 0.22f, width * 0.22f, paint);
        // Read on every draw, so the icon always shows the date at the time it is drawn.
        Calendar calendar = Calendar.getInstance();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#fd3d39"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(height * 0.17f);
        // The short weekday in the device language, e.g. "Mon" in English.
        String weekday = new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
        // Text y values are baselines: the weekday sits at 28% of the height and the day at 80%,
        // both from the top of the bounds.
        canvas.drawText(weekday, getBounds().centerX(), getBounds().top + height * 0.28f, paint);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(height * 0.5f);
        canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), getBounds().centerX(), getBounds().top + height * 0.8f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
