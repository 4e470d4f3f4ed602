/*
 * Renders a day-counter widget into a bitmap. It paints the theme's image or gradient first, then
 * the style's text, icon and photos, then cuts rounded corners with a mask. Every style reads the
 * same derived values: the title, the whole-day count, the "Since" date and the icon. Styles 0, 8
 * and 11 also use a calendar breakdown from computeElapsedParts. One Paint is shared across all
 * these steps, so each style sets the size, alignment, alpha and filters it needs and undoes the
 * filters afterwards. The public helpers are static and hold no state.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.icons.BackgroundFactory;
import app.icons.IconHelper;
import app.model.PostTheme;

import clock.render.FontLoader;

import com.welrovan.themefree.R;

import countdown.render.CountdownRenderer;

import java.util.Calendar;

/**
 * Draws the day-counter ("days since") widget: the time passed since the theme's date, in one of
 * twelve styles. Layout 8 is the short 800x377 variant, every other layout 800x800; the corners
 * are rounded as in the countdown widget, whose text helpers it shares.
 */
public class DayCounterWidget {

    /**
     * Number of styles drawWidgetBitmap handles, cases 0 through 11.
     */
    public static final int STYLE_COUNT = 12;

    /** Renders with the style stored in the theme. */
    public static Bitmap createWidgetBitmap(Context context, int layoutSize, PostTheme post) {
        // Delegates with post.style. drawWidgetBitmap can also be called with any other style for
        // the same theme.
        return drawWidgetBitmap(context, layoutSize, post.style, post);
    }

