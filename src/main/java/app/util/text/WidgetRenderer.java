/*
 * Renders a themed clock widget into an off-screen bitmap. createWidgetBitmap reads the current
 * time, optionally in the theme's zone, and fills the background from the theme's image or a
 * gradient. It then draws the layout selected by watchType (0 to 7) and masks the result to
 * rounded corners. widgetType 8 selects an 800×370 canvas with its own coordinates, and other
 * values give 800×800. One anti-aliased Paint is passed down to drawBatteryBadge, drawCard and
 * drawTextWithFont, so text size, alignment, typeface, shader and transfer mode set by one call
 * stay in effect for the next until changed.
 */
package app.util.text;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;


import app.icons.IconHelper;

import clock.render.FontLoader;

import com.google.android.gms.location.LocationRequest;
import com.welrovan.themefree.R;

import j.TextJoiner;

import java.util.Calendar;
import java.util.TimeZone;

import m2.OffsetFormatter;

import app.model.ContactItemTheme;

public class WidgetRenderer {

    /**
     * Draws image/ic_pin.png scaled into a box at (badgeX, badgeY) and writes the battery
     * percentage over it. The box height keeps a 266:486 ratio to the width, so a 140-wide badge
     * is 37240/486 = 76 pixels tall after integer division.
     */
    public static void drawBatteryBadge(Context context, Canvas canvas, Paint paint, int badgeX, int badgeY, int badgeWidth, int widgetType, ContactItemTheme theme) {
        int badgeHeight = (266 * badgeWidth) / 486;
        Rect badgeRect = new Rect(badgeX, badgeY, badgeX + badgeWidth, badgeY + badgeHeight);
        Bitmap badgeBitmap = IconHelper.loadAssetBitmap(context, "image/ic_pin.png");
        canvas.drawBitmap(badgeBitmap, null, badgeRect, null);
        int batteryPercentage;
        // Registering a null receiver returns the last sticky battery broadcast without
        // subscribing; when none is available the badge falls back to 100.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryIntent != null) {
            int batteryLevel = batteryIntent.getIntExtra("level", -1);
            int batteryScale = batteryIntent.getIntExtra("scale", -1);
            // Level is scaled against the reported maximum, e.g. level 45 with scale 50 gives
            // 4500/50 = 90.
            batteryPercentage = (int) ((float) (batteryLevel * 100) / batteryScale);
        } else {
            batteryPercentage = 100;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Without a theme font the paint keeps whatever typeface it already carries.
        if (theme.font != null && !theme.font.isEmpty()) {
            FontLoader.loadFont(new StringBuilder("fonts/"), theme.font, context.getAssets(), paint);
        }
        // Compact widgets (type 8) use 34 px text, all others 48 px.
        paint.setTextSize(widgetType != 8 ? 48 : 34);
        // Horizontal anchor for centered text: for the 45/140 badge this is 45/1.3 + 70 ≈ 104.6,
        // truncated to 104.
        int textX = (int) ((float) (badgeX / 1.3f) + (float) (badgeWidth / 2));
        // Adding half the box height and subtracting the mean of ascent and descent puts the
        // glyphs' visual middle on the badge's middle.
        float textY = (float) badgeY + (float) (badgeHeight / 2) - ((paint.descent() + paint.ascent()) / 2.0f);
        // The percent sign is dropped only when the value is exactly 100.
        canvas.drawText(StringBuilderUtil.newBuilderOf(batteryPercentage).append(batteryPercentage != 100 ? "%" : "").toString(), textX, (int) textY, paint);
        // Clears any shader on the shared paint so later drawing uses plain color.
        paint.setShader(null);
    }

