package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.db.DbHelper.TableDef;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

/**
 * Article and cell cache queries for category feeds and favorites, plus category meta storage.
 * Writes for reads, cell records and clear-all are posted as ContentValues keyed by "ss_op_key".
 */
public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {

    /**
     * Column order matters: queryCategory reads index 1 and 2 as refresh and load-more times, and
     * 3 and 4 as top and bottom times.
     */
    public static final String[] categoryColumns = new String[]{
            "category", "last_refresh_time", "last_loadmore_time",
            "top_time", "bottom_time"
    };

    static final String[] extColumns =
            new String[]{"e_int_value", "e_str_value", "e_time_value", "e_ext_json"};

    // 聚合网址数据
    static final String[] entryColumns =
            new String[]{"id", "name", "description", "icon", "type", "tip_new", "subscribe_count", "is_subscribe", "wap_url", "group_id", "ext_json"};

    static final String entryGroupQuery = "SELECT " + entryColumnsText + " FROM v27_entry_group JOIN v27_entry " +
            " ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id " +
            " ORDER BY v27_entry_group.e_list_order";

    static final String forumColumnsText = TextUtils.join(",", forumColumns);

    static final String forumItemQuery = "SELECT " + forumColumnsText
            + " FROM forum_item ORDER BY forum_item.fresh_time DESC ";

    final TableDef<Article> articleCache = new ArticleQueryHelper(this);

    /**
     * Returns at most limit cells, merged from up to four queries. Each query may return up to
     * limit rows, so up to 4 * limit rows are read before sorting and trimming. When maxBehotTime
     * <= 0, lastQueryTime must have at least one slot. Otherwise the write throws, which counts as
     * a failed read.
     */
    public final synchronized List<CellRef> queryCategory(long maxBehotTime, int limit, String category,
                                                          boolean[] hasMore, long[] lastQueryTime) {
        List<CellRef> list = new ArrayList<>();
        // An empty category or a non-positive limit gives an empty list, and hasMore and
        // lastQueryTime are left unchanged.
        if (StringUtils.isEmpty(category) || limit <= 0) {
            return list;
        }

        long now = System.currentTimeMillis();

        long categoryMinTime = 0;
        long categoryMaxTime = 0;
        // a failed read leaves hasMore untouched and queries with whatever was read
        boolean readFailed = false;

        Cursor c = null;

        // The stored range is only read for a first-page load. A positive maxBehotTime skips the
        // read, leaves both times at 0, and falls through to the reset branch below.
        if (maxBehotTime <= 0) {
            try {
                c = database.query("article_category", categoryColumns, "category=?", new String[]{category}, null, null, null, "1");
                if (c.moveToNext()) {
                    long currentTime = System.currentTimeMillis();
                    // The later of the last refresh and the last load-more. It is clamped to now
                    // so a device clock that went back cannot report a future time.
                    lastQueryTime[0] = Math.max(c.getLong(1), c.getLong(2));
                    if (lastQueryTime[0] > currentTime) {
                        //时钟问题
                        lastQueryTime[0] = currentTime;
                    }
                    categoryMinTime = c.getLong(3);
                    categoryMaxTime = c.getLong(4);
                }
                c.close();
            } catch (Exception ignored) {
                // Any min/max already read before the failure is kept and used as the query range
                // below.
                readFailed = true;
            } finally {
                closeCursor(c);
            }
        }

        if (!readFailed) {
            // hasMore is set to true only when both stored bounds are positive and top_time is
            // after bottom_time. Any other shape, including a missing row, resets the range to
            // (maxBehotTime, 0) and sets hasMore to false.
            if (categoryMinTime > 0 && categoryMaxTime > 0 && categoryMinTime > categoryMaxTime) {
                if (hasMore != null && hasMore.length > 0) {
                    hasMore[0] = true;
                }
            } else {
                if (hasMore != null && hasMore.length > 0) {
                    hasMore[0] = false;
                }
                categoryMinTime = maxBehotTime;
                categoryMaxTime = 0;
            }
        }

        // The two times are passed in this order to every loader.
        List<CellRef> articleList = loadCategoryCells(category, categoryMinTime, categoryMaxTime, limit, ItemType.ARTICLE);
        List<CellRef> essayList = loadCategoryCells(category, categoryMinTime, categoryMaxTime, limit, ItemType.ESSAY);
        List<CellRef> topicList = loadCategoryCells(category, categoryMinTime, categoryMaxTime, limit, ItemType.TOPIC);
        List<CellRef> otherList = queryEmbeddedCells(category, categoryMinTime, categoryMaxTime, limit);
        if (!CollectionUtils.isEmpty(articleList)) {
            Logger.v("DBHelper", "queryCategory articleList: " + articleList.size());
            list.addAll(articleList);
        }
        if (!CollectionUtils.isEmpty(essayList)) {
            Logger.v("DBHelper", "queryCategory essayList: " + essayList.size());
            list.addAll(essayList);
        }
        if (!CollectionUtils.isEmpty(topicList)) {
            Logger.v("DBHelper", "queryCategory topicList: " + topicList.size());
            list.addAll(topicList);
        }
        if (!CollectionUtils.isEmpty(otherList)) {
            Logger.v("DBHelper", "queryCategory otherList: " + otherList.size());
            list.addAll(otherList);
        }
        // Sorting happens after all four lists are merged, so the limit below keeps the first
        // cells in comparator order, not the first rows of any one table.
        Collections.sort(list, new CellRefComparator(0));
        Logger.v("DBHelper", "queryCategory time: " + (System.currentTimeMillis() - now) + " " + category + " " + list.size());

        markContentLoaded(list);
        // Returns a subList view backed by the merged list.
        return list.subList(0, Math.min(list.size(), limit));
    }

    /**
     * Only ARTICLE rows become cells. ESSAY and TOPIC queries still run, but their rows leave
     * cellRef null and are skipped. Any other item type returns empty without querying.
     */
    private List<CellRef> loadCategoryCells(String category, long maxBehotTime, long minBehotTime, int limit, ItemType itemType) {

        List<CellRef> list = new ArrayList<>();
        if (!ensureOpen() ) {
            return list;
        }

        if (StringUtils.isEmpty(category)) {
            return list;
        }

        String query = null;
        if (itemType == ItemType.ARTICLE) {
            query = articleListQuery;
        } else if (itemType == ItemType.ESSAY) {
            query = essayListQuery;
        } else if (itemType == ItemType.TOPIC) {
            query = postListQuery;
        } else {
            return list;
        }

        // The argument order is category, upper time, lower time, row limit. The defaults are 0
        // for the lower bound and "100" rows when limit <= 0.
        String[] selectionArgs = {category, "0", "0", "100"};
        if (maxBehotTime > 0) {
            selectionArgs[1] = String.valueOf(maxBehotTime);
        } else {
            // 1L << 40 is 1099511627776, used as the upper time when none is given.
            selectionArgs[1] = String.valueOf(1L << 40);
        }
        if (minBehotTime > 0) {
            selectionArgs[2] = String.valueOf(minBehotTime);
        }
        if (limit > 0) {
            selectionArgs[3] = String.valueOf(limit);
        }

        Cursor c = null;
        try {
            c = database.rawQuery(query, selectionArgs);

            int cateCursorIndex = c.getColumnIndex("cate_cursor");

            while (c.moveToNext()) {
                CellRef cellRef = null;
                if (itemType == ItemType.ARTICLE) {
                    Article article = readArticle(c);
                    cellRef = new CellRef(category, article.mBehotTime, article);
                    // The row layout is the article columns, then the cell behot time at
                    // articleColumns.length, then the JSON at +1 and the ad id at +2.
                    int columnIndex = articleColumns.length + 1;
                    cellRef.behotTime = c.getLong(articleColumns.length);
                    cellRef.jsonData = c.getString(columnIndex);
                    cellRef.adId = c.getLong(columnIndex + 1);
                    // Cell data and the nested "ad_data" object are only parsed when present. A
                    // malformed JSON string throws and ends the loop, keeping the cells already
                    // added.
                    if (!StringUtils.isEmpty(cellRef.jsonData)) {
                        JSONObject jsonObject = new JSONObject(cellRef.jsonData);
                        CellRef.extractCellData(cellRef, jsonObject, false);
                        String adData = jsonObject.optString("ad_data");
                        if (!StringUtils.isEmpty(adData)) {
                            CellRef.extractAd(cellRef, new JSONObject(adData), false);
                        }
                    }
                }

                if (cellRef != null) {
                    // The "cate_cursor" column is optional. If it is absent, the index is -1 and
                    // cursor keeps its default.
                    if (cateCursorIndex >= 0) {
                        cellRef.cursor = c.getLong(cateCursorIndex);
                    }
                    list.add(cellRef);
                }
            }
            c.close();

        } catch (Exception e) {
            Logger.w("DBHelper", "querycategory exception " + e);
        } finally {
            closeCursor(c);
        }
        return list;
    }

    /**
     * Loads non-article persistent cells with cate_behot_time in [minBehotTime, maxBehotTime],
     * newest first, with at most limit rows, or 100 if limit <= 0.
     */
    private List<CellRef> queryEmbeddedCells(String category, long maxBehotTime, long minBehotTime, int limit) {
        List<CellRef> cellList = new ArrayList<>();

        if (maxBehotTime <= 0) {
            maxBehotTime = 1L << 40;
        }
        // An empty or inverted range, where upper <= lower, returns empty before opening the
        // database.
        if (StringUtils.isEmpty(category) || (maxBehotTime > 0 && maxBehotTime <= minBehotTime)) {
            return cellList;
        }

        Cursor c = null;
        try {
            if (!ensureOpen()) {
                return cellList;
            }
            c = database.query("v30_category_list", new String[]{"cate_behot_time", "cell_type", "cell_id", "cell_data"},
                    "category=?" + " AND cell_type IN (" + CellRef.sOtherPersistentTypeStr + ") " +
                            " AND " + "cate_behot_time <= ? " +
                            " AND " + "cate_behot_time >= ? ",
                    new String[]{category, String.valueOf(maxBehotTime), String.valueOf(minBehotTime)},
                    null, null, "cate_behot_time DESC",
                    limit > 0 ? String.valueOf(limit) : "100");
            while (c.moveToNext()) {
                long behotTime = c.getLong(0);
                int cellType = c.getInt(1);

                // Rows are checked again in code. Rows with an empty cell id or cell data are
                // dropped, as are cells that extractOtherFromDb rejects.
                if (CellRef.isOtherPersistentType(cellType) && !StringUtils.isEmpty(c.getString(2))
                        && !StringUtils.isEmpty(c.getString(3))) {
                    CellRef cellRef = new CellRef(cellType, category, behotTime);
                    cellRef.jsonData = c.getString(3);
                    JSONObject jsonData = new JSONObject(cellRef.jsonData);
                    if (CellRef.extractOtherFromDb(cellRef, jsonData)) {
                        CellRef.extractCellData(cellRef, jsonData, false);
                        cellList.add(cellRef);
                    }
                }
            }
            c.close();
        } catch (Exception e) {
            // A bad row stops the scan, and the cells parsed before it are still returned.
            Logger.w("DBHelper", "query embeded cell exception: " + e);
        } finally {
            closeCursor(c);
        }

        return cellList;
    }

    private synchronized <T extends SpipeItem> List<T> queryItems(TableDef<T> def,
                                                                  long maxUserRepinTime, int limit) {
        return queryRecentOrFavor(def, maxUserRepinTime, limit);
    }

    /**
     * Returns items with user_repin > 0, newest user_repin_time first. A positive time pages
     * strictly before it. The where clause always holds at least the user_repin condition.
     */
    private synchronized <T extends SpipeItem> List<T> queryRecentOrFavor(TableDef<T> def,
                                                                          long time, int limit) {
        List<T> list = new ArrayList<>();
        if (!ensureOpen()) {
            return list;
        }

        Cursor c = null;
        try {
            String table = def.tableName();
            String orderBy = "user_repin_time" + " DESC";
            // limit is passed through as is, so the caller chooses the page size.
            String limitStr = String.valueOf(limit);
            StringBuilder where = new StringBuilder();
            String[] selectionArgs = null;
            String tag = null;
            if (!StringUtils.isEmpty(tag)) {
                if (time > 0) {
                    where.append("tag=? AND ");
                    where.append("user_repin_time");
                    where.append(" < ?");
                    selectionArgs = new String[]{tag, String.valueOf(time)};
                } else {
                    where.append("tag=?");
                    selectionArgs = new String[]{tag};
                }
            } else if (time > 0) {
                where.append("user_repin_time").append(" < ?");
                selectionArgs = new String[]{String.valueOf(time)};
            }


            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append("user_repin > 0");

            String effectiveWhere = null;
            String banedSource = null;
            if (!StringUtils.isEmpty(banedSource)) {
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append(banedSource);
            }

            if (where.length() > 0) {
                effectiveWhere = where.toString();
            }

            c = database.query(table, def.columns(), effectiveWhere, selectionArgs, null, null, orderBy, limitStr);

            while (c.moveToNext()) {
                T t = def.parseRow(c);
                list.add(t);
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "queryRecentOrFavor exception " + e);
        } finally {
            // The close is guarded separately so that a failing close cannot replace the list
            // already built.
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                }
            }
        }
        return list;
    }

    /**
     * Favorites come back as cells in the "__favor__" category. They are copied into a fresh list
     * so the result is not a view over the sorted list.
     */
    public final List<CellRef> queryFavor(long userRepinTime, int limit) {
        List<CellRef> list1 = new ArrayList<>();
        List<Article> items = queryItems(articleCache, userRepinTime, limit);
        CellRef cellRef;
        for (Article item : items) {
            cellRef = new CellRef("__favor__", item.mBehotTime, item);
            list1.add(cellRef);
        }

        markContentLoaded(list1);
        // Sorted with comparator mode 1, not the mode 0 used for category feeds.
        Collections.sort(list1, new CellRefComparator(1));
        List<CellRef> list2 = new ArrayList<>();

        try {
            list2.addAll(list1.subList(0, Math.min(limit, list1.size())));
        } catch (Exception e) {
            Logger.e("DBHelper", "exception in queryFavor : " + e.toString());
        }

        return list2;
    }

    /**
     * Update-then-insert by category_name. category_name is only added to the values when no row
     * matched, so an update never rewrites the key.
     */
    public final void updateCategoryMetaByName(String category, int showEtStatus, String postContentHint) {
        String[] whereArgs = new String[]{category};
        ContentValues values = new ContentValues();
        values.put("show_et_status", showEtStatus);
        values.put("post_content_hint", postContentHint);
        values.put("refresh_time", System.currentTimeMillis());

        try {
            int rows = database.update("v38_category_meta", values, "category_name=?", whereArgs);

            if (rows <= 0) {
                values.put("category_name", category);
                database.insert("v38_category_meta", null, values);
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "insert or update category meta exception: " + e);
        }
    }

    /**
     * Same upsert keyed by concern_id. Each call also clears concern_info on the row.
     */
    public final void updateCategoryMetaById(long concernId, int showEtStatus, String postContentHint) {
        String[] whereArgs = new String[]{String.valueOf(concernId)};
        ContentValues values = new ContentValues();
        // The cast picks the String overload of put, which stores SQL NULL.
        values.put("concern_info", (String) null);
        values.put("show_et_status", showEtStatus);
        values.put("post_content_hint", postContentHint);
        values.put("refresh_time", System.currentTimeMillis());

        try {
            int rows = database.update("v38_category_meta", values, "concern_id=?", whereArgs);

            if (rows <= 0) {
                values.put("concern_id", concernId);
                database.insert("v38_category_meta", null, values);
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "insert or update category meta exception: " + e);
        }
    }

    /**
     * type 1 looks up by category name, and any other value looks up by concern id. It returns 0
     * when no row exists or the query fails.
     */
    public final int getShowEtStatus(String identifier, int type) {
        String[] columns = new String[]{"show_et_status"};
        String selection = type == 1 ? "category_name=?" : "concern_id=?";
        String[] selectionArgs = new String[]{identifier};

        try {
            Cursor cursor = database.query("v38_category_meta", columns, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int showEtStatus = cursor.getInt(0);
                closeCursor(cursor);
                return showEtStatus;
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "query category show et status exception: " + e);
        }

        return 0;
    }

    /**
     * Returns "" when no row exists or the query fails.
     */
    public final String getPostContentHint(String identifier, int type) {
        String[] columns = new String[]{"post_content_hint"};
        String selection = type == 1 ? "category_name=?" : "concern_id=?";
        String[] selectionArgs = new String[]{identifier};
        try {
            Cursor cursor = database.query("v38_category_meta", columns, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String hint = cursor.getString(0);
                closeCursor(cursor);
                return hint;
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "query category show et status exception: " + e);
        }
        return "";
    }

    /**
     * Returns null, not "", when no row exists or the query fails.
     */
    public final String getConcernInfo(String identifier, int type) {
        String[] columns = new String[]{"concern_info"};
        String selection = type == 1 ? "category_name=?" : "concern_id=?";
        String[] selectionArgs = new String[]{identifier};

        try {
            Cursor cursor = database.query("v38_category_meta", columns, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String concernInfo = cursor.getString(0);
                closeCursor(cursor);
                return concernInfo;
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "query category concern info exception: " + e);
        }

        return null;

    }

    /**
     * This only posts operation 102 and deletes nothing here.
     */
    public final void markClearAll() {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 102);
        postValues(values);
    }

    /**
     * Empties both the cell list and the per-category refresh ranges, so the next queryCategory
     * sees no stored range and sets hasMore to false.
     */
    private synchronized void clearCategoryList() {
        if (!ensureOpen()) {
            return;
        }

        Logger.w("DBHelper", "clear article category list");

        try {
            database.delete("v30_category_list", null, null);
            database.delete("article_category", null, null);
        } catch (Exception e) {
            Logger.w("DBHelper", "clear article category list exception: " + e);
        }
    }

    public final synchronized void clearArticleData() {
        if (!ensureOpen()) {
            return;
        }

        try {
            //clear local cache
            database.delete("v30_article", "user_repin != 1", null);

            ContentValues values = new ContentValues();
            values.put("from_stream", 0);
            database.update("v30_article", values, null, null);
        } catch (Exception e) {
            Logger.w("DBHelper", "clear data exception: " + e);
        }
    }

    /**
     * Posts operation 1 with group id, item id and read time. A null item is ignored.
     */
    public final void markItemRead(SpipeItem item) {
        if (item == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", item.getItemType().getValue());
        values.put("item_id", item.mGroupId);
        values.put("group_item_id", item.mItemId);
        values.put("read_timestamp", item.mReadTimestamp);
        postValues(values);
    }

    public final void recordCellOperation(CellRef cellRef) {
        // A cell with no key or no JSON cannot be stored or found again, so it is dropped.
        if (cellRef == null || StringUtils.isEmpty(cellRef.key) || StringUtils.isEmpty(cellRef.jsonData)) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("ss_op_key", 110);
        values.put("cell_type", cellRef.cellType);
        values.put("category", cellRef.category);
        values.put("cell_id", cellRef.key);
        values.put("cell_data", cellRef.jsonData);
        postValues(values);
    }
}
