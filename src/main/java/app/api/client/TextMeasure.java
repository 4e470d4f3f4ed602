/*
 * Returns the length of the string form of text plus offset. A null text counts as "null", so it
 * gives 4 plus offset.
 */
package app.api.client;

public final class TextMeasure {
    public static int measureWithOffset(String text, int offset) {
        return String.valueOf(text).length() + offset;
    }
}
