package app.home;

import dialogs.PremiumDialog;

/** Empty premium-dialog callback adapter. */
public final class ListenerAdapter implements PremiumDialog.PremiumListener {

	public final HomeScreenLayout owner;

	/**
	 * Only holds the layout; no callback is overridden.
	 */
	public ListenerAdapter(HomeScreenLayout owner) {
		this.owner = owner;
	}
}
