/*
 * Changes the given builder; one already holding "a" plus "b" and "c" gives "abc".
 */
package text;

/**
 * Small string helper: appends two strings to a builder and returns the text.
 */
public final class StringUtil {

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
