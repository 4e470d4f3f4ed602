/*
 * Draws a countdown widget into a new 800-pixel-wide ARGB bitmap and returns it.
 * createWidgetBitmap fills the background from a decoded image file or a three-color gradient,
 * then sets the theme's text color and primary font. It branches on the style number to one of
 * twelve layouts (0 to 11), drawing some inline and handing others to the static helpers below,
 * and finishes by masking the bitmap to rounded corners. One Paint is passed through every helper
 * and changed as it goes, so typeface, size, alignment, alpha, style and mask filter left by one
 * step carry into the next unless reset. Every time value is feed.time minus
 * System.currentTimeMillis; computeDurationParts splits that gap into five parts that several
 * layouts print as two-digit numbers, and a layoutSize of 8 selects an 800x377 strip instead of
 * the 800x800 square.
 */
package countdown.render;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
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
import android.graphics.drawable.Drawable;

import app.icons.BackgroundFactory;
import app.icons.IconHelper;

import clock.render.FontLoader;

import com.karumi.dexter.R;

import layers.BackgroundLayer;

import java.util.ArrayList;
import java.util.Calendar;

import text.NumberFormatter;

import app.model.FeedTheme;

import widget.DayCounterWidget;

/**
 * Keeps no fields: every method is static and works only through the Canvas, Paint and FeedTheme
 * it receives, so all drawing state lives in the caller's Paint.
 */
public class CountdownRenderer {

    /**
     * Uses the theme's own style field to choose the layout and otherwise defers to the
     * four-argument overload.
     */
    public static Bitmap createWidgetBitmap(Context context, int layoutSize, FeedTheme feed) {
        return createWidgetBitmap(context, layoutSize, feed.style, feed);
    }

