/*
 * Caches articles, article details, per-category feed lists, entry subscriptions, search words,
 * update items, subscribed users and pending network requests in one SQLite database, reached
 * through the singleton that getInstance builds. Most writes are packed into ContentValues tagged
 * with an ss_op_key, or into an object with an op number, and handed to postValues or
 * postOperation. applyValuesOp and applyOtherOp switch on those same numbers to run the SQL, and
 * pass any number they do not know to the base class. Reads such as queryCategory, queryArticle
 * and loadArticleDetail run directly on mDb, many of them inside synchronized methods that call
 * ensureOpen first. The column arrays at the top fix the column order that readArticle and the
 * other cursor readers depend on by index, cleanOldData trims each table to a bounded size, and
 * the nested DatabaseHelper creates schema 45 or upgrades an older file step by step.
 */
package com.ss.android.article.base.feature.app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.db.DbHelper;
import com.ss.android.model.ItemType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import android.content.ContentValues;
import android.os.Message;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.model.SpipeItem;
import java.util.Iterator;
import org.json.JSONObject;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.db.CursorUtils;
import com.ss.android.image.model.ImageInfo;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONException;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.db.DbHelper.TableDef;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import android.annotation.SuppressLint;
import com.ss.android.model.NetRequestModel;
import java.util.HashMap;
import android.database.sqlite.SQLiteOpenHelper;
/**
 * Final singleton database helper. As a SettingsServiceProvider it hands out its own instance,
 * built from the main process application.
 */
