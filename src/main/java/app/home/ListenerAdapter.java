package app.home;

import android.app.Activity;

import app.callbacks.UnlockCallback;

import com.welrovan.themefree.HomeActivity;

import dialogs.PremiumDialog;

/** Premium-dialog callback adapter: after the ad, shown or not, the chosen widget is added. */
public final class ListenerAdapter implements PremiumDialog.PremiumListener, UnlockCallback {

	public final HomeScreenLayout owner;

	/**
	 * Holds the layout whose widgetData is the widget to add.
	 */
	public ListenerAdapter(HomeScreenLayout owner) {
		this.owner = owner;
	}

	/**
	 * Places the widget as the activity's result for request 52 does.
	 */
	public void proceed() {
		HomeActivity activity = owner.activity();
		if (activity != null) {
			activity.onActivityResult(52, Activity.RESULT_OK, null);
		}
	}

	@Override
	public void onAdShown() {
	}

	@Override
	public void onAdClosed() {
		proceed();
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onAdSkipped() {
		proceed();
	}

	@Override
	public void onAdFailed() {
		proceed();
	}
}
