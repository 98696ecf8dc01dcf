/*
 * Robolectric test of UriUtils.getPath on a media documents URI. MediaProvider is a
 * ContentProvider backed by an in-memory SQLite table with two rows, ids 1 and 42. It is
 * registered under the authority "media", and the test asks for the document image%3A42, whose id
 * 42 must lead to the second row's path and not the first.
 */
package com.ss.android.mediachooser.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    /** The media table, as the media provider keeps it: a row per file, found by its id. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Opened in onCreate and used by every query.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database that is gone when closed, so each run
            // starts from the two rows inserted here.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT)");
            // Row 1 is inserted first, so a lookup that ignores the id and takes the first row
            // gets first.jpg and fails the assert.
            db.execSQL("INSERT INTO files VALUES (1, '/sdcard/DCIM/first.jpg'), (42, '/sdcard/DCIM/picked.jpg')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Projection, selection, selection args and sort order go straight to the files table,
            // and the URI is ignored, so the caller's selection alone decides which row comes
            // back.
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        /**
         * getType, insert, delete and update do nothing beyond returning null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** An image picked from the documents UI resolves to that image's file, not the table's first. */
    @Test
    public void mediaDocumentResolvesToItsOwnFile() {
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // The document id is image%3A42, which is image:42 once URL-decoded; the test expects the
        // part after the colon to select row 42.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        assertEquals("/sdcard/DCIM/picked.jpg", UriUtils.getPath(RuntimeEnvironment.getApplication(), picked));
    }
}