public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {

    /**
     * Columns of update_item. Op 109 queries them only to learn whether a row exists for an update
     * id; their values are never read.
     */
    static String[] updateCursorColumns =
        new String[] {
            "user_id",
            "update_id",
            "cursor",
            "create_time",
            "flags",
            "reason",
            "item_json",
            "refresh_time"
    };

    /**
     * Columns of forum_item, joined into forumItemColumns2 to form the select list of
     * forumItemQuery.
     */
    static String[] forumItemColumns = { "id", "name", "extra",  "fresh_time" };

    /**
     * Extension columns of v27_entry_group. onUpgrade uses the same names when it creates the
     * table, so renaming one changes the schema as well. defaultEntryGroupQuery appends them after
     * the eleven entryColumns, which puts them at result indices 11 to 14.
     */
    static final String[] extColumns = {
        "e_int_value",
        "e_str_value",
        "e_time_value",
        "e_ext_json"
    };

    /**
     * Column order is a contract: getEntryItem and loadSubscribeList read indices 0 to 9 by
     * position (id at 0, is_subscribe at 7, group_id at 9). ext_json at index 10 is selected but
     * never read. Inserting a column anywhere before the end shifts every later index those
     * readers use.
     */
    static final String[] entryColumns = {
        "id",
        "name",
        "description",
        "icon",
        "type",
        "tip_new",
        "subscribe_count",
        "is_subscribe",
        "wap_url",
        "group_id",
        "ext_json"
    };

    /**
     * Comma-joined entryColumns, used as the select list of both entry group queries so that both
     * return the same leading columns.
     */
    static final String entryColumnsText = TextUtils.join(",", entryColumns);

    /**
     * Entries of the group bound as the only parameter, in stored e_list_order. The join keeps
     * only group rows whose entry row exists in v27_entry.
     */
    static final String entryGroupQuery =
            "SELECT " + entryColumnsText +
            " FROM v27_entry_group JOIN v27_entry" +
            "  ON v27_entry_group.e_group_id = ?" +
            " AND v27_entry_group.e_entry_id = v27_entry.id" +
            "  ORDER BY v27_entry_group.e_list_order";

    /**
     * Same join, fixed to group -1, which is the only group that saveSubscribeList and
     * clearSubscribe write or delete. The extension columns are added so that loadSubscribeList
     * can read the sort order, label and timestamp at indices 11 to 13.
     */
    static final String defaultEntryGroupQuery =
            "SELECT " + entryColumnsText + "," + TextUtils.join(",", extColumns) +
                    " FROM v27_entry_group JOIN v27_entry" +
                    "  ON v27_entry_group.e_group_id = -1" +
                    " AND v27_entry_group.e_entry_id = v27_entry.id" +
                    " ORDER BY v27_entry_group.e_list_order";

    /**
     * Columns of misc_kv in read order. loadSubscribeList reads index 2, str_value, which holds
     * the subscribe info that saveSubscribeList stores under the name subscribe_list.
     */
    public static final String[] entryPropertyColumns = {
        "name",
        "int_value",
        "str_value",
        "time_value",
        "ext_json"
    };

    /**
     * Columns of article_category in read order. queryCategory takes the larger of indices 1 and 2
     * (refresh and load-more times) as the last query time. Both queryCategory and
     * insertCategoryCellRefs read top_time at index 3 and bottom_time at index 4.
     */
    public static final String[] categoryColumns = {
        "category",
        "last_refresh_time",
        "last_loadmore_time",
        "top_time",
        "bottom_time"
    };

    /**
     * Order must match readArticle, which reads by index. item_id at index 0 becomes the article's
     * group id and group_item_id at index 1 its item id, the same way buildArticleValues stores
     * them. With 52 entries, articleListQuery's extra columns fall at 52 (cate_behot_time), 53
     * (cell_data) and 54 (ad_id); loadCategoryCells computes those positions from this array's
     * length.
     */
    public static final String[] articleColumns = {
            "item_id",
            "group_item_id",
            "aggr_type",
            "tag",
            "level",
            "behot_time",
            "share_url",
            "digg_count",
            "bury_count",
            "repin_count",
            "comment_count",
            "user_digg",
            "user_bury",
            "user_repin",
            "user_repin_time",
            "source",
            "title",
            "url",
            "city",
            "keywords",
            "publish_time",
            "hot",
            "tip",
            "has_image",
            "has_video",
            "abstract",
            "image_list",
            "comment_json",
            "large_image_json",
            "middle_image_json",
            "group_type",
            "subject_label",
            "item_version",
            "subject_group_id",
            "article_type",
            "article_sub_type",
            "article_url",
            "article_alt_url",
            "display_url",
            "display_title",
            "preload_web",
            "ban_comment",
            "natant_level",
            "group_flags",
            "tc_head_text",
            "open_url",
            "read_timestamp",
            "web_type_loadtime",
            "web_tc_loadtime",
            "stats_timestamp",
            "user_dislike",
            "ext_json"
    };

    /**
     * Columns of v30_essay, selected by essayListQuery.
     */
    public static final String[] articleCellColumns = {
        "item_id",
        "tag",
        "level",
        "behot_time",
        "share_url",
        "digg_count",
        "bury_count",
        "repin_count",
        "comment_count",
        "user_digg",
        "user_bury",
        "user_repin",
        "user_repin_time",
            "content",
            "create_time",
            "large_image",
            "middle_image",
            "god_comments",
            "group_flags",
            "display_type",
            "stats_timestamp",
                "user_dislike",
                "read_timestamp"
    };

    /**
     * Columns of v38_post, selected by postListQuery.
     */
    public static final String[] postColumns = {
        "id",
        "title",
        "content",
        "schema",
        "inner_ui_flag",
        "behot_time",
        "share_url",
        "digg_count",
        "bury_count",
        "repin_count",
        "comment_count",
        "user_digg",
        "user_bury",
        "user_repin",
        "user_repin_time",
            "large_image_list",
            "thumb_image_list",
            "forum",
            "user",
            "friend_digg_list",
            "comments",
            "group_json",
            "position_json",
            "stats_timestamp",
            "user_dislike", 
            "read_timestamp",
            "score"
    };

    /**
     * Columns of v38_category_meta, joined into articleColumnList for categoryMetaQuery.
     */
    public static final String[] concernColumns = {
            "_id",
            "concern_id",
            "category_name",
            "concern_info",
            "show_et_status",
            "post_content_hint",
            "refresh_time"
    };

    /**
     * Select list for articleListQuery. It is derived from articleColumns, so the two stay aligned
     * when a column is added.
     */
    static final String articleColumnsText = TextUtils.join(",", articleColumns);

    /**
     * Parameters in order: category, upper cate_behot_time bound, lower cate_behot_time bound, row
     * limit. Only cell_type 0 rows are joined, and their cell_id must equal the article's key,
     * which is the value saveArticles writes as cell_id. Disliked articles are filtered out in
     * SQL, and rows come back newest first.
     */
    static final String articleListQuery =
            "SELECT " + articleColumnsText +
            ",cate_behot_time,cell_data, ad_id, cate_cursor FROM v30_category_list JOIN v30_article" +
            " ON v30_category_list.category = ? " +
            " AND v30_category_list.cate_behot_time <= ? " +
            " AND v30_category_list.cate_behot_time >= ? " +
            " AND v30_category_list.cell_type = 0 " +
            " AND v30_category_list.cell_id = v30_article.key" +
            " AND v30_article.user_dislike = 0 " +
            " ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";

    /**
     * Select list for essayListQuery.
     */
    static final String articleCellColumnsText = TextUtils.join(",", articleCellColumns);

    /**
     * Takes the same four parameters as articleListQuery, joining cell_type 3 rows to v30_essay by
     * key and skipping disliked essays.
     */
    static final String essayListQuery =
            "SELECT " + articleCellColumnsText +
                    ",cate_behot_time, cell_data, cate_cursor FROM v30_category_list JOIN v30_essay" +
                    " ON v30_category_list.category = ? " +
                    " AND v30_category_list.cate_behot_time <= ? " +
                    " AND v30_category_list.cate_behot_time >= ? " +
                    " AND v30_category_list.cell_type = 3 " +
                    " AND v30_category_list.cell_id = v30_essay.key" +
                    " AND v30_essay.user_dislike = 0 " +
                    " ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    
    /**
     * Select list for postListQuery.
     */
    static final String postColumnsText = TextUtils.join(",", postColumns);

    /**
     * Takes the same four parameters, joining cell_type 32 rows to v38_post by key and skipping
     * disliked posts.
     */
    static final String postListQuery =
            "SELECT " + postColumnsText +
                    ",cate_behot_time, cell_data, cate_cursor FROM v30_category_list"
                    + " JOIN v38_post" +
                    " ON v30_category_list.category = ? " +
                    " AND v30_category_list.cate_behot_time <= ? " +
                    " AND v30_category_list.cate_behot_time >= ? " +
                    " AND v30_category_list.cell_type =  32" +
                    " AND v30_category_list.cell_id = v38_post.key" +
                    " AND v38_post.user_dislike = 0 " +
                    " ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    
    /**
     * Built from concernColumns; categoryMetaQuery is its only user.
     */
    static final String articleColumnList = TextUtils.join(",", concernColumns);

    /**
     * Every category meta row, most recently refreshed first.
     */
    static final String categoryMetaQuery =
            "SELECT " + articleColumnList +
                    " FROM v38_category_meta ORDER BY " +
                    "v38_category_meta.refresh_time DESC ";

    /**
     * Select list for forumItemQuery.
     */
    static final String forumItemColumns2 = TextUtils.join(",", forumItemColumns);

    /**
     * Every forum item, freshest first.
     */
    static final String forumItemQuery =
            "SELECT " + forumItemColumns2 +
                    " FROM forum_item ORDER BY " +
                    "forum_item.fresh_time DESC ";

    /**
     * Guards both the creation in getInstance and the cleanup in release, so the two never
     * overlap.
     */
    private static final Object lock = new Object();

    /**
     * Created once. release closes the database but leaves this field set, so later getInstance
     * calls return the same object.
     */
    private static ArticleDbHelper instance = null;

    /**
     * Wall-clock time of the last full trim in cleanOldData. It is held only in memory and starts
     * at 0, so the first successful base clean in each process always runs the trim.
     */
    long lastCleanTime = 0l;
    
    /**
     * TableDef for ARTICLE rows. getTable returns it, and queryFavor passes it to
     * queryRecentOrFavor, which takes the table name, columns and row parsing from it.
     */
    final TableDef<Article> articleCache = new ArticleQueryHelper(this);

    /**
     * Returns the singleton built from the main process application, whatever context the caller
     * holds.
     */
    @Override
    public final DbHelper getSettingsService() {
        return ArticleDbHelper.getInstance(MainProcessApp.getApplication());
    }

    /**
     * Private, so getInstance is the only way to build an instance.
     */
    private ArticleDbHelper(final Context context) {
        super(context);
    }

    /**
     * Lazily creates the singleton with the application context, so the instance does not keep the
     * caller's own context alive.
     */
    public static ArticleDbHelper getInstance(final Context context) {
        synchronized (lock) {
            // The null check and the assignment share the lock, so two threads making the first
            // call at the same time still build only one instance.
            if (instance == null) {
                instance = new ArticleDbHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Runs cleanOldData before closeDatabase, so the trim still has an open mDb. Does nothing if
     * getInstance was never called.
     */
    public static void release() {
        synchronized (lock) {
            if (instance != null) {
                instance.cleanOldData();
                instance.closeDatabase();
            }
        }
    }

    @Override
    protected final SQLiteDatabase openDatabase(final Context context) {
        // Opening or upgrading through DatabaseHelper may throw. Any exception becomes a null
        // return instead of reaching the caller.
        try {
            return new DatabaseHelper(context).getWritableDatabase();
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected final TableDef<?> getTable(final ItemType type) {
        // Only ARTICLE maps to a TableDef. Op 1 in applyValuesOp returns early for every other
        // item type because of this null.
        switch (type) {
            case ARTICLE: {
                return articleCache;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Trims the cache only when the base clean reports true and more than 12 hours have passed
     * since the last trim. The steps run in order: old non-favorite articles, details left without
     * an article, per-category list rows, search words, and categories not refreshed for a week.
     * Each of the first four steps catches its own exception, so one failure does not stop the
     * others. The base result is returned unchanged.
     */
    @Override
    protected final boolean cleanOldData() {
        final boolean cleaned = super.cleanOldData();
        if (cleaned) {
            // Taken once and reused for the interval check, the one-week cutoff and the timing
            // log.
            final long now = System.currentTimeMillis();
            // at most once every 12 hours
            if (now - lastCleanTime > 43200000L) {
                lastCleanTime = now;
                String message;
                Cursor cursor = null;
                // delete cached article
                try {
                    final String[] columns = {
                        "max_behot_time",
                    };
                    // Offset 2000 with limit 1 fetches the 2001st newest non-favorite article by
                    // max_behot_time. With 2500 such rows whose 2001st row has time T, every
                    // non-favorite row at or before T is deleted, which leaves about 2000. Rows
                    // that tie at T with rows inside the kept 2000 are deleted as well.
                    cursor = mDb.query("v30_article", columns, "user_repin != 1", null, null, null,
                            "max_behot_time DESC", "2000,1");
                    long last = 0;
                    if (cursor.moveToNext()) {
                        last = cursor.getLong(0);
                    }
                    cursor.close();
                    cursor = null;

                    final String[] args = { String.valueOf(last) };
                    // Fewer than 2001 rows leaves last at 0, and this guard then skips the delete,
                    // so a small cache is never trimmed.
                    if (last > 0) {
                        mDb.delete("v30_article", "max_behot_time <= ? AND user_repin != 1", args);
                    }
                } catch (Exception ex) {
                    message = "clean list exception: " + ex;
                    Logger.w("DBHelper", message);
                }

                // clean orphan details
                try {
                    // Runs after the article trim, so the details of articles just deleted go too.
                    // v30_article.item_id holds the group id and is matched against
                    // v30_detail.group_id; group_item_id is matched against the detail's item_id.
                    final String sql = "DELETE FROM v30_detail WHERE NOT EXISTS (SELECT * FROM v30_article"
                            + " WHERE v30_article.item_id = v30_detail.group_id"
                            + " AND v30_article.group_item_id = v30_detail.item_id)";
                    mDb.execSQL(sql);
                } catch (Exception ex) {
                    message = "clean detail exception: " + ex;
                    Logger.w("DBHelper", message);
                }

                // clean category list
                try {
                    // Every per-category trim belongs to one transaction. The category names are
                    // collected and the cursor closed before any delete runs.
                    mDb.beginTransaction();

                    cursor = mDb.rawQuery("SELECT DISTINCT(category) FROM v30_category_list", null);
                    // A set, although DISTINCT already makes names unique. Null or empty names are
                    // skipped and never trimmed.
                    final HashSet<String> cateArray = new HashSet<String>();
                    while (cursor.moveToNext()) {
                        final String category = cursor.getString(0);
                        if (!StringUtils.isEmpty(category)) {
                            cateArray.add(category);
                        }
                    }
                    cursor.close();
                    cursor = null;

                    final String[] columns = new String[] { "cate_behot_time", };
                    // Argument arrays reused across categories. Each pass overwrites the category
                    // slot of both arrays and, for the delete, the time slot.
                    final String[] whereArgs = new String[] { "", };
                    final String[] deleteArgs = new String[] { "", "", };
                    for (final String category : cateArray) {
                        whereArgs[0] = deleteArgs[0] = category;
                        // The __all__ category keeps 500 rows and every other category 200. The
                        // offset picks the first row beyond that count, the same technique as the
                        // article trim.
                        final String limit = "__all__".equals(category) ? "500, 1"
                                : "200, 1";
                        cursor = mDb.query("v30_category_list", columns, "category=?", whereArgs, null, null,
                                "cate_behot_time DESC", limit);
                        long last = 0;
                        if (cursor.moveToNext()) {
                            last = cursor.getLong(0);
                        }
                        cursor.close();
                        cursor = null;

                        // No row beyond the limit leaves last at 0, so a short category is left
                        // untouched.
                        if (last > 0) {
                            deleteArgs[1] = String.valueOf(last);
                            mDb.delete("v30_category_list", "category=? AND cate_behot_time<=?", deleteArgs);
                        }
                    }
                    // Marked successful only after the loop has trimmed every category without an
                    // exception.
                    mDb.setTransactionSuccessful();
                } catch (Exception ex) {
                    Logger.w("DBHelper", "clean category exception: " + ex);
                } finally {
                    // Also receives the loop's cursor, which may still be open if an exception
                    // struck between a query and its close.
                    closeCursorAndEndTransaction(cursor, mDb);
                    cursor = null;
                }
                //clean search word table
                try {
                    final String[] columns = {
                            "timestamp",
                    };
                    // Offset 50 finds the 51st newest search word. It and everything older are
                    // deleted, which keeps the 50 newest words across all types together.
                    cursor = mDb.query("search_word", columns, null, null, null, null,
                            "timestamp DESC", "50,1");
                    long last = 0;
                    if (cursor.moveToNext()) {
                        last = cursor.getLong(0);
                    }
                    closeCursor(cursor);
                    cursor = null;

                    final String[] args = { String.valueOf(last) };
                    if (last > 0) {
                        mDb.delete("search_word", "timestamp <= ? ", args);
                    }
                } catch (Exception ex) {
                    Logger.w("DBHelper", "clean list exception: " + ex);
                }
                //clean category data not refreshed within a week
                final String[] columns = {
                    "category_name",
                };
                // Selects meta rows whose refresh_time is older than now minus one week. The same
                // clause picks the names here and deletes the meta rows afterwards.
                final String where = "refresh_time < " + (now - 604800000L);
                cursor = mDb.query("v38_category_meta", columns, where, null, null, null,
                    "refresh_time DESC");

                // Builds one ? placeholder per non-null name, so placeholders and arguments line
                // up: names a, b and c give "?,?,?" with args {a, b, c}.
                StringBuilder builder = new StringBuilder();
                final List<String> names = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    final String name = cursor.getString(0);
                    if (name == null) {
                        continue;
                    }
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append("?");
                    names.add(name);
                }
                closeCursor(cursor);
                cursor = null;

                // An empty name list would produce IN (), so the list delete is skipped in that
                // case.
                if (!names.isEmpty()) {
                    final String[] args = names.toArray(new String[0]);
                    mDb.delete("v30_category_list", "category IN (" + builder + ")", args);
                }

                // Meta rows are deleted last, after their names were used to drop the matching
                // list rows.
                mDb.delete("v38_category_meta", where, null);

                // Logs how long the trim took, measured from the time taken before the 12-hour
                // check.
                Logger.d("DBHelper", "shrink cache time: " + (System.currentTimeMillis() - now));
            }
        }
        return cleaned;
    }


    @Override
    protected final void applyValuesOp(int op, ContentValues values) {
        // Runs one write described by ContentValues, chosen by op. Null or empty values are
        // ignored before the op is looked at. Several ops remove key fields from values so that
        // only data columns reach the UPDATE.
        if (values == null || values.size() == 0) {
            return;
        }

        // Op 1 updates stored columns of one item. item_id carries the group id and must be
        // positive. group_item_id is optional and widens the match with OR: itemId 10 with
        // groupItemId 20 gives the where clause " item_id = ?  or group_item_id = ? " with args
        // {"10", "20"}.
        if (op == 1) {
            Long itemId = values.getAsLong("item_id");
            if (itemId == null || itemId <= 0L) {
                return;
            }

            Long groupItemId = 0L;
            if (values.containsKey("group_item_id")) {
                groupItemId = values.getAsLong("group_item_id");
            }

            // op_item_type must map to an ItemType that has a TableDef; ItemType.fromValue giving
            // null for an unknown number also ends the op, and in this class only ARTICLE gets
            // through.
            Integer opItemType = values.getAsInteger("op_item_type");
            if (opItemType == null) {
                return;
            }

            ItemType opItemTypeId = ItemType.fromValue(opItemType);
            if (opItemTypeId == null) {
                return;
            }

            if (this.getTable(opItemTypeId) == null) {
                return;
            }

            values.containsKey("user_repin");
            String table1 = null;
            StringBuilder selection = new StringBuilder();
            ArrayList selectionArgs = new ArrayList();
            selection.append(" item_id = ? ");
            selectionArgs.add(String.valueOf(itemId));
            if (groupItemId > 0L) {
                selection.append(" or group_item_id = ? ");
                selectionArgs.add(String.valueOf(groupItemId));
            }

            String where = selection.toString();
            String[] tag = (String[]) selectionArgs.toArray(new String[selectionArgs.size()]);
            Logger.d("DBHelper", "no Tag favor or unfavor， item_id:" + groupItemId + "; group_id:" + itemId);
            // Key and routing fields are removed so they are not written as column values. tag is
            // dropped too, so op 1 never changes the tag column even when saveArticle sends one.
            values.remove("op_item_type");
            values.remove("item_id");
            values.remove("group_item_id");
            values.remove("tag");
            // Nothing left after removing the keys means there is nothing to update, for example
            // when a caller sent only identifiers.
            if (values.size() > 0) {
                // The table name comes from the base class for this item type; an empty name skips
                // the update.
                table1 = this.getTableName(opItemTypeId);
                if (!StringUtils.isEmpty(table1)) {
                    this.mDb.update(table1, values, where, tag);
                }
            }
            return;
        }

        switch (op) {
            case 11:
                // Op 11 deletes one stored network request by its full primary key (type, key,
                // time). The row is touched only when all three are present.
                if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                    int type = values.getAsInteger("type");
                    String key = values.getAsString("key");
                    long time = values.getAsLong("time");
                    String[] args = new String[]{String.valueOf(type), key, String.valueOf(time)};
                    Logger.d("NetRequestModel", "result of delete:" + this.mDb.delete("net_request_queue", "type=? AND key =? AND time=? ", args) + ";values:" + values);
                }
                break;
            case 12:
                // Op 12 stores a network request with replace, so a row with the same (type, key,
                // time) is overwritten rather than duplicated. The base class sees the op only
                // after the row is written.
                if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                    Logger.d("NetRequestModel", "result of insert or replace:" + this.mDb.replace("net_request_queue", null, values) + ";values:" + values);
                    // the base class also gets this operation once the row is stored
                    super.applyValuesOp(op, values);
                }
                break;
            case 101: {
                // Op 101 upserts one article_category row. It needs category plus at least one
                // other value, so fewer than two values means there is nothing to store.
                if (values.size() < 2) {
                    return;
                }

                String category = values.getAsString("category");
                if (StringUtils.isEmpty(category)) {
                    return;
                }

                // category is removed so it is not part of the SET clause. It is put back only for
                // the insert, which runs when the update matched no row.
                values.remove("category");
                String[] args = new String[]{category};
                if (this.mDb.update("article_category", values, "category=?", args) <= 0) {
                    values.put("category", category);
                    this.mDb.insert("article_category", null, values);
                }
                break;
            }
            case 103:
                // Op 103 rewrites item_json and refresh_time of one update_item row keyed by
                // user_id and update_id. The keys are removed before the update, and no row is
                // inserted when none matches.
                if (values.size() < 3) {
                    return;
                }

                if (values.containsKey("user_id") && values.containsKey("update_id") && values.containsKey("item_json")) {
                    long userId = values.getAsLong("user_id");
                    long updateId = values.getAsLong("update_id");
                    values.remove("user_id");
                    values.remove("update_id");
                    String[] args = new String[]{String.valueOf(userId), String.valueOf(updateId)};
                    this.mDb.update("update_item", values, "user_id=? AND update_id=?", args);
                }
                break;
            case 104:
                // Op 104 deletes every update_item row with this update_id, whatever its user_id.
                if (values.size() > 0 && values.containsKey("update_id")) {
                    String[] args = new String[]{String.valueOf(values.getAsLong("update_id").longValue())};
                    this.mDb.delete("update_item", "update_id=?", args);
                }
                break;
            case 105:
                // Op 105 upserts a search word. It needs type plus at least one other value.
                // findSearchWordId gives -1 when no row of this type and word exists, which leads
                // to an insert; otherwise the newest matching row is updated by its id and type.
                if (values.size() >= 2) {
                    int type = values.getAsInteger("type");
                    long searchWordId = this.findSearchWordId(type, values.getAsString("search_word"));
                    if (searchWordId == -1L) {
                        this.mDb.insert("search_word", null, values);
                    } else {
                        String[] args = new String[]{String.valueOf(searchWordId), String.valueOf(type)};
                        this.mDb.update("search_word", values, "id=? and type=?", args);
                    }
                }
                break;
            case 106:
                // Op 106 deletes search words of one type. A non-empty search_word narrows the
                // delete to that word, while an empty or missing one, as clearSearchWords sends,
                // clears the whole type.
                if (values.size() > 0) {
                    int type = values.getAsInteger("type");
                    String key = null;
                    if (values.containsKey("search_word")) {
                        key = values.getAsString("search_word");
                    }
                    String table = "type=?";
                    String[] tag = new String[]{String.valueOf(type)};
                    if (!StringUtils.isEmpty(key)) {
                        table = "type=? and search_word=?";
                        tag = new String[]{String.valueOf(type), key};
                    }

                    int count = this.mDb.delete("search_word", table, tag);
                    if (Logger.debug()) {
                        Logger.d("suggestion", "clearSearchWordList type = " + String.valueOf(type) + " count= " + String.valueOf(count));
                    }

                    return;
                }
                break;
            case 107:
                // Op 107 removes one article's cached data. item_id carries the group id and must
                // be positive. group_item_id may be 0 but not negative, and aggr_type defaults to
                // 0 when absent.
                if (values.size() > 0 && values.containsKey("item_id")) {
                    long itemId = values.getAsLong("item_id");
                    if (itemId <= 0L) {
                        return;
                    }

                    long groupItemId = 0L;
                    if (values.containsKey("group_item_id")) {
                        groupItemId = values.getAsLong("group_item_id");
                    }

                    if (groupItemId < 0L) {
                        return;
                    }

                    int aggrType = 0;
                    if (values.containsKey("aggr_type")) {
                        aggrType = values.getAsInteger("aggr_type");
                    }

                    // The constructor takes group id, item id and aggregate type in that order, so
                    // the stored item_id goes into the group id slot.
                    Article article = new Article(itemId, groupItemId, aggrType);
                    this.deleteArticleData(article);
                }
                break;
            case 111:
                // Op 111 deletes one stored non-article list cell identified by cell_id, category
                // and cell_type. It needs all three keys, and types that
                // CellRef.isOtherPersistentType rejects are left alone.
                if (values.size() < 3) {
                    return;
                }

                if (values.containsKey("category") && values.containsKey("cell_type") && values.containsKey("cell_id")) {
                    String cellId = values.getAsString("cell_id");
                    int cellType = values.getAsInteger("cell_type");
                    String category = values.getAsString("category");
                    if (!StringUtils.isEmpty(cellId) && !StringUtils.isEmpty(category) && CellRef.isOtherPersistentType(cellType)) {
                        String[] where = new String[]{cellId, category, String.valueOf(cellType)};
                        this.mDb.delete("v30_category_list", "cell_id =? " + " AND category =? " + " AND cell_type =?", where);
                    }
                }
                break;
            case 110: {
                // Op 110 updates the remaining columns, which from recordCellOperation means
                // cell_data, of the list row matching cell_id, category and cell_type.
                String category = values.getAsString("category");
                int cellType = values.getAsInteger("cell_type");
                String cellId = values.getAsString("cell_id");
                // An empty category or cell id skips the op. Unlike op 111, the cell type is not
                // checked here.
                if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(cellId)) {
                    String[] where = new String[]{cellId, category, String.valueOf(cellType)};
                    // The three keys are removed first so they are not rewritten; with nothing
                    // left, no update runs.
                    values.remove("cell_type");
                    values.remove("category");
                    values.remove("cell_id");
                    if (values.size() > 0) {
                        this.mDb.update("v30_category_list", values, "cell_id =? " + " AND category =? " + " AND cell_type =?", where);
                    }
                }
                break;
            }
            case 102:
                // Op 102 empties the category lists and their stored refresh times.
                this.clearCategoryList();
                break;
            case 116:
                // Op 116 deletes every category list row tied to a positive ad id, in every
                // category.
                if (values.size() > 0 && values.containsKey("ad_id")) {
                    long adId = values.getAsLong("ad_id");
                    if (adId <= 0L) {
                        return;
                    }

                    this.deleteAdEntries(adId);
                }
                break;
            case 115: {
                // Op 115 merges impression and video fields into the article's ext_json. Here
                // group_id names the value for the item_id column and item_id the value for
                // group_item_id. Each field is written only when positive or non-empty, so an
                // absent value keeps what the stored JSON already holds.
                long itemId = values.getAsLong("group_id");
                if (itemId <= 0L) {
                    return;
                }

                long groupItemId = 0L;
                if (values.containsKey("item_id")) {
                    groupItemId = values.getAsLong("item_id");
                }

                String[] where = new String[]{String.valueOf(itemId), String.valueOf(groupItemId)};
                String extJson = null;
                String[] columns = new String[]{"ext_json"};

                try {
                    // Reads the current ext_json of the newest matching row. When no row exists
                    // extJson stays null, a fresh object is built, and the final update matches
                    // nothing.
                    Cursor cursor = this.mDb.query("v30_article", columns, "item_id =? " + " AND group_item_id = ?", where, (String) null, (String) null, "max_behot_time DESC", "1");
                    if (cursor.moveToNext()) {
                        extJson = cursor.getString(0);
                    }

                    closeCursor(cursor);
                    JSONObject jsonObject;
                    if (StringUtils.isEmpty(extJson)) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(extJson);
                    }

                    long impressionTimeStamp;
                    String videoId;
                    // impression_timestamp and video_duration need positive values, while
                    // video_id, ad_video_click_track_urls and media_name need non-empty strings.
                    if (values.containsKey("impression_timestamp")) {
                        impressionTimeStamp = values.getAsLong("impression_timestamp");
                        if (impressionTimeStamp > 0L) {
                            jsonObject.put("impression_timestamp", impressionTimeStamp);
                        }
                    }

                    if (values.containsKey("video_id")) {
                        videoId = values.getAsString("video_id");
                        if (!StringUtils.isEmpty(videoId)) {
                            jsonObject.put("video_id", videoId);
                        }
                    }

                    if (values.containsKey("video_duration")) {
                        int videoDuration = values.getAsInteger("video_duration");
                        if (videoDuration > 0) {
                            jsonObject.put("video_duration", videoDuration);
                        }
                    }

                    if (values.containsKey("ad_video_click_track_urls")) {
                        videoId = values.getAsString("ad_video_click_track_urls");
                        if (!StringUtils.isEmpty(videoId)) {
                            jsonObject.put("ad_video_click_track_urls", videoId);
                        }
                    }

                    if (values.containsKey("media_name")) {
                        videoId = values.getAsString("media_name");
                        if (!StringUtils.isEmpty(videoId)) {
                            jsonObject.put("media_name", videoId);
                        }
                    }

                    // values is cleared and refilled so the update sets ext_json alone.
                    values.clear();
                    values.put("ext_json", jsonObject.toString());
                    this.mDb.update("v30_article", values, "item_id =? " + " AND group_item_id = ?", where);
                } catch (Exception e) {
                    // Malformed stored JSON or a database error abandons the merge; only a warning
                    // is logged.
                    Logger.w("DBHelper", "save article impression exception: " + e.toString());
                }
                break;
            }
            default:
                // Any other op goes to the base class.
                super.applyValuesOp(op, values);
        }
    }


    @Override
    protected final void applyOtherOp(int op, Object obj) {
        // Runs one write whose payload is an object rather than ContentValues. A payload of the
        // wrong type is skipped without any log.
        switch (op) {
            case 120:
                PgcUser user;
                // Op 120 refreshes a cell's list row only if it already exists, because
                // ignoreOnConflict is true.
                if (obj instanceof CellRef) {
                    this.saveCellRef((CellRef) obj, true);
                }
                break;
            case 112:
                // Op 112 updates the cell's list row, or inserts it when none matches.
                if (obj instanceof CellRef) {
                    this.saveCellRef((CellRef) obj, false);
                }
                break;
            case 108:
                // Op 108 sets e_int_value, the stored sort order, to 0 for one entry in group -1.
                // saveSubscribeList later copies that 0 back when the entry's timestamp is
                // unchanged.
                if (obj instanceof EntryItemWrapper) {
                    EntryItemWrapper entry = (EntryItemWrapper) obj;
                    String[] whereArgs = new String[]{String.valueOf(-1), String.valueOf(entry.entryId)};
                    ContentValues values = new ContentValues();
                    values.put("e_int_value", 0);
                    this.mDb.update("v27_entry_group", values, "e_group_id=? AND e_entry_id=?", whereArgs);
                }
                break;
            case 109:
                // Op 109 sends the caller's Message only if update_item already has a row for the
                // update item's id, and only when the message has a target. Query errors are
                // swallowed and count as no row.
                if (obj instanceof Message) {
                    Message msg = (Message) obj;
                    boolean notifyUI = false;
                    Cursor cursor = null;
                    if (msg.obj instanceof UpdateFeedItem) {
                        String[] whereArgs = new String[]{String.valueOf(((UpdateFeedItem) msg.obj).itemId)};

                        try {
                            cursor = this.mDb.query("update_item", updateCursorColumns, "update_id=?", whereArgs, (String) null, (String) null, "1");
                            if (cursor.moveToNext()) {
                                notifyUI = true;
                            }
                        } catch (Exception ignored) {
                        } finally {
                            closeCursor(cursor);
                        }
                    }

                    if (notifyUI && msg.getTarget() != null) {
                        msg.sendToTarget();
                    }
                }
                break;
            case 117:
                // Op 117 stamps the user with the current time, on the object as well as in the
                // row, and writes it with replace.
                if (obj instanceof PgcUser) {
                    user = (PgcUser) obj;
                    user.modifyTime = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put("id", user.id);
                    values.put("modify_time", user.modifyTime);
                    values.put("avatarUrl", user.avatarUrl);
                    values.put("description", user.desc);
                    values.put("name", user.name);
                    values.put("scheme", user.scheme);
                    values.put("user_verified", user.userVerified ? 1 : 0);
                    values.put("extraJson", user.getExtraJson());
                    long rowID = this.mDb.replace("subscribed_video_pgc_user", null, values);
                    Logger.d("SubscribedVideoPgcManager", "video subscribe，add data:" + rowID + "; id:" + user.id + ",name:" + user.name);
                }
                break;
            case 118:
                // Op 118 deletes the user by id; the log reports whether any row went.
                if (obj instanceof PgcUser) {
                    user = (PgcUser) obj;
                    int rowID = this.mDb.delete("subscribed_video_pgc_user", "id=? ", new String[]{"" + user.id});
                    Logger.d("SubscribedVideoPgcManager", "video subscribe，delete data:" + (rowID > 0) + "; id:" + user.id + ",name:" + user.name);
                }
                break;
            case 119:
                // Op 119 replaces the whole subscribed user list inside one transaction: every row
                // is deleted and the list is written again.
                if (obj instanceof List) {
                    List<PgcUser> users = (List) obj;

                    try {
                        this.mDb.beginTransaction();
                        Logger.d("SubscribedVideoPgcManager", "video subscribe ，start all replace");
                        // The where clause "1" is always true, so every row is deleted.
                        this.mDb.delete("subscribed_video_pgc_user", "1", null);
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，1. have delete all old datas");
                        long currentTimeMillis = System.currentTimeMillis();
                        Iterator it = users.iterator();

                        // each later user gets a modify time one millisecond older, keeping the list order
                        for (int offset = 0; it.hasNext(); ++offset) {
                            PgcUser user1 = (PgcUser) it.next();
                            ContentValues values = new ContentValues();
                            // With now = 5000 and three users, the stored modify times are 5000,
                            // 4999 and 4998.
                            user1.modifyTime = currentTimeMillis - (long) offset;
                            values.put("id", user1.id);
                            values.put("modify_time", user1.modifyTime);
                            values.put("avatarUrl", user1.avatarUrl);
                            values.put("description", user1.desc);
                            values.put("name", user1.name);
                            values.put("scheme", user1.scheme);
                            values.put("user_verified", user1.userVerified ? 1 : 0);
                            values.put("extraJson", user1.getExtraJson());
                            long rowID = this.mDb.replace("subscribed_video_pgc_user", null, values);
                            Logger.d("SubscribedVideoPgcManager", "video subscribe，add data:" + rowID + "; id:" + user1.id + ",name:" + user1.name);
                        }

                        this.mDb.setTransactionSuccessful();
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，2. have insert all datas");
                    } catch (Exception e) {
                        // The transaction is not marked successful on this path, so endTransaction
                        // rolls back the delete and the earlier list stays.
                        ThrowableExtension.printStackTrace(e);
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，2. insert error");
                    } finally {
                        this.mDb.endTransaction();
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，3. insert or replace doene");
                    }
                }
                break;
            default:
                super.applyOtherOp(op, obj);
        }
    }


    /**
     * Returns every article row whose item_id equals the given group id, each parsed by
     * readArticle. Returns null for a non-positive id, a closed database or a query error, and an
     * empty list when nothing matches.
     */
    public final synchronized List<Article> queryArticles(long itemId) {
        if (itemId <= 0L) {
            return null;
        }

        if (!ensureOpen()) {
            return null;
        }

        String[] params = new String[]{String.valueOf(itemId)};
        List<Article> result = new ArrayList();
        Cursor cursor = null;

        try {
            try {
                cursor = this.mDb.query("v30_article", articleColumns, "item_id =?", params, (String) null, (String) null, null, null);

                while (cursor.moveToNext()) {
                    Article item1 = readArticle(cursor);
                    result.add(item1);
                }

                cursor.close();
                // already closed, nothing left for the finally block
                cursor = null;
                return result;
            } catch (Exception e) {
                Logger.w("DBHelper", "get base article exception: " + e);
            }

            return null;
        } finally {
            closeCursor(cursor);
        }
    }


    /**
     * Looks up one article whose group id and item id both match. Returns null for a null item, a
     * non-ARTICLE item, a non-positive group id, a closed database, no row, or an error.
     */
    public final synchronized Article queryArticle(SpipeItem item) {
        Article item1 = null;
        if (item != null) {
            if (item.getItemType() == ItemType.ARTICLE) {
                if (item.mGroupId <= 0L) {
                    return null;
                }

                if (!this.ensureOpen()) {
                    return item1;
                }


                String[] params = new String[]{String.valueOf(item.mGroupId), String.valueOf(item.mItemId)};
                Cursor cursor = null;

                try {
                    try {
                        cursor = this.mDb.query("v30_article", articleColumns, "item_id =? " + " AND group_item_id = ?", params, null, null, null, "1");
                        if (cursor.moveToNext()) {
                            item1 = this.readArticle(cursor);
                        }

                        cursor.close();
                        // already closed, nothing left for the finally block
                        cursor = null;
                        return item1;
                    } catch (Exception e) {
                        Logger.w("DBHelper", "get base article exception: " + e);
                    }
                    return null;
                } finally {
                    closeCursor(cursor);
                }
            }
        }

        return null;
    }


	/** 读取文章详情缓存
	 */
	public final synchronized ArticleDetail loadArticleDetail(SpipeItem item, boolean loadFullArticle)
	{
		// Rejects null items, non-article items and non-positive group ids before the database is
		// touched.
		if(item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0)
			return null;
		if(!ensureOpen())
		{
			return null;
		}
		
		String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
		Cursor cursor = null;
		try
		{
			// The detail starts out carrying the item's ids, so a caller still gets them when no
			// detail row is stored.
			ArticleDetail articleDetail = new ArticleDetail();
			articleDetail.groupId = item.mGroupId;
			articleDetail.itemId = item.mItemId;
			articleDetail.aggrType = item.mAggrType;
			
			// With loadFullArticle, a missing article row makes the whole load return null, even
			// when a detail row exists.
			if(loadFullArticle)
			{
				cursor = mDb.query("v30_article", articleColumns,
							"item_id =? " +
							" AND group_item_id = ?", selectionArgs,
							null, null, null, "1");
				Article article;
				if(cursor.moveToNext())
					article = readArticle(cursor);
				else
					article = null;
				// Closed here because cursor is reassigned below, and the finally block closes
				// only the last cursor.
				cursor.close();
				if(article == null)
					return null;
				articleDetail.article = article;
			}
			
			final String[] columns = { "content", "cache_token", "timestamp", "expire_seconds", "image_detail", "thumb_image", "ext_json", "serial_data" };
			// The detail row is optional. Without one the result still comes back, holding only
			// the ids and, when requested, the article.
			cursor = mDb.query("v30_detail", columns, "group_id =? " + " AND item_id = ?", selectionArgs, null, null, null, "1");
			if(cursor.moveToNext())
			{
				articleDetail.mContent = CursorUtils.getString(cursor, "content");
				articleDetail.mCacheToken = CursorUtils.getString(cursor, "cache_token");
				articleDetail.mContentTime = CursorUtils.getLong(cursor, "timestamp");
				articleDetail.mContentExpireTime = CursorUtils.getLong(cursor, "expire_seconds");
				
				// Image detail
				String string = CursorUtils.getString(cursor, "image_detail");
				if(StringUtils.isEmpty(string) == false)
				{
					try
					{
						articleDetail.mImageDetailList = ImageInfo.parseImageList(new JSONArray(string), false);
					}
					catch(Exception ex)
					{
						// malformed json, keep the list unset
					}
				}
				
				// Thumb image
				string = CursorUtils.getString(cursor, "thumb_image");
				if(StringUtils.isEmpty(string) == false)
				{
					try
					{
						articleDetail.mThumbList = ImageInfo.parseImageList(new JSONArray(string), false);
					}
					catch(Exception ex)
					{
						// malformed json, keep the list unset
					}
				}
				articleDetail.mExtraJson = CursorUtils.getString(cursor, "ext_json");
				// Parses the stored extra JSON into the detail's fields; the serial data below is
				// handled the same way.
				articleDetail.parseExtraData();
				
				articleDetail.mSerialDataJson = CursorUtils.getString(cursor, "serial_data");
				articleDetail.parseSerialData();
				
			}
			cursor.close();
			return articleDetail;
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "get full article exception: " + ex);
		}
		finally
		{
			closeCursor(cursor);
		}
		// Reached only after an exception, which is logged at warn level.
		return null;
	}

	
	/** 更新文章详情缓存时间信息
	 */
	public final synchronized void updateArticleCache(long groupId, long itemId, int aggrType, String token, long contentTime, long expiredTime)
	{
		// Non-positive group ids are ignored. The Article built here only carries the ids into
		// updateDetailCache.
		if(groupId <= 0)
			return;
		updateDetailCache(new Article(groupId, itemId, aggrType), token, contentTime, expiredTime);
	}


	/** 更新文章详情缓存时间信息
	 */
	private synchronized void updateDetailCache(SpipeItem item, String token, long contentTime, long expiredTime)
	{
		if(item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0 )
			return;
		if(!ensureOpen())
		{
			return;
		}
		
		try
		{
			// Updates an existing detail row only; when no row exists nothing is written. An empty
			// token keeps the stored cache_token, while timestamp and expire_seconds are always
			// overwritten.
			ContentValues values = new ContentValues();
			String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
			if(StringUtils.isEmpty(token) == false)
				values.put("cache_token", token);
			values.put("timestamp", contentTime);
			values.put("expire_seconds", expiredTime);
			mDb.update("v30_detail", values, "group_id =? " + " AND item_id = ?", selectionArgs);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "update detail exception: " + ex);
		}
	}

	
	/**
	 * 保存用户订阅信息
	 */
	public final void saveSubscribedPgcUsers(List<PgcUser> list)
	{
		if (!ensureOpen())
		{
			return;
		}
		// Posts op 119, which applyOtherOp handles by replacing the stored list with this one.
		postOperation(119, list);
	}

	
	/**
	 * 加载已订阅用户
	 */
	public final List<PgcUser> loadSubscribedPgcUsers()
	{
		if (!ensureOpen())
		{
			return null;
		}
		// The column order built here fixes the read order below: id 0, avatarUrl 1, description
		// 2, user_verified 3, scheme 4, name 5, modify_time 6, extraJson 7.
		StringBuilder builder = new StringBuilder();
		builder.append("id")
				.append(",").append("avatarUrl")
				.append(",").append("description")
				.append(",").append("user_verified")
				.append(",").append("scheme")
				.append(",").append("name")
				.append(",").append("modify_time")
				.append(",").append("extraJson");
		Cursor cursor = mDb.rawQuery("select " + builder.toString() + " from " + "subscribed_video_pgc_user",null);
		if (cursor == null)
		{
			return null;
		}
		List<PgcUser> result = new ArrayList<PgcUser>();
		while (cursor.moveToNext())
		{
			int index = 0;
			long id = cursor.getLong(index);
			// Rows with a non-positive id are reported as bad data and skipped.
			if (id <=0)
			{
				Logger.alertErrorInfo("video subscribe have dirty data");
				continue;
			}
			PgcUser user = new PgcUser(id);
			user.avatarUrl = cursor.getString(++index);
			user.desc = cursor.getString(++index);
			user.userVerified = cursor.getInt(++index) > 0;
			user.scheme = cursor.getString(++index);
			user.name = cursor.getString(++index);
			user.modifyTime = cursor.getLong(++index);
			String extraJson = cursor.getString(++index);
			user.parseFromExtraJson(extraJson);
			result.add(user);
		}
		closeCursor(cursor);
		// Sorted by PgcUser's natural order before it is returned.
		Collections.sort(result);
		return result;
	}

	
	/** 保存文章详情缓存
	 */
	public final synchronized long saveArticleDetail(Article article, ArticleDetail detail, String cacheToken, String imageDetail, String thumbImage, long expiredTime)
	{
		// Returns 0 when the preconditions fail, when the database is closed, or on an exception.
		// Otherwise it returns the insert's row id, which SQLiteDatabase.insert gives as -1 on
		// failure.
		if(article.getItemType() != ItemType.ARTICLE || article.mGroupId <= 0)
			return 0;
		if(!ensureOpen())
		{
			return 0;
		}
		
		try
		{
			String[] selectionArgs = new String[] { String.valueOf(article.mGroupId), String.valueOf(article.mItemId) };
			// Deleting first turns the insert into a replace, keeping at most one detail row per
			// group and item pair.
			mDb.delete("v30_detail", "group_id =? " + " AND item_id = ?", selectionArgs);
			
			ContentValues values = new ContentValues();
			values.put("group_id", article.mGroupId);
			values.put("item_id", article.mItemId);
			values.put("aggr_type", article.mAggrType);
			values.put("content", detail.mContent);
			
			// Null image strings and a null token are stored as empty strings, while empty extra
			// JSON and serial JSON leave those columns unset.
			if(imageDetail == null)
				imageDetail = "";
			if(thumbImage == null)
				thumbImage = "";
			values.put("image_detail", imageDetail);
			values.put("thumb_image", thumbImage);
			values.put("cache_token", (cacheToken == null? "": cacheToken));
			values.put("timestamp", detail.mContentTime);
			values.put("expire_seconds", expiredTime);
			
			if(!StringUtils.isEmpty(detail.mExtraJson))
			{
				values.put("ext_json", detail.mExtraJson);
			}

			if (!TextUtils.isEmpty(detail.mSerialDataJson)) {
				values.put("serial_data", detail.mSerialDataJson);
			}
			
			return mDb.insert("v30_detail", null, values);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "insert detail exception: " + ex);
		}
		return 0;
	}

	
	/** 记录文章统计内容
	 */
	public final void recordItemOp(SpipeItem item)
	{
		// Posts op 107, which applyValuesOp handles by deleting the article's detail row, its
		// article row and its cell_type 0 list rows.
		if(item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0)
		{
			return;
		}
		
		ContentValues values = new ContentValues();
		values.put("ss_op_key", 107);
		values.put("item_id", item.mGroupId);
		values.put("group_item_id", item.mItemId);
		postValues(values);
	}


	public final void recordCategoryOp(String newCategory, String categoryBeforeChange) {
		// Does nothing unless cell type 25 is one of the other persisted types.
		if (!CellRef.isOtherPersistentType(25)) {
			return;
		}

		if (StringUtils.isEmpty(newCategory) || StringUtils.isEmpty(categoryBeforeChange)) {
			return;
		}

		// Posts op 111, deleting the type 25 cell whose cell_id is newCategory from the list of
		// categoryBeforeChange.
		ContentValues values = new ContentValues();
		values.put("ss_op_key", 111);

		values.put("cell_type", 25);
		values.put("cell_id", newCategory);
		values.put("category", categoryBeforeChange);
		postValues(values);
	}


	
	/** 删除指定广告的列表缓存
	 */
	private synchronized void deleteAdEntries(long adId)
	{
		// Deletes the list rows of every category that carry this ad id.
		if(!ensureOpen())
		{
			return;
		}
		if(adId <= 0)
		{
			return;
		}
		try
		{
			String selection = "ad_id =?";
			String[] selectionArgs = new String[] { String.valueOf(adId) };
			mDb.delete("v30_category_list", selection, selectionArgs);
		}
		catch(Exception e)
		{
			Logger.w("DBHelper", "delete Ad exception: " + e);
		}
	}


	/** 删除文章缓存
	 */
	private synchronized void deleteArticleData(SpipeItem item)
	{
		// Removes the detail row, the article row and the cell_type 0 list rows of one article.
		if(item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0 )
			return;
		if(!ensureOpen())
		{
			return;
		}
		
		try
		{
			// Both tables store the group id first, in v30_detail.group_id and in
			// v30_article.item_id, so one argument array serves both deletes.
			String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
			mDb.delete("v30_detail", "group_id =? " + " AND item_id = ?", selectionArgs);
			mDb.delete("v30_article", "item_id =? " + " AND group_item_id = ?", selectionArgs);
			String whereClause = "cell_id" + "=? AND " + "cell_type" + "=?";
			// The list rows are matched by the article's key, which is the value saveArticles
			// writes as cell_id; cell_type 0 limits the delete to article rows.
			String[] whereArgs = new String[]{item.getItemKey(), "0"};
			mDb.delete("v30_category_list", whereClause, whereArgs);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "delete article exception: " + ex);
		}
	}

	
	/** 删除文章内容缓存
	 */
	public final synchronized void deleteArticleContent(SpipeItem item)
	{
		// Drops only the detail row; the article and its list rows stay in place.
		if(item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0 )
			return;
		if(!ensureOpen())
		{
			return;
		}
		
		try
		{
			String[] selectionArgs = new String[] { String.valueOf(item.mGroupId), String.valueOf(item.mItemId) };
			mDb.delete("v30_detail", "group_id =? " + " AND item_id = ?", selectionArgs);
		}
		catch(Exception ex)
		{
			Logger.w("DBHelper", "delete article content exception: " + ex);
		}
	}


	/**
	 * 删除老的置顶刷新数据
	 * 如果本次刷新没有置顶，则不动
	 * 如果本次刷新有置顶数据，且bindedCellRef有数据，则更新其中的数据
	 * 如果本次刷新有置顶数据，但bindedCellRef没有数据，则直接删除置顶数据或取消置顶
	 *
	 * @param bindedCellRef 置顶刷新数据链
	 */
	public final synchronized void deleteOrCancelLastStick(ArticleQueryObj bindedCellRef)
	{
		// A null query or an empty cacheKey is ignored.
		if(bindedCellRef == null || StringUtils.isEmpty(bindedCellRef.cacheKey)){
			return;
		}
		Logger.d("tag_stick", "deleteOrCancelLastStickData; "
				+ "isRefreshing:"+bindedCellRef.isRefreshing
				+ ", category:"+bindedCellRef.cacheKey
				+ ", action: "+bindedCellRef.tabType);

		if(bindedCellRef.tabType <= 0){
			// no stick data, ignore
			return;
		}

		if(!ensureOpen())
		{
			return;
		}

		// tabType is the action: 0 or less means there is no stick data to handle, 1 deletes the
		// old stick rows, and any other positive value rewrites them instead.
		int action = bindedCellRef.tabType;
		String category = bindedCellRef.cacheKey;
		List<CellRef> lastStickDatas = bindedCellRef.stickData;
		// With no stick cells in memory, the stored rows are scanned instead, but only when the
		// query reports that this refresh had top data.
		if(lastStickDatas == null||lastStickDatas.size() == 0)
		{
			//内存中没有置顶数据，需要从数据库取出三个字段进行处理: cell_data,cell_type,cell_id
			Logger.d("tag_stick" , "in memory，no last stick data");
			if(!bindedCellRef.hasTop){
				return;
			}
			forceCancelOldStick(action, category);
			return;
		}
		else{
			//存在了置顶将进行处理，取消状态或删除数据
			cancelLastStick(lastStickDatas, action, category);
		}
	}


	/**
	 * 强行从数据库获取置顶数据进行删除或取消置顶；
	 * 遍历最新的20条数据，跳过非置顶数据。
	 * action为1时删除，否则更新cell_data（为2时取消置顶）。
	 */
	private void forceCancelOldStick(int action, String category)
	{
		Logger.d("tag_stick", "force delete/cancel old data");
		List<CellRef.PrimaryKeyInDb> tables = new ArrayList<CellRef.PrimaryKeyInDb>();
		String[] columns = new String[]{"cell_data","cell_type","cell_id"};
		// Scans the 20 newest rows of the category. Rows with empty cell_data or a stick_style of
		// 0 or less are skipped without ending the scan, and JSON errors are reported per row
		// while the scan goes on.
		try{
			Cursor cursor = mDb.query("v30_category_list", columns, "category" + " = ?", new String[] { category }, null, null, "cate_behot_time"
					+ " desc", "0,20");
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					int index =0;
					String jsonData = cursor.getString(index);
					int cellType = cursor.getInt(++index);
					String cellId = cursor.getString(++index);
					if(StringUtils.isEmpty(jsonData)){
						continue;
					}else{
						try {
							JSONObject jsonObject = new JSONObject(jsonData);
							// optInt gives 0 for a missing key, so a row without stick_style
							// counts as not stuck.
							int lastStyle = jsonObject.optInt("stick_style");
							if (lastStyle <= 0) {
								//是非置顶数据，跳过
								Logger.d("tag_stick", "found the first non stick data");
								continue;
							}
							// For action 2 the rewritten JSON with stick_style 0 is kept. Any
							// other action keeps the stored JSON, so an action that is neither 1
							// nor 2 later writes back an unchanged cell_data.
							if(action == 2){
								jsonObject.put("stick_style",0);
								tables.add(new CellRef.PrimaryKeyInDb(jsonObject.toString(),cellId, cellType, category));
							}else{
								tables.add(new CellRef.PrimaryKeyInDb(jsonData,cellId, cellType, category));
							}
						}catch (JSONException e){
							Logger.throwException(e);
						}
					}
				}
			}
			closeCursor(cursor);
		}catch (Exception e) {
			Logger.throwException(e);
		}

		Logger.d("tag_stick", "found : " + tables.size() + " records to modify ");
		// The changes run in their own transaction after the scan's cursor is closed.
		if(tables.size()>0){
			Logger.d("tag_stick", "start delete/cancel old stick data");
			try {
				mDb.beginTransaction();
				for (CellRef.PrimaryKeyInDb data : tables) {
					String oldStickCellId = data.cellId;
					if(StringUtils.isEmpty(oldStickCellId)){
						continue;
					}
					String[] whereArgs = new String[]{
							/*0*/oldStickCellId,
							/*1*/category,
							/*2*/String.valueOf(data.cellType)
					};
					// Action 1 deletes the row; any other action stores the JSON chosen during the
					// scan.
					if(action == 1){
						int result = mDb.delete("v30_category_list", "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
						Logger.d("tag_stick", "delete last stick :"+oldStickCellId+";result:"+ (result>0));
					}else{
						ContentValues values = new ContentValues();
						values.put("cell_data", data.jsonExtra);
						int result = mDb.update("v30_category_list", values, "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
						Logger.d("tag_stick", "cancel last stick:" +oldStickCellId+";result:"+ (result>0));
					}
				}
				mDb.setTransactionSuccessful();
				Logger.d("tag_stick", "all delete or cancel ,success");
			}catch (Exception e){
				Logger.throwException(e);
				Logger.d("tag_stick", "error：");
			}finally {
				closeCursorAndEndTransaction(null,mDb );
				Logger.d("tag_stick", "done");
			}
		}
		Logger.d("tag_stick", "all work is done");
	}


	/**
	 * 处理老的置顶数据，传过来的都是原先置顶的数据对象
	 * action为1时删除，否则取消置顶状态
	 */
	private void cancelLastStick(List<CellRef> lastStickDatas, int action, String category)
	{
		Logger.d("tag_stick", "start delete/cancel old stick datas");
		try{
			mDb.beginTransaction();
			// Works from cells held in memory. Cells without a database id are skipped, since no
			// row could be matched.
			for (CellRef data : lastStickDatas){
				String oldStickCellId = data.getCellIdInDb();//老的置顶数据cell_id
				if(StringUtils.isEmpty(oldStickCellId)){
					continue;
				}
				String[] whereArgs = new String[]{
						/*0*/oldStickCellId,
						/*1*/category,
						/*2*/String.valueOf(data.cellType)
				};
				if(action == 1){
					int result = mDb.delete("v30_category_list", "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
					Logger.d("tag_stick", "delete last stick :"+oldStickCellId+";result:"+ (result>0));
				}else{
					// Every action other than 1 sets stick_style 0 in the cell's own JSON before
					// storing it, so the in-memory cell changes too.
					CellRef.appendExtraData(data,"stick_style",0);//取消置顶
					ContentValues values = new ContentValues();
					values.put("cell_data", data.jsonData);
					int result = mDb.update("v30_category_list", values, "cell_id =? " + " AND category =? " + " AND cell_type =?", whereArgs);
					Logger.d("tag_stick", "cancel last stick:" +oldStickCellId+";result:"+ (result>0));
				}
			}
			mDb.setTransactionSuccessful();
			Logger.d("tag_stick", "all delete or cancel actions, success");
		}catch (Exception e){
			Logger.throwException(e);
			Logger.d("tag_stick", "error");
		}finally {
			closeCursorAndEndTransaction(null,mDb );
			Logger.d("tag_stick", "done");
		}
	}

    /**
     * Log tag shared by the list methods below.
     */
    private static final String TAG = "DBHelper";


    /**
     * Table names used by the list-saving methods below.
     */
    private static final String TABLE_ARTICLE = "v30_article";

    private static final String TABLE_ARTICLE_DETAIL = "v30_detail";

    private static final String TABLE_CATEGORY_LIST = "v30_category_list";

    private static final String TABLE_CATEGORY = "article_category";


    /**
     * Writes the article cells of list into v30_article and, when category is non-empty, into
     * v30_category_list, merging in the state already stored for each article. It can remove cells
     * from the caller's list: articles marked as reback that were already shown, and, when
     * update_time is set, disliked ones. check_flag[0] reports the first kind. Cells of other
     * types or without an article are skipped, and the caller owns the transaction.
     */
    private void saveArticles(List<CellRef> list, String category, boolean update_time, boolean[] check_flag) {
        // Local projection read by index 0 to 13 below; it shadows the static articleColumns.
        String[] articleColumns = {"user_repin", "user_digg", "user_bury", "digg_count", "bury_count",
                "user_repin_time", "read_timestamp", "max_behot_time", "user_dislike", "ban_comment",
                "web_type_loadtime", "web_tc_loadtime", "item_version", "ext_json"};
        String[] selectionArgs = {"0", "0"};
        // The third argument fixes cell_type 0, the type used for article rows.
        String[] updateSelectionArgs = {"0", category, "0"};
        String[] columns = {"group_id", "item_id", "aggr_type", "image_detail", "thumb_image"};
        Cursor cursor = null;
        // __all__ makes buildArticleValues mark rows from_stream, while an empty or null category
        // writes no list rows at all.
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

                // Cleared before the lookup so a new row starts unfavorited; an existing row
                // restores the stored flag below.
                article.mUserRepin = false;
                article.mStatsTimestamp = System.currentTimeMillis(); // 采用客户端刷新时间

                selectionArgs[0] = String.valueOf(article.mGroupId);
                selectionArgs[1] = String.valueOf(article.mItemId);
                updateSelectionArgs[0] = article.getItemKey();

                long update_behot_time = 0;

                boolean exist = false;
                boolean invalid = false;

                // Looks up the stored row by group id and item id, reading the user state that
                // must survive a refresh from the server.
                cursor = mDb.query(TABLE_ARTICLE, articleColumns,
                        "item_id =?  AND group_item_id = ?", selectionArgs, null,
                        null, null, "1");
                if (cursor.moveToNext()) {
                    exist = true;

                    // Index 6 of the local projection is read_timestamp and index 13 is ext_json.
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
                            // check_flag[0] tells the caller that something was dropped; the cell
                            // leaves the list and its row is not written.
                            if (check_flag != null && check_flag.length > 0) {
                                check_flag[0] = true;
                            }
                            iterator.remove();
                            closeCursor(cursor);
                            cursor = null;
                            continue;
                        }
                    }

                    // Stored user actions win: digg and bury stay true once set, and the counts
                    // keep the larger value, so 12 stored diggs against 10 from the server keeps
                    // 12.
                    article.mUserRepin = cursor.getInt(0) > 0;
                    if (cursor.getInt(1) > 0)
                        article.mUserDigg = true;
                    if (cursor.getInt(2) > 0)
                        article.mUserBury = true;
                    int db_digg_count = cursor.getInt(3);
                    int db_bury_count = cursor.getInt(4);
                    if (db_digg_count > article.mDiggCount)
                        article.mDiggCount = db_digg_count;
                    if (db_bury_count > article.mBuryCount)
                        article.mBuryCount = db_bury_count;
                    article.mUserRepinTime = cursor.getLong(5);
                    // The stored max_behot_time is kept whenever it is larger than the fresh behot
                    // time.
                    update_behot_time = cursor.getLong(7);
                    article.mUserDislike = cursor.getInt(8) > 0;
                    if (cursor.getInt(9) > 0)
                        article.mBanComment = true;
                    article.mWebTypeLoadTime = cursor.getLong(10);
                    article.mWebTcLoadTime = cursor.getLong(11);
                    // A newer item version makes the stored read and dislike marks stale; they are
                    // reset when either of them is set.
                    invalid = article.isNewVersionTopic(cursor.getLong(12)) &&
                            (article.mUserDislike || article.mReadTimestamp > 0);
                }
                closeCursor(cursor);
                cursor = null;

                if (exist) {
                    // Updates leave the identity columns and behot_time as stored.
                    // buildArticleValues sets max_behot_time from the fresh time, and it is raised
                    // back below when the stored one is later.
                    ContentValues values = buildArticleValues(article, true, permanent_category);
                    if (update_behot_time > article.mBehotTime) {
                        values.put("max_behot_time", update_behot_time);
                    }
                    // Clears the stale marks both on the article object and in the row.
                    if (invalid) {
                        article.mReadTimestamp = 0;
                        article.mUserDislike = false;
                        values.put("read_timestamp", 0L);
                        values.put("user_dislike", 0);
                    }
                    mDb.update(TABLE_ARTICLE, values,
                            "item_id =?  AND group_item_id = ?", selectionArgs);
                } else {
                    // A new row gets item_id, key, group_item_id and behot_time along with the
                    // server values, and user_repin 0.
                    ContentValues values = buildArticleValues(article, false, permanent_category);
                    if (update_behot_time > article.mBehotTime) {
                        values.put("max_behot_time", update_behot_time);
                    }
                    mDb.insert(TABLE_ARTICLE, null, values);
                }

                // Upserts the category list row keyed by article key, category and cell_type 0.
                // The insert adds the key columns that the update cannot change.
                if (!temporary_category) {
                    ContentValues values = new ContentValues();
                    values.put("cate_behot_time", cellRef.behotTime);
                    values.put("cate_cursor", cellRef.cursor);
                    values.put("cell_type", cellRef.cellType);
                    values.put("cell_data", cellRef.jsonData);
                    values.put("ad_id", cellRef.adId);
                    if (mDb.update(
                            TABLE_CATEGORY_LIST,
                            values, "cell_id =?  AND category =?  AND cell_type =?",
                            updateSelectionArgs) <= 0) {
                        values.put("category", category);
                        values.put("cell_id", article.getItemKey());
                        if (mDb.insert(TABLE_CATEGORY_LIST, null, values) == -1)
                            Logger.e(TAG, "insert TABLE_CATEGORY_LIST fail");
                    }
                }

                // 已不喜欢的文章从列表中移除
                if (update_time && article.mUserDislike) {
                    // Removed only after its rows were written, so the dislike stays stored while
                    // the cell leaves the list.
                    iterator.remove();
                    continue;
                }

                // Marks the article as loaded when a detail row exists for it.
                cursor = mDb.query(
                        TABLE_ARTICLE_DETAIL, columns,
                        "group_id =?  AND item_id = ?", selectionArgs, null,
                        null, null, "1");
                if (cursor.moveToNext())
                    article.mContentLoaded = true;
                closeCursor(cursor);
                cursor = null;
            }
        } catch (Exception e) {
            // An exception stops the loop. Cells already handled keep their writes, and the caller
            // still marks its transaction successful.
            Logger.w(TAG, "insert article list exception: " + e);
        } finally {
            closeCursor(cursor);
        }
    }


    /**
     * Sets mContentLoaded on each article cell whose detail row exists; other cells are left
     * untouched.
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
                cursor = mDb.query(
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
            closeCursorAndEndTransaction(cursor, mDb);
        }
    }


    /**
     * Stamps last_refresh_time on an existing category row; a missing row is not created.
     */
    public final synchronized void updateCategoryRefreshTime(String category) {
        if (StringUtils.isEmpty(category))
            return;

        if (!ensureOpen())
            return;

        try {
            String[] updateSelectionArgs = {category};
            ContentValues values = new ContentValues();
            values.put("last_refresh_time", System.currentTimeMillis());
            mDb.update(TABLE_CATEGORY, values,
                    "category=?", updateSelectionArgs);
        } catch (Exception e) {
            Logger.v(TAG, "updateCategoryRefreshTime exception: " + e);
        }
    }


    /**
     * Saves article rows without a category, so no list rows are written, disliked cells stay in
     * the list and no check flag is set. The transaction is always marked successful, because
     * saveArticles handles its own errors.
     */
    public final synchronized void insertCellRefs(List<CellRef> list) {
        if (list.isEmpty())
            return;

        if (mDb == null || !mDb.isOpen())
            return;

        try {
            mDb.beginTransaction();
            saveArticles(list, null, false, null);
            mDb.setTransactionSuccessful();
        } finally {
            closeCursorAndEndTransaction(null, mDb);
        }
    }


    /**
     * Saves a page of cells for one category in one transaction, then widens the category's stored
     * time range and stamps the refresh or load-more time. Article cells go through saveArticles,
     * which may shrink list. The cells that remain then go through saveCellRef, which stores only
     * other persisted types.
     */
    public final synchronized void insertCategoryCellRefs(List<CellRef> list, String category, long top_time, long bottom_time, boolean refresh_type, boolean[] check_flag) {
        if (list.isEmpty())
            return;
        if (!ensureOpen())
            return;

        // Counted before saveArticles can remove cells, so the log shows the size handed in.
        int count = list.size();
        long start_time = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            mDb.beginTransaction();
            saveArticles(list, category, true, check_flag);

            if (!list.isEmpty() && !StringUtils.isEmpty(category)) {
                for (CellRef cellRef : list) {
                    saveCellRef(cellRef, false);
                }
            }

            // The range update needs a non-empty category and a top_time above bottom_time, both
            // positive.
            if (!StringUtils.isEmpty(category) && top_time > 0 && bottom_time > 0 && top_time > bottom_time) {
                String[] updateSelectionArgs = {category};
                cursor = mDb.query(TABLE_CATEGORY,
                        categoryColumns, "category=?",
                        updateSelectionArgs, null,
                        null, null, "1");
                long db_top_time = 0;
                long db_bottom_time = 0;
                if (cursor.moveToNext()) {
                    db_top_time = cursor.getLong(3);
                    db_bottom_time = cursor.getLong(4);
                }

                long new_top_time = top_time;
                long new_bottom_time = bottom_time;
                // Overlapping ranges merge: stored 100 to 200 and new 150 to 300 become 100 to
                // 300. Disjoint or invalid stored ranges are replaced: stored 100 to 200 and new
                // 250 to 300 give 250 to 300.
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
                // refresh_type picks which timestamp is stamped: last_refresh_time for a refresh,
                // last_loadmore_time otherwise.
                if (refresh_type) {
                    values.put("last_refresh_time", now);
                } else {
                    values.put("last_loadmore_time", now);
                }
                // Upsert: category is added only for the insert path.
                if (mDb.update(TABLE_CATEGORY, values, "category=?", updateSelectionArgs) <= 0) {
                    values.put("category", category);
                    mDb.insert(TABLE_CATEGORY, null, values);
                }
            }
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w(TAG, "insert list exception: " + e);
        } finally {
            closeCursorAndEndTransaction(cursor, mDb);
        }

        long end_time = System.currentTimeMillis();
        Logger.v(TAG, "insert list: " + count + " in " + (end_time - start_time) + " ms");
    }


    /**
     * Stores a page of favorites and returns how many count as new: rows missing locally, and
     * stored unfavorited rows whose repin time is no later than the incoming one.
     */
    public final synchronized int saveFavorList(List<Article> list) {
        if (list.isEmpty())
            return 0;

        if (!ensureOpen())
            return 0;

        int count = 0;
        Cursor cursor = null;
        try {
            mDb.beginTransaction();
            // Projection read by index: user_repin 0, user_repin_time 1, user_dislike 2,
            // read_timestamp 3, item_version 4.
            String[] select_columns = {"user_repin", "user_repin_time", "user_dislike", "read_timestamp", "item_version"};
            String[] selection_args = null;
            for (Article article : list) {
                // Every incoming article is a favorite, so inserts and updates write user_repin
                // true.
                article.mUserRepin = true;

                long update_repin_time = 0;
                long invalid_time = 0;
                boolean exist = false;
                boolean user_repin = false;
                boolean need_update = false;
                boolean new_favor = true;
                boolean invalid = false;

                String itemWhere;
                // Matches by group id when no item id is known, and by item id alone otherwise.
                if (article.mItemId <= 0) {
                    itemWhere = "item_id =? ";
                    selection_args = new String[]{String.valueOf(article.mGroupId)};
                } else {
                    itemWhere = "group_item_id =? ";
                    selection_args = new String[]{String.valueOf(article.mItemId)};
                }
                cursor = mDb.query(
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
                    // A stored favorite at 500 with an incoming time of 400 keeps 500 and is
                    // updated without counting. A stored non-favorite at 500 with an incoming 400
                    // is left alone and not counted.
                    if (user_repin && update_repin_time > article.mUserRepinTime)
                        article.mUserRepinTime = update_repin_time;

                    invalid = article.isNewVersionTopic(invalid_time) &&
                            (article.mUserDislike || article.mReadTimestamp > 0);
                    // A stale read or dislike mark forces an update even when the favorite state
                    // would not.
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
                        mDb.update(TABLE_ARTICLE, values, itemWhere, selection_args);
                    }
                } else {
                    // Missing rows are inserted whole, with user_repin already set.
                    ContentValues values = null;
                    if (article instanceof Article) {
                        values = buildArticleValues(article, false, false);
                    }
                    if (values != null) {
                        mDb.insert(TABLE_ARTICLE, null, values);
                    }
                }

            }

            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w(TAG, "insert favorlist: " + e);
        } finally {
            closeCursorAndEndTransaction(cursor, mDb);
        }
        return count;
    }


    /**
     * Reads up to limit cells of one category: the newest page when maxBehotTime is 0 or less, and
     * otherwise an older page ending at maxBehotTime. hasMore and lastQueryTime are out
     * parameters, and lastQueryTime needs room for one value on the first page. Article, essay,
     * post and other persisted cells are loaded separately, merged, sorted with
     * CellRefComparator(0), marked loaded, and cut to limit.
     */
    public final synchronized List<CellRef> queryCategory(long maxBehotTime, int limit, String category,
                                                          boolean[] hasMore, long[] lastQueryTime) {
        List<CellRef> list = new ArrayList<>();
        // An empty category or a non-positive limit returns an empty list without touching
        // hasMore.
        if (StringUtils.isEmpty(category) || limit <= 0) {
            return list;
        }

        long now = System.currentTimeMillis();

        long categoryMinTime = 0;
        long categoryMaxTime = 0;
        // a failed read leaves hasMore untouched and queries with whatever was read
        boolean readFailed = false;

        Cursor c = null;

        // Only the first page reads the stored category row: the last query time from the later of
        // the refresh and load-more times, and the stored top and bottom times.
        if (maxBehotTime <= 0) {
            try {
                c = mDb.query("article_category", categoryColumns, "category=?", new String[]{category}, null, null, null, "1");
                if (c.moveToNext()) {
                    long currentTime = System.currentTimeMillis();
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
                readFailed = true;
            } finally {
                closeCursor(c);
            }
        }

        if (!readFailed) {
            // A valid stored range (top above bottom, both positive) bounds the load between them
            // and reports hasMore. Otherwise the load runs down from maxBehotTime with no lower
            // bound and hasMore is false. Load-more calls always take the second path, since
            // nothing was read for them.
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

        // Each loader returns at most limit rows, so up to four times limit cells are merged
        // before the cut.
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
        Collections.sort(list, new CellRefComparator(0));
        Logger.v("DBHelper", "queryCategory time: " + (System.currentTimeMillis() - now) + " " + category + " " + list.size());

        // Content state is looked up for every merged cell, including those the cut below drops.
        markContentLoaded(list);
        // Returns a view backed by the merged list, not a copy.
        return list.subList(0, Math.min(list.size(), limit));
    }


    /**
     * Runs the list query for one item type. The first time argument is the upper cate_behot_time
     * bound and the second the lower one; a value of 0 or less drops that bound. Item types other
     * than article, essay and topic return an empty list.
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

        // Defaults are an upper bound of 2^40 (1L << 40), a lower bound of 0 and 100 rows;
        // positive arguments replace them.
        String[] selectionArgs = {category, "0", "0", "100"};
        if (maxBehotTime > 0) {
            selectionArgs[1] = String.valueOf(maxBehotTime);
        } else {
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
            c = mDb.rawQuery(query, selectionArgs);

            // Looked up by name because cate_cursor follows the fixed columns, and its position
            // differs from query to query.
            int cateCursorIndex = c.getColumnIndex("cate_cursor");

            while (c.moveToNext()) {
                CellRef cellRef = null;
                if (itemType == ItemType.ARTICLE) {
                    Article article = readArticle(c);
                    cellRef = new CellRef(category, article.mBehotTime, article);
                    // The fixed columns come first, so cate_behot_time is at 52, cell_data at 53
                    // and ad_id at 54. The list's cate_behot_time replaces the article's own behot
                    // time on the cell.
                    int columnIndex = articleColumns.length + 1;
                    cellRef.behotTime = c.getLong(articleColumns.length);
                    cellRef.jsonData = c.getString(columnIndex);
                    cellRef.adId = c.getLong(columnIndex + 1);
                    // cell_data may hold cell fields and an ad_data string that is itself JSON;
                    // that string is parsed into the cell's ad.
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
                    if (cateCursorIndex >= 0) {
                        cellRef.cursor = c.getLong(cateCursorIndex);
                    }
                    list.add(cellRef);
                }
            }
            c.close();

        } catch (Exception e) {
            // An exception ends the read; the cells parsed before it are still returned.
            Logger.w("DBHelper", "querycategory exception " + e);
        } finally {
            closeCursor(c);
        }
        return list;
    }


    /**
     * Loads non-article cells of the types listed in CellRef.sOtherPersistentTypeStr, within the
     * same upper and lower bounds as loadCategoryCells, newest first.
     */
    private List<CellRef> queryEmbeddedCells(String category, long maxBehotTime, long minBehotTime, int limit) {
        List<CellRef> cellList = new ArrayList<>();

        // No upper bound means 2^40. An upper bound at or below the lower one returns nothing.
        if (maxBehotTime <= 0) {
            maxBehotTime = 1L << 40;
        }
        if (StringUtils.isEmpty(category) || (maxBehotTime > 0 && maxBehotTime <= minBehotTime)) {
            return cellList;
        }

        Cursor c = null;
        try {
            if (!ensureOpen()) {
                return cellList;
            }
            // The type list is joined straight into the SQL; the limit defaults to 100 when it is
            // not positive.
            c = mDb.query("v30_category_list", new String[]{"cate_behot_time", "cell_type", "cell_id", "cell_data"},
                    "category=?" + " AND cell_type IN (" + CellRef.sOtherPersistentTypeStr + ") " +
                            " AND " + "cate_behot_time <= ? " +
                            " AND " + "cate_behot_time >= ? ",
                    new String[]{category, String.valueOf(maxBehotTime), String.valueOf(minBehotTime)},
                    null, null, "cate_behot_time DESC",
                    limit > 0 ? String.valueOf(limit) : "100");
            while (c.moveToNext()) {
                long behotTime = c.getLong(0);
                int cellType = c.getInt(1);

                // A row needs a persisted type, an id and cell data, and is kept only when
                // extractOtherFromDb accepts its JSON.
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
            Logger.w("DBHelper", "query embeded cell exception: " + e);
        } finally {
            closeCursor(c);
        }

        return cellList;
    }


    /**
     * Synchronized wrapper that passes the favorites paging time to queryRecentOrFavor.
     */
    private synchronized <T extends SpipeItem> List<T> queryItems(TableDef<T> def,
                                                                  long maxUserRepinTime, int limit) {
        return queryRecentOrFavor(def, maxUserRepinTime, limit);
    }


    /**
     * Returns favorited rows of def's table, newest repin first, up to limit. A positive time
     * pages backwards and returns only rows favorited strictly before it, so passing the oldest
     * repin time of the last page fetches the next page without repeating that row.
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

            // The where clause always includes user_repin > 0. selectionArgs stays null when time
            // is 0 or less.
            c = mDb.query(table, def.columns(), effectiveWhere, selectionArgs, null, null, orderBy, limitStr);

            while (c.moveToNext()) {
                T t = def.parseRow(c);
                list.add(t);
            }
        } catch (Exception e) {
            // Errors end the read; the rows parsed so far are returned.
            Logger.w("DBHelper", "queryRecentOrFavor exception " + e);
        } finally {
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
     * Wraps favorite articles as cells in the __favor__ category, using each article's behot time,
     * marks loaded content, sorts with CellRefComparator(1), and copies at most limit cells into a
     * new list.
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
     * Upserts meta by category name. Stamping refresh_time keeps the row safe from the one-week
     * trim in cleanOldData.
     */
    public final void updateCategoryMetaByName(String category, int showEtStatus, String postContentHint) {
        String[] whereArgs = new String[]{category};
        ContentValues values = new ContentValues();
        values.put("show_et_status", showEtStatus);
        values.put("post_content_hint", postContentHint);
        values.put("refresh_time", System.currentTimeMillis());

        try {
            int rows = mDb.update("v38_category_meta", values, "category_name=?", whereArgs);

            if (rows <= 0) {
                values.put("category_name", category);
                mDb.insert("v38_category_meta", null, values);
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "insert or update category meta exception: " + e);
        }
    }


    /**
     * The same upsert keyed by concern id. concern_info is reset to null on every call.
     */
    public final void updateCategoryMetaById(long concernId, int showEtStatus, String postContentHint) {
        String[] whereArgs = new String[]{String.valueOf(concernId)};
        ContentValues values = new ContentValues();
        values.put("concern_info", (String) null);
        values.put("show_et_status", showEtStatus);
        values.put("post_content_hint", postContentHint);
        values.put("refresh_time", System.currentTimeMillis());

        try {
            int rows = mDb.update("v38_category_meta", values, "concern_id=?", whereArgs);

            if (rows <= 0) {
                values.put("concern_id", concernId);
                mDb.insert("v38_category_meta", null, values);
            }
        } catch (Exception e) {
            Logger.w("DBHelper", "insert or update category meta exception: " + e);
        }
    }


    /**
     * type 1 looks up by category name and any other type by concern id. Returns the first row's
     * status, or 0 when no row is found or the query fails.
     */
    public final int getShowEtStatus(String identifier, int type) {
        String[] columns = new String[]{"show_et_status"};
        String selection = type == 1 ? "category_name=?" : "concern_id=?";
        String[] selectionArgs = new String[]{identifier};

        try {
            Cursor cursor = mDb.query("v38_category_meta", columns, selection, selectionArgs, null, null, null);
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
     * Same lookup rule; returns an empty string when no row matches.
     */
    public final String getPostContentHint(String identifier, int type) {
        String[] columns = new String[]{"post_content_hint"};
        String selection = type == 1 ? "category_name=?" : "concern_id=?";
        String[] selectionArgs = new String[]{identifier};
        try {
            Cursor cursor = mDb.query("v38_category_meta", columns, selection, selectionArgs, null, null, null);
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
     * Same lookup rule; returns null when no row matches.
     */
    public final String getConcernInfo(String identifier, int type) {
        String[] columns = new String[]{"concern_info"};
        String selection = type == 1 ? "category_name=?" : "concern_id=?";
        String[] selectionArgs = new String[]{identifier};

        try {
            Cursor cursor = mDb.query("v38_category_meta", columns, selection, selectionArgs, null, null, null);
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
     * Posts op 102, which empties v30_category_list and article_category.
     */
    public final void markClearAll() {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 102);
        postValues(values);
    }


    /**
     * Deletes every list row and every category time row, so the next queryCategory sees no stored
     * range.
     */
    private synchronized void clearCategoryList() {
        if (!ensureOpen()) {
            return;
        }

        Logger.w("DBHelper", "clear article category list");

        try {
            mDb.delete("v30_category_list", null, null);
            mDb.delete("article_category", null, null);
        } catch (Exception e) {
            Logger.w("DBHelper", "clear article category list exception: " + e);
        }
    }


    /**
     * Deletes every non-favorite article, then sets from_stream to 0 on the favorites that remain.
     */
    public final synchronized void clearArticleData() {
        if (!ensureOpen()) {
            return;
        }

        try {
            //clear local cache
            mDb.delete("v30_article", "user_repin != 1", null);

            ContentValues values = new ContentValues();
            values.put("from_stream", 0);
            mDb.update("v30_article", values, null, null);
        } catch (Exception e) {
            Logger.w("DBHelper", "clear data exception: " + e);
        }
    }


    /**
     * Posts op 1 carrying only read_timestamp; applyValuesOp acts on it only for ARTICLE items.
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


    /**
     * Removes a persisted list cell (op 111), so that it does not come back from storage.
     */
    public final void removeCell(int cellType, String cellId, String category) {
        // These checks match the ones op 111 makes, so nothing is posted that applyValuesOp would
        // ignore.
        if (StringUtils.isEmpty(cellId) || StringUtils.isEmpty(category) || !CellRef.isOtherPersistentType(cellType)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 111);
        values.put("cell_type", cellType);
        values.put("cell_id", cellId);
        values.put("category", category);
        postValues(values);
    }

    /**
     * Posts op 110 to store the cell's current JSON on its existing list row; no row is created.
     */
    public final void recordCellOperation(CellRef cellRef) {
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


    /**
     * Posts op 1 with the full article values. applyValuesOp strips the keys and the tag before
     * updating, so the existing row is updated by group id or item id, and no row is inserted.
     */
    public final void saveArticle(Article article){
        if(article == null || article.mGroupId <= 0){
            return;
        }
        ContentValues values = buildArticleValues(article, true, false);
        values.put("ss_op_key", 1);
        values.put("op_item_type", ItemType.ARTICLE.getValue());
        values.put("item_id", article.mGroupId);
        values.put("group_item_id", article.mItemId);
        postValues(values);
    }


    /**
     * Posts op 1 with only the stats that changed. user_digg wins over user_bury: when both are
     * true, only digg is written. Negative counts and empty strings are skipped, and when nothing
     * is left to write nothing is posted.
     */
    public final void updateArticleStats(ArticleInfo info){
        if(info == null || info.itemId <= 0){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", ItemType.ARTICLE.getValue());
        values.put("item_id", info.groupId);
        values.put("group_item_id", info.itemId);
        boolean hasValue = false;
        if(info.userDigg){
            values.put("user_digg", info.userDigg ? 1 : 0);
            hasValue = true;
        }else if(info.userBury){
            values.put("user_bury", info.userBury ? 1 : 0);
            hasValue = true;
        }
        if(info.diggCount >= 0){
            values.put("digg_count", info.diggCount);
            hasValue = true;
        }
        if(info.buryCount >= 0){
            values.put("bury_count", info.buryCount);
            hasValue = true;
        }
        if(!StringUtils.isEmpty(info.shareUrl)){
            values.put("share_url", info.shareUrl);
            hasValue = true;
        }
        if(!StringUtils.isEmpty(info.displayUrl)){
            values.put("display_url", info.displayUrl);
            hasValue = true;
        }
        if(!StringUtils.isEmpty(info.displayTitle)){
            values.put("display_title", info.displayTitle);
            hasValue = true;
        }
        if(hasValue){
            // stats_timestamp is set only when at least one stat is posted.
            values.put("stats_timestamp", System.currentTimeMillis());
            postValues(values);
        }
    }


    /**
     * Posts op 1 setting comment_count. An item id of 0 is allowed; negative values are not.
     */
    public final void updateCommentCount(long groupId, long itemId, int commentCount){
        if(groupId <= 0 || itemId < 0 || commentCount < 0){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type", ItemType.ARTICLE.getValue());
        values.put("item_id", groupId);
        values.put("group_item_id",itemId);
        values.put("comment_count", commentCount);
        postValues(values);
    }


    /**
     * Posts op 1 setting one load time column, chosen by isTc.
     */
    public final void updateLoadTime(long groupId, long itemId, long loadTime, boolean isTc){
        if(groupId <= 0 || itemId < 0){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 1);
        values.put("op_item_type",ItemType.ARTICLE.getValue());
        values.put("item_id", groupId);
        values.put("group_item_id", itemId);
        if(isTc){
            values.put("web_tc_loadtime", loadTime);
        }else{
            values.put("web_type_loadtime", loadTime);
        }
        postValues(values);
    }


    /**
     * Posts op 106 with this word, which applyValuesOp handles by deleting rows of this type that
     * match the word.
     */
    public final synchronized void saveSearchWord(int type, String searchWord){
        if(!ensureOpen()){
            return;
        }

        ContentValues values = new ContentValues();
        values.put("ss_op_key", 106);
        values.put("type", type);
        values.put("search_word", searchWord);
        this.postValues(values);
    }


    /**
     * Posts op 106 with an empty word, which deletes every word of this type.
     */
    public final synchronized void clearSearchWords(int type){
        if(!ensureOpen()){
            return;
        }

        ContentValues values = new ContentValues();
        values.put("ss_op_key", 106);
        values.put("type", type);
        values.put("search_word", "");
        this.postValues(values);
    }


    /**
     * Returns up to limit words of one type, newest first; an error returns what was read before
     * it.
     */
    public final synchronized List<String> listSearchWords(int type, int limit){
        List<String> ret = new ArrayList<String>();
        if(!ensureOpen()){
            return ret;
        }
        Cursor cursor = null;
        try{
            try{
                String[] projections = {
                        "type",
                        "search_word",
                        "timestamp",
                };
                String[] whereArgs = {
                        String.valueOf(type),
                };
                cursor = mDb.query("search_word", projections, "type=?", whereArgs,
                        null, null, "timestamp DESC", String.valueOf(limit));
                String searchWord;
                while(cursor.moveToNext()){
                    searchWord = cursor.getString(cursor.getColumnIndex("search_word"));
                    ret.add(searchWord);
                    Logger.d("DBHelper", "search_word = "+searchWord);
                }
            }catch(Exception e){
                Logger.w("DBHelper", "get city list error:"+e);
            }
        }finally{
            closeCursor(cursor);
        }
        return ret;
    }


    /**
     * Returns the id of the newest row with this type and word, or -1 when none matches, the
     * database is closed, or the query fails.
     */
    private synchronized long findSearchWordId(int type, String searchWord){
        if(!ensureOpen()){
            return -1;
        }
        Cursor cursor = null;
        try{
            try{
                String[] projections = {
                        "id",
                        "type",
                        "search_word",
                };
                String[] whereArgs = {
                        String.valueOf(type),
                        searchWord,
                };
                cursor = mDb.query("search_word", projections, "type=? and search_word=?",
                        whereArgs, null, null, "timestamp DESC");
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    return cursor.getLong(cursor.getColumnIndex("id"));
                }
            }catch(Exception e){
                Logger.w("DBHelper", "get search word list error:"+e);
            }
        }finally{
            closeCursor(cursor);
        }
        return -1;
    }



    /**
     * Posts op 105 to insert or refresh the word with this timestamp. An empty word throws inside
     * the try, so it is only logged and nothing is posted.
     */
    public final synchronized void saveSearchWordWithTime(int type, String searchWord, long timestamp) {
        if(!ensureOpen()){
            return;
        }
        try{
            ContentValues search_words_values = new ContentValues();
            search_words_values.put("ss_op_key", 105);
            search_words_values.put("type", type);
            if(!StringUtils.isEmpty(searchWord)){
                search_words_values.put("search_word", searchWord);
            }else{
                throw new IllegalArgumentException("searchword is empty");
            }
            search_words_values.put("timestamp", timestamp);
            this.postValues(search_words_values);
        }catch(Exception e){
            Logger.w("DBHelper", "insert detail exception: "+e);
        }
    }


    /**
     * Builds an Article from a cursor whose first 52 columns follow articleColumns exactly; the
     * index advances by one per column. Stored JSON strings are parsed only after every column is
     * read, and the comment, large image and middle image strings are kept on the article only
     * when they parsed into a value, so buildArticleValues does not write malformed JSON back.
     */
    protected static Article readArticle(final Cursor cursor) {
        int index = 0;
        // item_id holds the group id and group_item_id the item id.
        long groupId = cursor.getLong(index++);
        long itemId = cursor.getLong(index++);
        int aggrType = cursor.getInt(index++);

        final Article article = new Article(groupId, itemId, aggrType);

        article.mTag = cursor.getString(index++);
        article.mLevel = cursor.getInt(index++);
        article.mBehotTime = cursor.getLong(index++);

        article.mShareUrl = cursor.getString(index++);

        article.mDiggCount = cursor.getInt(index++);
        article.mBuryCount = cursor.getInt(index++);
        article.mRepinCount = cursor.getInt(index++);
        article.mCommentCount = cursor.getInt(index++);

        // Flags are stored as integers, and any positive value means set.
        article.mUserDigg = cursor.getLong(index++) > 0;
        article.mUserBury = cursor.getLong(index++) > 0;
        article.mUserRepin = cursor.getLong(index++) > 0;

        article.mUserRepinTime = cursor.getLong(index++);
        article.mSource = cursor.getString(index++);
        article.mTitle = cursor.getString(index++);
        article.mSrcUrl = cursor.getString(index++);
        article.mCity = cursor.getString(index++);
        article.mKeywords = cursor.getString(index++);
        article.mPublishTime = cursor.getLong(index++);
        article.mHot = cursor.getInt(index++);
        // column 22 is skipped
        index++;

        // Index 23 onward: has_image, has_video, then the text and JSON columns.
        article.mHasImage = cursor.getInt(index++) > 0;

        article.mHasVideo = cursor.getInt(index++) > 0;

        article.mAbstract = cursor.getString(index++);
        // Raw JSON strings are held here and parsed after all columns are read, so the index
        // sequence is not broken by parsing.
        final String imageList = cursor.getString(index++);
        final String comment = cursor.getString(index++);
        final String largeImage = cursor.getString(index++);
        final String middleImage = cursor.getString(index++);
        article.mGroupType = cursor.getInt(index++);
        article.mSubjectLabel = cursor.getString(index++);
        article.mItemVersion = cursor.getLong(index++);
        article.mSubjectGroupId = cursor.getLong(index++);
        article.mArticleType = cursor.getInt(index++);
        article.mArticleSubType = cursor.getInt(index++);
        article.mArticleUrl = cursor.getString(index++);
        article.mArticleAltUrl = cursor.getString(index++);
        article.mDisplayUrl = cursor.getString(index++);
        article.mDisplayTitle = cursor.getString(index++);
        article.mPreloadWeb = cursor.getInt(index++);
        article.mBanComment = cursor.getInt(index++) > 0;
        article.mNatantLevel = cursor.getInt(index++);
        article.mGroupFlags = cursor.getInt(index++);
        article.mTcHeadText = cursor.getString(index++);
        article.mOpenUrl = cursor.getString(index++);
        article.mReadTimestamp = cursor.getLong(index++);
        article.mWebTypeLoadTime = cursor.getLong(index++);
        article.mWebTcLoadTime = cursor.getLong(index++);
        article.mStatsTimestamp = cursor.getLong(index++);
        article.mUserDislike = cursor.getInt(index++) > 0;
        article.mExtJson = cursor.getString(index++);

        // Parses mExtJson into the article's extra fields before the list and image fields are
        // rebuilt.
        article.parseExtraData();

        // Reset before parsing, so a missing or malformed list leaves no stale images behind.
        article.mImageList = "";
        article.mImageInfoList = null;
        if(!StringUtils.isEmpty(imageList)){
            try{
                final JSONArray imageListArray = new JSONArray(imageList);
                article.parseImageList(imageListArray);
            }catch(Exception e){
                Logger.v("DBHelper", "parse image_list exception: "+e);
            }
        }

        article.mCommentJson = "";
        if (!StringUtils.isEmpty(comment)) {
            try {
                final JSONObject commentJson = new JSONObject(comment);
                article.parseComment(commentJson);
                if (article.mComment != null) {
                    article.mCommentJson = comment;
                }
            } catch (Exception e) {
            }
        }

        article.mLargeImageJson = "";
        if(!StringUtils.isEmpty(largeImage)){
            try{
                final JSONArray largeImageJson = new JSONArray(largeImage);
                if(largeImageJson.length() > 0){
                    // Only the first element of the stored array becomes the large image.
                    article.mLargeImage = ImageInfo.fromJson(largeImageJson.getJSONObject(0), true);
                    if(article.mLargeImage != null){
                        article.mLargeImageJson = largeImage;
                    }
                }
            }catch(Exception e){}
        }

        article.mMiddleImageJson = "";
        if(!StringUtils.isEmpty(middleImage)){
            try{
                article.mMiddleImage = ImageInfo.fromJson(new JSONObject(middleImage), false);
                if(article.mMiddleImage != null){
                    article.mMiddleImageJson = middleImage;
                }
            }catch(Exception e){}
        }

        return article;
    }


    /**
     * Maps an Article to v30_article columns. With isUpdate, item_id, key, group_item_id and
     * behot_time are left out, so updates never change an article's identity or original time.
     * max_behot_time is always set from the current behot time. inStream sets from_stream to 1 but
     * never to 0.
     */
    private static ContentValues buildArticleValues(Article article, boolean isUpdate, boolean inStream) {
        final ContentValues values = new ContentValues();
        if (!isUpdate) {
            values.put("item_id", article.mGroupId);
            values.put("key", article.getItemKey());
            values.put("group_item_id", article.mItemId);
            values.put("behot_time", article.mBehotTime);
        }

        values.put("aggr_type", article.mAggrType);

        if(inStream){
            values.put("from_stream", 1);
        }

        values.put("max_behot_time", article.mBehotTime);

        values.put("tag", article.mTag);
        values.put("level", article.mLevel);

        values.put("share_url", article.mShareUrl);

        values.put("digg_count", article.mDiggCount);
        values.put("bury_count", article.mBuryCount);
        values.put("repin_count", article.mRepinCount);
        values.put("comment_count", article.mCommentCount);

        values.put("user_digg", article.mUserDigg ? 1 : 0);
        values.put("user_bury", article.mUserBury ? 1 : 0);
        values.put("user_repin", article.mUserRepin);

        values.put("user_repin_time", article.mUserRepinTime);

        values.put("source", article.mSource);
        values.put("title", article.mTitle);
        values.put("url", article.mSrcUrl);

        values.put("city", article.mCity);
        values.put("keywords", article.mKeywords);
        values.put("publish_time", article.mPublishTime);
        values.put("hot", article.mHot);

        values.put("has_image", article.mHasImage ? 1 : 0);

        values.put("has_video", article.mHasVideo ? 1 : 0);

        values.put("abstract", article.mAbstract);
        values.put("image_list", article.mImageList);
        values.put("comment_json", article.mCommentJson);

        values.put("large_image_json", article.mLargeImageJson);
        values.put("middle_image_json", article.mMiddleImageJson);

        values.put("group_type", article.mGroupType);
        values.put("subject_label", article.mSubjectLabel);
        values.put("item_version", article.mItemVersion);
        values.put("subject_group_id", article.mSubjectGroupId);
        values.put("article_type", article.mArticleType);
        values.put("article_sub_type", article.mArticleSubType);
        values.put("article_url", article.mArticleUrl);
        values.put("article_alt_url", article.mArticleAltUrl);
        values.put("display_url", article.mDisplayUrl);
        values.put("display_title", article.mDisplayTitle);
        values.put("preload_web", article.mPreloadWeb);
        values.put("ban_comment", article.mBanComment ? 1 : 0);
        values.put("natant_level", article.mNatantLevel);
        values.put("group_flags", article.mGroupFlags);
        values.put("tc_head_text", article.mTcHeadText);

        values.put("open_url", article.mOpenUrl);
        values.put("stats_timestamp", article.mStatsTimestamp);
        
        // ext_json is taken after appendExtraData runs on the article.
        article.appendExtraData();
        values.put("ext_json", article.mExtJson);

        return values;
    }


    /**
     * Attaches the item to msg and posts op 109, which sends msg only when update_item holds that
     * item.
     */
    public final void postUpdate(UpdateFeedItem feeditem, Message msg) {
        if(feeditem == null || msg == null){
            return;
        }
        msg.obj = feeditem;
        postOperation(109, msg);
    }


    /**
     * Posts op 103 for the item and, when present, for its origin. Op 103 only updates existing
     * rows, so items not yet stored are not saved here. A JSON failure drops whatever was not yet
     * posted.
     */
    public final void saveUpdateItems(long userId, UpdateFeedItem item) {
        if(item == null){
            return;
        }
        try{
            final JSONObject json = item.toJson();
            final String itemString = json.toString();

            ContentValues values = new ContentValues();
            values.put("ss_op_key", 103);
            values.put("user_id", userId);
            values.put("update_id", item.itemId);
            values.put("refresh_time", item.refreshTime);
            values.put("item_json", itemString);

            postValues(values);

            UpdateFeedItem origin = item.origin;
            if (origin != null) {
                final JSONObject originJson = origin.toJson();
                final String originItemString = originJson.toString();

                values = new ContentValues();
                values.put("ss_op_key", 103);
                values.put("user_id", userId);
                values.put("update_id", origin.itemId);
                values.put("refresh_time", origin.refreshTime);
                values.put("item_json", originItemString);

                postValues(values);
            }
        }catch(Exception e){}
    }


    /**
     * id is set only for inserts, and ext_json is never written.
     */
    private static ContentValues buildEntryValues(boolean isUpdate, EntryItem entry, boolean isSubscribe) {
        ContentValues values = new ContentValues();

        if (!isUpdate) {
            values.put("id", entry.mId);
        }

        values.put("type", entry.mType);
        values.put("name", entry.mName);
        values.put("description", entry.mDescription);
        values.put("icon", entry.mIconUrl);

        values.put("subscribe_count", entry.mSubscribeCount);
        values.put("tip_new", entry.mShowNewTip ? 1 : 0);
        values.put("wap_url", entry.mWapUrl);
        values.put("group_id", entry.mGroupId);
        values.put("is_subscribe", isSubscribe ? 1 : 0);

        return values;
    }


    /**
     * In one transaction, removes every entry of group -1, the saved subscribe info, and the
     * subscribed flag on every entry.
     */
    public final synchronized void clearSubscribe() {
        String tag = "DBHelper";
        try{
            if(!ensureOpen()){
                return;
            }
            Logger.v(tag, "clearSubscribe");

            mDb.beginTransaction();

            String[] whereArgs = new String[1];

            whereArgs[0] = "-1";
            mDb.delete("v27_entry_group", "e_group_id=?", whereArgs);

            whereArgs[0] = "subscribe_list";
            mDb.delete("misc_kv", "name=?", whereArgs);

            ContentValues values = new ContentValues();
            values.put("is_subscribe", 0);
            mDb.update("v27_entry", values, null, null);

            mDb.setTransactionSuccessful();
        }catch(Exception e){
            Logger.w(tag, "clearSubscribe exception: "+e);
        }finally{
            closeCursorAndEndTransaction(null, mDb);
        }
    }


    /**
     * Appends the stored group -1 entries to list in stored order, and puts the saved subscribe
     * info into subscribeInfo[0] when it exists. Returns true on success even when nothing is
     * stored, and false for a null list, a closed database or an error. list is not cleared first.
     */
    public final synchronized boolean loadSubscribeList(List<EntryItemWrapper> list, String[] subscribeInfo) {
        if (list == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            
            if (ensureOpen()) {
                cursor = this.mDb.query("misc_kv", entryPropertyColumns, "name=?", new String[]{"subscribe_list"}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    // subscribeInfo needs room for one value whenever a row exists.
                    subscribeInfo[0] = cursor.getString(2);
                }
                cursor.close();
                cursor = this.mDb.rawQuery(defaultEntryGroupQuery, null);
                while (cursor.moveToNext()) {
                    EntryItem entry = EntryItem.obtain(cursor.getLong(0));
                    entry.mName = cursor.getString(1);
                    entry.mDescription = cursor.getString(2);
                    entry.mIconUrl = cursor.getString(3);
                    entry.mType = cursor.getInt(4);
                    entry.mShowNewTip = cursor.getInt(5) > 0;
                    entry.mSubscribeCount = cursor.getInt(6);
                    entry.setSubscribed(cursor.getInt(7) > 0);
                    entry.mWapUrl = cursor.getString(8);
                    entry.mGroupId = cursor.getLong(9);
                    EntryItemWrapper entryItemWrapper = new EntryItemWrapper(entry);
                    // Indices 11 to 13 are e_int_value, e_str_value and e_time_value from
                    // extColumns.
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
     * Returns the stored flag when the entry row exists, and defValue when it does not, when the
     * database is closed, or when the query fails.
     */
    public final synchronized boolean isEntrySubscribed(long entryId, boolean defValue) {
        boolean z = false;
        Cursor cursor = null;
        try {
            if (ensureOpen()) {
                cursor = this.mDb.query("v27_entry", new String[]{"is_subscribe"}, "id=?", new String[]{Long.toString(entryId)}, null, null, null);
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


    /**
     * Returns the oldest stored request whose time is strictly after filterTime, or null when none
     * exists, the database is closed or the query fails. Passing the time of the last request
     * handled walks the stored requests in time order.
     */
    @Override
    public final NetRequestModel loadNetRequest(long filterTime) {
        if (!ensureOpen()) {
            return null;
        }
        Cursor cursor = null;
        NetRequestModel netRequestModel = null;
        try {
            cursor = this.mDb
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


    /**
     * Posts op 11, deleting the request by type, key and time.
     */
    @Override
    public final void deleteNetRequest(NetRequestModel model) {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", Integer.valueOf(11));
        values.put("type", Integer.valueOf(model.mType));
        values.put("key", model.mKey);
        values.put("time", Long.valueOf(model.mTime));
        postValues(values);
    }


    /**
     * Posts op 12, storing the request with replace.
     */
    @Override
    public final void saveNetRequest(NetRequestModel model) {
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


    /**
     * Rewrites group -1 to match list in one transaction and upserts each entry's row. Returns how
     * many entries were written; a null or empty list, or a closed database, returns 0.
     */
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
                    // Index by entry id; with duplicate ids the later wrapper wins.
                    HashMap<Long, EntryItemWrapper> hashMap = new HashMap<>();
                    if (!list.isEmpty()) {
                        for (EntryItemWrapper entryItemWrapper : list) {
                            hashMap.put(Long.valueOf(entryItemWrapper.entryId), entryItemWrapper);
                        }
                    }
                    this.mDb.beginTransaction();
                    String[] strArr = new String[]{"-1"};
                    String[] strArr2 = new String[]{"e_entry_id", "e_list_order", "e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
                    if (!hashMap.isEmpty()) {
                        EntryItemWrapper entryItemWrapper2;
                        Cursor query = this.mDb.query("v27_entry_group", strArr2, "e_group_id=?", strArr, null, null, null);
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
                            // Keeps the stored sort order when the entry's timestamp is unchanged
                            // and its incoming sort order is positive: an incoming 5 with a stored
                            // 0 at the same timestamp becomes 0, as after op 108 cleared it.
                            if (!(entryItemWrapper2 == null || entryItemWrapper2.timestamp != j2 || entryItemWrapper2.sortOrder <= 0)) {
                                entryItemWrapper2.sortOrder = i2;
                            }
                        }
                        query.close();
                    }
                    // All old rows of group -1 are deleted after their sort orders were read and
                    // before the list is written again.
                    this.mDb.delete("v27_entry_group", "e_group_id=?", strArr);
                    strArr = new String[]{"0"};
                    // List order starts at 1001 and rises by one per entry, so the stored order
                    // follows list order.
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
                        // The group table's primary key is group id plus entry id, so a repeated
                        // entry id fails to insert a second time; SQLiteDatabase.insert reports
                        // that as -1 instead of throwing.
                        this.mDb.insert("v27_entry_group", null, contentValues);
                        EntryItem entryItem = entryItemWrapper3.entry;
                        strArr[0] = String.valueOf(entryItem.mId);
                        ContentValues entryValues = buildEntryValues(true, entryItem, entryItem.isSubscribed());
                        // Entry upsert: the update is tried first, and id is added only for the
                        // insert.
                        if (this.mDb.update("v27_entry", entryValues, "id=?", strArr) <= 0) {
                            entryValues.put("id", Long.valueOf(entryItem.mId));
                            this.mDb.insert("v27_entry", null, entryValues);
                        }
                        i++;
                    }
                    // The saved subscribe info is replaced; an empty userInfo leaves none stored.
                    String[] strArr3 = new String[]{"subscribe_list"};
                    this.mDb.delete("misc_kv", "name=?", strArr3);
                    if (!StringUtils.isEmpty(userInfo)) {
                        contentValues.clear();
                        contentValues.put("name", "subscribe_list");
                        contentValues.put("str_value", userInfo);
                        this.mDb.insert("misc_kv", null, contentValues);
                    }
                    this.mDb.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.w("DBHelper", "insert subscribe list: " + e);
                } finally {
                    closeCursorAndEndTransaction(null, this.mDb);
                }
                if (Logger.debug()) {
                    Logger.v("DBHelper", "end insertSubscribeList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + i);
                }
            }
        }
        return i;
    }


    /**
     * Sets is_subscribe on an existing entry. With no row, subscribing inserts the full entry
     * unless it holds only an id, and unsubscribing a missing entry changes nothing. Returns true
     * in all these cases, and false for a closed database, a non-positive id or an error.
     */
    public final synchronized boolean setEntrySubscribed(EntryItem entryItem, boolean isSubscribed) {
        boolean z = false;
        try {
            if (ensureOpen() && entryItem.mId > 0) {
                long j = entryItem.mId;
                String[] strArr = new String[]{String.valueOf(j)};
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_subscribe", Integer.valueOf(isSubscribed ? 1 : 0));
                if (this.mDb.update("v27_entry", contentValues, "id=?", strArr) > 0) {
                    z = true;
                } else if (isSubscribed && !entryItem.isIdOnly()) {
                    contentValues = buildEntryValues(false, entryItem, isSubscribed);
                    this.mDb.insert("v27_entry", null, contentValues);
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
     * Returns the stored entry, or null when no row exists, its id is not positive, the database
     * is closed, or the query fails.
     */
    public final synchronized EntryItem getEntryItem(long entryId) {
        Cursor cursor = null;
        try {
            if (ensureOpen()) {
                EntryItem entryItem;
                cursor = this.mDb.query("v27_entry", entryColumns, "id=?", new String[]{String.valueOf(entryId)}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    entryItem = EntryItem.obtain(cursor.getLong(0));
                    entryItem.mName = cursor.getString(1);
                    entryItem.mDescription = cursor.getString(2);
                    entryItem.mIconUrl = cursor.getString(3);
                    entryItem.mType = cursor.getInt(4);
                    entryItem.mShowNewTip = cursor.getInt(5) > 0;
                    entryItem.mSubscribeCount = cursor.getInt(6);
                    entryItem.setSubscribed(cursor.getInt(7) > 0);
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
     * Upserts the list row of a non-article cell. The cell needs a key, a positive behot time,
     * JSON and a type accepted by isOtherPersistentType. With ignoreOnConflict only an existing
     * row is updated; otherwise a missing row is inserted along with its key columns.
     */
    private void saveCellRef(CellRef ref, boolean ignoreOnConflict) {
        if (ref != null && !StringUtils.isEmpty(ref.key) && ref.behotTime > 0 && !StringUtils.isEmpty(ref.jsonData) && CellRef.isOtherPersistentType(ref.cellType)) {
            String[] whereArgs = new String[]{ref.key, ref.category, String.valueOf(ref.cellType)};
            ContentValues values = new ContentValues();
            values.put("cate_behot_time", Long.valueOf(ref.behotTime));
            values.put("cate_cursor", Long.valueOf(ref.cursor));
            values.put("cell_data", ref.jsonData);
            values.put("ad_id", Long.valueOf(ref.getAdId()));
            if (this.mDb.update("v30_category_list", values, "cell_id =?  AND category =?  AND cell_type =?", whereArgs) <= 0 && !ignoreOnConflict) {
                values.put("category", ref.category);
                values.put("cell_type", Integer.valueOf(ref.cellType));
                values.put("cell_id", ref.key);
                this.mDb.insert("v30_category_list", null, values);
            }
        }
    }


    /**
     * Returns null for an empty id or a type that is not persisted as another cell.
     */
    public final CellRef getCategoryCell(String categoryId, String cellId, int type) {
        CellRef cellRef = null;
        if (StringUtils.isEmpty(categoryId) || StringUtils.isEmpty(cellId) || !CellRef.isOtherPersistentType(type)) {
            return null;
        }
        Cursor cursor = null;
        try {
            if (ensureOpen()) {
                cursor = this.mDb.query("v30_category_list", new String[]{"cate_behot_time", "cell_type", "cell_id", "cell_data", "cate_cursor"}, "cell_id =?  AND category =?  AND cell_type =?", new String[]{categoryId, cellId, String.valueOf(type)}, null, null, null, "1");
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
                                if (CellRef.extractOtherFromDb(cellRef2, jsonObject)) {
                                    CellRef.extractCellData(cellRef2, jsonObject, false);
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


    /**
     * Read means a stored row with a positive read timestamp; a missing row counts as unread.
     */
    public final synchronized boolean isRead(SpipeItem spipeItem) {
        Article article = queryArticle(spipeItem);
        return article != null && article.mReadTimestamp > 0L;
    }



    /**
     * Writes the article's like state into its ext_json and posts a full save through saveArticle;
     * malformed ext_json aborts silently.
     */
    @Override
    public final void onItemChanged(SpipeItem article) {
        if (!(article instanceof Article)) {
            return;
        }
        Article articleStruct = (Article) article;
        try
        {
            JSONObject json;
            if (StringUtils.isEmpty(articleStruct.mExtJson))
                json = new JSONObject();
            else {
                json = new JSONObject(articleStruct.mExtJson);
            }
            json.put("user_like", articleStruct.mUserLike);
            json.put("like_count", articleStruct.mLikeCount);
            articleStruct.mExtJson = json.toString();
            saveArticle(articleStruct);
            return;
        } catch (Exception e) {
            return;
        }

    }


    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Opens lite_article.db at schema 45, building it fresh or upgrading it from an older number.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper
    {

        public DatabaseHelper(Context context) {
            super(context, "lite_article.db", null, 45);
        }

        @Override
        public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
        {
            // Creates every table and index of schema 45 directly, so no upgrade block runs on a
            // new file. Statements run in order; an exception ends the sequence and is only
            // logged.
            try {
                paramSQLiteDatabase.execSQL("CREATE TABLE v30_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");

                StringBuilder detailSql = new StringBuilder();
                detailSql.append(" CREATE TABLE ");
                detailSql.append("v30_detail");
                detailSql.append(" ( ");
                detailSql.append("_id");
                detailSql.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
                detailSql.append("group_id");
                detailSql.append(" INTEGER NOT NULL DEFAULT 0, ");
                detailSql.append("item_id");
                detailSql.append(" INTEGER NOT NULL DEFAULT 0, ");
                detailSql.append("aggr_type");
                detailSql.append(" INTEGER NOT NULL DEFAULT 0, ");
                detailSql.append("content");
                detailSql.append(" TEXT, ");
                detailSql.append("timestamp");
                detailSql.append(" INTEGER, ");
                detailSql.append("expire_seconds");
                detailSql.append(" INTEGER, ");
                detailSql.append("cache_token");
                detailSql.append(" VARCHAR, ");
                detailSql.append("image_detail");
                detailSql.append(" TEXT, ");
                detailSql.append("thumb_image");
                detailSql.append(" TEXT, ");
                detailSql.append("ext_json");
                detailSql.append(" TEXT, ");
                detailSql.append("serial_data");
                detailSql.append(" TEXT ");
                detailSql.append(")");
                paramSQLiteDatabase.execSQL(detailSql.toString());

                StringBuilder catlistSql = new StringBuilder();
                catlistSql.append("CREATE TABLE ");
                catlistSql.append("v30_category_list");
                catlistSql.append(" (");
                catlistSql.append("_id");
                catlistSql.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
                catlistSql.append("category");
                catlistSql.append(" VARCHAR NOT NULL, ");
                catlistSql.append("cell_id");
                catlistSql.append(" VARCHAR NOT NULL, ");
                catlistSql.append("cell_type");
                catlistSql.append(" INTEGER NOT NULL DEFAULT -1, ");
                catlistSql.append("cell_data");
                catlistSql.append(" TEXT, ");
                catlistSql.append("ad_id");
                catlistSql.append(" INTEGER DEFAULT 0, ");
                catlistSql.append("cate_cursor");
                catlistSql.append(" INTEGER NOT NULL DEFAULT 0, ");
                catlistSql.append("cate_behot_time");
                catlistSql.append(" INTEGER NOT NULL DEFAULT 0 ");
                catlistSql.append(")");

                paramSQLiteDatabase.execSQL(catlistSql.toString());
                // idx_stream serves the group id and item id lookups used throughout, and
                // idx_category_rank serves the newest-first reads and trims per category.
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_stream ON v30_article" + " (item_id, group_item_id)");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_stream_rank ON v30_article" + " (behot_time DESC)");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_category ON v30_category_list" + " (category, cell_id, cell_type)");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_category_rank ON v30_category_list" + " (category, cate_behot_time DESC)");
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_max_behot ON v30_article ( max_behot_time DESC)");
                paramSQLiteDatabase.execSQL("CREATE TABLE v30_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, god_comments TEXT, group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, stats_timestamp INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0 )");

                paramSQLiteDatabase.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_essay ON v30_essay" + " (item_id)");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_essay_time ON v30_essay" + " (behot_time DESC)");
                paramSQLiteDatabase.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, group_item_id, action) );");
                paramSQLiteDatabase.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_action_time ON item_action" + " (timestamp)");
                paramSQLiteDatabase.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
                paramSQLiteDatabase.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");
                paramSQLiteDatabase.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
                paramSQLiteDatabase.execSQL("CREATE TABLE forum_item ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, extra TEXT, fresh_time INTEGER NOT NULL DEFAULT 0 )");


                paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");

                paramSQLiteDatabase.execSQL(" CREATE TABLE search_word ( id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_suggestion_time ON search_word (timestamp DESC)");

                paramSQLiteDatabase.execSQL(" CREATE TABLE v27_entry ( id INTEGER PRIMARY KEY, type INTEGER NOT NULL DEFAULT 0, name VARCHAR NOT NULL, description VARCHAR, icon VARCHAR, subscribe_count INTEGER NOT NULL DEFAULT 0, tip_new INTEGER NOT NULL DEFAULT 0, is_subscribe INTEGER NOT NULL DEFAULT 0, wap_url VARCHAR, group_id INTEGER NOT NULL DEFAULT 0, ext_json VARCHAR )");


                paramSQLiteDatabase.execSQL(" CREATE TABLE v27_entry_group_meta ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, list_order INTEGER NOT NULL DEFAULT 0 )");

                paramSQLiteDatabase.execSQL(" CREATE TABLE v27_entry_group ( e_group_id INTEGER NOT NULL, e_entry_id INTEGER NOT NULL, e_list_order INTEGER NOT NULL DEFAULT 0, e_int_value INTEGER, e_str_value VARCHAR, e_time_value INTEGER, e_ext_json VARCHAR,  PRIMARY KEY (e_group_id, e_entry_id) )");

                paramSQLiteDatabase.execSQL(" CREATE TABLE misc_kv ( name VARCHAR PRIMARY KEY, int_value INTEGER, str_value VARCHAR, time_value INTEGER, ext_json VARCHAR )");
                // The composite primary key (type, key, time) is what op 11 deletes by and op 12
                // replaces on.
                paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS net_request_queue ( key VARCHAR NOT NULL, type INTEGER NOT NULL DEFAULT 0, url VARCHAR, request_method INTEGER, entity_json VARCHAR,time INTEGER NOT NULL,retry_count INTEGER,extra VARCHAR , PRIMARY KEY (type,key,time ) )");

                paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS subscribed_video_pgc_user ( id INTEGER PRIMARK KEY, avatarUrl VARCHAR, modify_time INTEGER DEFAULT 0, description VARCHAR, extraJson VARCHAR, name VARCHAR, scheme VARCHAR, user_verified INTEGER )");

                StringBuilder sbPost = new StringBuilder();
                sbPost.append("CREATE TABLE v38_post ( _id INTEGER PRIMARY KEY AUTOINCREMENT, ");
                sbPost.append("id").append(" INTEGER NOT NULL, ");
                sbPost.append("item_id").append(" INTEGER NOT NULL, ");
                sbPost.append("key").append(" VARCHAR NOT NULL, ");
                sbPost.append("title").append(" VARCHAR, ");
                sbPost.append("content").append(" TEXT, ");
                sbPost.append("schema").append(" TEXT, ");
                sbPost.append("inner_ui_flag").append(" INTEGER, ");
                sbPost.append("behot_time").append(" INTEGER, ");
                sbPost.append("share_url").append(" VARCHAR, ");
                sbPost.append("digg_count").append(" INTEGER, ");
                sbPost.append("bury_count").append(" INTEGER, ");
                sbPost.append("repin_count").append(" INTEGER, ");
                sbPost.append("comment_count").append(" INTEGER, ");
                sbPost.append("user_digg").append(" INTEGER, ");
                sbPost.append("user_bury").append(" INTEGER, ");
                sbPost.append("user_repin").append(" INTEGER, ");
                sbPost.append("user_repin_time").append(" INTEGER, ");
                sbPost.append("large_image_list").append(" TEXT, ");
                sbPost.append("thumb_image_list").append(" TEXT, ");
                sbPost.append("forum").append(" TEXT, ");
                sbPost.append("user").append(" TEXT, ");
                sbPost.append("friend_digg_list").append(" TEXT, ");
                sbPost.append("comments").append(" TEXT, ");
                sbPost.append("group_json").append(" TEXT, ");
                sbPost.append("position_json").append(" TEXT, ");
                sbPost.append("stats_timestamp").append(" INTEGER NOT NULL DEFAULT 0, ");
                sbPost.append("user_dislike").append(" INTEGER NOT NULL DEFAULT 0, ");
                sbPost.append("read_timestamp").append(" INTEGER NOT NULL DEFAULT 0, ");
                sbPost.append("score").append(" REAL NOT NULL DEFAULT 0.0 ");
                sbPost.append(")");

                paramSQLiteDatabase.execSQL(sbPost.toString());
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_post_id ON v38_post (id)");
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_post_item_id ON v38_post (item_id)");

                StringBuilder sbMeta = new StringBuilder();
                sbMeta.append(" CREATE TABLE v38_category_meta ( ");
                sbMeta.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
                sbMeta.append("concern_id").append(" INTEGER, ");
                sbMeta.append("category_name").append(" VARCHAR, ");
                sbMeta.append("concern_info").append(" TEXT, ");
                sbMeta.append("show_et_status").append(" INTEGER, ");
                sbMeta.append("post_content_hint").append(" TEXT, ");
                sbMeta.append("refresh_time").append(" INTEGER NOT NULL DEFAULT 0 ");
                sbMeta.append(")");
                paramSQLiteDatabase.execSQL(sbMeta.toString());
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta (concern_id)");
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_category_meta_category_name ON v38_category_meta (category_name)");

            } catch (Exception e) {
                Logger.e("DBHelper", "create db exception " + e);

            }

        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each block is keyed by the old schema number, and the blocks run top to bottom, so a
            // file several steps behind passes through every block it needs. The whole sequence
            // sits in one try: an exception skips the remaining blocks and is only logged.
            try {
                // 删除原来的article,detail表
                if (oldVersion < 2) {
                    db.execSQL("DROP TABLE IF EXISTS detail");
                    db.execSQL("DROP TABLE IF EXISTS article");
                }
                if (oldVersion < 11) {
                    db.execSQL("DROP TABLE IF EXISTS category");
                }
                if (oldVersion < 12) {
                    db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL "
                            + ")");
                }
                if (oldVersion < 15) {
                    db.execSQL("CREATE TABLE article_category ("
                            + "category VARCHAR NOT NULL, "
                            + "last_refresh_time INTEGER NOT NULL DEFAULT 0, "
                            + "last_loadmore_time INTEGER NOT NULL DEFAULT 0, "
                            + "top_time INTEGER NOT NULL DEFAULT 0, "
                            + "bottom_time INTEGER NOT NULL DEFAULT 0 "
                            + " )");
                }
                if (oldVersion < 22) {
                    db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, "
                            + "top_cursor INTEGER NOT NULL, "
                            + "bottom_cursor INTEGER NOT NULL, "
                            + "refresh_time INTEGER NOT NULL "
                            + ")");

                    db.execSQL("CREATE TABLE update_item ( "
                            + "user_id INTEGER NOT NULL DEFAULT 0, "
                            + "update_id INTEGER NOT NULL, "
                            + "cursor INTEGER NOT NULL, "
                            + "create_time INTEGER NOT NULL, "
                            + "flags INTEGER NOT NULL, "
                            + "reason VARCHAR, "
                            + "item_json TEXT, "
                            + "refresh_time INTEGER NOT NULL DEFAULT 0 "
                            + ")");
                }
                if (oldVersion < 23) {

                    db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, "
                            + "list_type INTEGER NOT NULL DEFAULT 0, "
                            + "session_id INTEGER NOT NULL DEFAULT 0, "
                            + "impression TEXT, "
                            + "extra TEXT"
                            + " )");

                    db.execSQL(" CREATE TABLE search_word ( "
                            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "type INTEGER, "
                            + "search_word VARCHAR, "
                            + "timestamp INTEGER "
                            + ")");
                    db.execSQL("CREATE INDEX idx_suggestion_time ON search_word (" +
                            "timestamp DESC)");
                }
                //为update_item添加reason字段
                if (oldVersion < 24 && oldVersion >= 22) {
                    // Files below 22 got reason when the block above created update_item, so only
                    // files already at 22 or above alter it.
                    db.execSQL("ALTER TABLE update_item ADD COLUMN reason VARCHAR");
                }
                //删除旧表
                if (oldVersion < 25) {
                    db.execSQL("DROP TABLE IF EXISTS essay");
                    db.execSQL("DROP TABLE IF EXISTS image");
                    db.execSQL("DROP TABLE IF EXISTS essay_category");
                    db.execSQL("DROP TABLE IF EXISTS image_category");
                    db.execSQL("DROP TABLE IF EXISTS info_article");
                    db.execSQL("DROP TABLE IF EXISTS info_essay");
                    db.execSQL("DROP TABLE IF EXISTS info_detail");
                    db.execSQL("DROP TABLE IF EXISTS info_category_list");
                    db.execSQL("DROP TABLE IF EXISTS info_category_refresh");
                    db.execSQL("DROP TABLE IF EXISTS info_entry");
                    db.execSQL("DROP TABLE IF EXISTS info_group_entry");
                    db.execSQL("DROP TABLE IF EXISTS info_city_entry");
                    db.execSQL("DROP TABLE IF EXISTS tag_list");
                }
                if (oldVersion < 27) {
                    db.execSQL(" CREATE TABLE v27_entry ( "
                            + "id INTEGER PRIMARY KEY, "
                            + "type INTEGER NOT NULL DEFAULT 0, " //entry类型
                            + "name VARCHAR NOT NULL, "	//名字
                            + "description VARCHAR, "
                            + "icon VARCHAR, " 			//entry的icon
                            + "subscribe_count INTEGER NOT NULL DEFAULT 0, "	//entry的订阅数
                            + "tip_new INTEGER NOT NULL DEFAULT 0, " 			//entry的点新
                            + "is_subscribe INTEGER NOT NULL DEFAULT 0, "		//是否已订阅
                            + "wap_url VARCHAR, "		//对应的wap的url
                            + "group_id INTEGER NOT NULL DEFAULT 0, "
                            + "ext_json VARCHAR " 		//其他字段通过json存储起来
                            + ")");
                    db.execSQL(" CREATE TABLE v27_entry_group_meta ( "
                            + "id INTEGER PRIMARY KEY, "
                            + "name VARCHAR NOT NULL, "	//列表的名字
                            + "list_order INTEGER NOT NULL DEFAULT 0 " //列表的排序
                            + ")");
                    db.execSQL(" CREATE TABLE v27_entry_group ( "
                            + "e_group_id INTEGER NOT NULL, "
                            + "e_entry_id INTEGER NOT NULL, "
                            + "e_list_order INTEGER NOT NULL DEFAULT 0, "
                            + extColumns[0] + " INTEGER, "
                            + extColumns[1] + " VARCHAR, "
                            + extColumns[2] + " INTEGER, "
                            + extColumns[3] + " VARCHAR, "
                            + " PRIMARY KEY (e_group_id, e_entry_id) "
                            + ")");

                    db.execSQL(" CREATE TABLE misc_kv ( "
                            + "name VARCHAR PRIMARY KEY, "
                            + "int_value INTEGER, "
                            + "str_value VARCHAR, "
                            + "time_value INTEGER, "
                            + "ext_json VARCHAR "
                            + ")");
                    db.execSQL("CREATE TABLE item_action_v3 ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "group_id INTEGER NOT NULL, "
                            + "item_id INTEGER NOT NULL DEFAULT 0, "
                            + "aggr_type INTEGER NOT NULL DEFAULT 0, "
                            + "target_type INTEGER NOT NULL, "
                            + "action VARCHAR NOT NULL, "
                            + "timestamp INTEGER NOT NULL, "
                            + "extra_data TEXT NOT NULL "
                            + ");");
                }
                if (oldVersion < 29) {
                    db.execSQL("CREATE TABLE forum_item ( "
                            + "id INTEGER PRIMARY KEY, "
                            + "name VARCHAR NOT NULL, "
                            + "extra TEXT, "
                            + "fresh_time INTEGER NOT NULL DEFAULT 0 "
                            + ")");
                }
                // Below 31, the v30 tables are built from scratch and already carry columns that
                // later blocks add with ALTER. Those later blocks test the old number against 31
                // so they do not add a column twice.
                if (oldVersion <31) {
                    Logger.w("DBHelper", "upgrade v30");

                    db.execSQL("DROP TABLE IF EXISTS new_article");

                    db.execSQL("CREATE TABLE v30_article ( "
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "key VARCHAR NOT NULL, "
                            + "item_id INTEGER NOT NULL, "
                            + "group_item_id INTEGER NOT NULL DEFAULT 0, "
                            + "aggr_type INTEGER NOT NULL DEFAULT 0, "
                            + "tag VARCHAR, "
                            + "level INTEGER NOT NULL DEFAULT 0, "
                            + "behot_time INTEGER NOT NULL, "
                            + "share_url VARCHAR, "
                            + "digg_count INTEGER NOT NULL, "
                            + "bury_count INTEGER NOT NULL, "
                            + "repin_count INTEGER NOT NULL, "
                            + "comment_count INTEGER NOT NULL, "
                            + "user_digg INTEGER, "
                            + "user_bury INTEGER, "
                            + "user_repin INTEGER, "
                            + "user_repin_time INTEGER, "
                            + "source VARCHAR, "
                            + "title VARCHAR, "
                            + "url VARCHAR, "
                            + "city VARCHAR, "
                            + "keywords VARCHAR, "

                            + "publish_time INTEGER, "
                            + "hot INTEGER NOT NULL DEFAULT 0, "
                            + "tip INTEGER NOT NULL DEFAULT 0, "
                            + "has_image INTEGER NOT NULL DEFAULT 0, "
                            + "has_video INTEGER NOT NULL DEFAULT 0, "
                            + "abstract TEXT, "
                            + "image_list TEXT, "
                            + "comment_json TEXT, "
                            + "large_image_json TEXT, "
                            + "middle_image_json TEXT, "
                            + "group_type INTEGER NOT NULL DEFAULT 0, "
                            + "subject_label VARCHAR, "
                            + "item_version INTEGER NOT NULL DEFAULT 0, "
                            + "subject_group_id INTEGER NOT NULL DEFAULT 0, "
                            + "article_type INTEGER NOT NULL DEFAULT 0, "
                            + "article_sub_type INTEGER NOT NULL DEFAULT 0, "
                            + "article_url VARCHAR, "
                            + "article_alt_url VARCHAR, "
                            + "display_url VARCHAR, "
                            + "display_title VARCHAR, "
                            + "preload_web INTEGER NOT NULL DEFAULT 0, "
                            + "ban_comment INTEGER NOT NULL DEFAULT 0, "
                            + "natant_level INTEGER NOT NULL DEFAULT 0,"
                            + "group_flags INTEGER NOT NULL DEFAULT 0,"
                            + "tc_head_text TEXT, "
                            + "open_url VARCHAR, "
                            + "read_timestamp INTEGER, "
                            + "web_type_loadtime INTEGER NOT NULL DEFAULT 0, "
                            + "web_tc_loadtime INTEGER NOT NULL DEFAULT 0, "
                            + "stats_timestamp INTEGER, "
                            + "from_stream INTEGER NOT NULL DEFAULT 0, "
                            + "max_behot_time INTEGER NOT NULL DEFAULT 0, "
                            + "user_dislike INTEGER NOT NULL DEFAULT 0, "
                            + "user_dislike_time INTEGER NOT NULL DEFAULT 0, "
                            + "flag_dislike INTEGER NOT NULL DEFAULT 0, "
                            + "flag_repin INTEGER NOT NULL DEFAULT 0, "
                            + "flag_digg INTEGER NOT NULL DEFAULT 0, "
                            + "user_digg_time INTEGER NOT NULL DEFAULT 0, "
                            + "ext_json TEXT "
                            + ")");
                    db.execSQL("CREATE INDEX idx_stream ON v30_article ("
                            + "item_id, group_item_id"
                            + ")");
                    db.execSQL("CREATE INDEX idx_stream_rank ON v30_article ("
                            + "behot_time DESC"
                            + ")");
                    db.execSQL("CREATE INDEX idx_max_behot ON v30_article ("
                            + " max_behot_time DESC"
                            + ")");

                    db.execSQL("DROP TABLE IF EXISTS new_detail");

                    db.execSQL(" CREATE TABLE v30_detail ( "
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "group_id INTEGER NOT NULL DEFAULT 0, "
                            + "item_id INTEGER NOT NULL DEFAULT 0, "
                            + "aggr_type INTEGER NOT NULL DEFAULT 0, "
                            + "content TEXT, "
                            + "timestamp INTEGER, "
                            + "expire_seconds INTEGER, "
                            + "cache_token VARCHAR, "
                            + "image_detail TEXT, "
                            + "thumb_image TEXT, "
                            + "ext_json TEXT, "
                            + "serial_data TEXT "
                            + ")");
                    db.execSQL("DROP TABLE IF EXISTS v25_essay");

                    db.execSQL("CREATE TABLE v30_essay ( "
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "key VARCHAR NOT NULL, "
                            + "item_id INTEGER NOT NULL, "
                            + "group_item_id INTEGER NOT NULL DEFAULT 0, "
                            + "aggr_type INTEGER NOT NULL DEFAULT 0, "
                            + "tag VARCHAR, "
                            + "level INTEGER NOT NULL DEFAULT 0, "
                            + "behot_time INTEGER, "
                            + "share_url VARCHAR, "
                            + "digg_count INTEGER, "
                            + "bury_count INTEGER, "
                            + "repin_count INTEGER, "
                            + "comment_count INTEGER , "
                            + "user_digg INTEGER, "
                            + "user_bury INTEGER,"
                            + "user_repin INTEGER,"
                            + "user_repin_time INTEGER, "

                            + "content TEXT, "
                            + "create_time INTEGER, "
                            + "large_image TEXT, "
                            + "middle_image TEXT, "
                            + "god_comments TEXT, "
                            + "group_flags INTERGER NOT NULL DEFAULT 0, "
                            + "display_type INTERGER NOT NULL DEFAULT 0, "
                            + "stats_timestamp INTEGER NOT NULL DEFAULT 0, "
                            + "user_dislike INTEGER NOT NULL DEFAULT 0, "
                            + "max_behot_time INTEGER NOT NULL DEFAULT 0, "
                            + "read_timestamp INTEGER NOT NULL DEFAULT 0 "
                            + ")");
                    db.execSQL("CREATE INDEX idx_essay ON v30_essay (" + "item_id)");
                    db.execSQL("CREATE INDEX idx_essay_time ON v30_essay ("+ "behot_time DESC)");


                    db.execSQL("DROP TABLE IF EXISTS category_list");
                    db.execSQL("CREATE TABLE v30_category_list ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "category VARCHAR NOT NULL, "	// classification
                            + "cell_id VARCHAR NOT NULL, "
                            + "cell_type INTEGER NOT NULL DEFAULT -1, "
                            + "cell_data TEXT, "
                            + "ad_id INTEGER DEFAULT 0, "
                            + "cate_cursor INTEGER NOT NULL DEFAULT 0, "
                            + "cate_behot_time INTEGER NOT NULL DEFAULT 0 "

                            + ")");
                    db.execSQL("CREATE INDEX idx_category ON v30_category_list (" +
                            "category, cell_id, cell_type)");
                    db.execSQL("CREATE INDEX idx_category_rank ON v30_category_list (" +
                            "category, cate_behot_time DESC" + ")");
                    //item_action table.
                    db.execSQL("DROP TABLE IF EXISTS item_action");
                    db.execSQL("CREATE TABLE item_action ("
                            + "item_id INTEGER NOT NULL, "
                            + "group_item_id INTEGER NOT NULL DEFAULT 0, "
                            + "aggr_type INTEGER NOT NULL DEFAULT 0, "
                            + "action INTEGER NOT NULL, "
                            + "timestamp INTEGER NOT NULL, "
                            + " PRIMARY KEY (item_id, group_item_id, action) "
                            + ");");
                    db.execSQL("CREATE INDEX idx_action_time ON item_action (" + "timestamp)");
                    //create item_action_v3.
                    db.execSQL("DROP TABLE IF EXISTS item_action_v3");
                    db.execSQL("CREATE TABLE item_action_v3 ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "group_id INTEGER NOT NULL, "
                            + "item_id INTEGER NOT NULL DEFAULT 0, "
                            + "aggr_type INTEGER NOT NULL DEFAULT 0, "
                            + "target_type INTEGER NOT NULL, "
                            + "action VARCHAR NOT NULL, "
                            + "timestamp INTEGER NOT NULL, "
                            + "extra_data TEXT NOT NULL "
                            + ");");
                    // Only files at 15 or above had article_category before this upgrade; its
                    // stored ranges are cleared along with the rebuilt lists.
                    if (oldVersion >= 15) {
                        try {
                            db.delete("article_category", null, null);
                        } catch (Exception e) {
                            Logger.w("DBHelper", "upgrade v30"
                                    + " exception " + oldVersion + " : " + e);
                        }

                    }
                } else if (oldVersion < 36) {
                    // Files from 31 to 35 get v30_article dropped and rebuilt instead, losing
                    // cached articles; the inner catch keeps a failure here from stopping later
                    // blocks.
                    Logger.w("DBHelper", "upgrade v" + 36);
                    try {

                        db.execSQL("DROP TABLE IF EXISTS v30_article");

                        db.execSQL("CREATE TABLE v30_article ( "
                                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                                + "key VARCHAR NOT NULL, "
                                + "item_id INTEGER NOT NULL, "
                                + "group_item_id INTEGER NOT NULL DEFAULT 0, "
                                + "aggr_type INTEGER NOT NULL DEFAULT 0, "
                                + "tag VARCHAR, "
                                + "level INTEGER NOT NULL DEFAULT 0, "
                                + "behot_time INTEGER NOT NULL, "
                                + "share_url VARCHAR, "
                                + "digg_count INTEGER NOT NULL, "
                                + "bury_count INTEGER NOT NULL, "
                                + "repin_count INTEGER NOT NULL, "
                                + "comment_count INTEGER NOT NULL, "
                                + "user_digg INTEGER, "
                                + "user_bury INTEGER, "
                                + "user_repin INTEGER, "
                                + "user_repin_time INTEGER, "
                                + "source VARCHAR, "
                                + "title VARCHAR, "
                                + "url VARCHAR, "
                                + "city VARCHAR, "
                                + "keywords VARCHAR, "

                                + "publish_time INTEGER, "
                                + "hot INTEGER NOT NULL DEFAULT 0, "
                                + "tip INTEGER NOT NULL DEFAULT 0, "
                                + "has_image INTEGER NOT NULL DEFAULT 0, "
                                + "has_video INTEGER NOT NULL DEFAULT 0, "
                                + "abstract TEXT, "
                                + "image_list TEXT, "
                                + "comment_json TEXT, "
                                + "large_image_json TEXT, "
                                + "middle_image_json TEXT, "
                                + "group_type INTEGER NOT NULL DEFAULT 0, "
                                + "subject_label VARCHAR, "
                                + "item_version INTEGER NOT NULL DEFAULT 0, "
                                + "subject_group_id INTEGER NOT NULL DEFAULT 0, "
                                + "article_type INTEGER NOT NULL DEFAULT 0, "
                                + "article_sub_type INTEGER NOT NULL DEFAULT 0, "
                                + "article_url VARCHAR, "
                                + "article_alt_url VARCHAR, "
                                + "display_url VARCHAR, "
                                + "display_title VARCHAR, "
                                + "preload_web INTEGER NOT NULL DEFAULT 0, "
                                + "ban_comment INTEGER NOT NULL DEFAULT 0, "
                                + "natant_level INTEGER NOT NULL DEFAULT 0,"
                                + "group_flags INTEGER NOT NULL DEFAULT 0,"
                                + "tc_head_text TEXT, "
                                + "open_url VARCHAR, "
                                + "read_timestamp INTEGER, "
                                + "web_type_loadtime INTEGER NOT NULL DEFAULT 0, "
                                + "web_tc_loadtime INTEGER NOT NULL DEFAULT 0, "
                                + "stats_timestamp INTEGER, "
                                + "from_stream INTEGER NOT NULL DEFAULT 0, "
                                + "max_behot_time INTEGER NOT NULL DEFAULT 0, "
                                + "user_dislike INTEGER NOT NULL DEFAULT 0, "
                                + "user_dislike_time INTEGER NOT NULL DEFAULT 0, "
                                + "flag_dislike INTEGER NOT NULL DEFAULT 0, "
                                + "flag_repin INTEGER NOT NULL DEFAULT 0, "
                                + "flag_digg INTEGER NOT NULL DEFAULT 0, "
                                + "user_digg_time INTEGER NOT NULL DEFAULT 0, "
                                + "ext_json TEXT "
                                + ")");
                        db.execSQL("CREATE INDEX idx_stream ON v30_article ("
                                + "item_id, group_item_id"
                                + ")");
                        db.execSQL("CREATE INDEX idx_stream_rank ON v30_article ("
                                + "behot_time DESC"
                                + ")");
                        db.execSQL("CREATE INDEX idx_max_behot ON v30_article ("
                                + " max_behot_time DESC"
                                + ")");
                    } catch (Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        Logger.w("DBHelper", "upgrade v" + 36 + " exception " + oldVersion + " : " + e);
                    }

                }


                if (oldVersion >= 31 && oldVersion < 32) {
                    // Files below 31 got ext_json when the v31 block created v30_detail.
                    db.execSQL("ALTER TABLE v30_detail ADD COLUMN ext_json TEXT");
                }

                if (oldVersion >= 23 && oldVersion < 33) {
                    try {
                        // impression was created with extra by the block for 23, so only files
                        // already at 23 or above alter it. A failed alter drops and recreates the
                        // table, discarding its rows.
                        db.execSQL("alter table impression ADD COLUMN extra TEXT");
                    } catch (Exception e) {
                        Logger.throwException(e);
                        db.execSQL("drop table if exists impression");
                        db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, "
                                + "list_type INTEGER NOT NULL DEFAULT 0, "
                                + "session_id INTEGER NOT NULL DEFAULT 0, "
                                + "impression TEXT, "
                                + "extra TEXT"
                                + " )");
                    }
                }

                //35 create网络请求队列。
                if (oldVersion < 35) {
                    db.execSQL(
                            "CREATE TABLE IF NOT EXISTS net_request_queue ("
                                    + " key VARCHAR NOT NULL, "
                                    + "type INTEGER NOT NULL DEFAULT 0, "
                                    + "url VARCHAR, "
                                    + "request_method INTEGER, "
                                    + "entity_json VARCHAR,"
                                    + "time INTEGER NOT NULL,"
                                    + "retry_count INTEGER,"
                                    + "extra VARCHAR , "

                                    + "PRIMARY KEY (type,key,time ) )"
                    );
                }

                //37 create subscribed_video_pgc_user.
                if (oldVersion < 37) {
                    // Created only when missing. Files upgrading past 37 also have every cached
                    // detail row deleted.
                    db.execSQL("CREATE TABLE IF NOT EXISTS subscribed_video_pgc_user ( " +
                            "id INTEGER PRIMARK KEY, " +
                            "avatarUrl VARCHAR, " +
                            "modify_time INTEGER DEFAULT 0, " +
                            "description VARCHAR, " +
                            "extraJson VARCHAR, " +
                            "name VARCHAR, " +
                            "scheme VARCHAR, " +
                            "user_verified INTEGER " +
                            ")");

                    //清空表
                    db.delete("v30_detail", null, null);
                }

                //38 添加v38_post和v38_category_meta表
                if (oldVersion < 38) {
                    //post表
                    db.execSQL("CREATE TABLE v38_post ( "
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "id INTEGER NOT NULL, " //post的id
                            + "item_id INTEGER NOT NULL, "
                            + "key VARCHAR NOT NULL, "
                            + "title VARCHAR, " //post标题
                            + "content TEXT, " //post内容
                            + "schema TEXT, "	 //跳转schema
                            + "inner_ui_flag INTEGER, "
                            + "behot_time INTEGER, " //post时间
                            + "share_url VARCHAR, " //分享的url
                            + "digg_count INTEGER, " //点赞数
                            + "bury_count INTEGER, " //反对数
                            + "repin_count INTEGER, " //转发数
                            + "comment_count INTEGER, " //评论数
                            + "user_digg INTEGER, " //用户是否点赞
                            + "user_bury INTEGER, "  //用户是否反对
                            + "user_repin INTEGER, "  //用户是否转发
                            + "user_repin_time INTEGER, "
                            + "large_image_list TEXT, " //大图列表
                            + "thumb_image_list TEXT, " //小图列表
                            + "forum TEXT, " //话题详情
                            + "user TEXT, " //发布人相关信息
                            + "friend_digg_list TEXT, " //Ta的好友赞过的列表
                            + "comments TEXT, " //评论列表
                            + "group_json TEXT, "
                            + "position_json TEXT, "
                            + "stats_timestamp INTEGER NOT NULL DEFAULT 0, "
                            + "user_dislike INTEGER NOT NULL DEFAULT 0, "
                            + "read_timestamp INTEGER NOT NULL DEFAULT 0, "
                            + "score REAL NOT NULL DEFAULT 0.0 "
                            + ")");

                    // The block for 42 drops and recreates this table anyway, so its rows do not
                    // survive an upgrade from below 42.
                    db.execSQL(" CREATE TABLE v38_category_meta ( "
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "concern_id INTEGER, "  				// 话题ID
                            + "category_name VARCHAR, " 				//话题名称
                            + "concern_info TEXT, " // 话题详情
                            + "show_et_status INTEGER, "
                            + "post_content_hint TEXT, "  //textview hint
                            + "refresh_time INTEGER NOT NULL DEFAULT 0 " // 刷新时间
                            + ")");
                }

                //39 为post和category meta添加索引。
                if (oldVersion < 39) {
                    db.execSQL("CREATE INDEX idx_post_id ON v38_post (" + "id)");
                    db.execSQL("CREATE INDEX idx_post_item_id ON v38_post (" + "item_id)");
                    db.execSQL("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta (" + "concern_id)");
                    db.execSQL("CREATE INDEX idx_category_meta_category_name ON v38_category_meta (" + "category_name)");

                }

                //40 给v30_category_list添加cate_cursor字段.
                if (oldVersion > 31 && oldVersion < 40) {
                    // Files below 31 already have cate_cursor from the rebuilt list table.
                    db.execSQL("ALTER TABLE v30_category_list ADD COLUMN cate_cursor INTEGER NOT NULL DEFAULT 0");
                }

                //41 给v38_category_meta 添加post_content_hint
                if (oldVersion > 37 && oldVersion < 41) {
                    // Files below 38 got post_content_hint when the table was created.
                    db.execSQL("ALTER TABLE v38_category_meta ADD COLUMN post_content_hint TEXT");
                }

                //42 重建表
                if (oldVersion < 42) {
                    // Rebuilds category meta for every file below 42, discarding its rows and
                    // recreating both indexes.
                    db.execSQL("DROP TABLE IF EXISTS v38_category_meta");
                    db.execSQL(" CREATE TABLE v38_category_meta ( "
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "concern_id INTEGER, "  				// 话题ID
                            + "category_name VARCHAR, " 				//话题名称
                            + "concern_info TEXT, " // 话题详情
                            + "show_et_status INTEGER, "
                            + "post_content_hint TEXT, "  //textview hint
                            + "refresh_time INTEGER NOT NULL DEFAULT 0 " // 刷新时间
                            + ")");

                    db.execSQL("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta (" + "concern_id)");
                    db.execSQL("CREATE INDEX idx_category_meta_category_name ON v38_category_meta (" + "category_name)");

                }


                //43 给v30_detail表添加serial_data字段
                if (oldVersion >= 31 && oldVersion < 43) {
                    // Databases older than 31 got serial_data when the v31 block created
                    // v30_detail.
                    db.execSQL("ALTER TABLE v30_detail ADD COLUMN serial_data TEXT");
                }

                //44 v38_post表添加score字段
                if (oldVersion > 38 && oldVersion < 44) {
                    // Files at 38 or below created v38_post with score already.
                    db.execSQL("ALTER TABLE v38_post ADD COLUMN score REAL NOT NULL DEFAULT 0.0");
                    
                }
                //45 重建update_list_meta和update_item表
                if (oldVersion >= 22 && oldVersion < 45) {
                    // Files from 22 to 44 have both update tables dropped and recreated, losing
                    // stored update items; files below 22 just created them above.
                    db.execSQL("DROP TABLE IF EXISTS update_list_meta");
                    db.execSQL("DROP TABLE IF EXISTS update_item");

                    db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, "
                            + "top_cursor INTEGER NOT NULL, "
                            + "bottom_cursor INTEGER NOT NULL, "
                            + "refresh_time INTEGER NOT NULL "
                            + ")");

                    db.execSQL("CREATE TABLE update_item ( "
                            + "user_id INTEGER NOT NULL DEFAULT 0, "
                            + "update_id INTEGER NOT NULL, "
                            + "cursor INTEGER NOT NULL, "
                            + "create_time INTEGER NOT NULL, "
                            + "flags INTEGER NOT NULL, "
                            + "reason VARCHAR, "
                            + "item_json TEXT, "
                            + "refresh_time INTEGER NOT NULL DEFAULT 0 "
                            + ")");
                }


            } catch (Exception e) {
                Logger.e("DBHelper", "onUpgrade " + oldVersion + " to " + newVersion + " exception: " + e);
            }
        }
}
}
