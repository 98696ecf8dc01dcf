/*
 * Stores and reads cached JSON rows for a content uri through a provider proxy, which each method
 * fetches from AbsRefreshManager's shared config using mContext. A write puts the id and the JSON
 * text into the _id and _expend columns. A read scans every row at the uri and parses its text. It
 * then drops rows whose mSaveTime is outside the allowed age, and rows the optional CacheControl
 * rejects, and joins the rest into one JSON array string.
 */
package com.ss.android.basicapi.ui.datarefresh.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.AbsRefreshManager;
import com.ss.android.basicapi.ui.datarefresh.proxy.ProviderProxy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个cache实例对应一种类型的缓存，例如列表缓存，详情缓存。
 */
public class CacheManager {

    /**
     * 缓存控制器
     * 用于在读缓存时校验缓存数据是否有效
     */
    protected CacheControl mCacheControl;

    protected Context mContext;

    /**
     * cacheControl may be null; query then keeps every row that passes the age check.
     */
    public CacheManager(Context context, CacheControl cacheControl) {
        mContext = context;
        mCacheControl = cacheControl;
    }

    /**
     * 更新缓存，插入失败时改为更新
     *
     * @param uri        缓存地址
     * @param id         数据id
     * @param jsonString 缓存内容
     */
    public void insertOrUpdate(String uri, int id, String jsonString) {
        ProviderProxy providerProxy = AbsRefreshManager.sRefreshConfigProxy.getProviderProxy(mContext);
        ContentValues value = new ContentValues();
        value.put(CacheSQLiteOpenHelper.COLUMN_ID, id);
        value.put(CacheSQLiteOpenHelper.COLUMN_EXPEND, jsonString);
        // The row is first tried as an insert; when that reports failure (for example, because the
        // id already exists), the same values go to an update of the row with that id.
        if (!providerProxy.insert(uri, value))
            providerProxy.update(uri, value, CacheSQLiteOpenHelper.COLUMN_ID + " = ?", new String[]{"" + id});
    }

    /**
     * 查询缓存，返回jsonString
     *
     * @param uri      缓存地址
     * @param duration 缓存有效时长，-1表示不限
     * @return 有效缓存组成的json数组字符串，无数据时返回空串
     */
    public String query(String uri, long duration) {

        // 获取contentProvider代理，方便统一进行异常管理

        ProviderProxy providerProxy = AbsRefreshManager.sRefreshConfigProxy.getProviderProxy(mContext);

        // Gathers the rows that survive every check; rows added before an exception are still
        // returned.
        JSONArray jsonArray = new JSONArray();

        Cursor c = null;
        String jsonstr = null;
        try {
            // 先查询
            c = providerProxy.query(uri, null, null, null, null);
            // A null cursor skips the loop, so the method returns the empty string.
            while (c != null && c.moveToNext()) {
                // A row whose _expend column cannot be read gets the "" default and is skipped by
                // the next check.
                jsonstr = CacheSQLiteOpenHelper.getString(c, "");
                if (TextUtils.isEmpty(jsonstr)) {
                    continue;
                }
                // Malformed JSON throws here; the catch below ends the whole scan, not just this
                // row.
                JSONObject jsonObject = new JSONObject(jsonstr);
                // A row without mSaveTime reads as 0, so with a limited duration it counts as
                // saved at epoch zero and is dropped.
                long saveTime = jsonObject.optLong("mSaveTime");
                // Example with duration 60000: a row saved 90000 ms ago is skipped, one saved
                // 30000 ms ago is kept, and one with a future save time (negative age) is skipped.
                // A duration of -1 bypasses both checks.
                if (duration != -1 &&
                        (System.currentTimeMillis() - saveTime > duration || System.currentTimeMillis
                                () - saveTime
                                < 0))
                    continue;
                if (mCacheControl != null) {
                    // 类型验证
                    if (!mCacheControl.isModelValid(jsonObject)) {
                        continue;
                    }
                }
                jsonArray.put(jsonObject);

            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // No surviving rows gives "" rather than "[]", so callers test for the empty string.
        if (jsonArray.length() == 0) {
            return "";
        }
        return jsonArray.toString();
    }

    /**
     * 删除一条数据
     *
     * @param uri 缓存地址
     * @param id  数据id
     */
    public void delete(String uri, int id) {
        // Removes the row whose _id equals id, passed as a string selection argument.
        AbsRefreshManager.sRefreshConfigProxy.getProviderProxy(mContext).delete(uri, CacheSQLiteOpenHelper.COLUMN_ID + " = ?", new String[]{"" + id});
    }
}
