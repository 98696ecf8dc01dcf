/*
 * Stores cached list items as JSON strings, one row per item keyed by an int hash in a named
 * table. Each call gets a Database from DataRefreshBuilder.proxyFactory for the stored context.
 * load keeps rows whose mSaveTime is within the expiry age and that the optional filter accepts,
 * then joins them into one JSON array string.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.DataRefreshBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Database;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheStore {
  protected Context context;
  protected CacheFilter filter;

  public CacheStore(Context context, CacheFilter filter) {
    this.context = context;
    this.filter = filter;
  }

  /**
   * 缓存数据到db
   *
   * @param baseTable 表名
   * @param hashCode item的_id
   * @param data item数据
   */
  public final void save(String baseTable, int hashCode, String data) {
    Database db = DataRefreshBuilder.proxyFactory.createDataSource(context);
    ContentValues values = new ContentValues();
    values.put("_id", hashCode);
    values.put("_expend", data);
    // Insert runs only when update returns false, so a row for this _id is written once rather
    // than inserted again.
    if (!db.update(baseTable, values)) {
      db.insert(baseTable, values);
    }
  }

  /**
   * 从db中取出数据
   *
   * @param baseTable 表名
   * @param expireAge timeout，-1表示不过期
   * @return 数据的JSON数组字符串，无数据时为空串
   */
  public final String load(String baseTable, long expireAge) {
    Database db = DataRefreshBuilder.proxyFactory.createDataSource(context);
    JSONArray array = new JSONArray();

    Cursor cursor = null;
    try {
      cursor = db.query(baseTable);
      // A null cursor is treated as an empty table.
      while (cursor != null && cursor.moveToNext()) {
        String expend = CacheDbHelper.readExpend(cursor, "");

        if (!TextUtils.isEmpty(expend)) {
          JSONObject item = new JSONObject(expend);
          // Items without mSaveTime read as 0, so with a real expiry age they count as long
          // expired.
          long saveTime = item.optLong("mSaveTime");
          // Example with expireAge 60000: saved 30000 ms ago is kept, saved 90000 ms ago is
          // dropped, and a future saveTime gives a negative age and is dropped; -1 skips the age
          // check.
          if (expireAge == -1 || (System.currentTimeMillis() - saveTime <= expireAge && System.currentTimeMillis() - saveTime >= 0)) {
            // 找到未过期
            if (filter != null && !filter.accept(item)) {
              // 被过滤掉
              continue;
            }
            array.put(item);
          }
        }
      }
    } catch (Exception e) {
      // Any error, such as a row whose text is not valid JSON, stops reading; items gathered
      // before it are still returned.
      ThrowableExtension.printStackTrace(e);
    } finally {
      // Runs on success and on error, so the cursor is closed either way.
      if (cursor != null) {
        cursor.close();
      }
    }
    // No matching rows yield an empty string rather than "[]".
    if (array.length() == 0) {
      return "";
    }
    return array.toString();
  }

  /**
   * 清除某条db数据
   *
   * @param baseTable 表名
   * @param hash      item的_id
   */
  public final void delete(String baseTable, int hash) {
    Database db = DataRefreshBuilder.proxyFactory.createDataSource(context);
    // Matches by _id with a bound argument; the delete count is discarded.
    db.delete(baseTable, "_id = ?", new String[]{String.valueOf(hash)});
  }
}
