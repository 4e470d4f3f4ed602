package app.home;

/** Empty default handling for a {@link SwipeTouchListener.SwipeCallback}. */
public final class SwipeCallbackDefaults {
	/**
	 * Deliberately does nothing with the callback.
	 */
	public static void ignore(SwipeTouchListener.SwipeCallback callback) {
	}
}
