/*
 * Abstracts row storage in tables picked by name. CacheStore calls update first and falls back to
 * insert only when update returns false.
 */
package com.ss.android.basicapi.ui.datarefresh.api;

import android.content.ContentValues;
import android.database.Cursor;

public interface Database {

  /**
   * 查询
   */
  Cursor query(String name);

  /**
   * 更新
   */
  boolean update(String name, ContentValues contentValues);

  /**
   * 插入
   */
  int insert(String name, ContentValues contentValues);

  /**
   * 删除
   */
  int delete(String name, String where, String[] args);
}