    /**
     * Builds one complete widget image: background, then the layout chosen by style, then the
     * rounded-corner mask. A style outside 0 to 11 falls to the default branch and yields just the
     * background with rounded corners. A new bitmap is created on every call; nothing is cached.
     */
    public static Bitmap createWidgetBitmap(Context context, int layoutSize, int style, FeedTheme feed) {

        int width = 800;
        int height = 800;

        // Only the value 8 changes the size; each later branch repeats the same check, so the
        // strip positions and this height must stay in step.
        if (layoutSize == 8){
            height= 377;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);

        Bitmap background = null;
        // An empty or missing path, or a file BitmapFactory cannot decode, leaves background null
        // and selects the gradient below.
        if(feed.imageBackground!=null && !feed.imageBackground .isEmpty()){
            background = BitmapFactory.decodeFile(feed.imageBackground );
        }

        if(background ==null){
            IconHelper.drawGradientBackground(canvas,width,height,feed.primaryColor,feed.secondaryColor,feed.tertiaryColor,paint);
        }else{
            // A null source rectangle takes the whole image, which is stretched to the full widget
            // size without keeping its aspect ratio.
            final Rect dst = new Rect(0, 0, width,height);
            canvas.drawBitmap(background, null, dst, null);
        }

        // The text color is set once here; the styles that recolor the paint (3, 5, 6 and the
        // boxes of style 8) do so later on.
        paint.setColor(feed.textColor);
        if(feed.font!=null && !feed.font.isEmpty()) {
            AssetManager am = context.getAssets();
            // feed.font goes to FontLoader with the shared paint before the switch; the layouts
            // pass feed.secondaryFont the same way only after their titles are drawn.
            FontLoader.loadFont(new StringBuilder("fonts/"), feed.font, am, paint);
        }

        switch (style){
            // Five-part countdown: title, a divider carrying the icon, years, months and days on
            // one row and hours and minutes on a second row. The icon comes from feed.icons and
            // falls back to the default drawable when the list is null or the factory returns
            // null.
            case 0: {
                Drawable dv = null;
                ArrayList<BackgroundLayer> icons = feed.icons;
                if(icons !=null){
                    dv = BackgroundFactory.createLayeredBackground(context,icons,feed.textColor);
                }
                if(dv ==null){
                    dv = BackgroundFactory.createDefaultBackground(context,feed.textColor);
                }
                String content = feed.content;
                if(content==null){
                    content = context.getString(R.string.app_name);
                }

                // v holds years, months, days, hours and minutes in that order; each is padded by
                // formatTwoDigits before drawing.
                int[] v = computeDurationParts(feed.time);

                if (layoutSize != 8) {
                    // Square layout: title fitted into the band 40..240, divider at y 520, numbers
                    // on baseline 430 centered at 170, 400 and 630; each number uses the secondary
                    // font and its letter suffix the primary one.
                    drawFittedText(context, canvas, paint, content, feed.font, 100, new Rect(40, 40, width - 40, 240));
                    drawDividerWithIcon(canvas, paint, dv, 520, 100);

                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[0]), "Y", feed.secondaryFont, feed.font, 170, 430);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[1]), "M", feed.secondaryFont, feed.font, 400, 430);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[2]), "D", feed.secondaryFont, feed.font, 630, 430);

                    // second row: hours and minutes
                    canvas.save();
                    // Shifting the canvas down 250 lets the second row reuse baseline 430, which
                    // lands at 680; centers 300 and 500 split the two values around the middle.
                    canvas.translate(0, 250);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[3]), "h", feed.secondaryFont, feed.font, 300, 430);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[4]), "m", feed.secondaryFont, feed.font, 500, 430);
                } else {
                    // Strip layout: the numbers go on top at baseline 130 and the title is fitted
                    // into the lower-left box 20..460 by 210..365, with the divider at y 188
                    // between them.
                    drawFittedText(context, canvas, paint, content, feed.font, 60, new Rect(20, 210, 460, 365));
                    drawDividerWithIcon(canvas, paint, dv, 188, 80);

                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[0]), "Y", feed.secondaryFont, feed.font, 170, 130);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[1]), "M", feed.secondaryFont, feed.font, 400, 130);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[2]), "D", feed.secondaryFont, feed.font, 630, 130);

                    // second row: hours and minutes
                    canvas.save();
                    // A 200-pixel shift moves hours and minutes to baseline 330, on the right at
                    // centers 520 and 690, beside the title box.
                    canvas.translate(0, 200);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[3]), "h", feed.secondaryFont, feed.font, 520, 130);
                    drawCenteredValueWithLabel(context, canvas, paint, IconHelper.formatTwoDigits(v[4]), "m", feed.secondaryFont, feed.font, 690, 130);
                }
                // This restore pairs with whichever save ran in the branch above; the corner mask
                // at the end draws on this same canvas, so the translation must be gone before
                // then.
                canvas.restore();
            }break;
            // Title and date right-aligned at the top right, with the day count drawn at the
            // bottom left by DayCounterWidget.
            case 1: {
                String content = feed.content;
                if(content==null){
                    content = context.getString(R.string.app_name);
                }
                String date_string  = IconHelper.formatDateIn(context, feed.time);
                paint.setTextAlign(Paint.Align.RIGHT);

                // Long division truncates toward zero and one is added, so 36 hours left gives 2,
                // 5 hours left gives 1, a target 5 hours past still gives 0 + 1 = 1, and only a
                // target 24 hours or more past reaches 0 or below, shown as "0".
                long days = (feed.time - System.currentTimeMillis()) / 86400000L + 1;
                String days_string;
                if(days<=0){
                    days_string = "0";
                }else {
                    days_string = String.valueOf(days);
                }

                int textSize = 67;
                // Strip sizes: 33 for the title ending at x 760, 29 for the date 45 pixels lower;
                // the square uses 67 and 59 with a 50-pixel right margin.
                if (layoutSize == 8) {
                    textSize = 33;
                    paint.setTextSize(textSize);
                    paint.setAlpha(255);
                    canvas.drawText(content, width - 40, 60, paint);

                    // FontLoader is given the secondary font only after the title is drawn, so the
                    // count and date follow it and the title does not.
                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    DayCounterWidget.drawDaysLabel(canvas, paint, days_string, 30, height-32, 90, false, Paint.Align.LEFT);

                    // Alignment is set back to RIGHT because the shared paint has just been handed
                    // to drawDaysLabel with a LEFT argument, and the date must end at the right
                    // margin like the title.
                    paint.setTextAlign(Paint.Align.RIGHT);

                    textSize = 29;
                    paint.setTextSize(textSize);
                    canvas.drawText(date_string, width - 40, 60+45, paint);
                } else {
                    paint.setTextSize(textSize);
                    paint.setAlpha(255);
                    canvas.drawText(content, width - 50, 100, paint);

                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    DayCounterWidget.drawDaysLabel(canvas, paint, days_string, 50, height-64, 160, false, Paint.Align.LEFT);

                    paint.setTextAlign(Paint.Align.RIGHT);

                    // 53 + 6 gives a 59-pixel date whose baseline, 100 + 45 + 38 = 183, sits below
                    // the 67-pixel title at 100.
                    textSize = 53 + 6;
                    paint.setTextSize(textSize);
                    canvas.drawText(date_string, width - 50, 100+45+38, paint);
                }

            }break;
            // Round avatar at the top left, with title, date and day count placed beside and below
            // it.
            case 2: {
                long dt = feed.time;
                long timeDiff = dt - System.currentTimeMillis();
                long days = timeDiff / 86400000L;
                days +=1;
                String days_string;
                if(days<=0){
                    days_string = "0";
                }else {
                    days_string = String.valueOf(days);
                }
                String content = feed.content;
                if(content==null){
                    content = context.getString(R.string.app_name);
                }

                int t_size = 67;

                Bitmap bitmap_image1 = DayCounterWidget.loadCircleAvatar(context, feed.avatar1);
                String date_string = IconHelper.formatDateIn(context, feed.time);
                paint.setTextAlign(Paint.Align.LEFT);
                // A third of the canvas height in integer division: 800 gives 266 and 377 gives
                // 125; the avatar and its ring are sized from this.
                int size = canvas.getHeight()/3;

                if (layoutSize == 8) {
                    // Strip: margin 125 / 4 = 31, so the avatar center is 31 + 62 = 93, used for
                    // both coordinates, which keeps the ring about 31 pixels from the top and left
                    // edges.
                    int margin = size / 4;
                    int left = margin;
                    int x = left + (size / 2);
                    // 67 - 34 gives a 33-pixel title.
                    t_size -= 34;
                    paint.setTextSize(t_size);
                    paint.setAlpha(255);
                    canvas.drawText(content, left, 200, paint);

                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    DayCounterWidget.drawDaysLabel(canvas, paint, days_string, left, 320+25, 90, false, Paint.Align.LEFT);

                    t_size = 29;
                    paint.setTextSize(t_size);
                    canvas.drawText(date_string, left, 240-4, paint);

                    // The ring is a stroke of radius size/2, the same size handed to
                    // drawBitmapSquare; style returns to FILL afterwards, but the alpha of 200
                    // stays on the paint until the reset after the switch.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(5);
                    paint.setAlpha(200);
                    DayCounterWidget.drawBitmapSquare(canvas, size, x, x, bitmap_image1);
                    canvas.drawCircle(x, x, size/2, paint);
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    // Square: margin 266 / 5 = 53 and center 53 + 133 = 186; the title baseline is
                    // 400, the date 475 and the day label 736.
                    int margin = size / 5;
                    int left = margin;
                    int x = left + (size / 2);
                    paint.setTextSize(t_size);
                    paint.setAlpha(255);
                    canvas.drawText(content, left, 400, paint);

                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    DayCounterWidget.drawDaysLabel(canvas, paint, days_string, left, 560+100+76, 160, false, Paint.Align.LEFT);

                    t_size = 53 + 6;
                    paint.setTextSize(t_size);
                    canvas.drawText(date_string, left, 400+75, paint);

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(7);
                    paint.setAlpha(200);
                    DayCounterWidget.drawBitmapSquare(canvas, size, x, x, bitmap_image1);
                    canvas.drawCircle(x, x, size/2, paint);
                    paint.setStyle(Paint.Style.FILL);
                }

            }break;
            // White card with a soft shade under it, the title above, and the day count centered
            // on the card in black.
            case 3: {
                // Same rule as style 1: whole days truncated toward zero plus one, so any target
                // less than a day past still shows 1.
                long days = (feed.time - System.currentTimeMillis()) / 86400000L;
                days +=1;
                String days_string;
                if(days<=0){
                    days_string = "0";
                }else {
                    days_string = String.valueOf(days);
                }

                String content = feed.content;
                if (content == null) {
                    content = context.getString(R.string.app_name);
                }
                // Every text in this style is centered on x = 400.
                paint.setTextAlign(Paint.Align.CENTER);
                if (layoutSize == 8) {
                    paint.setTextSize(33);
                    canvas.drawText(content, width / 2, 47, paint);

                    // The two translucent rounded rectangles end 20 and 10 pixels below the white
                    // card; where they overlap the shade is doubled, so it lightens toward the
                    // bottom, and the white card then covers the rest.
                    paint.setColor(Color.parseColor("#a0eeeeee"));
                    RectF oval2 = new RectF(47, 73, width-47, 350);
                    canvas.drawRoundRect(oval2, 30, 30, paint);
                    oval2 = new RectF(47, 73, width-47, 340);
                    canvas.drawRoundRect(oval2, 30, 30, paint);
                    paint.setColor(Color.WHITE);
                    oval2 = new RectF(47, 73, width-47, 330);
                    canvas.drawRoundRect(oval2, 30, 30, paint);
                    // Black text on the white card; the color is not restored, but the only later
                    // read is the corner mask, which depends on alpha alone.
                    paint.setColor(Color.BLACK);

                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    paint.setTextSize(100);
                    canvas.drawText(days_string, width / 2, 208, paint);
                    paint.setTextSize(50);
                    // Only the counts "0" and "1" take the singular "day".
                    if(days_string.equals("0") || days_string.equals("1")){
                        canvas.drawText("day", width / 2, 288, paint);
                    }else {
                        canvas.drawText("days", width / 2, 288, paint);
                    }
                } else {
                    paint.setTextSize(67);
                    canvas.drawText(content, width / 2, 90, paint);

                    paint.setColor(Color.parseColor("#a0eeeeee"));
                    RectF oval2 = new RectF(90, 140, 710, 730);
                    canvas.drawRoundRect(oval2, 50, 50, paint);
                    oval2 = new RectF(90, 140, 710, 720);
                    canvas.drawRoundRect(oval2, 50, 50, paint);
                    paint.setColor(Color.WHITE);
                    oval2 = new RectF(90, 140, 710, 710);
                    canvas.drawRoundRect(oval2, 50, 50, paint);
                    paint.setColor(Color.BLACK);

                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    paint.setTextSize(180);
                    canvas.drawText(days_string, width / 2, 440, paint);
                    paint.setTextSize(80);
                    if(days_string.equals("0") || days_string.equals("1")){
                        canvas.drawText("day", width / 2, 600, paint);
                    }else {
                        canvas.drawText("days", width / 2, 600, paint);
                    }
                }
            } break;
            // Title, three rows of days, hours and minutes with unit words, and the icon in the
            // top-right corner.
            case 4: {
                long dt = feed.time;
                long timeDiff = dt - System.currentTimeMillis();
                // The millisecond gap is truncated to whole seconds and split: 90061 seconds gives
                // 1 day, 3661 left gives 1 hour, and 61 left gives 1 minute.
                timeDiff /= 1000;
                long days;
                long hours;
                long minutes;
                String days_format;
                String hours_format;
                String minutes_format;
                if(timeDiff>0){
                    int DAY = 86400; // 24*60*60
                    int HOUR = 3600; // 60*60
                    days = timeDiff/DAY;
                    long remain = timeDiff % DAY;
                    hours = remain/HOUR;
                    long remain2 = remain % HOUR;
                    minutes = remain2/60;

                    // The plural is used only above one, so a zero value reads "0 Day", matching
                    // the fallback below.
                    if(days>1){
                        days_format = days+" Days";
                    }else{
                        days_format = days+" Day";
                    }

                    if(hours>1){
                        hours_format = hours+" Hours";
                    }else{
                        hours_format = hours+" Hour";
                    }

                    if(minutes>1){
                        minutes_format = minutes+" Minutes";
                    }else{
                        minutes_format = minutes+" Minute";
                    }

                }else{
                    // A target at or before now, including a gap under one second that truncates
                    // to 0, shows all three units as zero.
                    days_format = "0 Day";
                    hours_format = "0 Hour";
                    minutes_format = "0 Minute";
                }

                String text = feed.content;
                if(text==null){
                    text = context.getString(R.string.app_name);
                }
                Drawable dv = null;
                ArrayList<BackgroundLayer> icons = feed.icons;
                if(icons !=null){
                    dv = BackgroundFactory.createLayeredBackground(context,icons,feed.textColor);
                }
                if(dv ==null){
                    dv = BackgroundFactory.createDefaultBackground(context,feed.textColor);
                }

                paint.setTextAlign(Paint.Align.LEFT);

                if (layoutSize == 8) {
                    paint.setTextSize(30);
                    canvas.drawText(text,35 ,50,paint);

                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    paint.setTextSize(60);
                    // Strip rows use fixed baselines, days at 192, hours at 269 and minutes at
                    // 344.
                    canvas.drawText(minutes_format,35 ,344,paint);
                    canvas.drawText(hours_format,35 ,269,paint);
                    canvas.drawText(days_format,35 ,192,paint);

                    // The icon is a 35-pixel square 25 pixels from the right edge; the square
                    // layout uses a 65-pixel one.
                    dv.setBounds(new Rect(740, 20, 775, 55));
                    dv.draw(canvas);
                } else {
                    paint.setTextSize(57);
                    canvas.drawText(text, 65, 94, paint);
                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }
                    paint.setTextSize(110);
                    canvas.drawText(minutes_format, 65, 736, paint);
                    // Square rows step up from the minutes baseline 736: hours at 598 and days at
                    // 456.
                    canvas.drawText(hours_format, 65, 736 - 138, paint);
                    canvas.drawText(days_format, 65, 736 - 280, paint);

                    dv.setBounds(new Rect(670, 45, 735, 110));
                    dv.draw(canvas);
                }
            } break;
            // Tilted rounded photo with a white frame, the title and day count beside it, and the
            // icon. Any exception in this block, for example one from Typeface.createFromAsset
            // when the named asset is missing, ends the style early; the bitmap keeps whatever was
            // drawn and still gets its rounded corners.
            case 5: {
                try {
                    long dt = feed.time;
                    long timeDiff = dt - System.currentTimeMillis();
                    // Same whole-days-plus-one rule as styles 1 to 3, worded with "Day" or "Days";
                    // exactly 1, and anything at or below 0, is singular.
                    long days = timeDiff / 86400000L + 1;
                    String days_string;
                    if (days <= 0) {
                        days_string = "0 Day";
                    } else {
                        if (days == 1) {
                            days_string = days + " Day";
                        } else {
                            days_string = days + " Days";
                        }
                    }

                    String text = feed.content;
                    if (text == null) {
                        text = context.getString(R.string.app_name);
                    }

                    Drawable dv = null;
                    ArrayList<BackgroundLayer> icons = feed.icons;
                    if(icons !=null){
                        dv = BackgroundFactory.createLayeredBackground(context,icons,feed.textColor);
                    }
                    if(dv ==null){
                        dv = BackgroundFactory.createDefaultBackground(context,feed.textColor);
                    }

                    // Never null: a missing or unreadable file gives a 150-pixel placeholder
                    // square, which is then scaled into the frame like a real photo.
                    Bitmap bitmap_image1 = loadRoundedBitmap(feed.avatar1);

                    paint.setTextAlign(Paint.Align.LEFT);

                    Rect iconRect;
                    if (layoutSize == 8) {
                        paint.setTextSize(30);
                        // The title is drawn at alpha 190 and the count at full alpha.
                        paint.setAlpha(190);
                        canvas.drawText(text, 430, 280, paint);
                        if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                            // This style sets the typeface directly rather than through
                            // FontLoader, so a bad font name throws here and is caught below.
                            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + feed.secondaryFont );
                            paint.setTypeface(tf);
                        }
                        paint.setTextSize(50);
                        paint.setAlpha(255);
                        canvas.drawText(days_string, 430, 280+64, paint);

                        // These bounds are chosen before the rotation but applied only after the
                        // restore below.
                        iconRect = new Rect(730, 20, 775, 65);

                        // save and restore confine the -3 degree rotation to the photo and its
                        // frame; the strip rotates around the top-left corner and the square
                        // around the top-right corner (width, 0).
                        canvas.save();
                        canvas.rotate(-3, 0, 0);

                        paint.setStyle(Paint.Style.FILL);

                        // The photo gets its own Paint with bitmap filtering, so the shared
                        // paint's alpha, color and style do not affect it; it is stretched into a
                        // 307-pixel square.
                        canvas.drawBitmap(
                                bitmap_image1,
                                null,
                                new Rect(35, 43, 342, 350),
                                new Paint(Paint.FILTER_BITMAP_FLAG));

                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(10);
                        int photoRadius = 60;

                        RectF mRect = new RectF(35, 43, 342, 350);
                        // The frame is a 10-pixel white stroke drawn over the photo's bounds with
                        // corner radius 60.
                        canvas.drawRoundRect(mRect, photoRadius, photoRadius, paint);
                        canvas.restore();
                    } else {
                        paint.setAlpha(190);
                        paint.setTextSize(57);
                        canvas.drawText(text, 65, 608, paint);
                        if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + feed.secondaryFont );
                            paint.setTypeface(tf);
                        }

                        paint.setTextSize(67);
                        paint.setAlpha(255);
                        canvas.drawText(days_string, 65, 736 - 32, paint);

                        canvas.save();
                        canvas.rotate(-3, width, 0);

                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawBitmap(
                                bitmap_image1,
                                null,
                                new Rect(320, 50, 720, 450),
                                new Paint(Paint.FILTER_BITMAP_FLAG));

                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(15);
                        int photoRadius = 60;
                        canvas.drawRoundRect(new RectF(320, 50, 720, 450), photoRadius, photoRadius, paint);
                        canvas.restore();

                        // Square: the photo is 400 pixels wide at 320..720 with a 15-pixel frame,
                        // and the icon sits at the top left, 90 pixels across.
                        iconRect = new Rect(60, 60, 150, 150);
                    }

                    // The icon is drawn after restore in both branches, so it is never rotated.
                    dv.setBounds(iconRect);
                    dv.draw(canvas);
                    // Style returns to FILL; the color stays white.
                    paint.setStyle(Paint.Style.FILL);
                } catch (Exception e) {
                    // leave the widget as drawn so far
                }
            }break;
            // Circular progress ring: a faint full circle, a white arc covering the day count out
            // of 100, the count inside and the title above.
            case 6: {
                long dt = feed.time;
                long timeDiff = dt - System.currentTimeMillis();
                // Whole days plus one, clamped below at 0 and cast to int.
                long days = timeDiff / 86400000L + 1;

                int days_between;
                if(days<=0){
                    days_between = 0;
                }else {
                    days_between = (int) days;
                }

                String text = feed.content;
                if(text==null){
                    text = context.getString(R.string.app_name);
                }

                paint.setTextAlign(Paint.Align.CENTER);
                int radius;
                int centerY;
                if (layoutSize == 8) {
                    paint.setTextSize(33);
                    canvas.drawText(text, width / 2, 56, paint);
                    // The strip word is singular for 0 and 1, while the square always writes
                    // "Days"; title and word are both drawn before FontLoader receives the
                    // secondary font.
                    canvas.drawText((days_between > 1)?"Days":"Day", width / 2, 280, paint);
                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    // The number is fitted into a 200 by 72 box centered on x = 400, inside the
                    // ring.
                    drawAlignedText(canvas, paint, String.valueOf(days_between),Paint.Align.CENTER,new Rect(300,158,500,230));

                    paint.setStyle(Paint.Style.STROKE);
                    // A translucent black 22-pixel stroke draws the full track of radius 120
                    // centered at (400, 216).
                    paint.setColor(0x40000000);
                    paint.setStrokeWidth(22);

                    radius = 120;
                    centerY = 216;
                    canvas.drawCircle(width / 2, centerY, radius, paint);

                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setColor(Color.WHITE);
                    // The INNER blur softens the arc only inside its stroke, and round caps give
                    // the arc rounded ends.
                    paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

                    if (days_between < 100) {
                        // The sweep is 3.6 degrees per day, starting at the top (-90) and running
                        // clockwise: 25 days draws a quarter ring and 0 days draws nothing.
                        float sweepAngle = days_between * 360f / 100f;

                        if (sweepAngle > 0) {
                            RectF oval = new RectF((width / 2) - radius, centerY - radius, (width / 2) + radius, centerY + radius);
                            canvas.drawArc(oval, -90, sweepAngle, false, paint);
                        }

                        // These resets run only for counts below 100; for larger counts the stroke
                        // and blur stay set for the full white circle drawn after the branches.
                        paint.setMaskFilter(null);
                        paint.setStyle(Paint.Style.FILL);
                    }
                } else {
                    paint.setTextSize(67);
                    canvas.drawText(text, width / 2, 112, paint);
                    canvas.drawText("Days", width / 2, 552, paint);
                    if(feed.secondaryFont !=null && !feed.secondaryFont .isEmpty()) {
                        AssetManager am = context.getAssets();
                        FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, am, paint);
                    }

                    drawAlignedText(canvas, paint, String.valueOf(days_between),Paint.Align.CENTER,new Rect(220,300,580,460));

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(0x40000000);
                    paint.setStrokeWidth(50);

                    // Square ring: radius 240 centered at (400, 440) with a 50-pixel track.
                    radius = 240;
                    centerY = 440;
                    canvas.drawCircle(width / 2, centerY, radius, paint);

                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setColor(Color.WHITE);
                    paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

                    if (days_between < 100) {
                        float sweepAngle = days_between * 360f / 100f;

                        if (sweepAngle > 0) {
                            RectF oval = new RectF((width / 2) - radius, centerY - radius, (width / 2) + radius, centerY + radius);
                            canvas.drawArc(oval, -90, sweepAngle, false, paint);
                        }

                        paint.setMaskFilter(null);
                        paint.setStyle(Paint.Style.FILL);
                    }
                }

                // For counts of 100 or more this draws the ring again with the white stroke and
                // the blur still set.
                if (days_between >= 100) {
                    canvas.drawCircle(width / 2, centerY, radius, paint);
                }

                // Clears the blur and stroke on every path so neither reaches the corner mask,
                // which is drawn with this same paint.
                paint.setMaskFilter(null);
                paint.setStyle(Paint.Style.FILL);
            }break;
            // Styles 7 to 10 are drawn by helpers that receive the paint already set with the text
            // color and primary font.
            case 7: {
                drawDigitalCountdown(context, canvas,paint, layoutSize, feed);
            }break;
            case 8: {
                drawUnitBoxes(context, canvas, paint, layoutSize, feed);
            }break;
            case 9: {
                drawDaysWithTitle(context,canvas, paint, layoutSize, feed);
            } break;
            case 10:{
                drawDaysProgress(context,canvas, paint, layoutSize, feed);
            }break;
            // Vertical list of the five duration parts, each a boxed number with its letter unit,
            // plus the title right-aligned at the bottom and the icon at the top right.
            case 11:{
                Drawable dv = null;
                ArrayList<BackgroundLayer> icons = feed.icons;
                if(icons !=null){
                    dv = BackgroundFactory.createLayeredBackground(context,icons,feed.textColor);
                }
                if(dv ==null){
                    dv = BackgroundFactory.createDefaultBackground(context,feed.textColor);
                }

                String content = feed.content;
                if(content==null){
                    content = context.getString(R.string.app_name);
                }

                int[] v = computeDurationParts(feed.time);
                // The letters follow the order of computeDurationParts, and the loop runs over
                // v.length, which is 5, so each value gets exactly one letter.
                String[] unitAlias = {"Y","M","D", "h","m"};

                Rect iconRect;
                if (layoutSize == 8) {
                    // Strip rows are 50 pixels tall, centered at y 65, 120, 175, 230 and 285; the
                    // square uses 100-pixel rows at 100, 220, 340, 460 and 580.
                    int x = 35;
                    int y = 65;
                    int w1 = 50;
                    int size = 25;

                    for (int i=0; i<v.length; i++) {
                        String nTxv = IconHelper.formatTwoDigits(v[i]);
                        drawLabeledUnit(context, canvas, paint, nTxv, unitAlias[i], feed.font, feed.secondaryFont, x,y,w1,size);
                        y+=55;
                    }

                    // On the 377-pixel strip this box spans y 292 to 342, and the title ends at x
                    // 765.
                    drawAlignedText(canvas,paint,content, Paint.Align.RIGHT, new Rect(100, canvas.getHeight()-85, 765, canvas.getHeight()-35));

                    iconRect = new Rect(740, 20, 775, 55);
                } else {
                    int x = 50;
                    int y =100;
                    int w1 = 100;
                    int size = 35;
                    int margin = 120;

                    for (int i=0; i<v.length; i++) {
                        String nTxv = IconHelper.formatTwoDigits(v[i]);
                        drawLabeledUnit(context, canvas, paint, nTxv, unitAlias[i], feed.font, feed.secondaryFont, x,y,w1,size);
                        y+= margin;
                    }

                    drawAlignedText(canvas,paint,content, Paint.Align.RIGHT, new Rect(100, canvas.getHeight()-115, 750, canvas.getHeight()-50));

                    iconRect = new Rect(670, 45, 735, 110);
                }
                dv.setBounds(iconRect);
                dv.draw(canvas);

            }break;
            default:
                break;
        }
        // Layouts leave various alpha values on the paint, such as 200 after style 2; the mask
        // below takes its alpha from this paint, so anything under 255 would fade the whole
        // widget.
        paint.setAlpha(255);

        // Round the corners by masking the bitmap with a rounded rectangle
        Bitmap newbt = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        // Corner radius: 51.2 on the square; on the strip the height is divided as an int, so 377
        // / 10 = 37 before widening to float.
        float a;
        if(layoutSize != 8){
            a = 51.2f;
        }else{
            a = newbt.getHeight() / 10;
        }

        // Only this mask bitmap's alpha matters: it is opaque inside the rounded rectangle and
        // transparent at the four corners.
        new Canvas(newbt).drawRoundRect(0f, 0f, newbt.getWidth(), newbt.getHeight(),a,a, paint);

        // DST_IN scales each destination pixel by the mask's alpha, so pixels outside the rounded
        // rectangle become transparent and the inside is unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(newbt, 0, 0, paint);

        // Cleaning
        paint.setXfermode(null);

        return bitmap;
    }

    // Splits the time left until targetMillis into years, months, days, hours and minutes.
    public static int[] computeDurationParts(long targetMillis) {
        // The gap in whole minutes, truncated; a target at or before now, or less than a minute
        // ahead, gives five zeros.
        long minutes = (targetMillis - System.currentTimeMillis()) / 60_000;
        if (minutes <= 0) return new int[]{0,0,0,0,0};

        int[] v = new int[5];
        // Both 518400 and 43200 are multiples of 1440, so this equals minutes % 1440, the minutes
        // left after whole days: 1500 minutes gives 60, hence 1 hour and 0 minutes.
        int temp = (int)(minutes % 518400) % 43200 % 1440;
        v[3] = temp / 60;
        v[4] = temp % 60;

        // Whole days in the gap; 1500 minutes gives 1.
        int days = (int)(minutes / 1440);

        Calendar start = Calendar.getInstance();
        // DAY_OF_YEAR 1 moves to January 1 of the current year, keeping the time of day, so
        // startMonth is 0 and startDay is 1 and the month and day differences below are never
        // negative; the split follows that calendar year's month lengths, not the months from
        // today.
        start.set(Calendar.DAY_OF_YEAR, 1);
        int startYear = start.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH);
        int startDay = start.get(Calendar.DAY_OF_MONTH);

        // Example: 40 days from January 1 lands on February 10, giving 1 month and 9 days; 400
        // days lands in the next year, so the calendar year difference is 1.
        start.add(Calendar.DAY_OF_YEAR, days);

        v[0] = Math.min(99, start.get(Calendar.YEAR) - startYear);
        v[1] = start.get(Calendar.MONTH) - startMonth;
        v[2] = start.get(Calendar.DAY_OF_MONTH) - startDay;

        // This line replaces the year value computed above: fewer than 365 days gives 0 and
        // otherwise days / 365, so 800 days gives 2.
        if (days < 365) v[0] = 0; else v[0] = days / 365;
        return v;
    }

    /**
     * Draws one row of style 11: the value fitted into a width-by-width box whose left edge is
     * left and whose middle is centerY, then the unit in a smaller box to its right covering the
     * lower half of the row. With left 50, centerY 100 and width 100 the value box is 50..150 by
     * 50..150 and the unit box is 166..250 by 100..150.
     */
    public static void drawLabeledUnit(Context context, Canvas canvas, Paint paint, String text, String unit,
                                       String font, String fontS, int left, int centerY, int width, int size) {
        // The value typeface is set here because drawAlignedText sets size and alignment but no
        // typeface.
        if (font != null && !font.isEmpty()) paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        int half = width / 2;
        int bottom = half + centerY;
        Rect centerRect = new Rect(left, centerY - half, left + width, bottom);
        drawAlignedText(canvas, paint, text, Paint.Align.CENTER, centerRect);

        if (fontS != null && !fontS.isEmpty()) paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontS));
        Rect labelRect = new Rect(width * 7 / 6 + left, centerY, width * 2 + left, bottom);
        // drawFittedText loads fontS again and centers the unit; single-letter units are never
        // shrunk, because only texts over 10 characters are scaled.
        drawFittedText(context, canvas, paint, unit, fontS, size, labelRect);
    }

    /**
     * Centers text horizontally on the rect and vertically by its measured glyph height at
     * targetSize. Texts of 10 characters or fewer keep targetSize even when wider than the rect;
     * longer ones shrink to fill at most 90% of the width or height. The baseline uses the height
     * measured before the shrink, so shrunken text sits lower than center.
     */
    public static void drawFittedText(Context context, Canvas canvas, Paint paint, String text, String font, int targetSize, Rect rect) {
        if (font != null && !font.isEmpty()) paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        paint.setTextSize(targetSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        // Example: a 200-pixel-high rect at top 40 and a 70-pixel glyph height give a baseline of
        // 40 + 135 = 175.
        int y = rect.top + (rect.height() + textHeight) / 2;

        // shrink long texts to fit the rectangle
        if (text.length() > 10) {
            // Text measuring 900 by 80 at size 100 in an 800 by 200 rect scales by min(720/900,
            // 180/80) = 0.8, so targetSize 100 becomes 80.
            float scaleX = (rect.width() * 0.9f) / bounds.width();
            float scaleY = (rect.height() * 0.9f) / bounds.height();
            float scale = Math.min(scaleX, scaleY);
            paint.setTextSize(targetSize * scale);
        }

        canvas.drawText(text, rect.exactCenterX(), y, paint);
    }

    /**
     * Measures the text at size 100, scales the size so the glyphs fill 95% of the rect in the
     * tighter dimension, then re-measures to center the glyph height vertically. Alignment picks
     * x: rect.left for LEFT, rect.right for RIGHT, the center otherwise. The chosen size and
     * alignment stay on the paint after return, and later callers rely on that.
     */
    public static void drawAlignedText(Canvas canvas, Paint paint, String text, Paint.Align align, Rect rect) {
        paint.setTextSize(100);
        paint.setTextAlign(align);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Example: glyphs of 200 by 70 at size 100 in a 360 by 160 rect give min(342/200, 152/70)
        // = min(1.71, 2.17), so the size becomes 171.
        float scaleX = (rect.width() * 0.95f) / bounds.width();
        float scaleY = (rect.height() * 0.95f) / bounds.height();
        float scale = Math.min(scaleX, scaleY);
        paint.setTextSize(100 * scale);

        // The second measurement uses the new size, so the vertical centering matches what is
        // drawn.
        paint.getTextBounds(text, 0, text.length(), bounds);

        int textHeight = bounds.height();
        int y = rect.top + rect.height() / 2 + textHeight / 2;

        float x = rect.exactCenterX();
        if (align == Paint.Align.LEFT) {
            canvas.drawText(text, rect.left, y, paint);
        } else {
            if (align == Paint.Align.RIGHT) {
                x = rect.right;
                canvas.drawText(text, x, y, paint);
            }
            canvas.drawText(text, x, y, paint);
        }
    }

    /**
     * Draws the icon centered at (400, y) with side iconSize, plus a horizontal line on each side
     * from x 40 and to x 760, leaving a 20-pixel gap around the icon. Example: y 520 and iconSize
     * 100 give an icon at 350..450 and lines at 40..330 and 470..760.
     */
    public static void drawDividerWithIcon(Canvas canvas, Paint paint, Drawable icon, int y, int iconSize) {
        int halfIcon = iconSize / 2;
        int center = 400;
        icon.setBounds(new Rect(center - halfIcon, y - halfIcon, center + halfIcon, y + halfIcon));
        icon.draw(canvas);
        // The lines use the paint's current color and style; the 4-pixel stroke width stays on the
        // paint afterwards.
        paint.setStrokeWidth(4);
        canvas.drawLine(40, y, center - halfIcon - 20, y, paint);
        canvas.drawLine(center + halfIcon + 20, y, 760, y, paint);
    }

    /**
     * Day count capped at 99 with a 440-pixel horizontal progress bar whose filled part grows with
     * the count, plus title, date, a "Day" or "Days" word and the two-digit number. The square and
     * strip branches differ only in positions and sizes.
     */
    public static void drawDaysProgress(Context context, Canvas canvas, Paint paint, int layoutSize, FeedTheme feed) {
        // Same whole-days-plus-one rule as the inline styles; days_between is clamped to 0..99 for
        // the number and bar, while the singular or plural word reads the unclamped days.
        long days = (feed.time - System.currentTimeMillis()) / 86400000L + 1;
        int days_between = days <= 0 ? 0 : (int) days;
        if (days_between > 99) days_between = 99;

        String content = feed.content;
        if (content == null) {
            content = context.getString(R.string.app_name);
        }
        final String dateString = IconHelper.formatDateIn(context, feed.time);

        if (layoutSize == 8) {
            // Title text
            drawAlignedText(canvas, paint, content, Paint.Align.LEFT, new Rect(35, 25, 765, 80));

            // Subtitle / date
            paint.setAlpha(200);
            // The date relies on the LEFT alignment left by drawAlignedText and is drawn at alpha
            // 200 on baseline 120.
            paint.setTextSize(24);
            canvas.drawText(dateString, 35, 35 + 85, paint);

            // "Day" label bottom-left text
            String label = days > 1 ? "Days" : "Day";
            // This box spans x 170..240 and, on the 377-pixel strip, y 292..342, to the right of
            // the number box 35..135.
            drawAlignedText(canvas, paint, label, Paint.Align.LEFT, new Rect(35 + 135, canvas.getHeight() - 85, 240, canvas.getHeight() - 35));

            paint.setAlpha(255);

            if (feed.secondaryFont != null && !feed.secondaryFont.isEmpty()) {
                FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, context.getAssets(), paint);
            }

            // Number, fitted into its box
            String daysStr = IconHelper.formatTwoDigits(days_between);
            // The number is drawn after FontLoader receives the secondary font and fills a
            // 100-pixel square whose bottom is 35 pixels above the canvas bottom.
            drawAlignedText(canvas, paint, daysStr, Paint.Align.LEFT, new Rect(35, canvas.getHeight() - 35 - 100, 35 + 100, canvas.getHeight() - 35));

            // bg bar

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            paint.setStyle(Paint.Style.FILL);

            // The track is the text color at alpha 100, spanning x 300..740 and, on the strip, y
            // 322..342.
            paint.setAlpha(100);

            RectF inactive = new RectF(300, canvas.getHeight() - 35 - 20, 300 + 440, canvas.getHeight() - 35);
            canvas.drawRoundRect(inactive, 20,20, paint);

            // Progress

            if (days_between <= 0) return;

            // A count of 0 has already returned, leaving only the track. The filled width is
            // days_between * 440 / 100 in integer math, so 50 days gives 220 pixels and 1 day
            // gives 4, which is raised to 20 so the rounded ends still show.
            int activeWidth = days_between * 440 / 100;

            if (activeWidth < 20) {
                activeWidth = 20;
            }

            paint.setAlpha(255);

            RectF active = new RectF(300, canvas.getHeight() - 35 - 20, 300 + activeWidth, canvas.getHeight() - 35);
            canvas.drawRoundRect(active, 20,20, paint);

        } else {
            // Title text
            drawAlignedText(canvas, paint, content, Paint.Align.LEFT, new Rect(50, 30, 800 - 50, 30 + 110));

            // Subtitle / date
            paint.setAlpha(200);
            // Square date: size 40 on baseline 210 at alpha 200.
            paint.setTextSize(40);
            canvas.drawText(dateString, 50, 50 + 160, paint);

            // "Day" label bottom-left text
            String label = days > 1 ? "Days" : "Day";

            // Square word box: x 320..480, y 650..750.
            Rect centerRect = new Rect(50 + 270, canvas.getHeight() - 50 - 100, 50 + 430, canvas.getHeight() - 50);
            drawAlignedText(canvas, paint, label, Paint.Align.LEFT, centerRect);
            paint.setAlpha(255);

            if (feed.secondaryFont != null && !feed.secondaryFont.isEmpty()) {
                FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, context.getAssets(), paint);
            }

            // Number, fitted into its box
            String daysStr = IconHelper.formatTwoDigits(days_between);
            // Square number box: x 50..250, y 550..750.
            Rect numberRect = new Rect(50, canvas.getHeight() - 50 - 200, 50 + 200, canvas.getHeight() - 50);
            drawAlignedText(canvas, paint, daysStr, Paint.Align.LEFT, numberRect);

            // bg bar

            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            paint.setStyle(Paint.Style.FILL);

            paint.setAlpha(100);

            // Square track: x 300..740, y 590..620, with 30-pixel corner radii.
            RectF inactive = new RectF(300, canvas.getHeight() - 50 - 160, 300 + 440, canvas.getHeight() - 50 - 160 + 30);
            canvas.drawRoundRect(inactive, 30,30, paint);

            // Progress

            if (days_between <= 0) return;

            // Same fill rule as the strip: 99 days gives 435 pixels, just short of the full 440.
            int activeWidth = days_between * 440 / 100;

            if (activeWidth < 20) {
                activeWidth = 20;
            }

            paint.setAlpha(255);

            RectF active = new RectF(300, canvas.getHeight() - 50 - 160, 300 + activeWidth, canvas.getHeight() - 50 - 160 + 30);
            canvas.drawRoundRect(active, 30,30, paint);
        }
    }

    /**
     * Large day number with a SOLID blur glow, title at the top left, date at the bottom left, the
     * "Day" or "Days" word just above the date, and the icon in the bottom-right corner.
     */
    public static void drawDaysWithTitle(Context context, Canvas canvas, Paint paint, int layoutSize, FeedTheme feed) {
        long days = (feed.time - System.currentTimeMillis()) / 86400000L + 1;
        // Same whole-days-plus-one rule; positive counts are formatted by NumberFormatter.append
        // and anything at or below 0 shows "0".
        String days_string = days <= 0 ? "0" : NumberFormatter.append(new StringBuilder(), (int) days, "");

        String content = feed.content;
        if (content == null) {
            content = context.getString(R.string.app_name);
        }
        String date_string = IconHelper.formatDateIn(context, feed.time);
        paint.setTextAlign(Paint.Align.LEFT);

        Drawable dv = null;
        ArrayList<BackgroundLayer> icons = feed.icons;
        if(icons !=null){
            dv = BackgroundFactory.createLayeredBackground(context,icons,feed.textColor);
        }
        if(dv ==null){
            dv = BackgroundFactory.createDefaultBackground(context,feed.textColor);
        }

        Rect iconRect;
        Rect bounds1;
        Rect r;
        float mCursorX;
        if (layoutSize == 8) {
            iconRect = new Rect(720, canvas.getHeight() - 80, 770, canvas.getHeight() - 30);

            paint.setTextSize(30);
            bounds1 = new Rect();
            // The title's measured height sets its baseline, so its glyph tops sit about 30 pixels
            // from the top edge.
            paint.getTextBounds(content, 0, content.length(), bounds1);
            float mCursorY2 = bounds1.height()+30;
            mCursorX = 35;
            canvas.drawText(content, 35, mCursorY2, paint);

            String sub = date_string;
            paint.setTextSize(25);
            // bounds1 is reused: after this call it holds the date's bounds, and the word below is
            // placed so its baseline sits the date's height plus 12 pixels above the date's
            // baseline.
            paint.getTextBounds(sub, 0, sub.length(), bounds1);
            paint.setAlpha(190);
            canvas.drawText(sub, 35, canvas.getHeight()-30, paint);
            paint.setAlpha(255);

            String first = days > 1 ? "Days" : "Day";
            mCursorY2 = (canvas.getHeight()-42) - bounds1.height();
            canvas.drawText(first, 35, mCursorY2, paint);

            if (feed.secondaryFont != null && !feed.secondaryFont.isEmpty()) {
                FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, context.getAssets(), paint);
            }
            // SOLID draws the glyph unchanged plus a blurred halo outside it; the filter is
            // cleared after the number so the icon is not blurred.
            paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));
            paint.setTextSize(100);

            // Strip number box is 665 by 160; the square uses 650 by 350.
            r = new Rect(35, 100, 35+665,100+160);
        } else {
            iconRect = new Rect(680, canvas.getHeight() - 120, 750, canvas.getHeight() - 50);

            paint.setTextSize(53);
            bounds1 = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds1);
            float mCursorY2 = bounds1.height() + 50;
            mCursorX = 50;
            canvas.drawText(content, 50, mCursorY2, paint);

            String sub = date_string;
            paint.setTextSize(43);
            paint.getTextBounds(sub, 0, sub.length(), bounds1);
            paint.setAlpha(190);
            canvas.drawText(sub, 50, canvas.getHeight() - 40, paint);
            paint.setAlpha(255);

            String first = days > 1 ? "Days" : "Day";
            mCursorY2 = (canvas.getHeight() - 60) - bounds1.height();
            canvas.drawText(first, 50, mCursorY2, paint);

            if (feed.secondaryFont != null && !feed.secondaryFont.isEmpty()) {
                FontLoader.loadFont(new StringBuilder("fonts/"), feed.secondaryFont, context.getAssets(), paint);
            }
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            paint.setTextSize(100);

            r = new Rect(50, 200, 700,200+350);
        }

        // Same fit as drawAlignedText but drawn left-aligned from mCursorX with the blur on.
        // Example: 150 by 72 glyphs at size 100 in the 650 by 350 box give min(617.5/150,
        // 332.5/72) = 4.12, a size of about 412.
        paint.getTextBounds(days_string, 0, days_string.length(), bounds1);
        float scaleX = (r.width() * 0.95f) / bounds1.width();
        float scaleY = (r.height() * 0.95f) / bounds1.height();
        float scale = Math.min(scaleX, scaleY);
        paint.setTextSize(100 * scale);

        paint.getTextBounds(days_string, 0, days_string.length(), bounds1);
        // The baseline centers the re-measured glyph height in r; both halves are integer
        // divisions.
        float mCursorY = r.top + (r.height() / 2) + (bounds1.height() / 2);

        canvas.drawText(days_string, mCursorX, mCursorY, paint);
        paint.setMaskFilter(null);
        dv.setBounds(iconRect);
        dv.draw(canvas);
    }

    /**
     * Five boxed values side by side, years through minutes from left to right, each with a unit
     * word under it, and the title at the bottom.
     */
    public static void drawUnitBoxes(Context context, Canvas canvas, Paint paint, int layoutSize, FeedTheme feed) {
        String content = feed.content;
        if(content == null){
            content = context.getString(R.string.app_name);
        }

        int[] v = computeDurationParts(feed.time);
        int y;
        // Strip boxes are 80 pixels at centers 160, 280, 400, 520 and 640 on y 70; the square uses
        // 120-pixel boxes at 100, 250, 400, 550 and 700 on y 100.
        if (layoutSize == 8) {
            String nTxv = "";
            // A value of 0 or 1 takes the singular word; the number is padded the same way in both
            // cases.
            if(v[2]>1){
                nTxv = IconHelper.formatTwoDigits(v[2]);
                // draw_unit takes feed.font for the word and feed.secondaryFont for the number.
                draw_unit (context, canvas, nTxv, "days", feed.font, feed.secondaryFont, 400, 70, 80, 26, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[2]);
                draw_unit (context, canvas, nTxv, "day", feed.font, feed.secondaryFont, 400, 70, 80, 26, paint);
            }

            if(v[1]>1){
                nTxv = IconHelper.formatTwoDigits(v[1]);
                draw_unit (context, canvas, nTxv, "months", feed.font, feed.secondaryFont, 400-120, 70, 80, 26, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[1]);
                draw_unit (context, canvas, nTxv, "month", feed.font, feed.secondaryFont, 400-120, 70, 80, 26, paint);
            }

            if(v[0]>1){
                nTxv = IconHelper.formatTwoDigits(v[0]);
                draw_unit (context, canvas, nTxv, "years", feed.font, feed.secondaryFont, 400-240, 70, 80, 26, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[0]);
                draw_unit (context, canvas, nTxv, "year", feed.font, feed.secondaryFont, 400-240, 70, 80, 26, paint);
            }

            if(v[3]>1){
                nTxv = IconHelper.formatTwoDigits(v[3]);
                draw_unit (context, canvas, nTxv, "hours", feed.font, feed.secondaryFont, 400+120, 70, 80, 26, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[3]);
                draw_unit (context, canvas, nTxv, "hour", feed.font, feed.secondaryFont, 400+120, 70, 80, 26, paint);
            }

            if(v[4]>1){
                nTxv = IconHelper.formatTwoDigits(v[4]);
                draw_unit (context, canvas, nTxv, "minutes", feed.font, feed.secondaryFont, 400+240, 70, 80, 26, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[4]);
                draw_unit (context, canvas, nTxv, "minute", feed.font, feed.secondaryFont, 400+240, 70, 80, 26, paint);
            }

            int size  = 33;
            paint.setTextSize(size);
            // Title baseline is 30 pixels from the bottom on the strip and 40 on the square, at
            // size 33 here and 63 below.
            y = canvas.getHeight()- 30;
        } else {
            String nTxv = "";
            if(v[2]>1){
                nTxv = IconHelper.formatTwoDigits(v[2]);
                draw_unit (context, canvas, nTxv, "days", feed.font, feed.secondaryFont, 400, 100, 120, 36, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[2]);
                draw_unit (context, canvas, nTxv, "day", feed.font, feed.secondaryFont, 400, 100, 120, 36, paint);
            }

            if(v[1]>1){
                nTxv = IconHelper.formatTwoDigits(v[1]);
                draw_unit (context, canvas, nTxv, "months", feed.font, feed.secondaryFont, 400-150, 100, 120, 36, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[1]);
                draw_unit (context, canvas, nTxv, "month", feed.font, feed.secondaryFont, 400-150, 100, 120, 36, paint);
            }

            if(v[0]>1){
                nTxv = IconHelper.formatTwoDigits(v[0]);
                draw_unit (context, canvas, nTxv, "years", feed.font, feed.secondaryFont, 400-300, 100, 120, 36, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[0]);
                draw_unit (context, canvas, nTxv, "year", feed.font, feed.secondaryFont, 400-300, 100, 120, 36, paint);
            }

            if(v[3]>1){
                nTxv = IconHelper.formatTwoDigits(v[3]);
                draw_unit (context, canvas, nTxv, "hours", feed.font, feed.secondaryFont, 400+150, 100, 120, 36, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[3]);
                draw_unit (context, canvas, nTxv, "hour", feed.font, feed.secondaryFont, 400+150, 100, 120, 36, paint);
            }

            if(v[4]>1){
                nTxv = IconHelper.formatTwoDigits(v[4]);
                draw_unit (context, canvas, nTxv, "minutes", feed.font, feed.secondaryFont, 400+300, 100, 120, 36, paint);
            }else{
                nTxv = IconHelper.formatTwoDigits(v[4]);
                draw_unit (context, canvas, nTxv, "minute", feed.font, feed.secondaryFont, 400+300, 100, 120, 36, paint);
            }

            int size  = 63;
            paint.setTextSize(size);
            y = canvas.getHeight()- 40;
        }
        // draw_unit leaves the paint CENTER-aligned in the caller's color with the last typeface
        // it set, so the title is centered on x = 400.
        canvas.drawText(content, 400, y, paint);
    }

    /**
     * Draws one value box: a white rounded square centered on (x, y), a fading gradient over its
     * upper half, the value in black sized to the box, and the label in the caller's color below.
     * Example: x 400, y 100 and boxSize 120 give a box of 340..460 by 40..160.
     */
    public static void draw_unit (Context context, Canvas canvas, String text, String label, String fontLabel, String fontValue,
                                  int x, int y, int boxSize, int labelSize, Paint paint){
        // The caller's color is saved because the box and value overwrite it; it is restored for
        // the label.
        int oldColor = paint.getColor();
        int half = boxSize / 2;
        int left = x - half;
        int top = y - half;
        int right = x + half;
        int bottom = half + y;

        // Shape
        RectF oval = new RectF(left, top, right, bottom);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(oval,20,20,paint);

        // Gradient
        paint.setShader(new LinearGradient(x, y, x, top, new int[]{Color.parseColor("#44aaaaaa"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        // The gradient runs vertically from the first color at the box center to the second at its
        // top edge and only the upper-half rectangle is painted; clearing the shader next keeps it
        // off every later draw.
        canvas.drawRect(new RectF(left, top, right, y),paint);
        paint.setShader(null);

        // set values text size
        paint.setColor(Color.BLACK);
        if(fontValue!=null && !fontValue.isEmpty()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontValue);
            paint.setTypeface(tf);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(100);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        Rect boxRect = new Rect(left, top, right, bottom);
        // Text measured at 100 is rescaled so its glyph height is 60% of the box: a 120-pixel box
        // and 72-pixel glyphs give 120 * 0.6 / 72 * 100 = 100.
        paint.setTextSize(boxRect.height() * 0.6f / textBounds.height() * 100f);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Centers the re-measured glyph height in the box; alignment is CENTER, so x is the box
        // middle.
        int txhy = (boxRect.top) + (boxRect.height()/2) + (textBounds.height()/2);
        canvas.drawText(text, boxRect.exactCenterX(), txhy,paint);

        // set label size
        paint.setColor(oldColor);
        paint.setTextSize(labelSize);
        if(fontLabel!=null && !fontLabel.isEmpty()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontLabel);
            paint.setTypeface(tf);
        }

        // The label is centered on x because alignment is still CENTER; its baseline is labelSize
        // * 4 / 3 below the box, so 36 gives 48 and a baseline of 208 for the box above.
        canvas.drawText(label, x, labelSize * 4 / 3 + bottom, paint);
    }

    /**
     * Draws a number centered on (centerX, centerY) at size 100 and a small suffix just right of
     * it, raised toward the top of the digits. The paint keeps the suffix's typeface, size 40 and
     * LEFT alignment afterwards, so a following call with an empty fontValue draws its number in
     * that typeface.
     */
    public static void drawCenteredValueWithLabel(Context context, Canvas canvas, Paint paint,
                                                  String number, String suffix,
                                                  String fontValue, String fontLabel,
                                                  int centerX, int centerY) {
        // Set main number font
        if (fontValue != null && !fontValue.isEmpty()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontValue);
            paint.setTypeface(tf);
        }

        float numberFontSize = 100f;
        paint.setTextSize(numberFontSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // Measure number width
        Rect bounds = new Rect();
        // Bounds are measured at size 100 before drawing and reused below to place the suffix.
        paint.getTextBounds(number, 0, number.length(), bounds);

        // Draw the number at (centerX, centerY)
        canvas.drawText(number, centerX, centerY, paint);

        // Reset alignment to left for label drawing
        paint.setTextAlign(Paint.Align.LEFT);

        // Calculate label position next to number
        int labelX = bounds.width() / 2 + centerX + 10; // Add spacing
        // bounds.top is negative (the height above the baseline), so the suffix baseline sits 10
        // pixels below the top of the digits: with top -72 and centerY 430 it is 368, and a width
        // of 110 at centerX 170 puts it at x 235.
        int labelY = bounds.top + 10 + centerY;

        float labelFontSize = 40f;
        paint.setTextSize(labelFontSize);

        // Set secondary font if available
        if (fontLabel != null && !fontLabel.isEmpty()) {
            Typeface tfLabel = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontLabel);
            paint.setTypeface(tfLabel);
        }

        canvas.drawText(suffix, labelX, labelY, paint);
    }

    /**
     * Days, hours and minutes as large numbers with smaller unit words, the title below them, and
     * the icon drawn last, over the text at reduced alpha.
     */
    public static void drawDigitalCountdown(Context context, Canvas canvas, Paint paint, int layoutSize, FeedTheme feed) {
        long dt = feed.time;
        // Whole seconds: 93784 gives 1 day, 7384 left gives 2 hours and 184 left gives 3 minutes.
        // A gap of zero or less keeps every value at "0".
        long timeDiff = (dt - System.currentTimeMillis()) / 1000;
        String days_format = "0";
        String hours_format = "0";
        String minutes_format = "0";
        if(timeDiff>0){
            long days = timeDiff/86400;
            long remain = timeDiff % 86400;
            long hours = remain/3600;
            long minutes = remain % 3600 / 60;

            minutes_format = String.valueOf(minutes);
            hours_format = String.valueOf(hours);
            days_format = String.valueOf(days);
        }

        String text = feed.content;
        if(text==null){
            text = context.getString(R.string.app_name);
        }

        Drawable drawable = null;
        ArrayList<BackgroundLayer> icons = feed.icons;
        if(icons !=null){
            drawable = BackgroundFactory.createLayeredBackground(context,icons,feed.textColor);
        }
        if(drawable ==null){
            drawable = BackgroundFactory.createDefaultBackground(context,feed.textColor);
        }

        paint.setTextAlign(Paint.Align.LEFT);

        if (layoutSize == 8) {
            // The plural is used for any value string other than "0" and "1".
            if(!days_format.equals("0")&&!days_format.equals("1")){
                // Strip: days at size 100 at (40, 112); hours at size 50 at (40, 184) and minutes
                // on the same baseline at x 232.
                draw_value_with_suffix(context, canvas, paint, days_format, " Days", feed.secondaryFont, 100, 40, 112);
            }else{
                draw_value_with_suffix(context, canvas, paint, days_format, " Day", feed.secondaryFont, 100, 40, 112);
            }

            if(!hours_format.equals("0")&&!hours_format.equals("1")){
                draw_value_with_suffix(context, canvas, paint, hours_format, " Hours", feed.secondaryFont, 50, 40, 184);
            }else{
                draw_value_with_suffix(context, canvas, paint, hours_format, " Hour", feed.secondaryFont, 50, 40, 184);
            }

            if(!minutes_format.equals("0")&&!minutes_format.equals("1")){
                draw_value_with_suffix(context, canvas, paint, minutes_format, " Minutes", feed.secondaryFont, 50, 232, 184);
            }else{
                draw_value_with_suffix(context, canvas, paint, minutes_format, " Minute", feed.secondaryFont, 50, 232, 184);
            }

            if(feed.font!=null && !feed.font.isEmpty()) {
                AssetManager am = context.getAssets();
                FontLoader.loadFont(new StringBuilder("fonts/"), feed.font, am, paint);
            }

            // The title uses the size left by the last draw_value_with_suffix call, three quarters
            // of its fontSize: 37.5 here and 60 on the square, still LEFT-aligned.
            canvas.drawText(text, 40, 336, paint);

            // Strip icon is a 240-pixel square at alpha 200 on the right; the square layout uses a
            // 500-pixel square at alpha 110 over the middle.
            drawable.setAlpha(200);
            drawable.setBounds(new Rect(480, 68, 720, 308));
        } else {
            if(!days_format.equals("0")&&!days_format.equals("1")){
                // Square rows: size 140 on baseline 152, then size 80 on 260 and 368, all at x 50.
                draw_value_with_suffix(context, canvas, paint, days_format, " Days", feed.secondaryFont, 140, 50, 152);
            }else{
                draw_value_with_suffix(context, canvas, paint, days_format, " Day", feed.secondaryFont, 140, 50, 152);
            }

            if(!hours_format.equals("0")&&!hours_format.equals("1")){
                draw_value_with_suffix(context, canvas, paint, hours_format, " Hours", feed.secondaryFont, 80, 50, 152+80+28);
            }else{
                draw_value_with_suffix(context, canvas, paint, hours_format, " Hour", feed.secondaryFont, 80, 50, 152+80+28);
            }

            if(!minutes_format.equals("0")&&!minutes_format.equals("1")){
                draw_value_with_suffix(context, canvas, paint, minutes_format, " Minutes", feed.secondaryFont, 80, 50, 152+80+28+80+28);
            }else{
                draw_value_with_suffix(context, canvas, paint, minutes_format, " Minute", feed.secondaryFont, 80, 50, 152+80+28+80+28);
            }

            if(feed.font!=null && !feed.font.isEmpty()) {
                AssetManager am = context.getAssets();
                FontLoader.loadFont(new StringBuilder("fonts/"), feed.font, am, paint);
            }
            canvas.drawText(text, 50, 752, paint);

            drawable.setAlpha(110);
            drawable.setBounds(new Rect(200, 200, 700, 700));
        }
        drawable.draw(canvas);
    }

    /**
     * Draws textValue at (x, y) with the given size, then label right after it at three quarters
     * of that size and alpha 170. Alpha returns to 255 but the smaller size and any loaded
     * typeface stay on the paint. Example: a value 110 pixels wide at x 50 places the label at x
     * 160.
     */
    public static void draw_value_with_suffix(Context context, Canvas canvas, Paint paint,
                                              String textValue, String label,
                                              String fontPath,
                                              int fontSize, int x, int y) {

        // Load custom font if provided
        if (fontPath != null && !fontPath.isEmpty()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontPath);
            paint.setTypeface(tf);
        }

        // Set font size for value
        paint.setTextSize(fontSize);
        Rect bounds = new Rect();
        // Measured at the value size so the label starts where the value's glyphs end; every label
        // passed in begins with a space, which supplies the gap.
        paint.getTextBounds(textValue, 0, textValue.length(), bounds);

        // Draw the number text
        canvas.drawText(textValue, x, y, paint);

        // Draw label (like "days") slightly smaller and to the right
        paint.setTextSize(fontSize * 3f / 4f);
        paint.setAlpha(170);
        float labelX = bounds.width() + x;
        canvas.drawText(label, labelX, y, paint);
        paint.setAlpha(255);
    }

    /**
     * Loads an image file and returns a same-size copy with rounded corners of radius width/6: 150
     * gives 25 and a 600-pixel-wide image gives 100. A null, empty or undecodable path yields a
     * 150-pixel square filled with one flat color instead, so the result is not null.
     */
    public static Bitmap loadRoundedBitmap(String imagePath) {
        Bitmap bitmap;
        if (imagePath!=null && !imagePath.isEmpty()) {
            bitmap =  BitmapFactory.decodeFile(imagePath);
        } else {
            bitmap = null;
        }

        if(bitmap==null){
            bitmap = Bitmap.createBitmap(150,150,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.parseColor("#eeeeee"));
        }

        Bitmap output;

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFF000000);

        output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Integer division, so an image under 6 pixels wide gets radius 0 and square corners.
        int radius = bitmap.getWidth() / 6;
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, mPaint);

        // SRC_IN draws the image only where the rounded rectangle is already opaque, so the
        // corners stay transparent and the mask's black never shows.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // draw bitmap
        canvas.drawBitmap(bitmap, 0, 0, mPaint);

        return output;
    }

}
