/*
 * Renders an 800 by 800 watch face bitmap for the current time, and builds a separate second-hand
 * bitmap. renderFace reads the clock once and paints a background, which is a decoded image file
 * or else an IconHelper gradient, except for face ids 7, 8, 9, 11, 13 and 14. It then draws the
 * design chosen by faceId and keeps only a circle or rounded rectangle through a DST_IN mask. One
 * Paint is reused by every step, so each face clears any shader before the shared
 * drawHourMinuteHands, which sets its own stroke, color and shadow but never the shader. Faces 2,
 * 3 and 5 draw no hands.
 */
package clock.render;

import static android.graphics.Paint.ANTI_ALIAS_FLAG;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import app.icons.IconHelper;

import app.model.ThemeSettings;


import java.util.Calendar;

public class WatchFaceRenderer {

    /**
     * Draws the day of month at (600, 415) and the weekday name at (400, 240) as 65-pixel centered
     * fill text in otherColor. It overwrites the paint's color, alignment, style and size, and
     * sets a typeface only when the theme names a font; otherwise the paint keeps its current
     * typeface. Used for faces 2 and 3.
     */
    public static void drawDate(Context context, Canvas cw, Paint p_paint, int p_DAY, String p_DAY_NAME, ThemeSettings themeSettings) {
        StringBuilder font_dir;
        if (themeSettings.font != null) {
            AssetManager am = context.getAssets();
            font_dir = new StringBuilder();
            font_dir.append("fonts/");

            FontLoader.loadFont(font_dir, themeSettings.font, am, p_paint);
        }

        p_paint.setColor(themeSettings.otherColor);
        p_paint.setTextAlign(Paint.Align.CENTER);
        p_paint.setStyle(Paint.Style.FILL);
        p_paint.setTextSize(65f);
        // With CENTER alignment, x is the text's horizontal middle and y is its baseline;
        // concatenating with "" turns the int into its decimal text.
        cw.drawText(p_DAY + "", 600.0f, 415.0f, p_paint);

        cw.drawText(p_DAY_NAME, 400.0f, 240.0f, p_paint);
    }

