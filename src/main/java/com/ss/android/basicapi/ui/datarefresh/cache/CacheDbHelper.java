/*
 * SQLite helper for one cache database and its fixed set of tables. Each table has an integer _id
 * key and a text _expend column that holds the item data.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class CacheDbHelper extends SQLiteOpenHelper {
  /**
   * The caller's list is copied, so later changes to it don't alter which tables are created or
   * cleared.
   */
  private List<String> tableNames = new ArrayList<>();

  public CacheDbHelper(Context context, String name, int version, List<String> tableNames) {
    super(context, name, null, version);
    this.tableNames.addAll(tableNames);
  }

  @Override
  public final void onCreate(SQLiteDatabase sqLiteDatabase) {
    for (String tableName : tableNames) {
      // IF NOT EXISTS lets creation pass over tables that are already present; table names are
      // joined straight into the SQL text.
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "(" + "_id integer PRIMARY KEY," + "_expend TEXT);");
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (db == null) {
      return;
    }

    // A higher version empties every listed table instead of migrating rows, and the schema stays
    // as it was.
    if (newVersion > oldVersion) {
      for (String tableName : tableNames) {
        Log.w("CacheSQLiteOpenHelper", "delete from " + tableName);
        db.execSQL("delete from " + tableName);
      }
    }
  }

  /**
   * Reads _expend from the cursor's current row; a missing column or any read error yields
   * defaultValue, so callers see failures only as that value.
   */
  public static String readExpend(Cursor cursor, String defaultValue) {
    String expend;
    try {
      expend = cursor.getString(cursor.getColumnIndexOrThrow("_expend"));
    } catch (Exception e) {
      expend = defaultValue;
    }
    return expend;
  }
}
