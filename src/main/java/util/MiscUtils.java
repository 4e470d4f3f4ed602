/*
 * Small standalone helpers with no shared state: an HTTP-method check, a vararg list factory, an
 * ordinal lookup and a C-style escaper that turns a byte sequence into printable text.
 */
package util;

import com.google.android.gms.internal.measurement.zzjb;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

public class MiscUtils {

    public static boolean hasRequestBody(String method) {
        // The comparison is case-sensitive, so "get" counts as having a body. A null method throws
        // NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static final <T> List<T> listOf(T... items) {
        // Non-empty input gives Arrays.asList, a fixed-size list backed by the passed array. No
        // arguments give Kotlin's shared EmptyList.
        List list = items.length > 0 ? Arrays.asList(items) : EmptyList.INSTANCE;
        return list;
    }

    // Maps a zero-based ordinal to its one-based value, falling back to 1.
    public static int matchOrdinal(int ordinal) {
        // Ordinal 0 gives 1 and ordinal 2 gives 3. Any ordinal outside 0–2, including negatives,
        // falls through to 1.
        int[] values = new int[]{1, 2, 3};
        int index = 0;
        while (true) {
            if (index >= 3) {
                return 1;
            }
            int value = values[index];
            if (value == 0) {
                throw null;
            }
            if (value - 1 == ordinal) {
                return value;
            }
            index++;
        }
    }

    // Escapes the bytes C-style, writing non-printable ones as octal sequences.
    public static String escapeBytes(zzjb bytes) {
        // zzd() is both the capacity hint and the loop bound, and each zza(i) value is escaped on
        // its own.
        StringBuilder builder = new StringBuilder(bytes.zzd());
        for (int i = 0; i < bytes.zzd(); i++) {
            int value = bytes.zza(i);
            // 34, 39 and 92 are the ASCII double quote, apostrophe and backslash, and each is
            // written with a leading backslash.
            if (value == 34) {
                builder.append("\\\"");
            } else if (value == 39) {
                builder.append("\\'");
            } else if (value != 92) {
                switch (value) {
                    case 7:
                        builder.append("\\a");
                        break;
                    case 8:
                        builder.append("\\b");
                        break;
                    case 9:
                        builder.append("\\t");
                        break;
                    case 10:
                        builder.append("\\n");
                        break;
                    case 11:
                        builder.append("\\v");
                        break;
                    case 12:
                        builder.append("\\f");
                        break;
                    case 13:
                        builder.append("\\r");
                        break;
                    default:
                        // Writes three octal digits from bits 7–6, 5–3 and 2–0, so value 200
                        // becomes \310 (3·64 + 1·8 + 0).
                        if (value < 32 || value > 126) {
                            builder.append('\\');
                            builder.append((char) (((value >>> 6) & 3) + 48));
                            builder.append((char) (((value >>> 3) & 7) + 48));
                            value = (value & 7) + 48;
                        }
                        builder.append((char) value);
                        break;
                }
            } else {
                builder.append("\\\\");
            }
        }
        return builder.toString();
    }
}
