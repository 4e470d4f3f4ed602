/*
 * Listener for an ad's outcomes: shown, closed, clicked, skipped or failed.
 */
package app.callbacks;

public interface UnlockCallback {
    void onAdShown();
    void onAdClosed();
    void onAdClicked();
    void onAdSkipped();
    void onAdFailed();
}
