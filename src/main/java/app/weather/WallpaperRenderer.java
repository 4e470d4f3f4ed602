/*
 * Draws weather widget images into new ARGB_8888 bitmaps of fixed size: 1107 by 512 with a header
 * and an hourly strip, 1087 by 1140 adding a daily list, and a 512 square with the header alone.
 * Each renderer builds one anti-aliased Paint and passes it through drawHeader, drawHourly,
 * drawDaily and finally roundCorners. So each step sets the colour and size it needs, and steps
 * reset text alignment, shader and transfer mode after changing them. Conditions come from the
 * first weather entry and are sorted by id: 2xx storm, 3xx to 5xx rain, 6xx snow, 7xx fog, 800
 * clear, 801 and up cloud. An icon code ending in n means night.
 */
package app.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import app.icons.AppPrefs;
import app.icons.IconHelper;

import java.util.Calendar;
import java.util.TimeZone;

import weathermodel.WeatherData;

public class WallpaperRenderer {

    public static Bitmap renderSmallBitmap(Context c, WeatherData data, View forecastList, RenderListener listener) {
        Bitmap b = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The sky is painted when no listener is given or the animation setting is off.
        drawHeader(c, data, canvas, p, 1107, 512, false, listener == null || !AppPrefs.isWeatherAnimated(c));
        // Six hour columns across x 40 to 1067, each (1067 - 40) / 6 ≈ 171 px wide.
        drawHourly(c, data, canvas, p, 40, 300, 1067, 6);
        roundCorners(canvas, b, p);
        return b;
    }

