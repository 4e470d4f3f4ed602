package app.home;

import data.AppDataConverter;

/**
 * Runnable that saves the home screen's pages and dock. The mode only tells the two uses apart;
 * both do the same work.
 */
public final class DeferredRunnable implements Runnable {

	public final HomeScreenLayout owner;
	public final int mode;

	/**
	 * Every mode stores the same owner, so mode only labels the use.
	 */
	public DeferredRunnable(HomeScreenLayout owner, int mode) {
		this.mode = mode;
		switch (mode) {
			case 0:
				this.owner = owner;
				break;
			case 1:
				this.owner = owner;
				break;
			default:
				this.owner = owner;
				break;
		}
	}

	@Override
	public void run() {
		// All branches save identically; pages and dock are read at run time, not at construction.
		switch (mode) {
			case 0:
				AppDataConverter.saveLayout(owner.getContext(), owner.pages, owner.dock);
				break;
			case 1:
				AppDataConverter.saveLayout(owner.getContext(), owner.pages, owner.dock);
				break;
			default:
				AppDataConverter.saveLayout(owner.getContext(), owner.pages, owner.dock);
				break;
		}
	}
}
