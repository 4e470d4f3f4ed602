package app.callbacks;

/**
 * Five event hooks with no defaults, so implementers must handle each one.
 */
public interface UnlockCallback {
    void onShow();
    void onHide();
    void onSelect();
    void onCancel();
    void onRetry();
}
