package app.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.c1_2;

import java.util.ArrayList;

/**
 * Drag targets of the home screen: a target view, a second view and a list of item views,
 * with delayed select and drop runnables.
 */
@SuppressLint("WrongConstant")
public class DragController {

	public interface DragCallback {
	}

	public final HomeScreenLayout container;
	public final ArrayList<View> items;
	public DragCallback listener;
	public int targetIndex;
	public final View targetView;
	public final View otherView;
	public boolean targetHit;
	public final Handler handler;
	public View anchorView;
	/**
	 * Both runnables are built once, so removeCallbacks in the listeners cancels the same
	 * instances that were posted.
	 */
	public final Runnable selectRunnable = new c1_2(this);
	public final Runnable dropRunnable = new androidx.emoji2.text.k_2(this);

	/**
	 * Both target views start hidden and share listener logic through ContainerDragListener.
	 */
	public DragController(HomeScreenLayout container) {
		this.container = container;
		items = new ArrayList<>();
		targetView = new View(container.getContext());
		targetView.setVisibility(View.GONE);
		targetView.setOnDragListener(new ContainerDragListener(this));
		otherView = new View(container.getContext());
		otherView.setVisibility(View.GONE);
		otherView.setOnDragListener(new ContainerDragListener(this));
		// The Handler binds to the constructing thread's looper, so construct on the UI thread.
		handler = new Handler();
	}

	/**
	 * Readies the targets for a new drag: the pending select and drop of an earlier one are
	 * cancelled and the targets shown.
	 */
	public void reset() {
		handler.removeCallbacks(selectRunnable);
		handler.removeCallbacks(dropRunnable);
		targetHit = false;
		targetIndex = -1;
		show();
	}

	public void show() {
		targetView.setVisibility(View.VISIBLE);
		otherView.setVisibility(View.VISIBLE);
		for (View view : items) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
