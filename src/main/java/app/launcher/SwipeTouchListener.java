/*
 * Turns raw touches on the workspace into page swipes, taps and long presses. onTouch records the
 * down position and per-move deltas, then feeds every event to a GestureDetector whose listener
 * drives the workspace through its WorkspaceSwipeCallback. A release posts a delayed runnable that
 * settles a drag that ended without a fling and later clears the touched app. Taps and long
 * presses branch on whether an icon was touched and on the workspace's drag mode.
 */
package app.launcher;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.home.DragMode;
import app.home.HomeScreenLayout.FolderDragListener;
import app.launcher.Workspace.WorkspaceSwipeCallback;
import launcher.item.AppInfo2;

public class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    /**
     * Half the screen width in px; the release runnable compares against halfWidth / 2, a quarter
     * of the screen.
     */
    public final int halfWidth;
    public final SwipeCallback callback;

    /**
     * Total horizontal distance since the down event, positive when the finger moves right.
     */
    public float scrollOffset;

    // Drag gesture
    public boolean dragging;
    public final Handler handler;
    public boolean pressed;
    public float lastX;
    /**
     * X change of the latest move event alone; onFling reads it to see which way the finger was
     * heading at the end.
     */
    public float dragDelta;

    public final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run settles the drag and reschedules itself 250 ms later. The second run,
            // with pressed now true, clears the touched app. A new down event resets pressed and
            // cancels any pending run.
            if (!pressed) {
                pressed = true;
                handler.postDelayed(this, 250);
                if (dragging) {
                    // On a 1080 px screen halfWidth is 540 and the threshold 270, so a drag of
                    // +300 goes to the previous page, -300 to the next, and +100 snaps back.
                    if (scrollOffset > halfWidth / 2) {
                        ((WorkspaceSwipeCallback) callback).swipeToPrevious();
                    } else if (scrollOffset < -halfWidth / 2) {
                        ((WorkspaceSwipeCallback) callback).swipeToNext();
                    } else {
                        ((WorkspaceSwipeCallback) callback).snapBack();
                    }
                }
            } else {
                WorkspaceSwipeCallback m = (WorkspaceSwipeCallback) callback;
                m.workspace.touchedApp = null;
            }
        }
    };

    public interface SwipeCallback {}

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes onTouch return true for the down event, so the view keeps
            // receiving the rest of the gesture.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            WorkspaceSwipeCallback workspaceCallback = (WorkspaceSwipeCallback) callback;
            Workspace workspace = workspaceCallback.workspace;

            // On empty space a long press enters ring mode. On an icon in default mode it gives
            // haptic feedback, opens the context menu and fades the home screen overlay out over
            // 300 ms. On an icon in ring mode it resets the drag helper, allows a drop and calls
            // startDragHide on the icon.
            if (workspace.touchedApp == null) {
                if (workspace.mode != DragMode.RING) {
                    workspace.switchMode(DragMode.RING);
                }
            } else {
                if (workspace.mode == DragMode.DEFAULT) {
                    FolderDragListener listener = (FolderDragListener) workspace.pageListener;
                    listener.homeScreen.performHapticFeedback(0);
                    listener.homeScreen.showContextMenu(workspace.touchedApp, null);

                    // fade out the overlay
                    listener.homeScreen.overlay
                            .animate()
                            .alpha(0)
                            .setDuration(300)
                            .start();
                } else {
                    // ring mode
                    workspace.performHapticFeedback(0);
                    FolderDragListener listener = (FolderDragListener) workspaceCallback.workspace.pageListener;
                    listener.homeScreen.dragHelper.reset();
                    listener.homeScreen.dropAllowed = true;
                    workspaceCallback.workspace.touchedApp.startDragHide();
                    workspaceCallback.workspace.dragging = false;
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            WorkspaceSwipeCallback m = (WorkspaceSwipeCallback) callback;
            Workspace w = m.workspace;
            DragMode defaultMode = DragMode.DEFAULT;
            // A tap on an icon launches it only in default mode, after launchState is set to 1; in
            // ring mode a tap on an icon does nothing here, and a tap on empty space leaves ring
            // mode.
            if (w.touchedApp != null) {
                if (w.mode == defaultMode) {
                    FolderCallback listener = w.pageListener;
                    AppInfo2 app = (AppInfo2) w.touchedApp.getApps();

                    FolderDragListener l = (FolderDragListener) listener;
                    l.homeScreen.launchState = 1;
                    l.homeScreen.launchApp(app);
                }
            } else {
                // Turn off ring folder mode
                if (w.mode == DragMode.RING) {
                    w.switchMode(defaultMode);
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragging) {
                dragging = true;
            }

            // Measured from the down event rather than the previous scroll, so 40 px then 30 px
            // more gives 70.
            scrollOffset = e2.getRawX() - e1.getRawX();

            ((WorkspaceSwipeCallback) callback).onDragging(scrollOffset);

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Clearing dragging while the up event is still being handled keeps the delayed
            // release runnable from settling the same gesture a second time.
            dragging = false;
            float x = e2.getRawX() - e1.getRawX();

            // With x = 150 and a last step of dragDelta = 4 it goes to the previous page; with x =
            // 150 and dragDelta = -3 (finger turned back) it snaps back. A move of 20 px or less
            // snaps back and reports the fling as unhandled.
            if (Math.abs(x) > 20) {
                if (x > 0 && dragDelta >= 0) {
                    ((WorkspaceSwipeCallback) callback).swipeToPrevious();
                } else if (x < 0 && dragDelta <= 0) {
                    ((WorkspaceSwipeCallback) callback).swipeToNext();
                } else {
                    ((WorkspaceSwipeCallback) callback).snapBack();
                }
            } else {
                ((WorkspaceSwipeCallback) callback).snapBack();
                return false;
            }
            return true;
        }
    }

    public SwipeTouchListener(Context context, SwipeCallback callback) {
        gestureDetector = new GestureDetector(context, new GestureListener());
        this.callback = callback;
        handler = new Handler();
        halfWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Handle touch down
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A down event resets the per-gesture state and cancels a pending release, so the
            // release's clearing of the touched app can't land in the new gesture.
            pressed = false;
            handler.removeCallbacks(releaseRunnable);
            lastX = motionEvent.getRawX();
            dragging = false;
            scrollOffset = 0;
        }
        // Touch released
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The release is deferred 100 ms; the detector call below handles the up event,
            // including any fling, first.
            handler.postDelayed(releaseRunnable, 100);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            dragDelta = motionEvent.getRawX() - lastX;
            lastX = motionEvent.getRawX();
        }

        // Handle action gestures for swipe and tap
        return gestureDetector.onTouchEvent(motionEvent);
    }
}