    /**
     * Returns a new ARGB_8888 bitmap; ids outside 0 to 14 match no case and get only the
     * background and the mask.
     */
    public static Bitmap renderFace(Context context, int faceId, ThemeSettings themeSettings) {

        // One Calendar snapshot feeds hour, minute and day, so every part of the face shows the
        // same moment.
        Calendar calendar = Calendar.getInstance();

        int watchWidth = 800;
        int watchHeight = 800;
        // HOUR_OF_DAY runs 0 to 23; the hand math needs no 12-hour conversion because a rotation
        // past 360 degrees lands in the same place.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String DAY_NAME = IconHelper.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context);
        int DAY = calendar.get(Calendar.DAY_OF_MONTH);

        Bitmap watchFace = Bitmap.createBitmap(watchWidth, watchHeight, Bitmap.Config.ARGB_8888);
        Paint watchPanelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Canvas cw = new Canvas(watchFace);

        // draw background

        if (faceId != 7 && faceId != 8 && faceId != 9 && faceId != 11 && faceId != 13 && faceId != 14) {
            // Only reached for faces that don't paint their own background. A null or empty path,
            // or a file decodeFile can't decode (it returns null then), leaves bg null, and the
            // gradient is drawn instead.
            Bitmap bg = null;
            if (themeSettings.imageBackground != null && !themeSettings.imageBackground.isEmpty()) {
                bg = BitmapFactory.decodeFile(themeSettings.imageBackground);
            }
            if (bg == null) {
                IconHelper.drawGradientBackground(cw, watchWidth, watchHeight, themeSettings.primaryColor, themeSettings.secondaryColor, themeSettings.tertiaryColor, watchPanelPaint);
            } else {
                // A null source rectangle takes the whole image, stretched to 800 by 800 without
                // keeping its aspect ratio.
                cw.drawBitmap(bg, null, new Rect(0, 0, watchWidth, watchHeight), null);
            }
        }

        // draw face design
        switch (faceId) {
            // Hands only, over the background.
            case 10:
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 12:
                // Face 12 draws the day number in a diagonal six-color gradient, sized to fill 95
                // percent of the canvas.
                Rect rect = new Rect(0, 0, 800, 800);
                watchPanelPaint.setShader(new LinearGradient(0, 0, 800, 800,
                        new int[]{
                                Color.parseColor("#dc456f"),
                                Color.parseColor("#e89353"),
                                Color.parseColor("#e0d15f"),
                                Color.parseColor("#86d59b"),
                                Color.parseColor("#0267e3"),
                                Color.parseColor("#6517e7")
                        },
                        null,
                        TileMode.REPEAT));

                String text = String.valueOf(DAY);
                watchPanelPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/LeoRoundedPro-Extrabold.otf"));
                watchPanelPaint.setTextSize(100);
                watchPanelPaint.setTextAlign(Align.CENTER);
                Rect r = new Rect();
                watchPanelPaint.getTextBounds(text, 0, text.length(), r);
                // Text is measured at size 100 and then scaled so its bounds fill 95 percent of
                // the tighter dimension; e.g. bounds of 120 by 72 give min(760/120*100,
                // 760/72*100) = min(633.3, 1055.6) = 633.3.
                watchPanelPaint.setTextSize(Math.min((rect.width() * .95f / r.width()) * 100, (rect.height() * .95f / r.height()) * 100));
                watchPanelPaint.getTextBounds(text, 0, text.length(), r);
                // A baseline at 400 plus half the measured height (integer division) roughly
                // centers the digits vertically.
                cw.drawText(text, rect.exactCenterX(), 400 + r.height() / 2, watchPanelPaint);
                // A shader overrides the paint color, so without clearing it the white hands would
                // be drawn in the gradient.
                watchPanelPaint.setShader(null);
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 9:
                // Face 9 fills the canvas with a sweep gradient whose last color repeats the
                // first, so the wrap-around shows no seam.
                watchPanelPaint.setShader(new SweepGradient(400, 400,
                        new int[]{
                                Color.parseColor("#dc456f"),
                                Color.parseColor("#e89353"),
                                Color.parseColor("#e0d15f"),
                                Color.parseColor("#86d59b"),
                                Color.parseColor("#0267e3"),
                                Color.parseColor("#6517e7"),
                                Color.parseColor("#dc456f")
                        },
                        null));

                cw.save();
                // A sweep gradient starts at 3 o'clock. Minus 90 moves its start to 12, and
                // minute*6 turns it to the minute position; e.g. minute 15 gives 0 degrees, so the
                // start stays at 3 o'clock.
                cw.rotate(minute*6-90, cw.getWidth()/2, cw.getHeight()/2);
                // drawPaint fills the whole canvas, so the rotation only turns the gradient;
                // restore brings the canvas back upright for the hands.
                cw.drawPaint(watchPanelPaint);
                cw.restore();
                watchPanelPaint.setShader(null);
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 13:
                // Face 13 glows from the center in the primary color, fading to transparent at
                // radius 400, and a white primary is swapped for a fixed color. CLAMP keeps the
                // corners beyond radius 400 transparent.
                int color = themeSettings.primaryColor == Color.WHITE ? Color.parseColor("#dc456f") : themeSettings.primaryColor;
                watchPanelPaint.setShader(new RadialGradient(400, 400, 400,
                        new int[]{
                                color,
                                Color.TRANSPARENT
                        },
                        null,
                        TileMode.CLAMP));

                cw.drawPaint(watchPanelPaint);
                watchPanelPaint.setShader(null);
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 11:
        // color1, and later r, text, mWidth, mHeight and colors, are declared in one case and
        // reused in later ones, because all cases of a switch share one scope; each later case
        // assigns them before use.
        int color1 = themeSettings.primaryColor == Color.WHITE ? Color.parseColor("#249CEC") : themeSettings.primaryColor;
        // The same color at alpha 150.
        int colorAlpha =  Color.argb(150, Color.red(color1), Color.green(color1), Color.blue(color1));
        // Position 0.5 appears twice, so the color jumps back to full halfway round. After 0.75
        // the last color holds until the wrap, giving two sharp edges, one at the start and one
        // opposite it. The rotation below puts the start at the minute position, as in face 9.
        SweepGradient gradient = new SweepGradient(400, 400, new int[] {
                color1, colorAlpha, colorAlpha, color1, colorAlpha
        }, new float[] {
                0f , .25f, .5f, .5f, .75f,
        });
        // The white underneath shows through the translucent parts of the gradient.
        cw.drawColor(Color.WHITE);
        watchPanelPaint.setShader(gradient);
        cw.save();
        cw.rotate(minute*6-90, cw.getWidth()/2, cw.getHeight()/2);
        cw.drawPaint(watchPanelPaint);
        cw.restore();
        watchPanelPaint.setShader(null);
        drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
        break;
            case 14:
                // Face 14 draws eight circles at alpha 60, each of radius 200 and centered 200
                // above the middle, so their overlaps darken.
                color1 = themeSettings.primaryColor == Color.WHITE ? Color.parseColor("#dc456f") : themeSettings.primaryColor;
                watchPanelPaint.setColor( color1);
                watchPanelPaint.setAlpha(60);

                watchPanelPaint.setStyle(Paint.Style.FILL);
                
                cw.save();
                for (int i = 0; i < 8; i++) {
                    // Rotations accumulate to totals of 0, 45, 135, 270, 450, 675, 945 and 1260
                    // degrees. Modulo 360 these are 0, 45, 135, 270, 90, 315, 225 and 180, so each
                    // 45-degree position gets one circle.
                    cw.rotate(i*45, 400, 400);
                    cw.drawCircle(400, 200, 200, watchPanelPaint);
                }
                cw.restore();
                watchPanelPaint.setColor(255);


                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 8:
                // Face 8 draws six horizontal bands. Each rectangle runs from y = 800*i/6 to the
                // bottom and later ones cover earlier ones, so each color shows as a band about
                // 133.3 tall; e.g. i = 2 starts at y 266.7.
                int mWidth = 800;
                int mHeight = 800;
                int[] colors = new int[]{
                    Color.parseColor("#dc456f"),
                        Color.parseColor("#e89353"),
                        Color.parseColor("#e0d15f"),
                        Color.parseColor("#86d59b"),
                        Color.parseColor("#0267e3"),
                        Color.parseColor("#6517e7")
                    };
                for (int i = 0; i < 6; i++) {
                    watchPanelPaint.setColor(colors[i]);
                    cw.drawRect(0, mWidth* i / 6f, mWidth, mHeight, watchPanelPaint);
                }
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 7:
                // Face 7 does the same with vertical bands starting at x = 800*i/6.
                mWidth = 800;
                mHeight = 800;
                 colors = new int[]{
                    Color.parseColor("#dc456f"),
                        Color.parseColor("#e89353"),
                        Color.parseColor("#e0d15f"),
                        Color.parseColor("#86d59b"),
                        Color.parseColor("#0267e3"),
                        Color.parseColor("#6517e7")
                    };
                for (int i = 0; i < 6; i++) {
                    watchPanelPaint.setColor(colors[i]);
                    cw.drawRect(mWidth*i/6f, 0, mWidth, mHeight, watchPanelPaint);
                }
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 6:
                // Face 6 draws 12, 3, 6 and 9 at size 350 in textColor, using the theme font when
                // one is set.
                watchPanelPaint.setColor(themeSettings.textColor);
                watchPanelPaint.setTextAlign(Align.CENTER);
                watchPanelPaint.setTextSize(350f);

                if (themeSettings.font != null) {
                    AssetManager am = context.getAssets();
                    StringBuilder font_dir = new StringBuilder();
                    font_dir.append("fonts/");

                    FontLoader.loadFont(font_dir, themeSettings.font, am, watchPanelPaint);
                }
                 r = new Rect();
                watchPanelPaint.getTextBounds("12", 0, 2, r);
                // A baseline at 40 plus the glyph height puts the top of "12" roughly at y 40; the
                // "6" below has its baseline at 760.
                cw.drawText("12", 400.0f, 40.0f + r.height(), watchPanelPaint);

                cw.drawText("6", 400.0f, 760.0f, watchPanelPaint);

                watchPanelPaint.getTextBounds("3", 0, 1, r);
                // Adding half the measured height to the baseline centers the digit vertically on
                // y 400.
                cw.drawText("3", 650.0f, 400.0f + r.height()/2, watchPanelPaint);

                watchPanelPaint.getTextBounds("9", 0, 1, r);
                cw.drawText("9", 150.0f, 400.0f + r.height()/2, watchPanelPaint);

                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 5:
                if (themeSettings.font != null) {
                    AssetManager am = context.getAssets();
                    StringBuilder font_dir = new StringBuilder();
                    font_dir.append("fonts/");

                    FontLoader.loadFont(font_dir, themeSettings.font, am, watchPanelPaint);
                }

                // Face 5 shows the day number on the right and the weekday name on the left on one
                // baseline, with no hands.
                watchPanelPaint.setColor(themeSettings.otherColor);
                watchPanelPaint.setTextAlign(Align.CENTER);
                watchPanelPaint.setStyle(Style.FILL);
                watchPanelPaint.setTextSize(65f);
                cw.drawText(DAY + "", 600.0f, 415.0f, watchPanelPaint);

                cw.drawText(DAY_NAME, 200.0f, 415.0f, watchPanelPaint);
                break;
            case 4: // hour positions style
                // Face 4 places the numbers 1 to 12 around the rim at size 80.
                watchPanelPaint.setColor(themeSettings.textColor);
                watchPanelPaint.setTextAlign(Align.CENTER);
                watchPanelPaint.setTextSize(80f);

                if (themeSettings.font != null) {
                    AssetManager am = context.getAssets();
                    StringBuilder font_dir = new StringBuilder();
                    font_dir.append("fonts/");

                    FontLoader.loadFont(font_dir, themeSettings.font, am, watchPanelPaint);
                }

                cw.save();
                 r = new Rect();
                for (int i = 1; i < 13; i++) {

                    text = String.valueOf(i);

                    // The canvas turns another 30 degrees on each pass, so number i sits at i*30
                    // degrees; after 12 passes the total is 360.
                    cw.rotate(30, cw.getWidth() / 2, cw.getHeight() / 2);

                    // counter-rotate around the label so the number stays upright
                    watchPanelPaint.getTextBounds(text, 0, text.length(), r);
                    // The pivot, r.height()/2 + 40, is the label's vertical middle, between its
                    // top at 40 and its baseline at r.height() + 40. The turn of -30*i cancels
                    // exactly the rotation accumulated so far, and the next line reapplies it.
                    cw.rotate( -30 * i, 400, r.height() / 2 + 40);
                    cw.drawText(text, 400, r.height() + 40, watchPanelPaint);
                    cw.rotate(30 * i, 400, r.height() / 2 + 40);
                }
                cw.restore();

                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 3: // string date style
            case 2: // int date style
                // Both date styles share drawDate and draw no hands.
                drawDate(context, cw, watchPanelPaint, DAY, DAY_NAME, themeSettings);
                break;
            case 1: // dash dots
                // Face 1 draws twelve thick ticks, one at every fifth minute, running from 360 to
                // 320 pixels from the center.
                watchPanelPaint.setColor(themeSettings.textColor);
                watchPanelPaint.setStrokeCap(Cap.ROUND);
                watchPanelPaint.setStrokeJoin(Join.ROUND);
                watchPanelPaint.setStyle(Style.STROKE);
                watchPanelPaint.setStrokeWidth(15f);
                cw.save();
                for (int i = 0; i < 60; i++) {
                    if (i % 5 == 0) {
                        cw.drawLine(400.0f, 40.0f, 400.0f, 80.0f, watchPanelPaint);
                    }
                    // Sixty turns of 6 degrees total 360, so the canvas is back at its original
                    // orientation when the hands are drawn.
                    cw.rotate(6, cw.getWidth() / 2, cw.getHeight() / 2);
                }

                cw.save();
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
            case 0: // dots
                // Face 0 draws sixty ticks; every fifth is 15 wide and runs from y 40 to 80, and
                // the rest are 8 wide and end at y 60.
                watchPanelPaint.setColor(themeSettings.textColor);
                watchPanelPaint.setStrokeCap(Cap.ROUND);
                watchPanelPaint.setStrokeJoin(Join.ROUND);
                watchPanelPaint.setStyle(Style.STROKE);
                cw.save();
                for (int i = 0; i < 60; i++) {
                    float top = 40.0f;
                    float bottom;
                    if (i % 5 == 0) {
                        watchPanelPaint.setStrokeWidth(15f);
                        bottom = 80.0f;
                    } else {
                        watchPanelPaint.setStrokeWidth(8f);
                        bottom = 60.0f;
                    }

                    cw.drawLine(400.0f, top, 400.0f, bottom, watchPanelPaint);
                    cw.rotate(6, cw.getWidth() / 2, cw.getHeight() / 2);
                }

                cw.restore();
                drawHourMinuteHands(cw, watchPanelPaint, hour, minute);
                break;
        }

        // apply faces mask
        final Bitmap maskedBitmap = Bitmap.createBitmap(watchFace.getWidth(), watchFace.getHeight(), Bitmap.Config.ARGB_4444);
        // The mask is an opaque shape on a transparent bitmap; DST_IN keeps face pixels only where
        // the mask has alpha, so everything outside the shape becomes transparent.
        final Canvas c = new Canvas(maskedBitmap);
        // Faces 2, 3 and 5 leave otherColor on the paint, which may carry its own alpha. Forcing
        // 255 makes the shape opaque whatever color remains, since DST_IN uses only the mask's
        // alpha.
        watchPanelPaint.setAlpha(255);
        if (!themeSettings.circleEnabled) {
            // Square mode rounds the corners with radius 80.
            c.drawRoundRect(0, 0, watchFace.getWidth(), watchFace.getHeight(), 80f, 80f, watchPanelPaint);
        } else {
            // Circle mode draws the inscribed circle of radius 400, cutting away the corners.
            c.drawCircle(400f, 400f, 400f, watchPanelPaint);
        }
        watchPanelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        cw.drawBitmap(maskedBitmap, 0, 0, watchPanelPaint);
        // clear
        watchPanelPaint.setXfermode(null);


        return watchFace;
    }

