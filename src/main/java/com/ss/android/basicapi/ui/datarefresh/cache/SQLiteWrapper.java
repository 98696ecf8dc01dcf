/*
 * Holds one database's name, version and table list, and hands out a helper for that name. Helpers
 * live in a static map keyed by database name. Every wrapper with the same name therefore gets the
 * first helper created, built from that first wrapper's version, tables and context.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

public class SQLiteWrapper {

  /**
   * 映射数据库名称 和 SQLiteOpenHelper
   */
  private static HashMap<String, CacheSQLiteOpenHelper> mCacheSQLiteOpenHelperMap;

  /**
   * 数据库名称
   */
  private String mDBName;

  /**
   * 数据库表名
   */
  private List<String> mTableNameList;
  /**
   * 数据库版本
   */
  private int mDBVersion;

  public SQLiteWrapper(String dbName, int dbVersion, List<String> tableNameList) {
    mDBName = dbName;
    mTableNameList = tableNameList;
    mDBVersion = dbVersion;
  }

  public CacheSQLiteOpenHelper create(Context context) {
    // The class lock covers both the lazy map creation and the get-then-put, so concurrent callers
    // cannot build two helpers for one name.
    synchronized (SQLiteWrapper.class) {
      if (mCacheSQLiteOpenHelperMap == null) {
        mCacheSQLiteOpenHelperMap = new HashMap<>();
      }
      CacheSQLiteOpenHelper helper = mCacheSQLiteOpenHelperMap.get(mDBName);
      if (helper == null) {
        helper = new CacheSQLiteOpenHelper(context, mDBName, mDBVersion, mTableNameList);
        mCacheSQLiteOpenHelperMap.put(mDBName, helper);
      }
      return helper;
    }
  }

}
