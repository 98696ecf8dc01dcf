/*
 * Generic SQLite-backed content provider: the last path segment of each URI names the table, and
 * the subclass supplies the database helper for each URI. Query, insert, delete and update all
 * open the writable database and run on that table. A write that changes at least one row sends a
 * change notification, but only for URIs registered as keys in mObserverMap. Selection strings are
 * passed straight to SQLite, and no URI matching is done beyond reading the last segment.
 */
package com.ss.android.basicapi.ui.dao;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashMap;

public abstract class BaseProvider extends ContentProvider {
	/**
	 * Only the keys are used; a URI that is not an exact key never triggers a notification.
	 */
	protected HashMap<Uri, Integer> mObserverMap = new HashMap<Uri, Integer>();

	@Override
	public boolean onCreate() {
		return true;
	}

	private String splitTableName(Uri uri) {
		return uri.getLastPathSegment();
	}

	private void notifyChange(Uri uri) {
		if (!mObserverMap.containsKey(uri)) {
			return;
		}

		Context ctx = getContext();
		if (null != ctx) {
			ContentResolver resolver = ctx.getContentResolver();
			if (null != resolver) {
				// Passing null as the observer excludes no observer from the notification.
				resolver.notifyChange(uri, null);
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteOpenHelper openHelper = getSQLiteOpenHelper(uri);
		SQLiteDatabase db = openHelper.getWritableDatabase();
        return db.query(splitTableName(uri), projection, selection, selectionArgs, null,
                null, sortOrder);
	}

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteOpenHelper openHelper = getSQLiteOpenHelper(uri);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        long rowId = db.insert(splitTableName(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; a row id of 0 is also treated as failure
        // here and yields null.
        if (rowId > 0) {
            notifyChange(uri);
            // The same URI is returned, without the new row id appended.
            return uri;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteOpenHelper openHelper = getSQLiteOpenHelper(uri);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int count = db.delete(splitTableName(uri), selection, selectionArgs);
        if (count>0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteOpenHelper openHelper = getSQLiteOpenHelper(uri);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int count = db.update(splitTableName(uri), values, selection, selectionArgs);
        if (count>0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // The ContentProvider default calls insert once per value, so each inserted row sends its
        // own notification.
        return super.bulkInsert(uri, values);
    }

    protected abstract SQLiteOpenHelper getSQLiteOpenHelper(Uri uri);
}
