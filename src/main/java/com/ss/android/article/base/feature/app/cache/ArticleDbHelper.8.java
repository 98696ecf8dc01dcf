package com.ss.android.article.base.feature.app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.model.SpipeItem;
import org.json.JSONObject;

// Article cache database access, including the SQLite schema of "lite_article.db".
public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider
{

    /**
     * Counts an item as read only when its cached row exists and has a positive read timestamp; a
     * missing row or a timestamp of zero both mean unread.
     */
    public final synchronized boolean isRead(SpipeItem spipeItem) {
        Article article = queryArticle(spipeItem);
        return article != null && article.mReadTimestamp > 0L;
    }

    /**
     * These names match the per-entry value columns of v27_entry_group created in onCreate.
     * Renaming a column there means renaming it here too.
     */
    final static String[] extColumns = {
            "e_int_value", "e_str_value", "e_time_value", "e_ext_json"
    };

    /**
     * The group id is bound to the single "?" placeholder. With an inner join, filtering in the ON
     * clause matches filtering in WHERE, so entries not in the group are dropped. Rows come back
     * in e_list_order.
     */
    final static String entryGroupQuery =
            "SELECT " + ArticleDbHelper.entryColumnsText
            + " FROM v27_entry_group "
            + "JOIN v27_entry "
            + " ON v27_entry_group.e_group_id = ?"
            + " AND v27_entry_group.e_entry_id = v27_entry.id "
            + " ORDER BY v27_entry_group.e_list_order";


    @Override
    public final void saveLikeState(SpipeItem article) {
        // Only Article instances carry mExtJson, so any other SpipeItem is ignored without error.
        if (!(article instanceof Article)) {
            return;
        }
        Article articleStruct = (Article) article;
        try
        {
            JSONObject json;
            // A null or empty ext JSON starts a fresh object. Otherwise the existing object is
            // parsed and extended, so keys other than the two below are kept.
            if (StringUtils.isEmpty(articleStruct.mExtJson))
                json = new JSONObject();
            else {
                json = new JSONObject(articleStruct.mExtJson);
            }
            // put replaces any earlier value under the same key, so repeated saves leave exactly
            // one user_like and one like_count.
            json.put("user_like", articleStruct.mUserLike);
            json.put("like_count", articleStruct.mLikeCount);
            articleStruct.mExtJson = json.toString();
            queryArticle(articleStruct);
            return;
        } catch (Exception e) {
            // Any failure, such as stored ext JSON that does not parse, is swallowed. mExtJson is
            // then left as it was, because it is only assigned after both puts succeed.
            return;
        }

    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, leaves this method
        // unchanged. The RuntimeException return type lets callers write "throw rethrow(e)" to
        // satisfy flow analysis.
        throw (T) thrown;
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper
    {

        public DatabaseHelper(Context context) {
            // SQLiteOpenHelper calls onCreate only when the database file is new. An existing file
            // opened with a lower version goes through onUpgrade instead, so a change to the
            // schema below does not by itself reach databases that already exist.
            super(context, "lite_article.db", null, 45);
        }

        @Override
        public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
        {
            // All statements share one try block. The first one that throws skips every later
            // statement, and the error is only logged, so onCreate still returns normally. Tables
            // created up to that point remain.
            try {
                // key and item_id are required. Most counters are NOT NULL without a default, so
                // inserts must supply behot_time and the digg, bury, repin and comment counts.
                paramSQLiteDatabase.execSQL("CREATE TABLE v30_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");

                // Column order and spacing in the assembled statement are significant only as SQL.
                // Each column's type fragment must end in ", " except the last, which is followed
                // by ")".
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
                // A cell_type of -1 is the value a row gets when no type is supplied.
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
                // Supports lookups by item_id alone or by item_id plus group_item_id, since the
                // index is ordered on item_id first.
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_stream ON v30_article" + " (item_id, group_item_id)");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_stream_rank ON v30_article" + " (behot_time DESC)");
                // The category prefix on both indexes serves per-category lookups by cell and
                // per-category listing newest first by cate_behot_time.
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_category ON v30_category_list" + " (category, cell_id, cell_type)");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_category_rank ON v30_category_list" + " (category, cate_behot_time DESC)");
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_max_behot ON v30_article ( max_behot_time DESC)");
                paramSQLiteDatabase.execSQL("CREATE TABLE v30_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, god_comments TEXT, group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, stats_timestamp INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0 )");

                // city has no key, so the same name can be stored more than once.
                paramSQLiteDatabase.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_essay ON v30_essay" + " (item_id)");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_essay_time ON v30_essay" + " (behot_time DESC)");
                // The composite primary key allows one row per item, group item and action, so a
                // second insert of the same triple conflicts unless it is written as a replace.
                paramSQLiteDatabase.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, group_item_id, action) );");
                // Unlike item_action, rows here are keyed by an autoincrement id, so identical
                // actions can be recorded repeatedly.
                paramSQLiteDatabase.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
                paramSQLiteDatabase.execSQL("CREATE INDEX " + "idx_action_time ON item_action" + " (timestamp)");
                // article_category has no key, so uniqueness per category is left to the writers.
                paramSQLiteDatabase.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
                paramSQLiteDatabase.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");
                paramSQLiteDatabase.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
                paramSQLiteDatabase.execSQL("CREATE TABLE forum_item ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, extra TEXT, fresh_time INTEGER NOT NULL DEFAULT 0 )");


                // IF NOT EXISTS lets this statement succeed even if the table is already present.
                paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");

                paramSQLiteDatabase.execSQL(" CREATE TABLE search_word ( id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_suggestion_time ON search_word (timestamp DESC)");

                // id is an INTEGER PRIMARY KEY and is therefore the rowid. Inserting an existing
                // id conflicts.
                paramSQLiteDatabase.execSQL(" CREATE TABLE v27_entry ( id INTEGER PRIMARY KEY, type INTEGER NOT NULL DEFAULT 0, name VARCHAR NOT NULL, description VARCHAR, icon VARCHAR, subscribe_count INTEGER NOT NULL DEFAULT 0, tip_new INTEGER NOT NULL DEFAULT 0, is_subscribe INTEGER NOT NULL DEFAULT 0, wap_url VARCHAR, group_id INTEGER NOT NULL DEFAULT 0, ext_json VARCHAR )");


                paramSQLiteDatabase.execSQL(" CREATE TABLE v27_entry_group_meta ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, list_order INTEGER NOT NULL DEFAULT 0 )");

                // An entry can appear at most once per group. e_list_order gives the order used by
                // entryGroupQuery, and the e_* value columns are the ones listed in extColumns.
                paramSQLiteDatabase.execSQL(" CREATE TABLE v27_entry_group ( e_group_id INTEGER NOT NULL, e_entry_id INTEGER NOT NULL, e_list_order INTEGER NOT NULL DEFAULT 0, e_int_value INTEGER, e_str_value VARCHAR, e_time_value INTEGER, e_ext_json VARCHAR,  PRIMARY KEY (e_group_id, e_entry_id) )");

                // name is the primary key, so each name holds one value set. Writers must replace
                // rather than insert to update it.
                paramSQLiteDatabase.execSQL(" CREATE TABLE misc_kv ( name VARCHAR PRIMARY KEY, int_value INTEGER, str_value VARCHAR, time_value INTEGER, ext_json VARCHAR )");
                // A request is unique by type, key and time, so the same key may be queued again
                // at a different time.
                paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS net_request_queue ( key VARCHAR NOT NULL, type INTEGER NOT NULL DEFAULT 0, url VARCHAR, request_method INTEGER, entity_json VARCHAR,time INTEGER NOT NULL,retry_count INTEGER,extra VARCHAR , PRIMARY KEY (type,key,time ) )");

                paramSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS subscribed_video_pgc_user ( id INTEGER PRIMARK KEY, avatarUrl VARCHAR, modify_time INTEGER DEFAULT 0, description VARCHAR, extraJson VARCHAR, name VARCHAR, scheme VARCHAR, user_verified INTEGER )");

                StringBuilder sbPost = new StringBuilder();
                // _id is the row key. id and item_id are separate, required columns, each indexed
                // below for lookup.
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
                // score is stored as REAL and defaults to 0.0, so rows without a score sort as
                // zero.
                sbPost.append("score").append(" REAL NOT NULL DEFAULT 0.0 ");
                sbPost.append(")");

                paramSQLiteDatabase.execSQL(sbPost.toString());
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_post_id ON v38_post (id)");
                paramSQLiteDatabase.execSQL("CREATE INDEX idx_post_item_id ON v38_post (item_id)");

                StringBuilder sbMeta = new StringBuilder();
                // concern_id and category_name are both nullable and are indexed separately, so
                // either can be used alone to find a row.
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
                // Only the exception's string form is logged, and nothing is rethrown, so callers
                // opening the database are not told that creation failed.
                Logger.e("DBHelper", "create db exception " + e);

            }

        }

    }
}
