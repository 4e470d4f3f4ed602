/*
 * Builds the text by plain concatenation, so a null text or separator shows as "null", e.g.
 * join(null, "-", 3) is "null-3".
 */
package j;

/**
 * The app's shared text helper (kept under the package and name its callers use): text, a
 * separator and a number joined, e.g. join("May", " ", 4) is "May 4".
 */
public final class TextJoiner {

    public static String join(String text, String separator, int number) {
        return text + separator + number;
    }
}
