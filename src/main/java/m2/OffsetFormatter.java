/*
 * Concatenates without padding, so minutes under ten show one digit: format("+", 5, ":", 5) is
 * "+5:5".
 */
package m2;

/**
 * The app's shared zone-offset helper (kept under the package and name its callers use): sign,
 * hours, separator and minutes joined, e.g. format("-", 5, ":", 30) is "-5:30".
 */
public final class OffsetFormatter {

    public static String format(String sign, int hours, String separator, int minutes) {
        return sign + hours + separator + minutes;
    }
}
