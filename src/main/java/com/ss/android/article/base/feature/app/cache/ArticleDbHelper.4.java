package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {
    private static final String TAG = "DBHelper";

    private static final String TABLE_ARTICLE = "v30_article";
    private static final String TABLE_ARTICLE_DETAIL = "v30_detail";
    private static final String TABLE_CATEGORY_LIST = "v30_category_list";
    private static final String TABLE_CATEGORY = "article_category";

    static final String[] extColumns = new String[]{"e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
    public static final String[] categoryColumns = new String[]{"category", "last_refresh_time", "last_loadmore_time", "top_time", "bottom_time"};

    static final String forumItemColumns2 = TextUtils.join(",", forumItemColumns);
    static final String QUERY_FORUM_ITEM = "SELECT " + forumItemColumns2 + " FROM forum_item ORDER BY forum_item.fresh_time DESC ";

    /**
     * Stores each plain article cell (cellType 0 with a non-null article) in the article table,
     * then records it under the category when one is given. Items may be removed from the list in
     * place through the iterator, so callers see the filtered list afterwards.
     */
    private void saveArticles(List<CellRef> list, String category, boolean update_time, boolean[] check_flag) {
        String[] articleColumns = {"user_repin", "user_digg", "user_bury", "digg_count", "bury_count",
                "user_repin_time", "read_timestamp", "max_behot_time", "user_dislike", "ban_comment",
                "web_type_loadtime", "web_tc_loadtime", "item_version", "ext_json"};
        // Both argument arrays are reused for every item and overwritten per article before each
        // query, so they must not be held past one loop pass.
        String[] selectionArgs = {"0", "0"};
        // The middle slot keeps the category for every pass and "0" in the last slot matches
        // cell_type 0, the only type handled here. Only slot 0 changes per item.
        String[] updateSelectionArgs = {"0", category, "0"};
        String[] columns = {"group_id", "item_id", "aggr_type", "image_detail", "thumb_image"};
        Cursor cursor = null;
        // The "__all__" category is passed to buildArticleValues, and an empty or null category
        // skips the category list table entirely.
        boolean permanent_category = "__all__".equals(category);
        boolean temporary_category = StringUtils.isEmpty(category);
        try {
            Iterator<CellRef> iterator = list.iterator();
            while (iterator.hasNext()) {
                CellRef cellRef = iterator.next();
                Article article = cellRef.article;
                if (cellRef.cellType != 0) {
                    continue;
                }

                if (article == null) {
                    continue;
                }

                // Repin state is reset here and comes back only from an existing row, so a new
                // article is never stored as repinned.
                article.mUserRepin = false;
                article.mStatsTimestamp = System.currentTimeMillis(); // 采用客户端刷新时间

                selectionArgs[0] = String.valueOf(article.mGroupId);
                selectionArgs[1] = String.valueOf(article.mItemId);
                updateSelectionArgs[0] = article.getItemKey();

                long update_behot_time = 0;

                boolean exist = false;
                boolean invalid = false;

                // The where clause puts the group id into item_id and the item id into
                // group_item_id. saveFavorList and the update below use the same mapping, so
                // changing one side breaks the match.
                cursor = database.query(TABLE_ARTICLE, articleColumns,
                        "item_id =?  AND group_item_id = ?", selectionArgs, null,
                        null, null, "1");
                if (cursor.moveToNext()) {
                    exist = true;

                    // Columns are read by position in articleColumns: 0 user_repin through 13
                    // ext_json. Reordering that array shifts every index below.
                    article.mReadTimestamp = cursor.getLong(6);
                    String ext_json = cursor.getString(13);
                    if (!StringUtils.isEmpty(ext_json)) {
                        JSONObject extJson;
                        try {
                            extJson = new JSONObject(ext_json);
                            article.mImpressionTimestamp = extJson.optLong("impression_timestamp");
                        } catch (JSONException ignored) {
                        }

                        // 已经展示过的文章，不应该再入库
                        if (article.isReback() && article.hasImpression()) {
                            if (check_flag != null && check_flag.length > 0) {
                                check_flag[0] = true;
                            }
                            // The cursor is closed before continue because the next pass reassigns
                            // it. When this happens the caller learns of it through check_flag[0],
                            // if an array was passed.
                            iterator.remove();
                            closeCursor(cursor);
                            cursor = null;
                            continue;
                        }
                    }

                    article.mUserRepin = cursor.getInt(0) > 0;
                    if (cursor.getInt(1) > 0)
                        article.mUserDigg = true;
                    if (cursor.getInt(2) > 0)
                        article.mUserBury = true;
                    int db_digg_count = cursor.getInt(3);
                    int db_bury_count = cursor.getInt(4);
                    // Counts only grow: a larger stored count wins over the server value, so a
                    // local digg or bury is not lost on refresh.
                    if (db_digg_count > article.mDiggCount)
                        article.mDiggCount = db_digg_count;
                    if (db_bury_count > article.mBuryCount)
                        article.mBuryCount = db_bury_count;
                    article.mUserRepinTime = cursor.getLong(5);
                    update_behot_time = cursor.getLong(7);
                    article.mUserDislike = cursor.getInt(8) > 0;
                    if (cursor.getInt(9) > 0)
                        article.mBanComment = true;
                    article.mWebTypeLoadTime = cursor.getLong(10);
                    article.mWebTcLoadTime = cursor.getLong(11);
                    invalid = article.isNewVersionTopic(cursor.getLong(12)) &&
                            (article.mUserDislike || article.mReadTimestamp > 0);
                }
                closeCursor(cursor);
                cursor = null;

                if (exist) {
                    ContentValues values = buildArticleValues(article, true, permanent_category);
                    // Keeps the larger hot time. For example, stored 200 and incoming 150 writes
                    // 200. A new row never enters this branch with a nonzero value because
                    // update_behot_time stays 0.
                    if (update_behot_time > article.mBehotTime) {
                        values.put("max_behot_time", update_behot_time);
                    }
                    if (invalid) {
                        // An existing row whose stored item_version marks this as a new topic
                        // version drops its read and dislike state, both on the object and in the
                        // row, so the article shows as unread again.
                        article.mReadTimestamp = 0;
                        article.mUserDislike = false;
                        values.put("read_timestamp", 0L);
                        values.put("user_dislike", 0);
                    }
                    database.update(TABLE_ARTICLE, values,
                            "item_id =?  AND group_item_id = ?", selectionArgs);
                } else {
                    ContentValues values = buildArticleValues(article, false, permanent_category);
                    if (update_behot_time > article.mBehotTime) {
                        values.put("max_behot_time", update_behot_time);
                    }
                    database.insert(TABLE_ARTICLE, null, values);
                }

                if (!temporary_category) {
                    ContentValues values = new ContentValues();
                    values.put("cate_behot_time", cellRef.behotTime);
                    values.put("cate_cursor", cellRef.cursor);
                    values.put("cell_type", cellRef.cellType);
                    values.put("cell_data", cellRef.jsonData);
                    values.put("ad_id", cellRef.adId);
                    // Upsert: an insert happens only when no row matched on cell id, category and
                    // cell type 0.
                    if (database.update(
                            TABLE_CATEGORY_LIST,
                            values, "cell_id =?  AND category =?  AND cell_type =?",
                            updateSelectionArgs) <= 0) {
                        values.put("category", category);
                        values.put("cell_id", article.getItemKey());
                        if (database.insert(TABLE_CATEGORY_LIST, null, values) == -1)
                            Logger.e(TAG, "insert TABLE_CATEGORY_LIST fail");
                    }
                }

                // 已不喜欢的文章从列表中移除
                if (update_time && article.mUserDislike) {
                    iterator.remove();
                    continue;
                }

                // Marks the article as loaded when a detail row exists. This lookup is skipped for
                // removed items.
                cursor = database.query(
                        TABLE_ARTICLE_DETAIL, columns,
                        "group_id =?  AND item_id = ?", selectionArgs, null,
                        null, null, "1");
                if (cursor.moveToNext())
                    article.mContentLoaded = true;
                closeCursor(cursor);
                cursor = null;
            }
        } catch (Exception e) {
            Logger.w(TAG, "insert article list exception: " + e);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Only reads the detail table and sets mContentLoaded. It begins no transaction, yet still
     * ends with the shared close-and-end helper.
     */
    private synchronized void markContentLoaded(List<CellRef> list) {
        if (list.isEmpty())
            return;

        if (!ensureOpen())
            return;

        String[] selectionArgs = {"0", "0"};
        String[] columns = {"group_id"};

        Cursor cursor = null;
        try {
            for (CellRef cellRef : list) {
                Article article = cellRef.article;
                if (cellRef.cellType != 0) {
                    continue;
                }

                if (article == null)
                    continue;

                selectionArgs[0] = String.valueOf(article.mGroupId);
                selectionArgs[1] = String.valueOf(article.mItemId);
                cursor = database.query(
                        TABLE_ARTICLE_DETAIL, columns,
                        "group_id =?  AND item_id = ?", selectionArgs, null,
                        null, null, "1");
                if (cursor.moveToNext())
                    article.mContentLoaded = true;
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            Logger.w(TAG, "query content load status exception: " + e);
        } finally {
            closeCursorAndEndTransaction(cursor, database);
        }
    }

    public final synchronized void updateCategoryRefreshTime(String category) {
        if (StringUtils.isEmpty(category))
            return;

        if (!ensureOpen())
            return;

        try {
            String[] updateSelectionArgs = {category};
            ContentValues values = new ContentValues();
            values.put("last_refresh_time", System.currentTimeMillis());
            database.update(TABLE_CATEGORY, values,
                    "category=?", updateSelectionArgs);
        } catch (Exception e) {
            Logger.v(TAG, "updateCategoryRefreshTime exception: " + e);
        }
    }

    /**
     * Saves without a category, so no category list rows are written and no items are removed for
     * dislike.
     */
    public final synchronized void insertCellRefs(List<CellRef> list) {
        if (list.isEmpty())
            return;

        if (database == null || !database.isOpen())
            return;

        try {
            database.beginTransaction();
            saveArticles(list, null, false, null);
            database.setTransactionSuccessful();
        } finally {
            closeCursorAndEndTransaction(null, database);
        }
    }

    public final synchronized void insertCategoryCellRefs(List<CellRef> list, String category, long top_time, long bottom_time, boolean refresh_type, boolean[] check_flag) {
        if (list.isEmpty())
            return;
        if (!ensureOpen())
            return;

        int count = list.size();
        long start_time = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            database.beginTransaction();
            saveArticles(list, category, true, check_flag);

            // saveArticles may have emptied the list, and without a category there is nothing to
            // link cells to.
            if (!list.isEmpty() && !StringUtils.isEmpty(category)) {
                for (CellRef cellRef : list) {
                    saveCellRef(cellRef, false);
                }
            }

            // The range is applied only when it is valid: both times positive and top after
            // bottom.
            if (!StringUtils.isEmpty(category) && top_time > 0 && bottom_time > 0 && top_time > bottom_time) {
                String[] updateSelectionArgs = {category};
                cursor = database.query(TABLE_CATEGORY,
                        categoryColumns, "category=?",
                        updateSelectionArgs, null,
                        null, null, "1");
                long db_top_time = 0;
                long db_bottom_time = 0;
                if (cursor.moveToNext()) {
                    // Indexes 3 and 4 are top_time and bottom_time in categoryColumns.
                    db_top_time = cursor.getLong(3);
                    db_bottom_time = cursor.getLong(4);
                }

                long new_top_time = top_time;
                long new_bottom_time = bottom_time;
                // Ranges are merged only when the stored range is valid and overlaps the new one.
                // Otherwise the new range replaces it. For example, stored 100..50 and new 80..30
                // give 100..30, while new 40..10 (no overlap) gives 40..10.
                if (db_top_time > 0 && db_bottom_time > 0 && db_top_time > db_bottom_time && bottom_time <= db_top_time && top_time >= db_bottom_time) {
                    new_top_time = Math.max(top_time, db_top_time);
                    new_bottom_time = Math.min(bottom_time, db_bottom_time);
                }

                if (Logger.debug()) {
                    Logger.v(TAG, "update range " + category + ": " + top_time + " " + bottom_time + " " + db_top_time + " " + db_bottom_time + " " + new_top_time + " " + new_bottom_time);
                }
                ContentValues values = new ContentValues();
                values.put("top_time", new_top_time);
                values.put("bottom_time", new_bottom_time);
                long now = System.currentTimeMillis();
                if (refresh_type) {
                    values.put("last_refresh_time", now);
                } else {
                    values.put("last_loadmore_time", now);
                }
                // Creates the category row when no update matched. The category column is added
                // only for that insert.
                if (database.update(TABLE_CATEGORY, values, "category=?", updateSelectionArgs) <= 0) {
                    values.put("category", category);
                    database.insert(TABLE_CATEGORY, null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w(TAG, "insert list exception: " + e);
        } finally {
            closeCursorAndEndTransaction(cursor, database);
        }

        long end_time = System.currentTimeMillis();
        Logger.v(TAG, "insert list: " + count + " in " + (end_time - start_time) + " ms");
    }

    /**
     * Returns how many articles count as newly favored: those with no row yet, or whose row was
     * not repinned and gets overwritten.
     */
    public final synchronized int saveFavorList(List<Article> list) {
        if (list.isEmpty())
            return 0;

        if (!ensureOpen())
            return 0;

        int count = 0;
        Cursor cursor = null;
        try {
            database.beginTransaction();
            String[] select_columns = {"user_repin", "user_repin_time", "user_dislike", "read_timestamp", "item_version"};
            String[] selection_args = null;
            for (Article article : list) {
                article.mUserRepin = true;

                long update_repin_time = 0;
                long invalid_time = 0;
                boolean exist = false;
                boolean user_repin = false;
                boolean need_update = false;
                boolean new_favor = true;
                boolean invalid = false;

                String itemWhere;
                // With no item id, the lookup uses the group id against the item_id column.
                // Otherwise it uses the item id against group_item_id, matching the column mapping
                // in saveArticles.
                if (article.mItemId <= 0) {
                    itemWhere = "item_id =? ";
                    selection_args = new String[]{String.valueOf(article.mGroupId)};
                } else {
                    itemWhere = "group_item_id =? ";
                    selection_args = new String[]{String.valueOf(article.mItemId)};
                }
                cursor = database.query(
                        TABLE_ARTICLE, select_columns, itemWhere, selection_args, null,
                        null, null, "1");
                if (cursor.moveToNext()) {
                    exist = true;
                    user_repin = cursor.getInt(0) > 0;
                    update_repin_time = cursor.getLong(1);
                    article.mUserDislike = cursor.getInt(2) > 0;
                    article.mReadTimestamp = cursor.getLong(3);
                    invalid_time = cursor.getLong(4);

                    // 本地未收藏且本地收藏时间更晚时，不覆盖本地记录
                    need_update = user_repin || update_repin_time <= article.mUserRepinTime;
                    // 本地未收藏的记录计为新增收藏
                    new_favor = need_update && !user_repin;
                    // For an already repinned row, the later of the stored and incoming repin
                    // times is kept.
                    if (user_repin && update_repin_time > article.mUserRepinTime)
                        article.mUserRepinTime = update_repin_time;

                    invalid = article.isNewVersionTopic(invalid_time) &&
                            (article.mUserDislike || article.mReadTimestamp > 0);
                    // A version reset forces the write even when the repin rule would skip it.
                    if (invalid)
                        need_update = true;
                }
                cursor.close();
                cursor = null;

                if (new_favor) {
                    ++count;
                }

                if (exist) {
                    if (need_update) {
                        ContentValues values = new ContentValues();
                        values.put("user_repin", article.mUserRepin);
                        values.put("user_repin_time", article.mUserRepinTime);
                        if (invalid) {
                            article.mReadTimestamp = 0;
                            article.mUserDislike = false;
                            values.put("read_timestamp", 0L);
                            values.put("user_dislike", 0);
                        }
                        database.update(TABLE_ARTICLE, values, itemWhere, selection_args);
                    }
                } else {
                    ContentValues values = null;
                    if (article instanceof Article) {
                        values = buildArticleValues((Article) article, false, false);
                    }
                    if (values != null) {
                        database.insert(TABLE_ARTICLE, null, values);
                    }
                }

            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w(TAG, "insert favorlist: " + e);
        } finally {
            closeCursorAndEndTransaction(cursor, database);
        }
        return count;
    }
}