    /**
     * Builds a transparent 800 by 800 bitmap holding only the second hand for the current second,
     * in the given color, with a hub and a white center dot; it shares renderFace's size and
     * center.
     */
    public static Bitmap createSecondHand(int color) {
        Bitmap secondHand = Bitmap.createBitmap(800, 800, Config.ARGB_8888);
        Paint mSecondInnerHandPaint = new Paint(ANTI_ALIAS_FLAG);
        mSecondInnerHandPaint.setColor(color);
        mSecondInnerHandPaint.setStyle(Style.FILL);
        mSecondInnerHandPaint.setStrokeJoin(Join.ROUND);
        mSecondInnerHandPaint.setStrokeCap(Cap.ROUND);
        // drawLine always strokes, whatever the style, so this width of 800/60, about 13.3, sets
        // the hand's thickness.
        mSecondInnerHandPaint.setStrokeWidth(800f / 60);
        Canvas cw = new Canvas(secondHand);
        int second = Calendar.getInstance().get(Calendar.SECOND);
        cw.save();
        // 360 / 60 is the integer 6; e.g. second 15 gives 15.3*6 = 91.8 degrees, slightly past the
        // exact second.
        cw.rotate((second + 0.3f) * (360 / 60), cw.getWidth() / 2, cw.getHeight() / 2);
        // The line runs from a tail 38.4 below the center up to y 72, near the rim.
        cw.drawLine(400, 438.4f, 400, 72, mSecondInnerHandPaint);
        cw.restore();
        cw.drawCircle(400, 400f, 12.8f, mSecondInnerHandPaint);

        // draw center
        mSecondInnerHandPaint.setColor(Color.WHITE);
        cw.drawCircle(cw.getWidth()/2, cw.getHeight()/2, 6.2222223f, mSecondInnerHandPaint);
        return secondHand;
    }

