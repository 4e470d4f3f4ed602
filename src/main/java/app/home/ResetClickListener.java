package app.home;

import android.view.View;

/** Click listener that sets the home screen back to {@link DragMode#DEFAULT} and updates its status. */
public final class ResetClickListener implements View.OnClickListener {

	public final HomeScreenLayout owner;

	public ResetClickListener(HomeScreenLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The mode must be set before updateStatus so the status reflects DEFAULT.
		owner.statusMode = DragMode.DEFAULT;
		owner.updateStatus();
	}
}
