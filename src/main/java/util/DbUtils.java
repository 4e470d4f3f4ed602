package util;

import android.database.Cursor;

public class DbUtils {
    // Falls back to the backtick-quoted column name when the plain one is not found.
    public static int getColumnIndexSafe(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        return cursor.getColumnIndexOrThrow("`" + column + "`");
    }

    // Maps a zero-based ordinal to its one-based value, falling back to 1.
    public static int matchOrdinalSix(int ordinal) {
        // Same lookup over 1 to 6: ordinal 5 gives 6; out of range gives 1.
        int[] values = new int[]{1, 2, 3, 4, 5, 6};
        int index = 0;
        while (true) {
            if (index >= 6) {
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

    /**
     * Re-sets the interrupt flag that throwing InterruptedException cleared, so callers further up
     * still see it.
     */
    public static void restoreInterrupt(Throwable throwable) {
        if (throwable instanceof InterruptedException) {
            Thread currentThread = Thread.currentThread();
            currentThread.interrupt();
        }
    }

    public static boolean isAsciiByte(byte b) {
        // Signed bytes 0 to 127 are ASCII; everything at or above 0x80 is negative.
        return b >= 0;
    }

    // True unless the byte is a UTF-8 continuation byte.
    public static boolean isUtf8Lead(byte b) {
        // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so anything above -65
        // starts a character.
        return b > -65;
    }
}
