/*
 * Draws a filled, anti-aliased circle with a soft grey shadow at the view's centre, in the label
 * colour from preferences; setColor repaints it in a new colour.
 */
package app.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.icons.AppPrefs;
import app.icons.IconHelper;

public class ShadowCircleView extends View {

    public final Paint paint;

    public ShadowCircleView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppPrefs.getLabelColor(context));
        // The shadow blur is 1.4% of the screen width, about 15 px on a 1080 px screen.
        paint.setShadowLayer(width * 1.4f / 100f, 0, 0, Color.parseColor("#aaaaaa"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is getMinScreenSize / 25 and does not depend on this view's own width or
        // height.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, IconHelper.getMinScreenSize(getContext()) / 25f, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // invalidate schedules onDraw, so the new colour appears.
        invalidate();
    }
}
