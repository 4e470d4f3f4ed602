/*
 * Writes into the caller's builder, so the text stays there: calling append(sb, 12, "") twice on
 * one builder gives "1212".
 */
package text;

/**
 * The app's shared number helper (kept under the package and name its callers use): appends the
 * number and the suffix to the builder and returns the text, e.g. append(sb, 12, "") is "12".
 */
public final class NumberFormatter {

    public static String append(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }
}