    /**
     * Builds a new widget bitmap for layout watchType and size class widgetType, reading time,
     * date and battery at call time.
     */
    public static Bitmap createWidgetBitmap(Context context, int widgetType, int watchType, ContactItemTheme theme) {
        int height;
        int width = 800;
        // Short zone label used by layouts 2, 3 and 4; null when the theme has no time item.
        String offsetId = theme.itemTime != null ? theme.itemTime.shortName : null;
        Calendar calendar = Calendar.getInstance();
        // Layout 7 always shows device-local time; other layouts switch to the theme's zone when
        // one is set.
        if (theme.itemTime != null && watchType != 7) {
            calendar.setTimeZone(TimeZone.getTimeZone(theme.itemTime.name));
        }
        // Field 10 is the 12-hour HOUR, where noon and midnight read 0; field 11 (HOUR_OF_DAY)
        // replaces it when the 24-hour preference is on, which is the default when the key is
        // absent. So 15:05 shows hour 3 in 12-hour mode.
        int hour = calendar.get(10);
        if (context.getSharedPreferences("sharedpreferences", 0).getBoolean("time_format_24h", true)) {
            hour = calendar.get(11);
        }
        int minute = calendar.get(12);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        LocationRequest locationRequest = IconHelper.locationRequest;
        Resources resources;
        int dayNameRes;
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so the default branch covers Sunday.
        switch (dayOfWeek) {
            case 2:
                resources = context.getResources();
                dayNameRes = R.string.monday;
                break;
            case 3:
                resources = context.getResources();
                dayNameRes = R.string.tuesday;
                break;
            case 4:
                resources = context.getResources();
                dayNameRes = R.string.wednesday;
                break;
            case 5:
                resources = context.getResources();
                dayNameRes = R.string.thursday;
                break;
            case 6:
                resources = context.getResources();
                dayNameRes = R.string.friday;
                break;
            case 7:
                resources = context.getResources();
                dayNameRes = R.string.saturday;
                break;
            default:
                resources = context.getResources();
                dayNameRes = R.string.sunday;
                break;
        }
        String dayName = resources.getString(dayNameRes);
        // MONTH is zero-based, so January is passed as 0.
        String monthName = IconHelper.getMonthName(calendar.get(Calendar.MONTH), context);
        int date = calendar.get(Calendar.DATE);
        if (widgetType == 8) {
            height = 370;
        } else {
            height = 800;
        }
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Flag 1 enables anti-aliasing; this single paint is shared by every drawing call below.
        Paint handlePaint = new Paint(1);
        Canvas canvas = new Canvas(createBitmap);
        // A configured path is decoded from the file system; an empty path or a file that cannot
        // be decoded falls back to the three-color gradient.
        Bitmap imageBackgroundBitmap = theme.imageBackground != null && !theme.imageBackground.isEmpty() ? BitmapFactory.decodeFile(theme.imageBackground) : null;
        if (imageBackgroundBitmap == null) {
            IconHelper.drawGradientBackground(canvas, width, height, theme.primaryColor, theme.secondaryColor, theme.tertiaryColor, handlePaint);
        } else {
            // A null source rect stretches the whole image over the canvas regardless of its
            // aspect ratio.
            canvas.drawBitmap(imageBackgroundBitmap, null, new Rect(0, 0, width, height), null);
        }

        // Each case is one clock face; a watchType outside 0 to 7 leaves only the background and
        // the corner mask.
        switch (watchType) {
            case 0: {
                if (widgetType != 8) {
                    // Layout 0: battery badge top-left, hour and minute right-aligned on the
                    // right, day and month-date on the left. Alpha 100 makes the large digits
                    // translucent while the day and date stay opaque.
                    drawBatteryBadge(context, canvas, handlePaint, 45, 45, 140, widgetType, theme);
                    drawTextWithFont(context, String.valueOf(hour), canvas, handlePaint, 780, 375, 400, 100, theme.textColor, theme.font, Paint.Align.RIGHT);
                    drawTextWithFont(context, String.valueOf(minute), canvas, handlePaint, 780, 715, 400, 100, theme.textColor, theme.font, Paint.Align.RIGHT);
                    drawTextWithFont(context, dayName, canvas, handlePaint, 20, 645, 130, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);
                    drawTextWithFont(context, TextJoiner.join(monthName, " ", date), canvas, handlePaint, 20, 745, 70, 255, theme.textColor, theme.font, Paint.Align.LEFT);

                } else {
                    drawBatteryBadge(context, canvas, handlePaint, 30, 30, 100, widgetType, theme);
                    // The compact form joins hour and minutes on one line instead of stacking
                    // them.
                    drawTextWithFont(context, hour + ":" + IconHelper.formatTwoDigits(minute), canvas, handlePaint, 780, 280, 250, 100, theme.textColor, theme.font, Paint.Align.RIGHT);
                    drawTextWithFont(context, dayName, canvas, handlePaint, 30, 285, 90, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);
                    drawTextWithFont(context, TextJoiner.join(monthName, " ", date), canvas, handlePaint, 30, 350, 45, 255, theme.textColor, theme.font, Paint.Align.LEFT);
                }
                break;
            }
            case 1: {
                // Layout 1: centered time with a GMT offset label top-left, weekday top-right and
                // date at the bottom.
                String weekdayName = IconHelper.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context);
                // Offset of the shown zone from GMT at the shown time, in milliseconds,
                // including daylight saving.
                int offset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
                String timeString = hour + ":" + IconHelper.formatTwoDigits(minute);
                StringBuilder sb = new StringBuilder();
                sb.append("GMT ");
                String sign = "";
                // A negative offset is made positive with the sign kept apart, so the divisions
                // below work on a non-negative value.
                if (offset < 0) {
                    sign = "-";
                    offset *= -1;
                }
                // Splits the offset into whole hours and leftover minutes. For UTC-5:30 the offset
                // is -19800000, giving sign "-", hours 5 and min 30, which go to OffsetFormatter;
                // for UTC+1 min is 0 and the label is "GMT 1".
                int mSec = offset % 3600000;
                int hours = offset / 3600000;

                int min = mSec / 60000;
                sb.append(min == 0 ? sign + hours : OffsetFormatter.format(sign, hours, ":", min));
                String timeZoneString = sb.toString();
                String dateString = TextJoiner.join(monthName, ", ", date);
                if (widgetType != 8) {
                    drawTextWithFont(context, timeString, canvas, handlePaint, 400, 507, 260, 255, theme.textColor, theme.font, Paint.Align.CENTER);
                    drawTextWithFont(context, timeZoneString, canvas, handlePaint, 30, 100, 60, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);
                    drawTextWithFont(context, weekdayName, canvas, handlePaint, 770, 100, 60, 255, theme.textColor, theme.secondaryFont, Paint.Align.RIGHT);
                    drawTextWithFont(context, dateString, canvas, handlePaint, 400, 755, 60, 255, theme.textColor, theme.secondaryFont, Paint.Align.CENTER);

                } else {
                    drawTextWithFont(context, timeString, canvas, handlePaint, 400, 280, 250, 255, theme.textColor, theme.font, Paint.Align.CENTER);
                    drawTextWithFont(context, timeZoneString, canvas, handlePaint, 30, 60, 45, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);
                    drawTextWithFont(context, weekdayName, canvas, handlePaint, 770, 60, 45, 255, theme.textColor, theme.secondaryFont, Paint.Align.RIGHT);
                    drawTextWithFont(context, dateString, canvas, handlePaint, 400, 350, 45, 255, theme.textColor, theme.secondaryFont, Paint.Align.CENTER);

                }
                break;
            }
            case 2: {
                // Layout 2: left-aligned time at the bottom with a header above; when a zone label
                // exists it takes the top slot and the date header moves down and shrinks.
                String dayofWeek = IconHelper.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context);
                String timeString = hour + ":" + IconHelper.formatTwoDigits(minute);
                String dateHeaderString = dayofWeek + ", " + monthName + " " + date;
                if (widgetType != 8) {
                    drawTextWithFont(context, timeString, canvas, handlePaint, 50, 720, 190, 255, theme.textColor, theme.font, Paint.Align.LEFT);
                    float offsetSizeY = 120;
                    int offsetSize = 60;
                    if (offsetId != null) {
                        drawTextWithFont(context, offsetId, canvas, handlePaint, 50, offsetSizeY, offsetSize, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);
                        // With the label at y 120, the date header drops from 120 to 185 and
                        // shrinks from 60 to 40 px.
                        offsetSizeY = 185;
                        offsetSize = 40;
                    }
                    drawTextWithFont(context, dateHeaderString, canvas, handlePaint, 50, offsetSizeY, offsetSize, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);


                } else {
                    float offsetSizeY = 80;
                    int offsetSize = 50;
                    drawTextWithFont(context, timeString, canvas, handlePaint, 30, 330, 120, 255, theme.textColor, theme.font, Paint.Align.LEFT);
                    if (offsetId != null) {
                        drawTextWithFont(context, offsetId, canvas, handlePaint, 30, 70, 50, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);
                        offsetSizeY = 120;
                        offsetSize = 35;
                    }
                    drawTextWithFont(context, dateHeaderString, canvas, handlePaint, 30, offsetSizeY, offsetSize, 255, theme.textColor, theme.secondaryFont, Paint.Align.LEFT);
                }
                break;
            }
            case 3: {
                RectF rect1;
                RectF rect2;
                int safeLength;
                // Layout 3: two translucent white rounded boxes with the hour in the left and
                // minutes in the right; drawTextWithFont later replaces this fill color with the
                // text color.
                handlePaint.setColor(Color.parseColor("#44ffffff"));
                if (widgetType != 8) {
                    safeLength = 230;
                    RectF rect3 = new RectF(40, 230, 380, 570);
                    rect2 = new RectF(420, 230, 760, 570);
                    rect1 = rect3;
                } else {
                    safeLength = 200;

                    RectF rect3 = new RectF(82, 40, 380, 337);
                    rect2 = new RectF(420, 40, 718, 337);
                    rect1 = rect3;
                }
                float cornerRadius = 40;
                canvas.drawRoundRect(rect1, cornerRadius, cornerRadius, handlePaint);
                canvas.drawRoundRect(rect2, cornerRadius, cornerRadius, handlePaint);
                // Setting the digit size first makes the ascent and descent used for vertical
                // centering come from that size.
                handlePaint.setTextSize(safeLength);
                // One baseline serves both boxes because they share the same top and height.
                float textY = rect1.top + (rect1.height() / 2.0f) + (-((handlePaint.descent() + handlePaint.ascent()) / 2.0f));
                String formattedHour = IconHelper.formatTwoDigits(hour);
                float safeTextX1 = rect1.left + (rect1.width() / 2.0f);

                drawTextWithFont(context, formattedHour, canvas, handlePaint, safeTextX1, textY, safeLength, 255, theme.textColor, theme.font, Paint.Align.CENTER);
                drawTextWithFont(context, IconHelper.formatTwoDigits(minute), canvas, handlePaint, rect2.left + (rect2.width() / 2.0f), textY, safeLength, 255, theme.textColor, theme.font, Paint.Align.CENTER);
                if (widgetType != 8) {
                    handlePaint.setTextSize(70);
                    String fullDateString = dayName + ", " + monthName + " " + date;

                    // Date and zone label appear only on the square variant, at alpha 200,
                    // centered on y 685 and y 115.
                    drawTextWithFont(context, fullDateString, canvas, handlePaint, 400, 685 - ((handlePaint.descent() + handlePaint.ascent()) / 2.0f), 70, 200, theme.textColor, theme.secondaryFont, Paint.Align.CENTER);
                    if (offsetId != null && !offsetId.isEmpty()) {
                        drawTextWithFont(context, offsetId, canvas, handlePaint, 400, 115 - ((handlePaint.descent() + handlePaint.ascent()) / 2.0f), 70, 200, theme.textColor, theme.secondaryFont, Paint.Align.CENTER);
                    }


                }
                break;
            }
            case 4: {
                // Layout 4: solid boxes in the text color on a separate layer, with the digits and
                // a horizontal strip cut out of them so the background shows through.
                String dayOfTheWeek = IconHelper.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context);

