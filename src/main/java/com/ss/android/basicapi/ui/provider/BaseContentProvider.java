/*
 * A generic SQLite-backed content provider. Each operation gets a database helper from the
 * subclass for the uri and uses the uri's last path segment as the table name. Successful writes
 * send a change notification, but only for uris that are keys in uriCounts.
 */
package com.ss.android.basicapi.ui.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashMap;

public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Only the keys are read here, to decide which uris get change notifications; the Integer
     * values are never consulted.
     */
    protected HashMap<Uri, Integer> uriCounts;

    public BaseContentProvider() {
        uriCounts = new HashMap<Uri, Integer>();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
    
    private void notifyUriChanged(final Uri uri) {
        // Uris missing from the map change data silently, and observers of them are not notified.
        if (!uriCounts.containsKey(uri)) {
            return;
        }

        final Context context = getContext();
        if (null == context) {
            return;
        }

        final ContentResolver cr = context.getContentResolver();
        if (null != cr) {
            cr.notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(final Uri uri, String[] projection, String selection, final String[] selectionArgs, String sortOrder) {
        final SQLiteOpenHelper dbHelper = getDatabaseHelper(uri);
        // Queries open the writable database too, so reads and writes share one connection path.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String tableName = uri.getLastPathSegment();
        return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteOpenHelper dbHelper = getDatabaseHelper(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String tableName = uri.getLastPathSegment();
        long id = db.insert(tableName, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so only a real row id sends a notification.
        // The original uri is returned as is, without the new id appended.
        if (id > 0) {
            notifyUriChanged(uri);
            return uri;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteOpenHelper dbHelper = getDatabaseHelper(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String tableName = uri.getLastPathSegment();
        int affected = db.delete(tableName, selection, selectionArgs);
        if (affected > 0) {
            notifyUriChanged(uri);
        }
        return affected;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteOpenHelper dbHelper = getDatabaseHelper(uri);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final String tableName = uri.getLastPathSegment();
        int affected = db.update(tableName, values, selection, selectionArgs);
        if (affected > 0) {
            notifyUriChanged(uri);
        }
        return affected;
    }

    protected abstract SQLiteOpenHelper getDatabaseHelper(Uri uri);
    
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // ContentProvider's default bulkInsert calls insert once per value, so each row inserted
        // sends its own notification.
        return super.bulkInsert(uri, values);
    }
}
