package app.home;

import android.view.DragEvent;
import android.view.View;

/** Drag listener of the item views of a {@link DragController}: selects the entered item after a delay and passes drag locations on. */
public final class ItemDragListener implements View.OnDragListener {

	public final DragController owner;

	public ItemDragListener(DragController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		DragController c = owner;
		switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_ENTERED:
				// Entering a new item cancels the pending select of the previous one.
				c.handler.removeCallbacks(c.selectRunnable);
				for (int i = 0; i < c.items.size(); i++) {
					if (v == c.items.get(i)) {
						c.targetIndex = i;
						// Only a view found in items is selected, 200 ms after entry; other views
						// post nothing.
						c.handler.postDelayed(c.selectRunnable, 200);
						break;
					}
				}
				break;
			case DragEvent.ACTION_DRAG_LOCATION:
				int[] loc = new int[2];
				v.getLocationInWindow(loc);
				((HomeScreenLayout.DragHandler) c.listener).getLayout().onDragMove(event.getX() + loc[0], event.getY() + loc[1]);
				break;
		}
		return true;
	}
}
