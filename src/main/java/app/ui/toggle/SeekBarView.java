/*
 * Draws and drives a slider whose track starts and ends half the view's height in from each side.
 * onDraw maps progress/max to a thumb position clamped to the track, then draws the track, the
 * fill, the thumb and any end labels. onTouchEvent maps the touch x back to a progress on the same
 * track. The setters only store and invalidate, so a change shows on the next draw.
 */
package app.ui.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider: a rounded track filled up to the progress, with a round thumb. Mode 1 fills
 * in blue on a grey track; mode 2 fills in the colour given to setColorSeekbar. Only a drag
 * reports to the listener, so setting the progress from code never calls back.
 */
public class SeekBarView extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(View view, long progress);
    }

    public int mode = 1;
    public long max = 100;
    public long progress;
    /**
     * Used for the fill only in mode 2.
     */
    public int color = Color.WHITE;
    public String startLabel;
    public String endLabel;
    public OnSeekBarChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarView(Context context) {
        super(context);
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(long progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColorSeekbar(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnSeekBarChange(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Texts drawn at the two ends of the track; null draws none. */
    public void setLabels(String startLabel, String endLabel) {
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        // Sizes follow the height: a bar 60 px tall has a 12 px thumb radius, a 5 px stroke and 12
        // px label text, and its track runs from x 30 to width - 30.
        float radius = height / 5;
        float start = height / 2;
        float end = getWidth() - height / 2;
        float centerY = height / 2;
        // A max of zero or less draws an empty fill instead of dividing by it. Progress is
        // clamped, so 150 of 100 puts the thumb at the end.
        float fraction = max <= 0 ? 0 : Math.max(0, Math.min(1, progress / (float) max));
        float thumbX = start + (end - start) * fraction;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(height / 12);
        paint.setColor(Color.parseColor("#33888888"));
        canvas.drawLine(start, centerY, end, centerY, paint);
        paint.setColor(mode == 2 ? color : Color.parseColor("#3478f6"));
        canvas.drawLine(start, centerY, thumbX, centerY, paint);
        paint.setColor(Color.WHITE);
        // The shadow is set only for the thumb and cleared right after, since the same paint then
        // draws the labels.
        paint.setShadowLayer(radius / 4, 0, radius / 8, Color.parseColor("#55000000"));
        canvas.drawCircle(thumbX, centerY, radius, paint);
        paint.clearShadowLayer();
        paint.setColor(Color.GRAY);
        paint.setTextSize(height / 5);
        if (startLabel != null) {
            canvas.drawText(startLabel, start, height - paint.getTextSize() / 2, paint);
        }
        if (endLabel != null) {
            // The end label is right-aligned to the track's end by subtracting its measured width;
            // both labels sit half a text height above the bottom.
            canvas.drawText(endLabel, end - paint.measureText(endLabel), height - paint.getTextSize() / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking the drag.
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        float start = getHeight() / 2f;
        float end = getWidth() - getHeight() / 2f;
        // A touch beyond either end clamps to 0 or 1. On a bar 300 px wide and 60 px tall, x 165
        // gives (165 - 30) / 240 = 0.5625, so with max 100 the progress is 56.
        float fraction = Math.max(0, Math.min(1, (event.getX() - start) / (end - start)));
        progress = Math.round(fraction * max);
        invalidate();
        // The listener is called on every touch event, down, move and up alike, even when the
        // progress has not changed.
        if (listener != null) {
            listener.onProgressChanged(this, progress);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