    /**
     * Draws the minute and hour hands with a soft dark shadow, then a center disc without shadow.
     * It overwrites the paint's shadow, cap, join, style, color and stroke width, leaves it white
     * with FILL and no shadow, and never changes the shader.
     */
    public static void drawHourMinuteHands(Canvas cw, Paint watchPanelPaint, int hour, int minute) {
        watchPanelPaint.setShadowLayer(10, 0, 0, Color.parseColor("#55000000"));
        watchPanelPaint.setStrokeCap(Cap.ROUND);
        watchPanelPaint.setStrokeJoin(Join.ROUND);
        watchPanelPaint.setStyle(Style.FILL_AND_STROKE);
        watchPanelPaint.setColor(Color.WHITE);
        watchPanelPaint.setStrokeWidth(6f);

        cw.save();
        // Integer degrees at 6 per minute; e.g. minute 20 gives 120.
        int minuteRotation = minute * 360 / 60;
        cw.rotate(minuteRotation, cw.getWidth() / 2, cw.getHeight() / 2);
        cw.drawLine(400.0f, 400.0f, 400.0f, 340.0f, watchPanelPaint);
        // The minute hand is a 22-wide rounded bar from y 80 to 340, joined to the center by the
        // short line above.
        cw.drawRoundRect(new RectF(389.0f, 80.0f, 411.0f, 340.0f), 11f, 11f, watchPanelPaint);

        // Half a degree per minute of the day, in integer degrees; e.g. 14:30 gives (840 + 30)/2 =
        // 435, which lands at 75 degrees, the 2:30 position.
        int hourRotation = (hour * 60 + minute) / 2;
        // The canvas is already turned by the minute angle, so only the difference is added.
        cw.rotate(hourRotation - minuteRotation, cw.getWidth() / 2, cw.getHeight() / 2);
        cw.drawLine(400.0f, 400.0f, 400.0f, 340.0f, watchPanelPaint);
        // The hour hand is shorter, starting at y 180.
        cw.drawRoundRect(new RectF(389.0f, 180.0f, 411.0f, 340.0f), 11f, 11f, watchPanelPaint);
        cw.restore();
        watchPanelPaint.setStyle(Style.FILL);
        watchPanelPaint.clearShadowLayer();
        // The center disc, of radius 25, is drawn after restore and after the shadow is cleared.
        cw.drawCircle(400, 400, (float)50f / 2, watchPanelPaint);
    }
}
