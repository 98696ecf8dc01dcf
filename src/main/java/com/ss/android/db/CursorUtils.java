/*
 * Wraps Cursor column lookups by name. The cursor must already be positioned on a row.
 */
package com.ss.android.db;

import android.database.Cursor;

/**
 * Reads a cursor's values by column name; a column the cursor lacks reads as null or 0.
 */
public final class CursorUtils {

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an unknown column, and that case returns null instead of
        // reading.
        return index >= 0 ? cursor.getString(index) : null;
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column reads as 0, which cannot be told apart from a stored 0.
        return index >= 0 ? cursor.getLong(index) : 0L;
    }
}
