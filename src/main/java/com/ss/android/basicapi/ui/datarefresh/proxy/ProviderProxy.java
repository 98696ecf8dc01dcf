/*
 * Wraps content-provider access so each operation takes the content URI as a string. Insert
 * returns whether it succeeded; delete and update return the affected row count.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

import android.content.ContentValues;
import android.database.Cursor;

public interface ProviderProxy {

    Cursor query(String contentUri, String[] selectionKey, String selection, String[] selectionArgs, String orderby);

    boolean insert(String contentUri, ContentValues contentValues);

    boolean bulkInsert(String contentUir, ContentValues[] contentValues);

    int delete(String conteUri, String selecton, String[] selectionArgs);

    int update(String contentUri, ContentValues contentValues, String where, String[] whereArgs);
}
