package theme.ui;

/**
 * Receiver of a TimeIntervalCard choice; the card reaches its page through SelectionCallback.
 */
public interface SelectionListener {
}
