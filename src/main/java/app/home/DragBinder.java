/*
 * Throws NullPointerException for a null callback and otherwise does nothing.
 */
package app.home;

import java.util.Objects;

/**
 * Null check for the swipe callbacks that keep a double tap to themselves.
 */
public final class DragBinder {

    public static void bind(Object callback) {
        Objects.requireNonNull(callback);
    }
}
