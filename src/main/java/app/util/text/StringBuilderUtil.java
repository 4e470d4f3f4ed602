/*
 * Creates a StringBuilder already holding an int's decimal text.
 */
package app.util.text;

/**
 * Tiny StringBuilder helpers.
 */
public final class StringBuilderUtil {

    public static StringBuilder newBuilderOf(int value) {
        return new StringBuilder().append(value);
    }
}