                // A separate transparent layer is needed because the cut-outs erase pixels;
                // drawing them on the main canvas would erase the background too.
                Bitmap splitMapBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas splitMapCanvas = new Canvas(splitMapBitmap);
                handlePaint.setColor(theme.textColor);

                RectF rect1;
                RectF rect2;
                int safeLength;
                int height2;
                if (widgetType != 8) {
                    safeLength = 230;
                    rect1 = new RectF(40, 230, 380, 570);
                    rect2 = new RectF(420, 230, 760, 570);
                    height2 = 7;
                } else {
                    safeLength = 200;
                    rect1 = new RectF(82, 40, 380, 337);
                    rect2 = new RectF(420, 40, 718, 337);
                    height2 = 5;
                }
                float centerY = rect1.top + (rect1.height() / 2.0f);
                float cornerRadius = 40;
                splitMapCanvas.drawRoundRect(rect1, cornerRadius, cornerRadius, handlePaint);
                splitMapCanvas.drawRoundRect(rect2, cornerRadius, cornerRadius, handlePaint);
                // Until the mode is cleared, everything drawn with this paint removes pixels from
                // the layer, including the digits below, since drawTextWithFont never changes the
                // transfer mode.
                handlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

                // Cut a horizontal gap through the middle of both boxes
                RectF rect3 = new RectF(0.0f, canvas.getHeight() / 2 - height2, 800.0f, (canvas.getHeight() / 2) + height2);
                // The strip is 2 × height2 pixels tall around mid-height: 393 to 407 on the
                // 800-high canvas, 180 to 190 on the 370-high one.
                splitMapCanvas.drawRect(rect3, handlePaint);

