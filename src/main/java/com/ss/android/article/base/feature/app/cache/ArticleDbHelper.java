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

public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {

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

    static String[] forumItemColumns = { "id", "name", "extra",  "fresh_time" };

    static final String[] extColumns = {
        "e_int_value",
        "e_str_value",
        "e_time_value",
        "e_ext_json"
    };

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

    static final String entryColumnsText = TextUtils.join(",", entryColumns);

    static final String entryGroupQuery =
            "SELECT " + entryColumnsText +
            " FROM v27_entry_group JOIN v27_entry" +
            "  ON v27_entry_group.e_group_id = ?" +
            " AND v27_entry_group.e_entry_id = v27_entry.id" +
            "  ORDER BY v27_entry_group.e_list_order";

    /**
     * This uses the fixed group id -1 instead of a bound parameter, and it also returns the ext
     * columns after the entry columns.
     */
    static final String defaultEntryGroupQuery =
            "SELECT " + entryColumnsText + "," + TextUtils.join(",", extColumns) +
                    " FROM v27_entry_group JOIN v27_entry" +
                    "  ON v27_entry_group.e_group_id = -1" +
                    " AND v27_entry_group.e_entry_id = v27_entry.id" +
                    " ORDER BY v27_entry_group.e_list_order";

    public static final String[] entryPropertyColumns = {
        "name",
        "int_value",
        "str_value",
        "time_value",
        "ext_json"
    };

    public static final String[] categoryColumns = {
        "category",
        "last_refresh_time",
        "last_loadmore_time",
        "top_time",
        "bottom_time"
    };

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

    public static final String[] concernColumns = {
            "_id",
            "concern_id",
            "category_name",
            "concern_info",
            "show_et_status",
            "post_content_hint",
            "refresh_time"
    };

    static final String articleColumnsText = TextUtils.join(",", articleColumns);

    /**
     * The parameters are bound in this order: category, upper behot time, lower behot time, row
     * limit. cell_type 0 selects articles here, 3 selects essays and 32 selects posts in the
     * queries below. Disliked rows are excluded.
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

    static final String articleCellColumnsText = TextUtils.join(",", articleCellColumns);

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
    
    static final String postColumnsText = TextUtils.join(",", postColumns);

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
     * Despite its name, this holds the concern columns used by the category meta query.
     */
    static final String articleColumnList = TextUtils.join(",", concernColumns);

    static final String categoryMetaQuery =
            "SELECT " + articleColumnList +
                    " FROM v38_category_meta ORDER BY " +
                    "v38_category_meta.refresh_time DESC ";

    static final String forumItemColumns2 = TextUtils.join(",", forumItemColumns);

    static final String forumItemQuery =
            "SELECT " + forumItemColumns2 +
                    " FROM forum_item ORDER BY " +
                    "forum_item.fresh_time DESC ";

    private static final Object lock = new Object();

    private static ArticleDbHelper instance = null;

    long lastCleanTime = 0l;
    
    final TableDef<Article> articleCache = new ArticleQueryHelper(this);

    @Override
    public final DbHelper getSettingsService() {
        // The main process application is always used here, not the caller's context.
        return ArticleDbHelper.getInstance(MainProcessApp.getApplication());
    }

    private ArticleDbHelper(final Context context) {
        super(context);
    }

    /**
     * Only the application context is kept, so an Activity passed here is not retained. The first
     * caller's context fixes the singleton for the life of the process.
     */
    public static ArticleDbHelper getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ArticleDbHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * This closes the database but keeps the instance. Later getInstance calls return the same
     * object.
     */
    public static void release() {
        synchronized (lock) {
            if (instance != null) {
                instance.closeDatabase();
            }
        }
    }

    @Override
    protected final SQLiteDatabase openDatabase(final Context context) {
        try {
            // Open failures are swallowed and reported as null, so callers must handle a null
            // database.
            return new DatabaseHelper(context).getWritableDatabase();
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected final TableDef<?> getItemCache(final ItemType type) {
        // Only ARTICLE has a table definition. Every other type returns null.
        switch (type) {
            case ARTICLE: {
                return articleCache;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    protected final boolean cleanOldData() {
        // The local tables are only shrunk when the base class reports that it cleaned. The base
        // result is returned unchanged either way.
        final boolean cleaned = super.cleanOldData();
        if (cleaned) {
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
                    cursor = database.query("v30_article", columns, "user_repin != 1", null, null, null,
                            "max_behot_time DESC", "2000,1");
                    long last = 0;
                    if (cursor.moveToNext()) {
                        last = cursor.getLong(0);
                    }
                    cursor.close();
                    cursor = null;

                    final String[] args = { String.valueOf(last) };
                    // A table with 2000 rows or fewer leaves last at 0 and skips the delete. A
                    // stored time of 0 or less also skips it.
                    if (last > 0) {
                        database.delete("v30_article", "max_behot_time <= ? AND user_repin != 1", args);
                    }
                } catch (Exception ex) {
                    message = "clean list exception: " + ex;
                    Logger.w("DBHelper", message);
                }

                // clean orphan details
                try {
                    // This removes details whose (group_id, item_id) pair no longer matches any
                    // article's (item_id, group_item_id). It runs after the article trim so the
                    // details of articles deleted just above are included.
                    final String sql = "DELETE FROM v30_detail WHERE NOT EXISTS (SELECT * FROM v30_article"
                            + " WHERE v30_article.item_id = v30_detail.group_id"
                            + " AND v30_article.group_item_id = v30_detail.item_id)";
                    database.execSQL(sql);
                } catch (Exception ex) {
                    message = "clean detail exception: " + ex;
                    Logger.w("DBHelper", message);
                }

                // clean category list
                try {
                    // The per-category trims run in one transaction. Any exception skips
                    // setTransactionSuccessful, so the finally block ends the transaction and
                    // rolls back every category delete made in this block.
                    database.beginTransaction();

                    cursor = database.rawQuery("SELECT DISTINCT(category) FROM v30_category_list", null);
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
                    final String[] whereArgs = new String[] { "", };
                    final String[] deleteArgs = new String[] { "", "", };
                    for (final String category : cateArray) {
                        // whereArgs and deleteArgs are reused across iterations. deleteArgs[1] is
                        // only rewritten when last > 0, and it is only read in that same case, so
                        // a stale value is never used.
                        whereArgs[0] = deleteArgs[0] = category;
                        // Each category keeps its newest 200 rows, and "__all__" keeps 500. The
                        // limit "200, 1" skips 200 rows and returns the 201st, so the delete below
                        // removes that row and every older one. A category with 200 rows or fewer
                        // yields no row, last stays 0, and nothing is deleted.
                        final String limit = "__all__".equals(category) ? "500, 1"
                                : "200, 1";
                        cursor = database.query("v30_category_list", columns, "category=?", whereArgs, null, null,
                                "cate_behot_time DESC", limit);
                        long last = 0;
                        if (cursor.moveToNext()) {
                            last = cursor.getLong(0);
                        }
                        cursor.close();
                        cursor = null;

                        if (last > 0) {
                            deleteArgs[1] = String.valueOf(last);
                            database.delete("v30_category_list", "category=? AND cate_behot_time<=?", deleteArgs);
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception ex) {
                    Logger.w("DBHelper", "clean category exception: " + ex);
                } finally {
                    closeCursorAndEndTransaction(cursor, database);
                    cursor = null;
                }
                //clean search word table
                try {
                    final String[] columns = {
                            "timestamp",
                    };
                    cursor = database.query("search_word", columns, null, null, null, null,
                            "timestamp ASC", "50,1");
                    long last = 0;
                    if (cursor.moveToNext()) {
                        last = cursor.getLong(0);
                    }
                    closeCursor(cursor);
                    cursor = null;

                    final String[] args = { String.valueOf(last) };
                    if (last > 0) {
                        database.delete("search_word", "timestamp <= ? ", args);
                    }
                } catch (Exception ex) {
                    Logger.w("DBHelper", "clean list exception: " + ex);
                }
                //clean category data not refreshed within a week
                final String[] columns = {
                    "category_name",
                };
                // This is a week in milliseconds (7 * 24 * 3600 * 1000 = 604800000). The same
                // where string drives both the name query and the final meta delete, so the two
                // always select the same set of rows.
                final String where = "refresh_time < " + (now - 604800000L);
                // Unlike the earlier steps, this block has no try/catch. An exception here
                // propagates out of cleanOldData, and lastCleanTime has already been advanced.
                cursor = database.query("v38_category_meta", columns, where, null, null, null,
                    "refresh_time DESC");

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
                    // The placeholders are built one per non-null name, so the count always
                    // matches args. A null name is skipped in both the builder and the list.
                    builder.append("?");
                    names.add(name);
                }
                closeCursor(cursor);
                cursor = null;

                // The delete runs only when names is non-empty, because "IN ()" would not be valid
                // SQL.
                if (!names.isEmpty()) {
                    final String[] args = names.toArray(new String[0]);
                    database.delete("v30_category_list", "category IN (" + builder + ")", args);
                }

                // The meta rows are removed last, after their category list rows are gone. If the
                // order were reversed, the names would be lost and the list rows could not be
                // found.
                database.delete("v38_category_meta", where, null);

                Logger.d("DBHelper", "shrink cache time: " + (System.currentTimeMillis() - now));
            }
        }
        return cleaned;
    }

}
