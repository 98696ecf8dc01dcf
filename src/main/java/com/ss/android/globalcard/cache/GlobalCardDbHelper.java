/*
 * Opens the shared SQLite database that stores one update time per author user id, through a
 * single helper instance created on first use.
 */
package com.ss.android.globalcard.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GlobalCardDbHelper extends SQLiteOpenHelper {

    private static GlobalCardDbHelper instance;

    private GlobalCardDbHelper(Context context) {
        // Database version 1 with no cursor factory; onUpgrade does nothing, so raising this
        // number would leave existing tables as they are.
        super(context, "global_card.db", null, 1);
    }

    /**
     * Double-checked locking builds the helper only once, and it is given the application context
     * rather than the caller's context.
     */
    public static GlobalCardDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalCardDbHelper.class) {
                if (instance == null) {
                    instance = new GlobalCardDbHelper(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the primary key, so a replace with an existing id overwrites that row instead
        // of adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "author_update_time" + " ( "
                + "user_id TEXT , "
                + "update_time INTEGER"
                + ", primary key (user_id ) "
                + " );");
        db.execSQL("CREATE INDEX IF NOT EXISTS "
                + "idx_" + "author_update_time" + " ON " + "author_update_time" + " ("
                + "user_id" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
