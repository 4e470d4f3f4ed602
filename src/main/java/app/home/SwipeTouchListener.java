/*
 * Turns raw touches into swipe, drag, tap and long-press callbacks. onTouch records per-move
 * deltas and arms a delayed task on lift, while its GestureDetector drives GestureListener, which
 * fixes an axis on the first scroll and reports the running offset. The state, offset and
 * scrolling fields link the two paths: a fling picks the swipe itself and clears scrolling,
 * otherwise the task judges the final offset after the finger lifts.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Gesture-driven touch listener: click, double-tap, long-press, directional swipes. */
public class SwipeTouchListener implements View.OnTouchListener {

	/**
	 * Runs twice per lift unless a new ACTION_DOWN removes it: the first run, 100 ms after
	 * ACTION_UP, reposts itself for 250 ms and, if a scroll ended without a fling, picks a result
	 * from the offset; the second run calls onSnapBack.
	 */
	public final Runnable longPressTask = new Runnable() {
		@Override
		public void run() {
			if (!longPressed) {
				longPressed = true;
				handler.postDelayed(this, 250);
				if (scrolling) {

					// Thresholds scale with screen width: at 1080 px a vertical offset must pass
					// 270 px and a horizontal one 540 px, else onReset.
					if (state == 3) {
						if (offset > screenWidth / 4f) {
							callback.onSwipeUp();
						} else if (offset < -screenWidth / 4f) {
							callback.onSwipeDown();
						} else {
							callback.onReset();
						}
					} else {
						if (offset > screenWidth / 2f) {
							callback.onSwipeRight();
						} else if (offset < -screenWidth / 2f) {
							callback.onSwipeLeft();
						} else {
							callback.onReset();
						}
					}
				}
			} else {
				callback.onSnapBack();
			}
		}
	};

	public static interface LongPressListener {

	}

	public final GestureDetector gestureDetector;

	public final SwipeCallback callback;
	// 1 = touched, 2 = horizontal scroll, 3 = vertical scroll
	public int state;

	public final Handler handler;
	public float lastRawX;
	public float lastRawY;
	public float deltaX;
	public float deltaY;
	public float offset;
	public LongPressListener longPressListener;
	public final int screenWidth;
	public boolean longPressed;
	public boolean scrolling;

	public interface SwipeCallback {
		void onReset();
		void onSwipeUp();
		void onSwipeDown();
		void onSnapBack();
		void onDragY(float offset);
		void onSwipeLeft();
		void onDragX(float offset);
		void onClick();
		void onSwipeRight();
		void onDoubleTapped();
		void onLongPressed();
	}

	public SwipeTouchListener(Context context, SwipeCallback callback) {
		gestureDetector = new GestureDetector(context, new GestureListener());
		this.callback = callback;
		handler = new Handler();
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			longPressed = false;
			handler.removeCallbacks(longPressTask);
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			scrolling = false;
			offset = 0f;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			handler.postDelayed(longPressTask, 100);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Deltas hold only the latest move step, which onFling checks so a fling that ended
			// moving backwards is rejected.
			deltaX = event.getRawX() - lastRawX;
			deltaY = event.getRawY() - lastRawY;
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
		}
		return gestureDetector.onTouchEvent(event);
	}

	public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private GestureListener() {
		}

		/**
		 * Returning true lets GestureDetector deliver the rest of the gesture; state 1 means no
		 * axis is chosen yet.
		 */
		public boolean onDown(MotionEvent event) {
			state = 1;
			return true;
		}

		public void onLongPress(MotionEvent event) {
			super.onLongPress(event);

			if (longPressListener != null) {
				((HomeScreenLayout.LongPressHandler) longPressListener).startLongPress();
			}
			callback.onLongPressed();
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {

			// The first scroll only picks the axis by comparing travel from the down point, e.g.
			// 80 px down and 30 px across gives state 3; later scrolls report the offset along
			// that axis.
			if (state == 1) {
				if (longPressListener != null) {
					((HomeScreenLayout.LongPressHandler) longPressListener).startLongPress();
				}
				scrolling = true;
				if (Math.abs(e2.getRawY() - e1.getRawY()) > Math.abs(e2.getRawX() - e1.getRawX())) {
					state = 3;
				} else {
					state = 2;
				}
			} else if (state == 3) {
				offset = e2.getRawY() - e1.getRawY();
				callback.onDragY(offset);
			} else {
				offset = e2.getRawX() - e1.getRawX();
				callback.onDragX(offset);
			}
			return super.onScroll(e1, e2, distX, distY);
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			callback.onClick();
			return super.onSingleTapConfirmed(e);
		}

		public boolean onDoubleTap(MotionEvent e) {
			callback.onDoubleTapped();
			return super.onDoubleTap(e);
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return super.onSingleTapUp(e);
		}

		public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {

			// Clearing scrolling keeps the delayed task from judging the offset, since the fling
			// decides here.
			scrolling = false;
			if (state == 3) {
				float disY = end.getRawY() - start.getRawY();

				// Vertical flings need over 50 px of travel, horizontal ones over 20 px; e.g. disX
				// 100 with a last deltaX of -3 ends in onReset.
				if (Math.abs(disY) > 50) {
					if (disY > 0 && deltaY >= 0) {
						callback.onSwipeUp();
						return true;
					} else if (disY < 0 && deltaY <= 0) {
						callback.onSwipeDown();
						return true;
					}
				}
			} else if (state == 2) {

				float disX = end.getRawX() - start.getRawX();
				if (Math.abs(disX) > 20) {
					if (disX > 0) {
						if (deltaX >= 0) {
							callback.onSwipeRight();
							return true;
						}
					} else {
						if (deltaX <= 0) {
							callback.onSwipeLeft();
							return true;
						}
					}
				}
			}
			callback.onReset();
			return false;
		}

	}
}
