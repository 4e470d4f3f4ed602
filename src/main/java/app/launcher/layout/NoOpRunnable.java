/*
 * Shared Runnable whose run reads a constant and does nothing else.
 */
package app.launcher.layout;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
        int page = SwipePage.DEFAULT_PAGE;
    }
}
