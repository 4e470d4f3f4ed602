/*
 * Declares a single callback that receives an InterruptedException.
 */
package app.callback2;

public interface InterruptListener {
    void onInterrupted(InterruptedException e);
}
