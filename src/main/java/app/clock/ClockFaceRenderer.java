/*
 * Renders analogue clock faces into bitmaps with Canvas. drawClockFace paints one dial for the
 * current time in a country's time zone, or in the device zone when the country is null, with
 * optional zone label, offset text, minute ticks and rounded-corner mask. drawZoneStrip and
 * drawZoneGrid each call it four times, once per ClockTheme zone, and lay the dials out in a row
 * or a 2×2 grid on a dark background before masking their own corners. drawSecondHand paints a
 * second hand for the current second, and createRotationAnimator turns a view once per minute. The
 * typeface is loaded from assets into a static field on first use and shared by later calls.
 */
package app.clock;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.themefree.R;

import country.Country;

import java.util.Calendar;
import java.util.TimeZone;

import app.model.ClockTheme;

/**
 * All methods are static; the only shared state is the cached typeface, and each drawing method
 * returns a newly created bitmap.
 */
public class ClockFaceRenderer {
    /**
     * Fixed palette; colorShadow is translucent black, used only for the hand shadow.
     */
    public static final int colorBackground = Color.parseColor("#1c1c1e");
    public static final int colorFace = Color.parseColor("#343436");
    public static final int colorLabel = Color.parseColor("#a8a8a8");
    public static final int colorTickLight = Color.parseColor("#c2c2c2");
    public static final int colorTickGray = Color.parseColor("#a5a5a5");
    public static final int colorShadow = Color.parseColor("#55000000");
    /**
     * Read by drawZoneStrip; drawClockFace declares a local of the same name that hides this
     * field.
     */
    public static final int colorText = Color.parseColor("#8e8e92");

    public static final int colorAccent = Color.parseColor("#f09a37");

    /**
     * Filled by the first draw call that needs text, so that call must pass a Context whose assets
     * hold the font; later calls reuse it.
     */
    public static Typeface typeface = null;

    /**
     * isTimer fills the background and clips the corners to radius roundness; isShort draws the
     * zone label when country is non-null; timeDiff enlarges the dial and, with that label, adds
     * offset text and minute ticks.
     */
    public static Bitmap drawClockFace(Context context, int size, float roundness, boolean isTimer, boolean isShort, boolean timeDiff, Country country) {
        Calendar calendar = Calendar.getInstance();
        if (country != null) {
            // country.name is used as a TimeZone ID; getTimeZone returns GMT for an unknown ID, so
            // an unrecognised name shows UTC time.
            calendar.setTimeZone(TimeZone.getTimeZone(country.name));
        }
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);

