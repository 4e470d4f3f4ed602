/*
 * Joins five strings in order into a new StringBuilder that the caller can keep appending to. A
 * null argument appends the text "null".
 */
package util;

public final class StringUtils {
    public static StringBuilder concatAll(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder()
                .append(s1)
                .append(s2)
                .append(s3)
                .append(s4)
                .append(s5);
    }
}