    public static Bitmap renderLargeBitmap(Context c, WeatherData data, View forecastList, RenderListener listener) {
        Bitmap b = Bitmap.createBitmap(1087, 1140, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawHeader(c, data, canvas, p, 1087, 1140, false, listener == null || !AppPrefs.isWeatherAnimated(c));
        drawHourly(c, data, canvas, p, 40, 300, 1047, 6);
        // Six 92 px day rows from y 560 take 552 px and end at 1112, inside the 1140 height.
        drawDaily(c, data, canvas, p, 50, 560, 1037, 6);
        roundCorners(canvas, b, p);
        return b;
    }

    /** The 2x2 widget, 512 x 512: city, temperature, condition and the day's high and low. */
    public static Bitmap renderSquareBitmap(Context c, WeatherData data) {
        Bitmap b = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The sky is always drawn, since the square form has no animation path.
        drawHeader(c, data, canvas, p, 512, 512, true, true);
        roundCorners(canvas, b, p);
        return b;
    }

    /**
     * Fills the sky (by condition, day or night) and writes the city and temperature at the top
     * left. Compact puts the condition icon, condition and high/low under them; otherwise they go
     * at the top right. Without the sky the view's weather animation shows through.
     */
    public static void drawHeader(Context c, WeatherData data, Canvas canvas, Paint p, int width, int height, boolean compact, boolean sky) {
        WeatherData.Condition condition = currentCondition(data);
        // A missing condition draws as clear sky.
        int id = condition == null ? 800 : condition.id;
        boolean night = condition != null && condition.icon != null && condition.icon.endsWith("n");
        // At night, clear sky gets one gradient and anything else another. By day there are three:
        // clear, 801 and up cloudy, and the remaining ids (storm, rain, snow, fog) grey.
        int[] skyColors = night ? (id == 800 ? new int[]{0xff0b1a3a, 0xff2b3f6b} : new int[]{0xff26303d, 0xff4a5563})
                : (id == 800 ? new int[]{0xff3d8fd6, 0xff8ec5ee} : id >= 801 ? new int[]{0xff5f86ad, 0xffa3bfd6} : new int[]{0xff5f7386, 0xff9aa9b7});
        // The shader is set even when sky is false and cleared right after, so text and icons
        // never pick up the gradient.
        p.setShader(new LinearGradient(0, 0, 0, height, skyColors, null, Shader.TileMode.CLAMP));
        if (sky) {
            canvas.drawRect(0, 0, width, height, p);
        }
        p.setShader(null);

        // Missing data shows dashes, and a missing condition or forecast leaves those lines blank.
        String city = data == null || data.city == null || data.city.isEmpty() ? "--" : data.city;
        String temp = data == null || data.current == null ? "--\u00b0" : formatTemp(c, data.current.temp);
        String words = condition == null ? "" : capitalize(condition.description != null ? condition.description : condition.main);
        String highLow = "";
        if (data != null && data.daily != null && !data.daily.isEmpty() && data.daily.get(0).temp != null) {
            // Today's range comes from the first daily entry: with Celsius shown, max 21.4 and min
            // 12.6 give "H:21°  L:13°".
            highLow = "H:" + formatTemp(c, data.daily.get(0).temp.max) + "  L:" + formatTemp(c, data.daily.get(0).temp.min);
        }

        int margin = compact ? 40 : 50;
        p.setColor(Color.WHITE);
        p.setTextAlign(Paint.Align.LEFT);
        p.setTypeface(Typeface.DEFAULT_BOLD);
        p.setTextSize(compact ? 38 : 44);
        canvas.drawText(city, margin, compact ? 76 : 86, p);
        p.setTypeface(Typeface.DEFAULT);
        p.setTextSize(compact ? 140 : 130);
        canvas.drawText(temp, margin - 6, compact ? 230 : 226, p);
        if (compact) {
            drawConditionIcon(canvas, p, id, night, margin + 40, 320, 40);
            p.setColor(Color.WHITE);
            p.setTextSize(36);
            canvas.drawText(words, margin, 420, p);
            canvas.drawText(highLow, margin, 470, p);
        } else {
            // On the 1107-wide image this icon is centred at x 1107 - 50 - 50 = 1007.
            drawConditionIcon(canvas, p, id, night, width - margin - 50, 80, 45);
            p.setColor(Color.WHITE);
            p.setTextAlign(Paint.Align.RIGHT);
            p.setTextSize(38);
            canvas.drawText(words, width - margin, 180, p);
            canvas.drawText(highLow, width - margin, 228, p);
            // Restores left alignment for later text on the shared Paint.
            p.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * The next hours in columns across [left, right] from top: the hour ("Now" first), the
     * condition icon and the temperature.
     */
    public static void drawHourly(Context c, WeatherData data, Canvas canvas, Paint p, int left, int top, int right, int count) {
        p.setColor(0x40ffffff);
        // This 2 px divider sits 30 px above top and is drawn even when there is no hourly data.
        canvas.drawRect(left + 10, top - 30, right - 10, top - 28, p);
        if (data == null || data.hourly == null) {
            return;
        }
        int shown = Math.min(count, data.hourly.size());
        // Widths come from count, not shown, so with fewer hours the right-hand columns stay
        // empty. From 40 to 1067, column 0 is centred at 40 + 171.17 / 2 ≈ 125.6.
        float column = (right - left) / (float) count;
        p.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < shown; i++) {
            WeatherData.Hourly hour = data.hourly.get(i);
            float x = left + column * i + column / 2f;
            p.setColor(Color.WHITE);
            p.setTextSize(32);
            // Later columns show the local hour, 0 to 23.
            String label = i == 0 ? "Now" : String.valueOf(localField(data, hour.dt, Calendar.HOUR_OF_DAY));
            canvas.drawText(label, x, top + 30, p);
            WeatherData.Condition condition = hour.weather == null || hour.weather.isEmpty() ? null : hour.weather.get(0);
            // Night when the hour's icon code ends in n; with no condition, the clear symbol is
            // drawn.
            drawConditionIcon(canvas, p, condition == null ? 800 : condition.id, condition != null && condition.icon != null && condition.icon.endsWith("n"), (int) x, top + 85, 30);
            p.setColor(Color.WHITE);
            p.setTextSize(36);
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(formatTemp(c, hour.temp), x, top + 165, p);
        }
        p.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * The next days in rows from top: weekday, condition icon, low, a bar over the week's range
     * and high.
     */
    public static void drawDaily(Context c, WeatherData data, Canvas canvas, Paint p, int left, int top, int right, int count) {
        p.setColor(0x40ffffff);
        canvas.drawRect(left, top - 30, right, top - 28, p);
        if (data == null || data.daily == null || data.daily.isEmpty()) {
            return;
        }
        int shown = Math.min(count, data.daily.size());
        // They start at the extremes so the first real temperature replaces them.
        double low = Double.MAX_VALUE;
        double high = -Double.MAX_VALUE;
        for (int i = 0; i < shown; i++) {
            WeatherData.Temperatures t = data.daily.get(i).temp;
            if (t != null) {
                low = Math.min(low, t.min);
                high = Math.max(high, t.max);
            }
        }
        // Kept at least 1 so equal temperatures never divide by zero; if no day has temperatures,
        // the bars are skipped below anyway.
        double range = Math.max(1, high - low);
        int rowHeight = 92;
        // On the call from renderLargeBitmap the bar runs from 610 to 907, 297 px.
        float barLeft = left + 560;
        float barRight = right - 130;
        for (int i = 0; i < shown; i++) {
            WeatherData.Daily day = data.daily.get(i);
            float y = top + rowHeight * i + 45;
            p.setColor(Color.WHITE);
            p.setTextSize(40);
            p.setTextAlign(Paint.Align.LEFT);
            // The weekday number is Calendar.DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, taken in
            // the place's time zone.
            String name = i == 0 ? "Today" : IconHelper.getWeekdayName(localField(data, day.dt, Calendar.DAY_OF_WEEK), c);
            canvas.drawText(name, left, y + 14, p);
            WeatherData.Condition condition = day.weather == null || day.weather.isEmpty() ? null : day.weather.get(0);
            // Daily icons always use the day variant.
            drawConditionIcon(canvas, p, condition == null ? 800 : condition.id, false, left + 300, (int) y, 30);
            if (day.temp == null) {
                // Days without temperatures keep their name and icon but get no low, high or bar.
                continue;
            }
            p.setColor(0xb0ffffff);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatTemp(c, day.temp.min), barLeft - 30, y + 14, p);
            p.setColor(Color.WHITE);
            canvas.drawText(formatTemp(c, day.temp.max), right, y + 14, p);
            p.setColor(0x40ffffff);
            canvas.drawRoundRect(new RectF(barLeft, y - 6, barRight, y + 6), 6, 6, p);
            // Positions are on the week's shared scale: with a low of 10 and a high of 30 (range
            // 20), a day from 15 to 25 spans 610 + 0.25 × 297 ≈ 684 to 610 + 0.75 × 297 ≈ 833.
            float from = barLeft + (float) ((day.temp.min - low) / range) * (barRight - barLeft);
            float to = barLeft + (float) ((day.temp.max - low) / range) * (barRight - barLeft);
            p.setColor(0xfff6c544);
            // At least 12 px wide, so a day whose min and max match still shows a mark.
            canvas.drawRoundRect(new RectF(from, y - 6, Math.max(to, from + 12), y + 6), 6, 6, p);
        }
        p.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * A plain condition symbol centred on (x, y) with radius r: sun or moon for clear sky, a
     * cloud, rain or snow under a cloud, a bolt for storms.
     */
    public static void drawConditionIcon(Canvas canvas, Paint p, int id, boolean night, int x, int y, int r) {
        p.setStyle(Paint.Style.FILL);
        if (id == 800 || id == 801) {
            p.setColor(night ? 0xffe8e8f0 : 0xfff6c544);
            // For 801 the sun shrinks to 0.7 r and moves up and left by r / 3, then falls through
            // to the cloud drawn over it.
            canvas.drawCircle(id == 801 ? x - r / 3f : x, id == 801 ? y - r / 3f : y, id == 801 ? r * 0.7f : r, p);
            if (night) {
                // A crescent: the night sky bites into the disc.
                p.setColor(0xff1b2a4f);
                canvas.drawCircle(x + r / 2f, y - r / 3f, r * 0.8f, p);
            }
            if (id == 800) {
                return;
            }
        }
        // Cloud body from three discs on a flat base.
        p.setColor(id >= 800 ? 0xfff2f4f7 : 0xffc9d1da);
        canvas.drawCircle(x - r * 0.45f, y + r * 0.1f, r * 0.5f, p);
        canvas.drawCircle(x + r * 0.15f, y - r * 0.15f, r * 0.65f, p);
        canvas.drawCircle(x + r * 0.65f, y + r * 0.2f, r * 0.4f, p);
        canvas.drawRect(x - r * 0.45f, y + r * 0.1f, x + r * 0.65f, y + r * 0.6f, p);
        if (id >= 200 && id < 300) {
            p.setColor(0xfff6c544);
            Path bolt = new Path();
            bolt.moveTo(x + r * 0.1f, y + r * 0.5f);
            bolt.lineTo(x - r * 0.3f, y + r * 1.1f);
            bolt.lineTo(x, y + r * 1.1f);
            bolt.lineTo(x - r * 0.2f, y + r * 1.6f);
            bolt.lineTo(x + r * 0.4f, y + r * 0.9f);
            bolt.lineTo(x + r * 0.1f, y + r * 0.9f);
            bolt.close();
            canvas.drawPath(bolt, p);
        } else if (id >= 300 && id < 600) {
            p.setColor(0xff7fc4ff);
            // Stroke width and cap stay on the Paint afterwards; drawLine strokes regardless of
            // the FILL style.
            p.setStrokeWidth(r * 0.15f);
            p.setStrokeCap(Paint.Cap.ROUND);
            for (int i = -1; i <= 1; i++) {
                canvas.drawLine(x + i * r * 0.45f, y + r * 0.85f, x + i * r * 0.45f - r * 0.15f, y + r * 1.3f, p);
            }
        } else if (id >= 600 && id < 700) {
            p.setColor(Color.WHITE);
            for (int i = -1; i <= 1; i++) {
                canvas.drawCircle(x + i * r * 0.45f, y + r * 1.05f, r * 0.12f, p);
            }
        }
    }

    /** Degrees rounded to whole numbers, in Celsius or, when the card says so, Fahrenheit. */
    public static String formatTemp(Context c, double celsius) {
        // With the preference on the value stays Celsius; off converts it, so 21.4 becomes 70.52
        // and prints "71°". Math.round rounds halves up: 12.5 gives 13, and -0.5 gives 0.
        double value = AppPrefs.isTempValueEnabled(c) ? celsius : celsius * 9 / 5 + 32;
        return Math.round(value) + "\u00b0";
    }

    /** The weather animation pack for the current condition. */
    public static String animationName(WeatherData data) {
        WeatherData.Condition condition = currentCondition(data);
        int id = condition == null ? 800 : condition.id;
        // Checked in order, so ids under 200 also count as thunderstorm: 521 gives rain, 701 fog,
        // 802 cloud, and no condition gives clear.
        return id < 300 ? "thunderstorm" : id < 600 ? "rain" : id < 700 ? "snow" : id < 800 ? "fog" : id == 800 ? "clear" : "cloud";
    }

    public static WeatherData.Condition currentCondition(WeatherData data) {
        // A null at any level gives null, which callers treat as clear sky.
        if (data == null || data.current == null || data.current.weather == null || data.current.weather.isEmpty()) {
            return null;
        }
        return data.current.weather.get(0);
    }

    /** A calendar field of a time given in Unix seconds, read in the place's own time zone. */
    public static int localField(WeatherData data, long seconds, int field) {
        // Adding the offset in seconds and reading in UTC yields the place's wall-clock value: dt
        // 0 with offset 3600 gives HOUR_OF_DAY 1. data must not be null.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis((seconds + data.timezoneOffset) * 1000L);
        return calendar.get(field);
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Only the first character changes: "light rain" becomes "Light rain".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** Rounds the corners like the other widgets, a radius of a tenth of 512. */
    public static void roundCorners(Canvas canvas, Bitmap bitmap, Paint p) {
        // An opaque black rounded rectangle serves as the mask; DST_IN keeps the image only where
        // the mask is opaque, which clears the four corners.
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.FILL);
        // The 51 px radius is fixed, so it is the same on every image size.
        new Canvas(mask).drawRoundRect(0f, 0f, mask.getWidth(), mask.getHeight(), 51f, 51f, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0f, 0f, p);
        // Reset so later draws with this Paint blend normally.
        p.setXfermode(null);
    }

    /**
     * Has no methods; the renderers only test whether one was passed.
     */
    public interface RenderListener {
    }
}
