package app.home;

import android.view.DragEvent;
import android.view.View;

/** Home screen drag listener: ACTION_DRAG_STARTED sets {@code loaded}; ACTION_DRAG_LOCATION is passed to {@code onDragMove}. */
public final class HomeDragListener implements View.OnDragListener {

	public final HomeScreenLayout owner;

	public HomeDragListener(HomeScreenLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		HomeScreenLayout layout = owner;
		// loaded is set on start and cleared by ContainerDragListener when the drop finishes.
		if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
			layout.loaded = true;
		} else if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {

			// Coordinates are passed without a window offset, unlike the other drag listeners.
			layout.onDragMove(event.getX(), event.getY());
		}
		return true;
	}
}
