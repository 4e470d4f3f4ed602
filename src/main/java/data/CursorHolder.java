/*
 * Holds one mutable Cursor reference that callers can set and read.
 */
package data;

import android.database.Cursor;

import com.google.android.gms.dynamite.zzm;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(zzm f) {

    }
}