    /**
     * Renders the widget with the given style (0 to 11; any other value leaves the background).
     */
    public static Bitmap drawWidgetBitmap(Context context, int layoutSize, int style, PostTheme post) {
        int width = 800;
        int height = layoutSize == 8 ? 377 : 800;
        // Every style chooses between two sets of coordinates on this flag: one for the 377-tall
        // canvas and one for the 800-tall one.
        boolean wide = layoutSize == 8;
        // ARGB_8888 keeps the alpha channel that the corner mask at the end depends on.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap background = null;
        // A missing or unreadable file makes decodeFile return null, so it falls back to the
        // gradient just like an empty path does.
        if (post.imageBackground != null && !post.imageBackground.isEmpty()) {
            background = BitmapFactory.decodeFile(post.imageBackground);
        }
        if (background == null) {
            IconHelper.drawGradientBackground(canvas, width, height, post.primaryColor, post.secondaryColor, post.tertiaryColor, paint);
        } else {
            // A null source rect stretches the whole image over the canvas without keeping its
            // aspect ratio.
            canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        }
        // Text colour and font are set once here for all styles. Styles that change colour, alpha
        // or style later rely on the paint starting from this state.
        paint.setColor(post.textColor);
        loadFont(context, post.font, paint);

        // A null or empty title falls back to the day_counter string resource.
        String title = post.content == null || post.content.isEmpty() ? context.getString(R.string.day_counter) : post.content;
        // Computed once and shared by the count text, the "day" or "days" choices, the ring of
        // style 6 and the bar of style 10.
        long days = daysSince(post.time);
        String count = String.valueOf(days);
        String since = "Since " + IconHelper.formatDate(context, post.time);
        // Style 0 passes this icon to drawDividerWithIcon. Styles 4, 5, 7, 9 and 11 set its bounds
        // and draw it themselves.
        Drawable icon = loadIcon(context, post);

        switch (style) {
            case 0: {
                // Title, the icon between two rules, then years/months/days and hours/minutes.
                int[] v = computeElapsedParts(post.time);
                // Units pair with v by index: years, months, days, hours, minutes.
                String[] units = {"Y", "M", "D", "h", "m"};
                if (wide) {
                    CountdownRenderer.drawFittedText(context, canvas, paint, title, post.font, 60, new Rect(20, 210, 460, 365));
                    CountdownRenderer.drawDividerWithIcon(canvas, paint, icon, 188, 80);
                    // First row: Y, M and D centred at x = 170, 400 and 630.
                    for (int i = 0; i < 3; i++) {
                        CountdownRenderer.drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[i]), units[i], post.font, post.font, 170 + i * 230, 130);
                    }
                    // On wide, hours and minutes sit at x = 520 and 690, to the right of the title
                    // box, which ends at x = 460.
                    for (int i = 3; i < 5; i++) {
                        CountdownRenderer.drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[i]), units[i], post.font, post.font, 520 + (i - 3) * 170, 330);
                    }
                } else {
                    CountdownRenderer.drawFittedText(context, canvas, paint, title, post.font, 100, new Rect(40, 40, width - 40, 240));
                    CountdownRenderer.drawDividerWithIcon(canvas, paint, icon, 520, 100);
                    for (int i = 0; i < 3; i++) {
                        CountdownRenderer.drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[i]), units[i], post.font, post.font, 170 + i * 230, 430);
                    }
                    // On the square canvas, hours and minutes sit at x = 300 and 500, below the
                    // divider drawn at y = 520.
                    for (int i = 3; i < 5; i++) {
                        CountdownRenderer.drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[i]), units[i], post.font, post.font, 300 + (i - 3) * 200, 680);
                    }
                }
                break;
            }
            case 1: {
                // Title and start date at the top right, the count at the bottom left.
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setTextSize(wide ? 33 : 67);
                // Title and date are both right-aligned against a margin of 40 (wide) or 50 from
                // the right edge.
                canvas.drawText(title, width - (wide ? 40 : 50), wide ? 60 : 100, paint);
                paint.setTextSize(wide ? 29 : 59);
                canvas.drawText(since, width - (wide ? 40 : 50), wide ? 105 : 183, paint);
                // With LEFT alignment, the number's left edge is at x. The baseline is 32 or 64 px
                // above the bottom.
                drawDaysLabel(canvas, paint, count, wide ? 30 : 50, height - (wide ? 32 : 64), wide ? 90 : 160, false, Paint.Align.LEFT);
                break;
            }
            case 2: {
                // A round photo with a ring, then the title, the start date and the count.
                Bitmap avatar = loadCircleAvatar(context, post.avatar1);
                // The avatar takes a third of the height, using integer division: 125 px on wide
                // (377/3) and 266 px on the square canvas.
                int size = height / 3;
                // The left margin is a quarter of size on wide (31) and a fifth on the square
                // canvas (53).
                int left = wide ? size / 4 : size / 5;
                // Used for both coordinates, so the avatar's centre sits at (93, 93) on wide and
                // (186, 186) on the square canvas.
                int x = left + size / 2;
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(wide ? 33 : 67);
                canvas.drawText(title, left, wide ? 200 : 400, paint);
                paint.setTextSize(wide ? 29 : 59);
                canvas.drawText(since, left, wide ? 236 : 475, paint);
                drawDaysLabel(canvas, paint, count, left, wide ? 345 : 736, wide ? 90 : 160, false, Paint.Align.LEFT);
                // drawBitmapSquare skips a null avatar, but the ring below is still drawn.
                drawBitmapSquare(canvas, size, x, x, avatar);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(wide ? 5 : 7);
                paint.setAlpha(200);
                // A radius of size/2 matches the square drawBitmapSquare fills, so the ring traces
                // the photo's edge.
                canvas.drawCircle(x, x, size / 2f, paint);
                paint.setStyle(Paint.Style.FILL);
                // Stroke style and alpha are put back right after the ring.
                paint.setAlpha(255);
                break;
            }
            case 3: {
                // The count on a white card with a soft shadow, the title above it.
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(wide ? 33 : 67);
                canvas.drawText(title, width / 2f, wide ? 47 : 90, paint);
                // The card is 706 x 257 on wide (inset 47 on each side) and 620 x 570 on the
                // square canvas.
                RectF card = wide ? new RectF(47, 73, width - 47, 330) : new RectF(90, 140, 710, 710);
                float radius = wide ? 30 : 50;
                paint.setColor(Color.parseColor("#a0eeeeee"));
                // The shadow is the card's rectangle extended 20 px lower in translucent grey. It
                // is drawn first, so only its bottom strip shows under the white card.
                canvas.drawRoundRect(new RectF(card.left, card.top, card.right, card.bottom + 20), radius, radius, paint);
                paint.setColor(Color.WHITE);
                canvas.drawRoundRect(card, radius, radius, paint);
                // The count and unit are black whatever textColor is, so they stand out on the
                // white card.
                paint.setColor(Color.BLACK);
                paint.setTextSize(wide ? 100 : 180);
                canvas.drawText(count, width / 2f, wide ? 208 : 440, paint);
                paint.setTextSize(wide ? 50 : 80);
                // Here a count of 0 reads "days since", whereas drawDaysLabel uses "day" for 0.
                canvas.drawText(days == 1 ? "day since" : "days since", width / 2f, wide ? 288 : 600, paint);
                break;
            }
            case 4: {
                // Days, hours and minutes stacked down the left, the title below, the icon at the
                // top right.
                long minutes = Math.max(0, (System.currentTimeMillis() - post.time) / 60000L);
                // Splits the minutes into days (1440 per day), hours and minutes. For example,
                // 1500 minutes gives 1 day, 60 % 60 → 1 hour and 0 minutes.
                String d = String.valueOf(minutes / 1440);
                String h = String.valueOf(minutes % 1440 / 60);
                String m = String.valueOf(minutes % 60);
                paint.setTextAlign(Paint.Align.LEFT);
                if (wide) {
                    // unit() keeps the suffix singular for both "0" and "1", giving "0 Day" and "1
                    // Hour" but "2 Minutes".
                    CountdownRenderer.draw_value_with_suffix(context, canvas, paint, d, unit(d, " Day"), post.font, 100, 40, 112);
                    CountdownRenderer.draw_value_with_suffix(context, canvas, paint, h, unit(h, " Hour"), post.font, 50, 40, 184);
                    CountdownRenderer.draw_value_with_suffix(context, canvas, paint, m, unit(m, " Minute"), post.font, 50, 232, 184);
                    paint.setTextSize(40);
                    canvas.drawText(title, 40, 336, paint);
                    // Both canvases use the same 65 px icon box at the top right.
                    icon.setBounds(new Rect(670, 45, 735, 110));
                } else {
                    CountdownRenderer.draw_value_with_suffix(context, canvas, paint, d, unit(d, " Day"), post.font, 140, 50, 152);
                    CountdownRenderer.draw_value_with_suffix(context, canvas, paint, h, unit(h, " Hour"), post.font, 80, 50, 260);
                    CountdownRenderer.draw_value_with_suffix(context, canvas, paint, m, unit(m, " Minute"), post.font, 80, 50, 368);
                    paint.setTextSize(67);
                    canvas.drawText(title, 50, 752, paint);
                    icon.setBounds(new Rect(670, 45, 735, 110));
                }
                icon.draw(canvas);
                break;
            }
            case 5: {
                // A slightly tilted photo with a white frame beside the title and "N Days".
                Bitmap photo = CountdownRenderer.loadRoundedBitmap(post.avatar1);
                // Only a count of 1 takes "Day"; 0 gives "0 Days", unlike unit() in style 4.
                String label = count + (days == 1 ? " Day" : " Days");
                paint.setTextAlign(Paint.Align.LEFT);
                // Wide puts a 307 px photo on the left with the text at x = 430. The square canvas
                // puts a 400 px photo at the top right with the text below it on the left.
                RectF frame = wide ? new RectF(35, 43, 342, 350) : new RectF(320, 50, 720, 450);
                paint.setAlpha(190);
                paint.setTextSize(wide ? 30 : 57);
                canvas.drawText(title, wide ? 430 : 65, wide ? 280 : 608, paint);
                paint.setAlpha(255);
                paint.setTextSize(wide ? 50 : 67);
                canvas.drawText(label, wide ? 430 : 65, wide ? 344 : 704, paint);
                canvas.save();
                // Rotates -3 degrees about the top-left corner on wide or the top-right corner on
                // the square canvas, so the photo tilts while that corner stays fixed.
                canvas.rotate(-3, wide ? 0 : width, 0);
                canvas.drawBitmap(photo, null, frame, new Paint(Paint.FILTER_BITMAP_FLAG));
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(wide ? 10 : 15);
                // The frame is stroked inside the same rotated canvas, so it tilts with the photo.
                // restore() then returns the canvas to upright.
                canvas.drawRoundRect(frame, 60, 60, paint);
                canvas.restore();
                paint.setStyle(Paint.Style.FILL);
                // Placed after restore(), so the icon is drawn upright.
                icon.setBounds(wide ? new Rect(730, 20, 775, 65) : new Rect(60, 60, 150, 150));
                icon.draw(canvas);
                break;
            }
            case 6: {
                // A ring that fills over 100 days around the count.
                int radius = wide ? 120 : 240;
                int centerY = wide ? 216 : 440;
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(wide ? 33 : 67);
                canvas.drawText(title, width / 2f, wide ? 56 : 112, paint);
                canvas.drawText(days == 1 ? "Day" : "Days", width / 2f, wide ? 280 : 552, paint);
                // The count is fitted into a box that lies inside the ring.
                CountdownRenderer.drawAlignedText(canvas, paint, count, Paint.Align.CENTER, wide ? new Rect(300, 158, 500, 230) : new Rect(220, 300, 580, 460));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(wide ? 22 : 50);
                // A translucent black full circle forms the track, and the white arc is drawn over
                // it.
                paint.setColor(0x40000000);
                canvas.drawCircle(width / 2f, centerY, radius, paint);
                // The sweep grows 3.6 degrees per day and is a full circle from day 100 on. For
                // example, 25 days gives 90 degrees.
                float sweep = Math.min(days, 100) * 360f / 100f;
                // On day 0 no arc is drawn, only the track.
                if (sweep > 0) {
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setColor(Color.WHITE);
                    paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
                    // Starts at -90, the top of the circle, and runs clockwise.
                    canvas.drawArc(new RectF(width / 2f - radius, centerY - radius, width / 2f + radius, centerY + radius), -90, sweep, false, paint);
                    // Clearing the mask filter keeps later drawing, including the corner mask,
                    // from being blurred.
                    paint.setMaskFilter(null);
                }
                paint.setStyle(Paint.Style.FILL);
                break;
            }
            case 7: {
                // Two round photos joined by the icon, the count and the title below them.
                int size = wide ? 160 : 220;
                // Each photo's centre sits size plus a gap from the middle. That is 200 px on
                // wide, giving centres at x = 200 and 600, and 250 px on the square canvas, giving
                // 150 and 650.
                int offset = size + (wide ? 40 : 30);
                int y = wide ? 110 : 220;
                drawBitmapSquare(canvas, size, width / 2 - offset, y, loadCircleAvatar(context, post.avatar1));
                drawBitmapSquare(canvas, size, width / 2 + offset, y, loadCircleAvatar(context, post.avatar2));
                int iconSize = wide ? 70 : 100;
                // The icon's square is centred between the two photos, on their shared y.
                icon.setBounds(new Rect(width / 2 - iconSize / 2, y - iconSize / 2, width / 2 + iconSize / 2, y + iconSize / 2));
                icon.draw(canvas);
                paint.setTextAlign(Paint.Align.CENTER);
                drawDaysLabel(canvas, paint, count, width / 2, wide ? 290 : 560, wide ? 80 : 130, false, Paint.Align.CENTER);
                paint.setTextAlign(Paint.Align.CENTER);
                // drawDaysLabel leaves the number's size on the paint, so the title size is set
                // again here.
                paint.setTextSize(wide ? 33 : 60);
                canvas.drawText(title, width / 2f, wide ? 345 : 700, paint);
                break;
            }
            case 8: {
                // Five white boxes: years, months, days, hours and minutes, the title below.
                int[] v = computeElapsedParts(post.time);
                String[] names = {"year", "month", "day", "hour", "minute"};
                int step = wide ? 120 : 150;
                for (int i = 0; i < 5; i++) {
                    // Plural only above 1, so 0 reads "year" here, unlike unit() in style 4.
                    String label = v[i] > 1 ? names[i] + "s" : names[i];
                    // Boxes are centred at x = 400 + (i - 2) * step: 100, 250, 400, 550 and 700 on
                    // the square canvas, and 160 to 640 in steps of 120 on wide.
                    CountdownRenderer.draw_unit(context, canvas, IconHelper.formatTwoDigits(v[i]), label, post.font, post.font,
                            400 + (i - 2) * step, wide ? 70 : 100, wide ? 80 : 120, wide ? 26 : 36, paint);
                }
                paint.setTextSize(wide ? 33 : 63);
                canvas.drawText(title, 400, height - (wide ? 30 : 40), paint);
                break;
            }
            case 9: {
                // The title at the top, a large glowing count, the start date and the icon below.
                paint.setTextAlign(Paint.Align.LEFT);
                int margin = wide ? 35 : 50;
                paint.setTextSize(wide ? 30 : 53);
                canvas.drawText(title, margin, wide ? 60 : 100, paint);
                paint.setAlpha(190);
                paint.setTextSize(wide ? 25 : 43);
                canvas.drawText(since, margin, height - (wide ? 30 : 40), paint);
                paint.setAlpha(255);
                // The SOLID blur adds a glow outside the glyphs while the glyphs themselves stay
                // sharp.
                paint.setMaskFilter(new BlurMaskFilter(wide ? 5 : 10, BlurMaskFilter.Blur.SOLID));
                CountdownRenderer.drawAlignedText(canvas, paint, count, Paint.Align.LEFT, wide ? new Rect(35, 90, 500, 260) : new Rect(50, 200, 700, 550));
                paint.setMaskFilter(null);
                // The icon box is placed relative to height, so it sits at the bottom right on
                // either canvas.
                icon.setBounds(wide ? new Rect(720, height - 80, 770, height - 30) : new Rect(680, height - 120, 750, height - 50));
                icon.draw(canvas);
                break;
            }
            case 10: {
                // The title and start date, the count and a bar that fills over 100 days.
                int margin = wide ? 35 : 50;
                CountdownRenderer.drawAlignedText(canvas, paint, title, Paint.Align.LEFT, wide ? new Rect(35, 25, 765, 80) : new Rect(50, 30, 750, 140));
                paint.setAlpha(200);
                paint.setTextSize(wide ? 24 : 40);
                canvas.drawText(since, margin, wide ? 120 : 210, paint);
                paint.setAlpha(255);
                // The floor shared by the number box and the bar.
                int bottom = height - margin;
                int numberHeight = wide ? 100 : 200;
                // The count is capped at 99 before formatTwoDigits, so 150 days shows as 99.
                CountdownRenderer.drawAlignedText(canvas, paint, IconHelper.formatTwoDigits((int) Math.min(days, 99)), Paint.Align.LEFT, new Rect(margin, bottom - numberHeight, margin + numberHeight, bottom));
                // On wide, the bar's bottom edge is level with the number box's bottom. On the
                // square canvas it sits 130 px above it.
                float barTop = wide ? bottom - 20 : bottom - 160;
                float barHeight = wide ? 20 : 30;
                paint.setAlpha(100);
                // A dim full-length track, 440 px long from x = 300 to 740.
                canvas.drawRoundRect(new RectF(300, barTop, 740, barTop + barHeight), barHeight, barHeight, paint);
                if (days > 0) {
                    paint.setAlpha(255);
                    // The fill grows 4.4 px per day up to 440 px at day 100, with a minimum of 20
                    // px so a short count still shows. Day 1 gives 20 px and day 50 gives 220 px.
                    float fill = Math.max(20, Math.min(days, 100) * 440 / 100f);
                    canvas.drawRoundRect(new RectF(300, barTop, 300 + fill, barTop + barHeight), barHeight, barHeight, paint);
                }
                paint.setAlpha(255);
                break;
            }
            case 11: {
                // The five units stacked down the left, the title at the bottom right, the icon at
                // the top right.
                int[] v = computeElapsedParts(post.time);
                String[] units = {"Y", "M", "D", "h", "m"};
                // Rows start at y = 65 and step 55 on wide (65, 120, 175, 230, 285). On the square
                // canvas they start at 100 and step 120 (100 to 580).
                int y = wide ? 65 : 100;
                for (int i = 0; i < 5; i++) {
                    CountdownRenderer.drawLabeledUnit(context, canvas, paint, IconHelper.formatTwoDigits(v[i]), units[i], post.font, post.font,
                            wide ? 35 : 50, y, wide ? 50 : 100, wide ? 25 : 35);
                    y += wide ? 55 : 120;
                }
                CountdownRenderer.drawAlignedText(canvas, paint, title, Paint.Align.RIGHT,
                        wide ? new Rect(100, height - 85, 765, height - 35) : new Rect(100, height - 115, 750, height - 50));
                // A 35 px icon box on wide and a 65 px box on the square canvas.
                icon.setBounds(wide ? new Rect(740, 20, 775, 55) : new Rect(670, 45, 735, 110));
                icon.draw(canvas);
                break;
            }
            default:
                break;
        }

        // Rounded corners: everything outside a rounded rectangle becomes transparent.
        paint.setColor(Color.BLACK);
        // The mask's rounded rectangle must be a fully opaque fill; its colour does not matter,
        // only its alpha.
        paint.setStyle(Paint.Style.FILL);
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Integer division on wide: 377/10 gives a radius of 37. The square canvas uses 51.2.
        float corner = wide ? height / 10 : 51.2f;
        new Canvas(mask).drawRoundRect(0f, 0f, width, height, corner, corner, paint);
        // DST_IN multiplies the widget's alpha by the mask's alpha, which is zero outside the
        // rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        return bitmap;
    }

    /**
     * Draws the day count at (x, y) in the given size, followed by a smaller "day"/"days" (with
     * "since" after it when asked). The pair is placed by align as one line; the paint keeps that
     * alignment afterwards.
     */
    public static void drawDaysLabel(Canvas canvas, Paint paint, String days, int x, int y, int textSize, boolean since, Paint.Align align) {
        // Compares the strings themselves, so only the exact texts "0" and "1" take the singular.
        String unit = "0".equals(days) || "1".equals(days) ? "day" : "days";
        if (since) {
            unit = unit + " since";
        }
        // Measures and draws with LEFT alignment so the computed left edge is exact; the align
        // argument only decides where the pair starts.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        float numberWidth = paint.measureText(days);
        // The gap is an eighth of the number's size and the unit text is 40% of it. At 160 px this
        // gives a 20 px gap and 64 px unit text.
        float gap = textSize / 8f;
        paint.setTextSize(textSize * 0.4f);
        float unitWidth = paint.measureText(unit);
        float total = numberWidth + gap + unitWidth;
        // For example, CENTER at x = 400 with a total width of 300 starts the pair at x = 250.
        float left = align == Paint.Align.CENTER ? x - total / 2f : align == Paint.Align.RIGHT ? x - total : x;
        // The unit is drawn first while the paint has the small size. The size is then raised for
        // the number, and both share baseline y.
        canvas.drawText(unit, left + numberWidth + gap, y, paint);
        paint.setTextSize(textSize);
        canvas.drawText(days, left, y, paint);
        // On return, the text size stays at the number's size.
        paint.setTextAlign(align);
    }

    /** Draws the bitmap in a size x size square centred on (centerX, centerY). */
    public static void drawBitmapSquare(Canvas canvas, int size, int centerX, int centerY, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Odd sizes lose a pixel: size 125 gives half = 62 and a 124 px square.
        int half = size / 2;
        canvas.drawBitmap(bitmap, null, new Rect(centerX - half, centerY - half, centerX + half, centerY + half), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * The photo at path cropped to a circle; without a readable photo, the default avatar image
     * (assets/image/im_phone.png, the one the avatar grid offers first).
     */
    public static Bitmap loadCircleAvatar(Context context, String path) {
        Bitmap source = null;
        if (path != null && !path.isEmpty()) {
            source = BitmapFactory.decodeFile(path);
        }
        if (source == null) {
            source = IconHelper.loadAssetBitmap(context, "image/im_phone.png");
        }
        // Null only when the asset fails to load as well.
        if (source == null) {
            return null;
        }
        // Takes the largest centred square of the source. A 400 x 300 photo gives side 300,
        // cropped from x = 50.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The circle drawn first supplies the alpha shape, and SRC_IN then keeps the photo only
        // inside it.
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (source.getWidth() - side) / 2;
        int top = (source.getHeight() - side) / 2;
        canvas.drawBitmap(source, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
        return output;
    }

    /** Whole days passed since the given time, 0 for a time not yet reached. */
    public static long daysSince(long time) {
        // Integer division by 86,400,000 ms counts whole 24-hour spans, not calendar dates, so 47
        // hours gives 1. max(0, ...) turns a future time into 0.
        return Math.max(0, (System.currentTimeMillis() - time) / 86400000L);
    }

    /**
     * Years (at most 99), months, days, hours and minutes passed since the given time, counted on
     * the calendar; all zero for a time not yet reached.
     */
    public static int[] computeElapsedParts(long time) {
        long now = System.currentTimeMillis();
        // The test uses >=, so a time equal to now also gives all zeros.
        if (time >= now) {
            return new int[5];
        }
        // Both calendars use the device's default time zone, so the field differences are in local
        // wall-clock time.
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(time);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(now);
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
        // Time of day as minutes since midnight; seconds and milliseconds are ignored.
        int minutes = to.get(Calendar.HOUR_OF_DAY) * 60 + to.get(Calendar.MINUTE) - from.get(Calendar.HOUR_OF_DAY) * 60 - from.get(Calendar.MINUTE);
        // Borrows a day when the clock time has not yet reached the start's. For example, 23:00 to
        // 01:00 gives 60 - 1380 = -1320, plus 1440 = 120 minutes.
        if (minutes < 0) {
            minutes += 1440;
            days--;
        }
        // Borrows take the lengths of the months counting back from now's month. Jan 31 to Mar 1
        // (non-leap year) starts with days = -30. February adds 28 to give -2, then January adds
        // 31 to give 29, so the result is 0 months and 29 days.
        Calendar previousMonth = (Calendar) to.clone();
        while (days < 0) {
            previousMonth.add(Calendar.MONTH, -1);
            days += previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            months--;
        }
        // Borrows a year when the month of the year is behind the start's.
        if (months < 0) {
            months += 12;
            years--;
        }
        // Only years are capped. After the borrows, months is 0 to 11, hours 0 to 23 and minutes 0
        // to 59.
        return new int[]{Math.min(99, years), months, days, minutes / 60, minutes % 60};
    }

    /**
     * Builds the layered icon from the theme's icons, tinted with textColor. It falls back to the
     * default when icons is null or the layered icon comes back null.
     */
    private static Drawable loadIcon(Context context, PostTheme post) {
        Drawable icon = null;
        if (post.icons != null) {
            icon = BackgroundFactory.createLayeredBackground(context, post.icons, post.textColor);
        }
        return icon != null ? icon : BackgroundFactory.createDefaultBackground(context, post.textColor);
    }

    private static void loadFont(Context context, String font, Paint paint) {
        // Only a non-empty name goes to FontLoader with the "fonts/" prefix; otherwise the new
        // paint keeps its default typeface.
        if (font != null && !font.isEmpty()) {
            FontLoader.loadFont(new StringBuilder("fonts/"), font, context.getAssets(), paint);
        }
    }

    private static String unit(String value, String name) {
        // Singular for "0" and "1", otherwise the name with "s" appended.
        return "0".equals(value) || "1".equals(value) ? name : name + "s";
    }
}
