package app.home;

import android.view.View;

/** Click listener that shows the widget picker of the home screen. */
public final class EditClickListener implements View.OnClickListener {

	public final HomeScreenLayout owner;

	public EditClickListener(HomeScreenLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Every click opens the picker; the clicked view is not used.
		owner.showWidgetPicker();
	}
}