        // Hides the static field: black on a day dial, white on a night dial, and used for
        // numerals and hands.
        int colorText;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        if (isTimer) {
            c.drawColor(colorBackground);
        }

        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf");
        }
        paint.setTypeface(typeface);

        // Dial radius as a fraction of size, e.g. size 200 gives 89.6 px with timeDiff and 85.6 px
        // without.
        float faceR = 0.448f * size;
        if (!timeDiff) {
            faceR = 0.428f * size;
        }

        // Hours 6 through 17 in the zone count as day and get a white dial; other hours get the
        // dark face colour.
        if (hours >= 6 && hours < 18) {
            paint.setColor(Color.WHITE);
            c.drawCircle(size/2, size/2, faceR, paint);

            colorText = Color.BLACK;
        } else {
            paint.setColor(colorFace);
            c.drawCircle(size/2, size/2, faceR, paint);

            colorText = Color.WHITE;
        }

        paint.setColor(colorText);

        float per = 100f;
        // Distance of the numerals from the top edge, e.g. 28 px at size 200 with timeDiff and 25
        // px without.
        float labelPosX = timeDiff ? 14f * size / per : 12.5f * size / per;

        c.save();
        paint.setTextAlign(Paint.Align.CENTER);
        float defTextSize = (float) size;
        paint.setTextSize(defTextSize / 9.3f);

        Rect textBounds = new Rect();

        for (int i=1; i<13; i++) {
            String hour = String.valueOf(i);
            // Rotations accumulate, so after pass i the canvas is turned 30*i degrees about the
            // centre and numeral i lands at its clock position.
            c.rotate(30, c.getWidth() / 2f, c.getHeight() / 2f);
            paint.getTextBounds(hour, 0, hour.length(), textBounds);
            // Counter-rotating by 30*i about the numeral's own centre keeps its text upright; the
            // next line undoes this so the following pass adds only 30 degrees.
            c.rotate(-30 * i, size/2f, (textBounds.height()/2f) + labelPosX);
            c.drawText(hour, size/2f, textBounds.height() + labelPosX, paint);
            c.rotate(30 * i, size/2f, (textBounds.height()/2f) + labelPosX);
        }
        // Drops the accumulated rotation so later drawing starts from an unrotated canvas.
        c.restore();

        if (isShort && (country != null)) {
            // Spaces are removed and the name is cut to three upper-case letters, e.g. "new york"
            // becomes "NEW".
            String name = country.shortName.replace(" ","").toUpperCase();
            if (name.length() > 3) {
                name = name.substring(0, 3);
            }
            paint.setColor(colorLabel);
            paint.setTextSize(defTextSize / 9.5f);
            Rect boundsShort = new Rect();
            paint.getTextBounds(name, 0, name.length(), boundsShort);
            // Baseline sits at 5/16 of size plus the text height, in the upper half of the dial.
            c.drawText(name, size/2f, boundsShort.height() + 5f * size / 16f, paint);

            if (timeDiff) {
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);

                // local calendar moved to the zone's wall-clock time gives the zone's offset from local time
                Calendar userCalendar = Calendar.getInstance();
                // Seconds are zeroed before both readings while milliseconds stay unchanged, so
                // both times share them and the difference is in whole minutes.
                userCalendar.set(Calendar.SECOND, 0);
                long userTime = userCalendar.getTimeInMillis();

                // Setting the local calendar to the zone's day, hour and minute and subtracting
                // gives zone minus local time, e.g. local UTC+1 and zone UTC+3:30 give 9,000,000
                // ms.
                userCalendar.set(Calendar.DAY_OF_YEAR, day);
                userCalendar.set(Calendar.HOUR_OF_DAY, hour);
                userCalendar.set(Calendar.MINUTE, min);
                userCalendar.set(Calendar.SECOND, 0);

                long countryTime = userCalendar.getTimeInMillis();

                int difference = (int)(countryTime - userTime);

                StringBuilder diffText = new StringBuilder();
                // Hours truncate toward zero and carry the sign; the example gives t 9000 and h 2,
                // printed "+2".
                int t = difference/1000;
                int h = t/3600;

                if (h > 0) {
                    diffText.append("+");
                }
                diffText.append(h);

                // Leftover minutes become tenths of an hour through mins/6, so 30 minutes appends
                // ",5" and the example reads "+2,5"; for -2:30 the remainder is -30, made
                // positive, giving "-2,5".
                int mins = t % 3600 / 60;
                if (mins != 0) {
                    diffText.append(",");
                    if (mins < 0) {
                        mins = -mins;
                    }
                    diffText.append(mins / 6);
                }

                String textDiff = diffText.toString();
                // A zero offset draws no text.
                if (!textDiff.equals("0")) {
                    paint.getTextBounds(textDiff, 0, textDiff.length(), boundsShort);
                    c.drawText(textDiff, size / 2f, 11f * size / 16f + boundsShort.height(), paint);
                }

                // Time Ticks
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(0.011f * size);
                c.save();
                // Sixty ticks at 6° each make one full turn. On a light face each pass draws its
                // tick in the light-face colours and skips the dark-face draw below.
                for (int i=0; i<60; i++) {
                    if (hours >= 6 && hours < 18) {
                        // Every fifth tick marks an hour and takes the stronger colour.
                        if (i % 5 == 0) {
                            paint.setColor(Color.BLACK);
                        } else {
                            paint.setColor(colorTickLight);
                        }
                        // Each tick runs from 7.1% to 10% of size below the top, inside the dial
                        // rim.
                        c.drawLine(size / 2, 7.1f * size / 100f, size / 2, 10f * size / 100f, paint);
                        c.rotate(6, size / 2, size / 2);
                        continue;
                    }

                    if (i % 5 == 0) {
                        paint.setColor(Color.WHITE);
                    } else {
                        paint.setColor(colorTickGray);
                    }
                    c.drawLine(size / 2, 7.1f * size / 100f, size / 2, 10f * size / 100f, paint);
                    c.rotate(6, size / 2, size / 2);
                }
                c.restore();
            }

            // Restores the face's text colour after the grey label colour, so the hands below use
            // it.
            paint.setColor(colorText);
        }

        paint.setStyle(Paint.Style.FILL);
        // Hub under the hands, radius 2.6% of size.
        c.drawCircle(size/2, size/2, 0.026f * size, paint);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Hand body width, e.g. 6.5 px at size 180; the neck line is stroked at a quarter of it.
        float s = (6.5f * size) / 180f;
        paint.setStrokeWidth(s/4f);
        // Soft shadow around both hands until cleared below.
        paint.setShadowLayer(size/180, 0, 0, colorShadow);

        c.save();
        // Six degrees per minute turns the canvas for the minute hand.
        c.rotate((minutes * 6), c.getWidth()/2, c.getHeight()/2);
        c.drawLine(size/2, size/2, size/2, size/2 - (0.045f * size), paint);
        // The body spans from 9% of size below the top to just above the centre; the line before
        // it joins body and hub.
        c.drawRoundRect(new RectF(size/2 - (s/2f), size * 9 / 100, size/2 + (s/2f), size/2 - (0.045f * size)), 11f, 11f, paint);

        // Minutes since midnight at half a degree each give the hour angle; the canvas already
        // holds minutes*6, so only the difference is applied. At 3:30, min 210 gives 105 degrees,
        // and the rotation is 105 - 180 = -75.
        int min = (hours * 60) + minutes;
        c.rotate((min/2) - (minutes * 6), c.getWidth()/2, c.getHeight()/2);
        c.drawLine(size/2, size/2, size/2, size/2 - (0.045f * size), paint);
        // Starting at 24.3% of size makes the hour hand shorter than the minute hand.
        c.drawRoundRect(new RectF(size/2 - (s/2f), 0.243f * size, size/2 + (s/2f), size/2 - (0.045f * size)), 11f, 11f, paint);

        c.restore();

        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
        paint.clearShadowLayer();
        // Small centre dot of fixed 3.3 px radius, drawn without shadow.
        c.drawCircle(size/2, size/2, 3.3f, paint);

        // The opaque rounded rectangle serves as a mask for the finished dial.
        if (isTimer) {
            paint.setAlpha(255);
            paint.setColor(Color.BLACK);

            Bitmap bmp = Bitmap.createBitmap(size, size , Bitmap.Config.ARGB_8888);
            Canvas canvasBmp = new Canvas(bmp);
            canvasBmp.drawRoundRect(new RectF(0, 0, size, size), roundness, roundness, paint);

            // DST_IN keeps dial pixels only where the mask is opaque, so the corners become
            // transparent; the mode is reset afterwards because the paint stays in use.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            c.drawBitmap(bmp, 0, 0, paint);
            paint.setXfermode(null);
        }

        return b;
    }

    public static Bitmap drawZoneStrip(Context context, int width, int height, ClockTheme theme_model) {
        Bitmap b;
        Paint paint;
        // Four dials plus two pads fill the width: 4*0.236 + 2*0.028 = 1.0. At width 1000, dials
        // start at 28, 264, 500 and 736.
        int face_width = (int) (0.236f * width);
        int edge_pad = (int) (0.028f * width);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(colorBackground);

        // All four theme zones must be non-null, because the label loop reads their names.
        Bitmap zoneBmp1 = ClockFaceRenderer.drawClockFace(context, face_width, 0, false, false, false, theme_model.firstTimeZone);
        Bitmap zoneBmp2 = ClockFaceRenderer.drawClockFace(context, face_width, 0, false, false, false, theme_model.secondTimeZone);
        Bitmap zoneBmp4 = ClockFaceRenderer.drawClockFace(context, face_width, 0, false, false, false, theme_model.fourthTimeZone);

        c.drawBitmap(zoneBmp1, edge_pad, edge_pad, null);
        c.drawBitmap(zoneBmp2, edge_pad+face_width, edge_pad, null);
        c.drawBitmap(ClockFaceRenderer.drawClockFace(context, face_width, 0, false, false, false, theme_model.thirdTimeZone), edge_pad+face_width*2, edge_pad, null);
        c.drawBitmap(zoneBmp4, edge_pad+face_width*3, edge_pad, null);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf");
        }
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(0.032f * width);

        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);

        for (int i=0; i<4; i++) {
            Country country = theme_model.firstTimeZone;
            if (i == 1) {
                country = theme_model.secondTimeZone;
            } else if (i == 2) {
                country = theme_model.thirdTimeZone;
            } else if (i == 3) {
                country = theme_model.fourthTimeZone;
            }
            paint.setColor(Color.WHITE);
            // Centre x of column i, under its dial.
            c.drawText(country.shortName, i*face_width + edge_pad + face_width/2, height/2 + 0.17f * height, paint);

            calendar.setTimeZone(TimeZone.getTimeZone(country.name));
            String dayText = context.getString(R.string.today);

            // Compares day-of-year: a smaller zone day reads as yesterday, and any other
            // difference reads as tomorrow.
            if (today > calendar.get(Calendar.DAY_OF_YEAR)) {
                dayText = context.getString(R.string.yesterday);
            } else if (today != calendar.get(Calendar.DAY_OF_YEAR)) {
                dayText = context.getString(R.string.tomorrow);
            }

            paint.setColor(colorText);
            c.drawText(dayText, i*face_width + edge_pad + face_width/2, height/2 + 0.263f * height, paint);

            String diffText;
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            // local calendar moved to the zone's wall-clock time gives the zone's offset from local time
            Calendar userCalendar = Calendar.getInstance();
            userCalendar.set(Calendar.SECOND, 0);
            long userTime = userCalendar.getTimeInMillis();

            userCalendar.set(Calendar.DAY_OF_YEAR, day);
            userCalendar.set(Calendar.HOUR_OF_DAY, hour);
            userCalendar.set(Calendar.MINUTE, min);
            userCalendar.set(Calendar.SECOND, 0);

            long countryTime = userCalendar.getTimeInMillis();

            // Same offset as in drawClockFace, but formatted as "+2:30", or "+2HRS" on whole
            // hours; a zero offset prints "0HRS".
            int difference = (int) (countryTime - userTime);

            StringBuilder diffText1 = new StringBuilder();
            int t = difference/1000;
            int h = t/3600;

            if (h > 0) {
                diffText1.append("+");
            }
            diffText1.append(h);

            int mins = t % 3600 / 60;
            if (mins == 0) {
                diffText1.append("HRS");
            } else {
                diffText1.append(":");
                if (mins < 0) {
                    mins = -mins;
                }
                diffText1.append(mins);
            }

            diffText = diffText1.toString();
            c.drawText(diffText, i*face_width + edge_pad + face_width/2, height/2 + 0.36f * height, paint);
        }

        paint.setAlpha(255);
        paint.setColor(Color.BLACK);

        Bitmap bmp = Bitmap.createBitmap(width, height , Bitmap.Config.ARGB_8888);
        Canvas canvasBmp = new Canvas(bmp);
        // Corner radius scales with height, e.g. 100 px at height 709.2.
        canvasBmp.drawRoundRect(new RectF(0, 0, width, height), 100*height/709.2f, 100*height/709.2f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawBitmap(bmp, 0, 0, paint);
        paint.setXfermode(null);

        return b;
    }

    public static Bitmap drawZoneGrid(Context context, int size, ClockTheme theme_model) {
        Bitmap b;
        Paint paint;

        // At size 400, padding is 20 and each cell 180, so the columns start at 20 and 201.
        int padding = size / 20;
        int cellSize = size / 2 - padding;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(colorBackground);

        // Dials here carry the short zone label but no offset or ticks; all four zones must be
        // non-null.
        Bitmap zoneBmp1 = ClockFaceRenderer.drawClockFace(context, cellSize, 0, false, true, false, theme_model.firstTimeZone);
        Bitmap zoneBmp2 = ClockFaceRenderer.drawClockFace(context, cellSize, 0, false, true, false, theme_model.secondTimeZone);
        Bitmap zoneBmp4 = ClockFaceRenderer.drawClockFace(context, cellSize, 0, false, true, false, theme_model.fourthTimeZone);

        c.drawBitmap(zoneBmp1, padding, padding, null);
        // The second column and second row are shifted one extra pixel past the first cell.
        c.drawBitmap(zoneBmp2, padding + cellSize + 1, padding, null);
        c.drawBitmap(ClockFaceRenderer.drawClockFace(context, cellSize, 0, false, true, false, theme_model.thirdTimeZone), padding, padding + cellSize + 1, null);
        c.drawBitmap(zoneBmp4, padding + cellSize + 1, padding + cellSize + 1, null);

        paint.setAlpha(255);
        paint.setColor(Color.BLACK);

        Bitmap bmp = Bitmap.createBitmap(size, size , Bitmap.Config.ARGB_8888);
        Canvas canvasBmp = new Canvas(bmp);
        // Same mask as the strip, with radius 100*size/709.2, about 56.4 px at size 400.
        canvasBmp.drawRoundRect(new RectF(0, 0, size, size), 100*size/709.2f, 100*size/709.2f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawBitmap(bmp, 0, 0, paint);
        paint.setXfermode(null);

        return b;
    }

    /**
     * Timer-style dial in the device zone: dark background, rounded corners, no labels.
     */
    public static Bitmap drawPlainFace(Context context, int size, float roundness) {
        return ClockFaceRenderer.drawClockFace(context, size, roundness, true, false, false, null);
    }

    public static Bitmap drawSecondHand(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorAccent);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        float s = 3f * size / 180f;
        paint.setStrokeWidth(s);

        Canvas c = new Canvas(bitmap);
        c.save();
        Calendar cal = Calendar.getInstance();
        int seconds = cal.get(Calendar.SECOND);
        // The extra 0.3 seconds adds 1.8 degrees, e.g. 15 s gives 91.8 degrees.
        float deg = (seconds + 0.3f) * 6f;
        c.rotate(deg, c.getWidth() / 2, c.getHeight() / 2);
        // The line runs from just below the centre (54.8%) to 9% of size, leaving a short tail
        // past the pivot.
        c.drawLine(size/2, 0.548f * size, size/2, 0.09f * size, paint);
        c.restore();

        // Accent hub with a slightly smaller white centre drawn on top.
        c.drawCircle(size/2, size/2, 0.016f * size, paint);
        paint.setColor(Color.WHITE);
        c.drawCircle(size/2, size/2, 0.014f * size, paint);
        return bitmap;
    }

    /**
     * One full turn every 60 seconds at constant speed, repeating without end; the caller must
     * start the animator.
     */
    public static ObjectAnimator createRotationAnimator(View viewToRotate) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(viewToRotate,
                        PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 360f));
        rotationAnimator.setDuration(60000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        return rotationAnimator;
    }

}
