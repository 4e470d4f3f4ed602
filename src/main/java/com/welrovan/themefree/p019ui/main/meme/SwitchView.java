/*
 * Custom-drawn toggle switch. onSizeChanged derives all geometry from the view size, and onDraw
 * paints the track, an inner background that scales in or out, and a pill-shaped thumb. Touch,
 * setChecked and setChecked2 move between four resting and pressed states through setState, which
 * records lastState; onDraw picks the thumb's motion from state minus lastState. animProgress and
 * pressProgress count down on every draw, and onDraw keeps invalidating until both reach 0. The
 * checked flag survives recreation through SwitchState.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.welrovan.themefree.R;

import math.FloatMath;

import settings.ui.SwitchChangeListener;

public class SwitchView extends View {
    /**
     * The four states are CLOSE 1, CLOSE_PRESSED 2, OPEN_PRESSED 3 and OPEN 4, so state minus
     * lastState names the transition in progress. The six constants below are those differences,
     * matched in onDraw; STATE_TO_CLOSE and STATE_CLOSE share the value 1.
     */
    private static final int STATE_CLOSE = 1;
    private static final int STATE_CLOSE_PRESSED = 2;
    private static final int STATE_OPEN = 4;
    private static final int STATE_OPEN_PRESSED = 3;
    private static final int STATE_RELEASE_TO_CLOSE = -2;
    private static final int STATE_RELEASE_TO_OPEN = -3;
    private static final int STATE_CLOSE_TO_PRESS = -1;
    private static final int STATE_TO_CLOSE = 1;
    private static final int STATE_TO_OPEN = 2;
    private static final int STATE_TO_OPEN_PRESS = 3;

    /**
     * A factor of 2 makes getInterpolation return the input to the fourth power, so a progress
     * counting down from 1 falls fast at first and then eases into 0.
     */
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator(2f);

    public final Paint paint = new Paint();
    public final Path trackPath = new Path();
    public final Path thumbPath = new Path();
    public final RectF rect = new RectF();

    public float aspectRatio = 0.66f; // 宽高比例
    public View.OnClickListener clickListener;

    /**
     * trackLeft and trackRight bound a square of side trackHeight at the left end, and the thumb's
     * pill is built from that square.
     */
    public float trackLeft;
    public float trackRight;
    public float trackHeight; // 轨道的纵向宽
    public float thumbRadius; // 滑动球的半径

    public SwitchChangeListener checkedChangeListener;

    public float borderWidth;
    public float thumbTravel;  // 滑动球滑动时，滑块滑动的距离
    public float scaleRatio; // 背景的缩放比例

    public float centerX, centerY; // 中心的位置

    public float rightX; // 右边的位置
    public float checkedX; // 图标移动到最右边的位置
    public float pressedX; // 点击时按钮X轴的位置
    public float offX; // 初始时X轴的位置
    public float pressedLeftX; // 移动到左边时X轴的位置

    public float offsetY; // Y轴的偏移量

    public boolean enabled = true;
    public boolean checked;
    /**
     * Set by onSizeChanged only when the size exceeds the padding on both axes; onDraw draws
     * nothing while it is false.
     */
    public boolean layoutValid = false;

    /**
     * 当前正在滑动图标的状态
     */
    public int state;

    /**
     * 上一次状态
     */
    public int lastState;

    /**
     * 动画的进度
     */
    public float animProgress;
    public float pressProgress;
    /**
     * With steps of 0.03, a count that starts at 1 reaches 0 on the 34th draw.
     */
    public float animStep = 0.03f;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The indexes passed to getFloat and getBoolean below are positions in this array, so
        // reordering it changes which attribute each read gets.
        int[] madSwitchViewAttrs = new int[]{R.attr.isEnable, R.attr.isOpened, R.attr.ratioAspect};
        TypedArray a = context.obtainStyledAttributes(attrs, madSwitchViewAttrs);
        aspectRatio = a.getFloat(2, 0.66f);
        // 缺省为关
        checked = a.getBoolean(1, false);
        // 缺省为可用
        enabled = a.getBoolean(0, true);

        // state and lastState start equal, so the first draw takes the default branch and shows
        // the thumb at rest.
        int tempState = checked ? STATE_OPEN : STATE_CLOSE;
        state = tempState;
        lastState = tempState;
        a.recycle();
    }

    /**
     * 设置滑动图标状态
     *
     * @param newState State
     */
    public final void setState(int newState) {
        // checked flips only on reaching a resting state; the pressed states in between leave it
        // unchanged.
        if (!checked && newState == STATE_OPEN) {
            checked = true;
        } else if (checked && newState == STATE_CLOSE) {
            checked = false;
        }
        lastState = state;
        state = newState;
        // 刷新视图重新绘制
        postInvalidate();
    }

    /**
     * 点击时图标变化的动画
     *
     * @param checked
     */
    public void animateChecked(boolean checked) {
        // Example, a tap on a closed switch: onTouchEvent has already moved from 1 to 2, so
        // this.state is CLOSE_PRESSED. Both counters are set to 1, and setState(4) leaves
        // lastState at 2, a difference of 2, which is STATE_TO_OPEN.
        int state = checked ? STATE_OPEN : STATE_CLOSE;
        if (state != this.state) {
            if (state == SwitchView.STATE_OPEN && (this.state == STATE_CLOSE || this.state == STATE_CLOSE_PRESSED)
                    || state == SwitchView.STATE_CLOSE && (this.state == STATE_OPEN || this.state == STATE_OPEN_PRESSED)) {
                // animProgress restarts only when the switch crosses from the opposite side, which
                // drives the background scaling; pressProgress restarts on every change.
                animProgress = 1;
            }
            pressProgress = 1;
            setState(state);
        }
        // The listener fires after the state changes, even when checked already matched, so a
        // listener that refuses the change can set the switch back with setChecked.
        if (checkedChangeListener != null) {
            checkedChangeListener.onSwitchChanged(this, checked);
        }
    }

    public boolean getChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layoutValid) return;

        boolean open = state == STATE_OPEN || state == STATE_OPEN_PRESSED;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        if (enabled) {
            paint.setColor(open ? 0xFF4BD763 : 0xFFE3E3E3);
        } else {
            paint.setColor(0xFFE4E4E4);
        }
        canvas.drawPath(trackPath, paint);

        // Drawing is what advances the animation: each draw steps both counters down by animStep,
        // clamps them at 0 and stores them back.
        float t = animProgress -= animStep;
        if (!(t > 0)) {
            t = 0;
        }
        animProgress = t;
        t = pressProgress -= animStep;
        if (!(t > 0)) {
            t = 0;
        }
        pressProgress = t;
        t = interpolator.getInterpolation(animProgress);
        float pt = interpolator.getInterpolation(pressProgress);
        // At rest t is 0 when open and 1 when closed; during a change it runs from 1 to 0 when
        // opening and from 0 to 1 when closing.
        t = open ? t : 1 - t;

        // The inner background is the track scaled by scaleRatio * t about a pivot that slides
        // from centerX toward rightX - thumbRadius as t falls. It fills to scaleRatio when closed
        // and shrinks to nothing when open.
        float backgroundScaleRatio = scaleRatio * t;
        float backgroundTranslateX = (rightX - centerX - thumbRadius) * (1 - t);
        canvas.save();
        canvas.scale(backgroundScaleRatio, backgroundScaleRatio, centerX + backgroundTranslateX, centerY);
        paint.setColor(enabled ? 0xFFFFFFFF : 0xFFE4E4E4);
        canvas.drawPath(trackPath, paint);
        try {
            canvas.restore();
        } catch (Exception ex) {
            //
        }


        canvas.save();
        float thumbTranslateX;
        // Tap to open gives a difference of 2 with state OPEN: x = checkedX - (checkedX - offX) *
        // pt, which runs from offX at pt 1 to checkedX at pt 0. Tap to close goes 4, 3, 1, a
        // difference of -2, and calls FloatMath.interpolate with pressedX, offX and pt.
        switch (state - lastState) {
            case STATE_RELEASE_TO_OPEN:
                thumbTranslateX = FloatMath.interpolate(checkedX, offX, pt, offX);
                break;
            case STATE_RELEASE_TO_CLOSE:
                if (state == STATE_CLOSE) thumbTranslateX = FloatMath.interpolate(pressedX, offX, pt, offX);
                else if (state == STATE_CLOSE_PRESSED) thumbTranslateX = FloatMath.interpolate(checkedX, pressedLeftX, pt, pressedLeftX);
                else thumbTranslateX = 0f;
                break;
            case STATE_CLOSE_TO_PRESS:
                if (state == STATE_OPEN_PRESSED) thumbTranslateX = FloatMath.interpolate(checkedX, pressedX, pt, pressedX);
                else if (state == STATE_CLOSE) thumbTranslateX = offX;
                else thumbTranslateX = 0f;
                break;
            case STATE_TO_CLOSE:
                if (state == STATE_CLOSE_PRESSED) thumbTranslateX = offX;
                else if (state == STATE_OPEN) thumbTranslateX = checkedX - (checkedX - pressedX) * pt;
                else thumbTranslateX = 0f;
                break;
            case STATE_TO_OPEN:
                if (state == STATE_OPEN) thumbTranslateX = checkedX - (checkedX - offX) * pt;
                else if (state == STATE_OPEN_PRESSED) thumbTranslateX = pressedX - (pressedX - offX) * pt;
                else thumbTranslateX = 0f;
                break;
            // Reached by setChecked(true) straight from CLOSE (4 - 1). setChecked does not restart
            // pressProgress, so when no press is animating pt is 0 and the thumb lands on
            // checkedX.
            case STATE_TO_OPEN_PRESS:
                thumbTranslateX = checkedX - (checkedX - offX) * pt;
                break;
            // Covers a difference of 0 and any unlisted pair; onRestoreInstanceState sets state
            // without touching lastState.
            default:
                if (state == STATE_CLOSE) thumbTranslateX = offX;
                else if (state == STATE_OPEN) thumbTranslateX = checkedX;
                else thumbTranslateX = 0f;
        }
        // The thumb path is built at the left end, so shifting by thumbTranslateX - offX places it
        // at the computed x.
        canvas.translate(thumbTranslateX - offX, offsetY);

        // In the pressed states pt is flipped, so the stretch grows from 0 toward thumbTravel as
        // the press counter falls.
        boolean isCloseState = state == STATE_CLOSE_PRESSED || state == STATE_OPEN_PRESSED;
        pt = isCloseState ? 1 - pt : pt;
        // The pill is a left half-circle in the left square and a right half-circle shifted right
        // by thumbTravel * pt, joined by close.
        thumbPath.reset();
        rect.left = trackLeft + borderWidth / 2;
        rect.right = trackRight - borderWidth / 2;
        thumbPath.arcTo(rect, 90, 180);
        rect.left = trackLeft + thumbTravel * pt + borderWidth / 2;
        rect.right = trackRight + thumbTravel * pt - borderWidth / 2;
        thumbPath.arcTo(rect, 270, 180);
        thumbPath.close();
        canvas.translate(0, -offsetY);

        float scale = 0.96f;
        canvas.scale(scale, scale, trackHeight / 2, trackHeight / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(open ? 0xFFFFFFFF : 0xFFEA4F3D);
        canvas.drawPath(thumbPath, paint);
        try {
            canvas.restore();
        } catch (Exception ex) {
            //
        }

        //渲染模式恢复
        paint.reset();
        if (animProgress > 0 || pressProgress > 0) invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        // A non-exact width becomes 56dp rounded to pixels plus horizontal padding, capped by the
        // given size under AT_MOST; at density 2 with no padding that is 112.
        int measuredWidth = widthSize;
        if (widthMode != View.MeasureSpec.EXACTLY) {
            Resources r = getResources();
            int border = getPaddingLeft()
                    + (int) (56 * r.getDisplayMetrics().density + 0.5f)
                    + getPaddingRight();

            switch (widthMode) {
                case View.MeasureSpec.AT_MOST:
                    measuredWidth = Math.min(border, widthSize);
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    measuredWidth = border;
                    break;
            }
        }

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int measuredHeight = heightSize;
        // Height follows the measured width: 112 wide gives (int)(112 * 0.66) = 73, plus vertical
        // padding.
        if (heightMode != View.MeasureSpec.EXACTLY) {

            int height = (int) (measuredWidth * aspectRatio) + getPaddingTop() + getPaddingBottom();
            switch (heightMode) {
                case View.MeasureSpec.AT_MOST:
                    measuredHeight = Math.min(height, heightSize);
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    measuredHeight = height;
                    break;
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SwitchState built by onSaveInstanceState; the switch is set straight to its
        // resting state, with no animation.
        SwitchState switchState = (SwitchState) state;
        super.onRestoreInstanceState(switchState.getSuperState());
        checked = switchState.checked;
        this.state = checked ? STATE_OPEN : STATE_CLOSE;
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SwitchState state = new SwitchState(super.onSaveInstanceState());
        state.checked = checked;
        return state;
    }

    /**
     * 控件大小改变时初始化各个位置参数
     * 包括背景轨道绘制、初始位置、缩放比例、中心点
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutValid = w > getPaddingLeft() + getPaddingRight()
                && h > getPaddingTop() + getPaddingBottom();
        if (layoutValid) {
            // Example at 112 by 73 with no padding: 112 * 0.66 = 73.92 is not below 73, so the
            // else branch applies, and (int)(112 - 110.6) / 2 = 0 leaves left 0 and right 112.
            int cw = w - getPaddingLeft() - getPaddingRight();
            int ch = h - getPaddingTop() - getPaddingBottom();

            int left, right, top, bottom;
            // A box taller than the ratio allows keeps the full width and is centred vertically;
            // otherwise it keeps the full height and is centred horizontally.
            if (cw * aspectRatio < ch) {
                left = getPaddingLeft();
                right = w - getPaddingRight();
                top = getPaddingTop()
                        + (int) (ch - cw * aspectRatio) / 2;
                bottom = getHeight() - getPaddingBottom()
                        - (int) (ch - cw * aspectRatio) / 2;
            } else { // 如果宽大于高的比例值, 直接按高度比例值算
                left = getPaddingLeft()
                        + (int) (cw - ch / aspectRatio) / 2;
                right = getWidth() - getPaddingRight()
                        - (int) (cw - ch / aspectRatio) / 2;
                top = getPaddingTop();
                bottom = getHeight() - getPaddingBottom();
            }

            // Trims 7 percent of the height from top and bottom: for a height of 73, offsetY is 5,
            // giving top 5 and bottom 68.
            top += offsetY = (int) ((bottom - top) * 0.07f);
            bottom -= offsetY;

            rightX = right;
            // checkedX is the thumb's left edge at the right end: 112 - 63 = 49 in the example,
            // while offX is 0.
            checkedX = rightX - bottom + top;
            offX = left;

            centerX = (rightX + offX) / 2;
            centerY = (bottom + top) / 2f;

            trackHeight = bottom - top;
            trackLeft = offX;
            trackRight = trackLeft + trackHeight;

            // Continuing the example: trackHeight 63, thumbRadius 29.925, thumbTravel 5.985,
            // pressedX 43.015, borderWidth 3.15 and scaleRatio 0.95, which leaves a rim of about
            // 1.6 pixels around the inner background.
            thumbRadius = trackHeight / 2 * 0.950f;
            thumbTravel = thumbRadius * 0.20f;
            pressedX = checkedX - thumbTravel;
            pressedLeftX = offX + thumbTravel;
            borderWidth = (trackHeight / 2 - thumbRadius) * 2;
            scaleRatio = 1 - borderWidth / trackHeight;

            // The track is a stadium: half-circles of diameter trackHeight at each end, joined by
            // close.
            trackPath.reset(); // 绘制路径添加背景轨道
            RectF rect = new RectF();
            rect.top = top;
            rect.bottom = bottom;
            rect.left = trackLeft;
            rect.right = trackLeft + trackHeight;
            trackPath.arcTo(rect, 90, 180);
            rect.left = rightX - trackHeight;
            rect.right = rightX;
            trackPath.arcTo(rect, 270, 180);
            trackPath.close();

            // The shared rect is preset for the thumb, inset vertically by half the border; onDraw
            // rewrites only its left and right.
            this.rect.left = trackLeft;
            this.rect.right = trackRight;
            this.rect.top = top + borderWidth / 2;
            this.rect.bottom = bottom - borderWidth / 2;
        }
    }

    /**
     * 点击的动画效果处理
     *
     * @param event MotionEvent
     * @return True on touch event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return true;
        }

        // Touches act only at rest in OPEN or CLOSE, and only when at least one counter has
        // finished.
        if ((state == STATE_OPEN || state == STATE_CLOSE) && animProgress * pressProgress == 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                // Any release toggles, wherever the finger lifted: the pressed state shows first,
                // then animateChecked moves to the other resting state and notifies the checked
                // listener before the click listener runs.
                case MotionEvent.ACTION_UP:
                    lastState = state;
                    pressProgress = 1;
                    if (state == STATE_CLOSE) {
                        setState(STATE_CLOSE_PRESSED);
                        animateChecked(true);
                    } else if (state == STATE_OPEN) {
                        setState(STATE_OPEN_PRESSED);
                        animateChecked(false);
                    }
                    if (clickListener != null) clickListener.onClick(this);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置当前的状态
     *
     * @param checked True on if is checked
     */
    public void setChecked(boolean checked) {
        // Changes state without restarting the counters or calling the checked listener; a value
        // that matches the resting state does nothing.
        int state = checked ? STATE_OPEN : STATE_CLOSE;
        if (state != this.state) {
            setState(state);
        }
    }

    /**
     * 设置点击的状态
     *
     * @param checked True on if is checked
     */
    public void setChecked2(boolean checked) {
        // The animated variant: it goes through animateChecked, so the checked listener is called
        // even when the value does not change.
        animateChecked(checked);
    }

    /**
     * 设置控件是否可用
     *
     * @param enable True on if set can use
     */
    public void setEnable(boolean enable) {
        // No redraw is requested here; the new colours appear on the next draw.
        this.enabled = enable;
    }

    /**
     * 监听事件
     *
     * @param listener SwitchChangeListener
     */
    public void setOnCheckedChangeListener(SwitchChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * 点击
     *
     * @param listener OnClickLister
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // A copy is kept so onTouchEvent can call the listener directly on release.
        this.clickListener = listener;
    }
}
