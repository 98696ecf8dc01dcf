/*
 * A single SQLite helper for the splash ads that the whole process shares. getInstance creates it
 * on first use, bound to the application context, and onCreate makes the one trackurl table, keyed
 * by id, with a url, a placeholder flag and a retry count. Callers reach the rows through
 * getDatabase(), whose Database methods each fetch the writable database and act on the table they
 * name.
 */
package com.ss.android.ad.splash.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The splash ads' database: the track urls still to be sent.
 */
public final class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "splash_ad.db";
    private static final int DB_VERSION = 1;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * helper.
     */
    private static volatile DbHelper instance;

    private final Database database = new Database();

    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    // The application context stops the singleton from keeping an activity alive.
                    instance = new DbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so inserting a row with an id that is already stored fails
        // instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS trackurl (id TEXT PRIMARY KEY, url TEXT, replaceholder INTEGER, retry INTEGER)");
    }

    /**
     * Raising DB_VERSION makes SQLite call this with the old and new numbers; at version 1 it has
     * nothing to do.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Database getDatabase() {
        return database;
    }

    /**
     * Whole-table reads and row writes on the writable database.
     */
    public final class Database {

        public Cursor query(String table) {
            // With all arguments null it returns every column of every row in no set order; the
            // caller must close the cursor.
            return getWritableDatabase().query(table, null, null, null, null, null, null);
        }

        public long insert(String table, ContentValues values) {
            // Returns the new row id, or -1 when the insert fails, for example on an id that is
            // already stored.
            return getWritableDatabase().insert(table, null, values);
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return getWritableDatabase().update(table, values, whereClause, whereArgs);
        }

        public int delete(String table, String whereClause, String[] whereArgs) {
            return getWritableDatabase().delete(table, whereClause, whereArgs);
        }
    }
}