                handlePaint.setTextSize(safeLength);
                float textY = centerY + (-((handlePaint.descent() + handlePaint.ascent()) / 2.0f));
                String formattedHour = IconHelper.formatTwoDigits(hour);
                float safeTextX2 = rect1.left + (rect1.width() / 2.0f);
                drawTextWithFont(context, formattedHour, splitMapCanvas, handlePaint, safeTextX2, textY, safeLength, 255, theme.textColor, theme.font, Paint.Align.CENTER);
                drawTextWithFont(context, IconHelper.formatTwoDigits(minute), splitMapCanvas, handlePaint, rect2.left + (rect2.width() / 2.0f), textY, safeLength, 255, theme.textColor, theme.font, Paint.Align.CENTER);
                // Cleared before the date text, which is drawn normally onto the main canvas.
                handlePaint.setXfermode(null);
                if (widgetType != 8) {
                    handlePaint.setTextSize(70);
                    String offsetString2 = dayOfTheWeek + ", " + monthName + " " + date;

                    drawTextWithFont(context, offsetString2, canvas, handlePaint, 400, 685 - ((handlePaint.descent() + handlePaint.ascent()) / 2.0f), 70, 200, theme.textColor, theme.secondaryFont, Paint.Align.CENTER);
                    if (offsetId != null && !offsetId.isEmpty()) {
                        drawTextWithFont(context, offsetId, canvas, handlePaint, 400, 115 - ((handlePaint.descent() + handlePaint.ascent()) / 2.0f), 70, 200, theme.textColor, theme.secondaryFont, Paint.Align.CENTER);
                    }
                }
                // The cut-out layer is composited last, over the background and date text.
                canvas.drawBitmap(splitMapBitmap, 0.0f, 0.0f, null);
                break;
            }
            case 5: {
                // Layout 5: large right-aligned hour above the minutes, which use the secondary
                // font.
                String formattedHour = String.valueOf(hour);
                if (widgetType != 8) {
                    drawTextWithFont(context, formattedHour, canvas, handlePaint, 770, 550, 250, 255, theme.textColor, theme.font, Paint.Align.RIGHT);
                    drawTextWithFont(context, "" + IconHelper.formatTwoDigits(minute), canvas, handlePaint, 770, 770, 220, 255, theme.textColor, theme.secondaryFont, Paint.Align.RIGHT);


                } else {

                    drawTextWithFont(context, formattedHour, canvas, handlePaint, 770, 240, 120, 255, theme.textColor, theme.font, Paint.Align.RIGHT);
                    drawTextWithFont(context, "" + IconHelper.formatTwoDigits(minute), canvas, handlePaint, 770, 337, 100, 255, theme.textColor, theme.secondaryFont, Paint.Align.RIGHT);
                }
                break;
            }
            case 6:
            case 7: {

                // Layouts 6 and 7 share a flip-card face: hour and minute cards on top, day, month
                // and year cards below; fields 1 and 2 are YEAR and zero-based MONTH, hence the
                // +1.
                int year = calendar.get(1);
                int month = calendar.get(2) + 1;

                if (widgetType != 8) {
                    // On the square canvas the 340-high and 150-high rows leave 800 − 490 = 310
                    // pixels, split into three equal 620/6 ≈ 103.3 gaps above, between and below;
                    // 103.3 + 340 + 103.3 gives the lower row's top at 546.67.
                    drawCard(context, canvas, handlePaint, String.valueOf(hour), 220, theme.textColor, theme.font, 40.0f, 620.0f / 6.0f, 340.0f, 340.0f);
                    drawCard(context, canvas, handlePaint, IconHelper.formatTwoDigits(minute), 220, theme.textColor, theme.font, 420.0f, 620.0f / 6.0f, 340.0f, 340.0f);
                    drawCard(context, canvas, handlePaint, IconHelper.formatTwoDigits(date), 100, theme.textColor, theme.font, 40.0f, 546.6667f, 150.0f, 150.0f);
                    drawCard(context, canvas, handlePaint, String.valueOf(month), 100, theme.textColor, theme.font, 230.0f, 546.6667f, 150.0f, 150.0f);
                    drawCard(context, canvas, handlePaint, String.valueOf(year), 100, theme.textColor, theme.font, 420.0f, 546.6667f, 340.0f, 150.0f);
                } else {
                    drawCard(context, canvas, handlePaint, String.valueOf(hour), 120, theme.textColor, theme.font, 203.0f, 34.0f, 180.0f, 180.0f);
                    drawCard(context, canvas, handlePaint, IconHelper.formatTwoDigits(minute), 120, theme.textColor, theme.font, 417.0f, 34.0f, 180.0f, 180.0f);
                    drawCard(context, canvas, handlePaint, IconHelper.formatTwoDigits(date), 74, theme.textColor, theme.font, 159.0f, 248.0f, 95.0f, 95.0f);
                    drawCard(context, canvas, handlePaint, String.valueOf(month), 74, theme.textColor, theme.font, 288.0f, 248.0f, 95.0f, 95.0f);
                    drawCard(context, canvas, handlePaint, String.valueOf(year), 74, theme.textColor, theme.font, 417.0f, 248.0f, 224.0f, 95.0f);
                }
                break;
            }
        }

        // Mask the finished widget to rounded corners
        handlePaint.setAlpha(255);
        // The mask is read only for its alpha; pixels outside the rounded rectangle stay fully
        // transparent.
        Bitmap alphaBitmap = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas alphaCanvas = new Canvas(alphaBitmap);
        // Square widgets use radius 51.2; type 8 uses height/10 with integer division, 370/10 =
        // 37.
        float cornerRadius = widgetType != 8 ? 51.2f : (alphaBitmap.getHeight() / 10);
        alphaCanvas.drawRoundRect(0.0f, 0.0f, alphaBitmap.getWidth(), alphaBitmap.getHeight(), cornerRadius, cornerRadius, handlePaint);
        // DST_IN keeps the widget's pixels only where the mask is opaque, clearing the four
        // corners.
        handlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(alphaBitmap, 0.0f, 0.0f, handlePaint);
        handlePaint.setXfermode(null);
        return createBitmap;
    }

    /**
     * Renders with the theme's stored style as the layout; widgetType still chooses the canvas
     * size.
     */
    public static Bitmap createPreviewBitmap(Context context, int widgetType, ContactItemTheme theme) {
        return createWidgetBitmap(context, widgetType, theme.style, theme);
    }

    /**
     * Draws one flip-style card: a rounded box, its text centered, then a white sheen over the
     * lower half laid on top of the text. Leaves the paint without a shader but with the text's
     * color, size, alignment and typeface.
     */
    public static void drawCard(Context context, Canvas canvas, Paint handlePaint, String displayText, int fontSize, int textColor, String fontName, float x, float y, float width, float height) {
        RectF rect1 = new RectF(x, y, x + width, y + height);
        RectF rect2 = new RectF(x, y + (height / 2.0f), x + width, y + height);
        // -16777216 is 0xFF000000, opaque black.
        handlePaint.setColor(-16777216);
        canvas.drawRoundRect(rect1, 15.0f, 15.0f, handlePaint);
        handlePaint.setTextSize(fontSize);
        float textY = (y + (height / 2.0f)) - ((handlePaint.descent() + handlePaint.ascent()) / 2.0f);
        // Alpha comes from textColor's own alpha channel, so a translucent theme color stays
        // translucent.
        drawTextWithFont(context, displayText, canvas, handlePaint, x + (width / 2.0f), textY, fontSize,
                Color.alpha(textColor), textColor, fontName, Paint.Align.CENTER);
        // The gradient spans the whole card height but only the lower half is filled, so the sheen
        // starts near half its top opacity and fades to clear at the bottom edge.
        handlePaint.setShader(new LinearGradient(x, y, x, y + height,
                new int[]{Color.parseColor("#84ffffff"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        canvas.drawRect(rect2, handlePaint);
        handlePaint.setShader(null);
    }

    /**
     * Draws one line of text with the given color, alpha, size, alignment and optional asset font,
     * leaving these settings on the paint for later calls. Null or empty text returns before the
     * paint is touched, and a null alignment or font keeps what the paint already had.
     */
    public static void drawTextWithFont(Context context, String text, Canvas canvas, Paint handlePaint, float x, float y, int fontSize,
                                        int alpha, int textColor, String fontName, Paint.Align centerH) {
        if (text == null || text.isEmpty()) {
            return;
        }
        handlePaint.setColor(textColor);
        if (centerH != null) {
            handlePaint.setTextAlign(centerH);
        }
        handlePaint.setTextSize(fontSize);
        // Alpha is applied after setColor because setColor replaces alpha with the color's own;
        // textColor 0xFFFFFFFF with alpha 100 draws white at 100/255.
        handlePaint.setAlpha(alpha);
        if (fontName != null) {
            // A new Typeface is created from the fonts/ asset folder on every call.
            handlePaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        }
        canvas.drawText(text, x, y, handlePaint);
    }
}
