package com.ss.android.article.base.feature.app.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.SettingsServiceProvider;

public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {
    /**
     * These are the names of the four extra columns of v27_entry_group. The CREATE statement picks
     * them by index and gives index 0 and 2 INTEGER and index 1 and 3 VARCHAR, so the order of the
     * entries must not change.
     */
    static final String[] extColumns = {
            "e_int_value",
            "e_str_value",
            "e_time_value",
            "e_ext_json"
    };

    /**
     * Upgrades the on-disk schema one version step at a time from oldVersion up to the current
     * layout.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // 删除原来的article,detail表
                if (oldVersion < 2) {
                    db.execSQL("DROP TABLE IF EXISTS detail");
                    db.execSQL("DROP TABLE IF EXISTS article");
                }
                // The category table is dropped without a replacement in this method.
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

                    // IF NOT EXISTS lets this step run even when an impression table is already
                    // there, without throwing into the outer catch.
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
                    // The composite primary key allows one row per group and entry pair. Inserting
                    // the same pair again fails unless the insert uses a conflict policy.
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
                if (oldVersion <31) {
                    Logger.w("DBHelper", "upgrade v30");

                    // Each table in this block is dropped before it is created, so a leftover
                    // table with the same name cannot make CREATE TABLE fail. Any rows in it are
                    // lost.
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
                    // These three indexes back lookups by item and group, and ordering by
                    // behot_time and max_behot_time newest first.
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
                    // idx_category_rank orders cells within a category by cate_behot_time, newest
                    // first.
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
                    // Databases older than 15 created article_category a few steps earlier, so it
                    // is already empty there. The inner try lets a failed delete be logged without
                    // aborting the rest of the v31 block.
                    if (oldVersion >= 15) {
                        try {
                            // A null where clause deletes every row, so the stored refresh times
                            // start over after the article tables are rebuilt.
                            db.delete("article_category", null, null);
                        } catch (Exception e) {
                            Logger.w("DBHelper", "upgrade v30"
                                    + " exception " + oldVersion + " : " + e);
                        }

                    }
                } else if (oldVersion < 36) {
                    Logger.w("DBHelper", "upgrade v" + 36);
                    // This failure is caught locally, so the steps after the v36 rebuild still run
                    // even if it fails.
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
                        // The indexes are recreated because dropping v30_article removed them
                        // along with the table.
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


                // Only version 31 takes this ALTER. Databases older than 31 got ext_json when the
                // v31 block created v30_detail.
                if (oldVersion >= 31 && oldVersion < 32) {
                    db.execSQL("ALTER TABLE v30_detail ADD COLUMN ext_json TEXT");
                }

                // Version 23 is the lower bound because the impression table exists only from
                // there. Databases older than 23 had it created with extra by the v23 step.
                if (oldVersion >= 23 && oldVersion < 33) {
                    try {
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
                    // The key is type, key and time together, so the same key and type can be
                    // queued again at a different time.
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
                    // These indexes are created right after the v38 step, so a database upgraded
                    // from 38 gets them on tables that already hold rows.
                    db.execSQL("CREATE INDEX idx_post_id ON v38_post (" + "id)");
                    db.execSQL("CREATE INDEX idx_post_item_id ON v38_post (" + "item_id)");
                    db.execSQL("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta (" + "concern_id)");
                    db.execSQL("CREATE INDEX idx_category_meta_category_name ON v38_category_meta (" + "category_name)");

                }

                //40 给v30_category_list添加cate_cursor字段.
                if (oldVersion > 31 && oldVersion < 40) {
                    db.execSQL("ALTER TABLE v30_category_list ADD COLUMN cate_cursor INTEGER NOT NULL DEFAULT 0");
                }

                //41 给v38_category_meta 添加post_content_hint
                if (oldVersion > 37 && oldVersion < 41) {
                    db.execSQL("ALTER TABLE v38_category_meta ADD COLUMN post_content_hint TEXT");
                }

                //42 重建表
                if (oldVersion < 42) {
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

                    // The indexes go away with the dropped table and have to be created again
                    // here.
                    db.execSQL("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta (" + "concern_id)");
                    db.execSQL("CREATE INDEX idx_category_meta_category_name ON v38_category_meta (" + "category_name)");

                }


                //43 给v30_detail表添加serial_data字段
                if (oldVersion < 43) {
                    // Runs for every database below 43, not only those past a lower bound.
                    db.execSQL("ALTER TABLE v30_detail ADD COLUMN serial_data TEXT");
                }

                //44 v38_post表添加score字段
                if (oldVersion > 38 && oldVersion < 44) {
                    db.execSQL("ALTER TABLE v38_post ADD COLUMN score REAL NOT NULL DEFAULT 0.0");
                    
                }
                //45 重建update_list_meta和update_item表
                if (oldVersion >= 22 && oldVersion < 45) {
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
