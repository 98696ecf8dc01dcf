/*
 * Creates a two-column table for each name given at construction, with an integer primary key _id
 * and a text _expend column. When the version rises, it empties every listed table instead of
 * changing the schema. getString reads _expend from the current cursor row.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CacheSQLiteOpenHelper extends SQLiteOpenHelper {

  public static final String COLUMN_EXPEND = "_expend";

  public static final String COLUMN_ID = "_id";

  private static final String TAG = "CacheSQLiteOpenHelper";

  private List<String> mTableList = new ArrayList<>();

  public CacheSQLiteOpenHelper(Context context, String dbName,
      int dbVersion, List<String> tableList) {
    super(context, dbName, null, dbVersion);
    // The names are copied into this helper's own list, so later changes to the caller's list do
    // not affect onCreate or onUpgrade.
    mTableList.addAll(tableList);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    for (String tableName : mTableList) {
      db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "(" + COLUMN_ID
          + " integer PRIMARY KEY," + COLUMN_EXPEND + " TEXT" + ");");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (db == null) {
      return;
    }
    // Only rows are deleted; the tables stay, and tables are created only in onCreate.
    if (newVersion > oldVersion) { // 清缓存，清掉不同版本的数据
      for (String tableName : mTableList) {
        Log.w(TAG, "delete from " + tableName);
        db.execSQL("delete from " + tableName);
      }
    }
  }

  /**
   * Returns def when the _expend column is missing or the read throws. A SQL NULL value comes back
   * as null, not def.
   */
  public static String getString(Cursor c, String def) {
    int columnIndex;
    String returnValue = def;
    try {
      columnIndex = c.getColumnIndexOrThrow(COLUMN_EXPEND);
      returnValue = c.getString(columnIndex);
    } catch (Exception e) {
      // 读取失败时返回默认值
    }
    return returnValue;
  }
}
