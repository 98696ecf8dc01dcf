package com.ss.android.article.base.feature.app.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.model.NetRequestModel;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {
    static final String[] entryGroupExtraColumns = {"e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
    static final String[] entryColumns = {"id", "name", "description", "icon", "type", "tip_new", "subscribe_count",
            "is_subscribe", "wap_url", "group_id", "ext_json"};
    public static final String[] entryPropertyColumns = {"name", "int_value", "str_value", "time_value", "ext_json"};
    static final String forumItemColumnNames = TextUtils.join(",", ArticleDbHelper.forumItemColumns);
    static final String forumItemQuery = "SELECT " + ArticleDbHelper.forumItemColumnNames
            + " FROM forum_item ORDER BY forum_item.fresh_time DESC ";

    /**
     * Fills list with the stored subscribe entries and puts the saved str_value into
     * subscribeInfo[0], which therefore needs at least one slot. Returns false when list is null,
     * the database is closed or a query fails.
     */
    public final synchronized boolean loadSubscribeList(List<EntryItemWrapper> list, String[] subscribeInfo) {
        if (list == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            
            if (ensureOpen()) {
                cursor = this.database.query("misc_kv", entryPropertyColumns, "name=?", new String[]{"subscribe_list"}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    // Column 2 is str_value in entryPropertyColumns order.
                    subscribeInfo[0] = cursor.getString(2);
                }
                cursor.close();
                cursor = this.database.rawQuery(defaultEntryGroupQuery, null);
                while (cursor.moveToNext()) {
                    // Positions 0 to 9 follow the entryColumns order. The wrapper fields are read
                    // from positions 11 to 13.
                    EntryItem entry = EntryItem.obtain(cursor.getLong(0));
                    entry.mName = cursor.getString(1);
                    entry.mDescription = cursor.getString(2);
                    entry.mIconUrl = cursor.getString(3);
                    entry.mType = cursor.getInt(4);
                    entry.mShowNewTip = cursor.getInt(5) > 0;
                    entry.mSubscribeCount = cursor.getInt(6);
                    boolean z2 = cursor.getInt(7) > 0;
                    entry.setSubscribed(z2);
                    entry.mWapUrl = cursor.getString(8);
                    entry.mGroupId = cursor.getLong(9);
                    EntryItemWrapper entryItemWrapper = new EntryItemWrapper(entry);
                    entryItemWrapper.sortOrder = cursor.getInt(11);
                    entryItemWrapper.label = cursor.getString(12);
                    entryItemWrapper.timestamp = cursor.getLong(13);
                    list.add(entryItemWrapper);
                }
                closeCursor(cursor);
                if (Logger.debug()) {
                    Logger.v("DBHelper", "end querySubscribeList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + list.size());
                }
                return true;
            }
            closeCursor(cursor);
            return false;
        } catch (Exception e) {
            closeCursor(cursor);
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
        return false;
    }

    /**
     * Returns defValue when the database is unavailable, no row matches, the column is absent or a
     * query fails. It returns true only when a stored nonzero flag is found.
     */
    public final synchronized boolean isEntrySubscribed(long entryId, boolean defValue) {
        boolean z = false;
        Cursor cursor = null;
        try {
            if (ensureOpen()) {
                cursor = this.database.query("v27_entry", new String[]{"is_subscribe"}, "id=?", new String[]{Long.toString(entryId)}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index;
                    if (cursor != null) {
                        index = cursor.getColumnIndex("is_subscribe");
                        if (index >= 0) {
                            if (cursor.getInt(index) != 0) {
                                z = true;
                            }
                            closeCursor(cursor);
                            return z;
                        }
                    }
                    if (defValue) {
                        z = true;
                    }
                    closeCursor(cursor);
                    return z;
                }
                closeCursor(cursor);
                return defValue;
            }
            closeCursor(cursor);
            return defValue;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            closeCursor(cursor);
            return defValue;
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
    }

    @Override
    public final NetRequestModel getNextRequest(long filterTime) {
        if (!ensureOpen()) {
            return null;
        }
        Cursor cursor = null;
        NetRequestModel netRequestModel = null;
        try {
            cursor = this.database
              .query("net_request_queue",
                  new String[]{"key", "type", "url", "request_method", "entity_json", "extra", "retry_count", "time"},
                  "time> ?", new String[]{String.valueOf(filterTime)}, null, null, "time ASC", "1");
            if (cursor.moveToNext()) {
                String key = cursor.getString(0);
                int type = cursor.getInt(1);
                String url = cursor.getString(2);
                int requestMethod = cursor.getInt(3);
                String entityJson = cursor.getString(4);
                String extraJson = cursor.getString(5);
                int retryCount = cursor.getInt(6);
                long time = cursor.getLong(7);
                netRequestModel = new NetRequestModel(type, key, time);
                netRequestModel.mUrl = url;
                netRequestModel.mRequestMethod = requestMethod;
                netRequestModel.mEentityJson = entityJson;
                netRequestModel.mExtraJson = extraJson;
                netRequestModel.retry_count = retryCount;
            }
        } catch (Exception e) {
            Logger.throwException(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.throwException(e);
                }
            }
        }
        return netRequestModel;
    }

    @Override
    public final void enqueueRequest(NetRequestModel model) {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", Integer.valueOf(11));
        values.put("type", Integer.valueOf(model.mType));
        values.put("key", model.mKey);
        values.put("time", Long.valueOf(model.mTime));
        postValues(values);
    }

    @Override
    public final void replaceRequest(NetRequestModel model) {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", Integer.valueOf(12));
        values.put("type", Integer.valueOf(model.mType));
        values.put("key", model.mKey);
        values.put("url", model.mUrl);
        values.put("entity_json", model.mEentityJson);
        values.put("extra", model.mExtraJson);
        values.put("request_method", Integer.valueOf(model.mRequestMethod));
        values.put("retry_count", Integer.valueOf(model.retry_count));
        values.put("time", Long.valueOf(model.mTime));
        postValues(values);
    }

    @SuppressLint({"UseSparseArrays"})
    public final synchronized int saveSubscribeList(List<EntryItemWrapper> list, boolean saveProperty, String userInfo) {
        int i = 0;
        if (Logger.debug()) {
            Logger.d("DBHelper", "begin insertSubscribeList, isLogin=" + saveProperty);
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (list != null && !list.isEmpty()) {
            if (ensureOpen()) {
                try {
                    // Maps entry id to wrapper so stored rows can be matched to incoming items.
                    // With duplicate ids the last wrapper wins here, but every list element is
                    // still inserted below.
                    HashMap<Long, EntryItemWrapper> hashMap = new HashMap<>();
                    if (!list.isEmpty()) {
                        for (EntryItemWrapper entryItemWrapper : list) {
                            hashMap.put(Long.valueOf(entryItemWrapper.entryId), entryItemWrapper);
                        }
                    }
                    // All deletes and inserts below share one transaction, so a failure part way
                    // leaves the previous subscribe list in place rather than a half-written one.
                    this.database.beginTransaction();
                    String[] strArr = new String[]{"-1"};
                    String[] strArr2 = new String[]{"e_entry_id", "e_list_order", "e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
                    if (!hashMap.isEmpty()) {
                        EntryItemWrapper entryItemWrapper2;
                        Cursor query = this.database.query("v27_entry_group", strArr2, "e_group_id=?", strArr, null, null, null);
                        Logger.w("DBHelper", "sub count " + query.getCount());
                        while (query.moveToNext()) {
                            long j = query.getLong(0);
                            int i2 = query.getInt(2);
                            long j2 = query.getLong(4);
                            if (j > 0) {
                                entryItemWrapper2 = hashMap.get(Long.valueOf(j));
                            } else {
                                entryItemWrapper2 = null;
                            }
                            // A stored sort order is carried over only when the wrapper's
                            // timestamp equals the stored one and the incoming sortOrder is
                            // positive. Otherwise the incoming value is kept.
                            if (!(entryItemWrapper2 == null || entryItemWrapper2.timestamp != j2 || entryItemWrapper2.sortOrder <= 0)) {
                                entryItemWrapper2.sortOrder = i2;
                            }
                        }
                        query.close();
                    }
                    // Group -1 is cleared and then rewritten, so any old row whose entry is no
                    // longer in the list disappears.
                    this.database.delete("v27_entry_group", "e_group_id=?", strArr);
                    strArr = new String[]{"0"};
                    // List order starts at 1001 and counts up in list order. For example, three
                    // items get 1001, 1002 and 1003, which keeps the original list sequence.
                    int i3 = 1000;
                    ContentValues contentValues = new ContentValues();
                    for (EntryItemWrapper entryItemWrapper3 : list) {
                        i3++;
                        contentValues.clear();
                        contentValues.put("e_group_id", Integer.valueOf(-1));
                        contentValues.put("e_entry_id", Long.valueOf(entryItemWrapper3.entryId));
                        contentValues.put("e_list_order", Integer.valueOf(i3));
                        contentValues.put("e_int_value", Integer.valueOf(entryItemWrapper3.sortOrder));
                        contentValues.put("e_str_value", entryItemWrapper3.label);
                        contentValues.put("e_time_value", Long.valueOf(entryItemWrapper3.timestamp));
                        this.database.insert("v27_entry_group", null, contentValues);
                        EntryItem entryItem = entryItemWrapper3.entry;
                        strArr[0] = String.valueOf(entryItem.mId);
                        ContentValues entryValues = buildEntryValues(true, entryItem, entryItem.isSubscribed());
                        // Updates the entry first and inserts it only when no row matched, so each
                        // id keeps a single row.
                        if (this.database.update("v27_entry", entryValues, "id=?", strArr) <= 0) {
                            entryValues.put("id", Long.valueOf(entryItem.mId));
                            this.database.insert("v27_entry", null, entryValues);
                        }
                        i++;
                    }
                    String[] strArr3 = new String[]{"subscribe_list"};
                    // The stored user info is always removed. It is written again only when
                    // userInfo is non-empty, so an empty value clears it.
                    this.database.delete("misc_kv", "name=?", strArr3);
                    if (!StringUtils.isEmpty(userInfo)) {
                        contentValues.clear();
                        contentValues.put("name", "subscribe_list");
                        contentValues.put("str_value", userInfo);
                        this.database.insert("misc_kv", null, contentValues);
                    }
                    this.database.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.w("DBHelper", "insert subscribe list: " + e);
                } finally {
                    closeCursorAndEndTransaction(null, this.database);
                }
                if (Logger.debug()) {
                    Logger.v("DBHelper", "end insertSubscribeList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + i);
                }
            }
        }
        return i;
    }

    /**
     * Updates only the flag when the row exists. A missing row is inserted only when subscribing
     * an item that has more than an id. Returns true in every other case once the database is open
     * and the id is positive, even when nothing was written. Returns false on error.
     */
    public final synchronized boolean setEntrySubscribed(EntryItem entryItem, boolean isSubscribed) {
        boolean z = false;
        try {
            if (ensureOpen() && entryItem.mId > 0) {
                long j = entryItem.mId;
                String[] strArr = new String[]{String.valueOf(j)};
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_subscribe", Integer.valueOf(isSubscribed ? 1 : 0));
                if (this.database.update("v27_entry", contentValues, "id=?", strArr) > 0) {
                    z = true;
                } else if (isSubscribed && !entryItem.isIdOnly()) {
                    contentValues = buildEntryValues(false, entryItem, isSubscribed);
                    this.database.insert("v27_entry", null, contentValues);
                    z = true;
                } else {
                    z = true;
                }
            }
        } catch (Exception e) {
            z = false;
        }
        return z;
    }

    /**
     * Returns null when there is no row, the stored id is not positive, the database is closed, or
     * the query fails.
     */
    public final synchronized EntryItem getEntryItem(long entryId) {
        Cursor cursor = null;
        try {
            if (ensureOpen()) {
                EntryItem entryItem;
                cursor = this.database.query("v27_entry", entryColumns, "id=?", new String[]{String.valueOf(entryId)}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    entryItem = EntryItem.obtain(cursor.getLong(0));
                    entryItem.mName = cursor.getString(1);
                    entryItem.mDescription = cursor.getString(2);
                    entryItem.mIconUrl = cursor.getString(3);
                    entryItem.mType = cursor.getInt(4);
                    entryItem.mShowNewTip = cursor.getInt(5) > 0;
                    entryItem.mSubscribeCount = cursor.getInt(6);
                    boolean z = cursor.getInt(7) > 0;
                    entryItem.setSubscribed(z);
                    entryItem.mWapUrl = cursor.getString(8);
                    entryItem.mGroupId = cursor.getLong(9);
                    if (entryItem.mId > 0) {
                        closeCursor(cursor);
                        return entryItem;
                    }
                }
                closeCursor(cursor);
                return null;
            }
            closeCursor(cursor);
            return null;
        } catch (Exception e) {
            Logger.w("DBHelper", "queryEntryItem exception: " + e);
            closeCursor(cursor);
            return null;
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
    }

    /**
     * Skips refs without a key, a positive behot time, json data or a persistent type. The row is
     * identified by cell id, category and type. With ignoreOnConflict set, only existing rows are
     * updated and nothing new is inserted.
     */
    private void saveCellRef(CellRef ref, boolean ignoreOnConflict) {
        if (ref != null && !StringUtils.isEmpty(ref.key) && ref.behotTime > 0 && !StringUtils.isEmpty(ref.jsonData) && CellRef.isOtherPersistentType(ref.cellType)) {
            String[] whereArgs = new String[]{ref.key, ref.category, String.valueOf(ref.cellType)};
            ContentValues values = new ContentValues();
            values.put("cate_behot_time", Long.valueOf(ref.behotTime));
            values.put("cate_cursor", Long.valueOf(ref.cursor));
            values.put("cell_data", ref.jsonData);
            values.put("ad_id", Long.valueOf(ref.getAdId()));
            if (this.database.update("v30_category_list", values, "cell_id =?  AND category =?  AND cell_type =?", whereArgs) <= 0 && !ignoreOnConflict) {
                // Key columns are added only for the insert, because the update above leaves them
                // unchanged.
                values.put("category", ref.category);
                values.put("cell_type", Integer.valueOf(ref.cellType));
                values.put("cell_id", ref.key);
                this.database.insert("v30_category_list", null, values);
            }
        }
    }

    /**
     * Returns null for empty ids, a non-persistent type or a closed database. If a query or parse
     * error happens, whatever was built before the error is returned.
     */
    public final CellRef getCategoryCell(String categoryId, String cellId, int type) {
        CellRef cellRef = null;
        if (StringUtils.isEmpty(categoryId) || StringUtils.isEmpty(cellId) || !CellRef.isOtherPersistentType(type)) {
            return null;
        }
        Cursor cursor = null;
        try {
            if (ensureOpen()) {
                cursor = this.database.query("v30_category_list", new String[]{"cate_behot_time", "cell_type", "cell_id", "cell_data", "cate_cursor"}, "cell_id =?  AND category =?  AND cell_type =?", new String[]{categoryId, cellId, String.valueOf(type)}, null, null, null, "1");
                // The cursor column is looked up by name, so it is copied only when present.
                int i = cursor.getColumnIndex("cate_cursor");
                while (cursor.moveToNext()) {
                    long behotTime = cursor.getLong(0);
                    int entryType = cursor.getInt(1);
                    if (entryType == type) {
                        String id = cursor.getString(2);
                        if (!StringUtils.isEmpty(id) && categoryId.equals(id)) {
                            String jsonData = cursor.getString(3);
                            if (!StringUtils.isEmpty(jsonData)) {
                                CellRef cellRef2 = new CellRef(entryType, cellId, behotTime);
                                if (i >= 0) {
                                    cellRef2.cursor = cursor.getLong(i);
                                }
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // A row is kept only when its json parses and extractOtherFromDb
                                // accepts it.
                                if (CellRef.extractOtherFromDb(cellRef2, jsonObject)) {
                                    CellRef.extractCellData(cellRef, jsonObject, false);
                                    cellRef = cellRef2;
                                }
                            }
                        }
                    }
                }
                closeCursor(cursor);
                return cellRef;
            }
            closeCursor(null);
            return null;
        } catch (Exception e) {
            Logger.w("DBHelper", "query category others exception: " + e);
            closeCursor(cursor);
            return cellRef;
        } catch (Throwable th) {
            closeCursor(cursor);
            throw th;
        }
    }
}
