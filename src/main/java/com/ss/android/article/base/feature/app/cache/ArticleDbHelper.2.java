package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.SettingsServiceProvider;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.PgcUser;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

/**
 * Local article cache. Writes arrive as numbered operations: applyValuesOp takes a ContentValues
 * and applyOtherOp takes an object. Codes not handled here are passed to the base class.
 */
public final class ArticleDbHelper extends BaseDbHelper implements SettingsServiceProvider {
    static String[] updateCursorColumns = new String[]{"user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json", "refresh_time"};
    static final String[] extColumns = new String[]{"e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
    static final String[] entryColumns = new String[]{"id", "name", "description", "icon", "type", "tip_new", "subscribe_count", "is_subscribe", "wap_url", "group_id", "ext_json"};
    static final String entryGroupQuery = "SELECT " + ArticleDbHelper.entryColumnsText
            + " FROM v27_entry_group JOIN v27_entry  ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id  ORDER BY v27_entry_group.e_list_order";
    public static final String[] categoryColumns = new String[]{"category", "last_refresh_time", "last_loadmore_time", "top_time", "bottom_time"};
    static final String forumItemQuery = "SELECT " + ArticleDbHelper.forumItemColumns2
            + " FROM forum_item ORDER BY forum_item.fresh_time DESC ";

    @Override
    protected final void applyValuesOp(int op, ContentValues values) {
        if (values == null || values.size() == 0) {
            return;
        }

        // Op 1 updates the cached row of an item. The key fields item_id, group_item_id,
        // op_item_type and tag are stripped first, so only the real column values are written.
        // Nothing happens unless item_id is positive, the item type is known and a cache exists
        // for that type.
        if (op == 1) {
            Long itemId = values.getAsLong("item_id");
            if (itemId == null || itemId <= 0L) {
                return;
            }

            // A missing group_item_id stays 0, and 0 leaves the "or group_item_id" clause out of
            // the match.
            Long groupItemId = 0L;
            if (values.containsKey("group_item_id")) {
                groupItemId = values.getAsLong("group_item_id");
            }

            Integer opItemType = values.getAsInteger("op_item_type");
            if (opItemType == null) {
                return;
            }

            ItemType opItemTypeId = ItemType.fromValue(opItemType);
            if (opItemTypeId == null) {
                return;
            }

            if (this.getItemCache(opItemTypeId) == null) {
                return;
            }

            values.containsKey("user_repin");
            String table1 = null;
            StringBuilder selection = new StringBuilder();
            ArrayList selectionArgs = new ArrayList();
            selection.append(" item_id = ? ");
            selectionArgs.add(String.valueOf(itemId));
            // With both ids set, a row matches on either one. For example, item_id 5 and
            // group_item_id 9 give " item_id = ?  or group_item_id = ? " with args ["5","9"].
            if (groupItemId > 0L) {
                selection.append(" or group_item_id = ? ");
                selectionArgs.add(String.valueOf(groupItemId));
            }

            String where = selection.toString();
            String[] tag = (String[]) selectionArgs.toArray(new String[selectionArgs.size()]);
            Logger.d("DBHelper", "no Tag favor or unfavor， item_id:" + groupItemId + "; group_id:" + itemId);
            values.remove("op_item_type");
            values.remove("item_id");
            values.remove("group_item_id");
            values.remove("tag");
            // If only the key fields were supplied, nothing is left to write, so no update is
            // issued.
            if (values.size() > 0) {
                table1 = this.getTableName(opItemTypeId);
                if (!StringUtils.isEmpty(table1)) {
                    this.database.update(table1, values, where, tag);
                }
            }
            return;
        }

        switch (op) {
            case 11:
                // Op 11 deletes a queued net request. All of type, key and time must be present,
                // because the row is matched on all three.
                if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                    int type = values.getAsInteger("type");
                    String key = values.getAsString("key");
                    long time = values.getAsLong("time");
                    String[] args = new String[]{String.valueOf(type), key, String.valueOf(time)};
                    Logger.d("NetRequestModel", "result of delete:" + this.database.delete("net_request_queue", "type=? AND key =? AND time=? ", args) + ";values:" + values);
                }
                break;
            case 12:
                // Op 12 stores a queued net request with replace, so a clashing row is overwritten
                // instead of failing the insert.
                if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                    Logger.d("NetRequestModel", "result of insert or replace:" + this.database.replace("net_request_queue", null, values) + ";values:" + values);
                    // the base class also gets this operation once the row is stored
                    super.applyValuesOp(op, values);
                }
                break;
            case 101: {
                // Op 101 upserts article_category. At least one column besides category is needed,
                // so at least two values in all.
                if (values.size() < 2) {
                    return;
                }

                String category = values.getAsString("category");
                if (StringUtils.isEmpty(category)) {
                    return;
                }

                values.remove("category");
                String[] args = new String[]{category};
                // The category key is removed before the update so the key column is not
                // rewritten. If no row was updated, the key is put back and the full row is
                // inserted.
                if (this.database.update("article_category", values, "category=?", args) <= 0) {
                    values.put("category", category);
                    this.database.insert("article_category", null, values);
                }
                break;
            }
            // Op 103 updates an update_item row found by user_id and update_id. Both ids are
            // removed from the values so only the other columns, item_json among them, are
            // written.
            case 103:
                if (values.size() < 3) {
                    return;
                }

                if (values.containsKey("user_id") && values.containsKey("update_id") && values.containsKey("item_json")) {
                    long userId = values.getAsLong("user_id");
                    long updateId = values.getAsLong("update_id");
                    values.remove("user_id");
                    values.remove("update_id");
                    String[] args = new String[]{String.valueOf(userId), String.valueOf(updateId)};
                    this.database.update("update_item", values, "user_id=? AND update_id=?", args);
                }
                break;
            case 104:
                if (values.size() > 0 && values.containsKey("update_id")) {
                    String[] args = new String[]{String.valueOf(values.getAsLong("update_id").longValue())};
                    this.database.delete("update_item", "update_id=?", args);
                }
                break;
            // Op 105 upserts a search word keyed by type and word. findSearchWordId returns -1
            // when no row exists.
            case 105:
                if (values.size() >= 2) {
                    int type = values.getAsInteger("type");
                    long searchWordId = this.findSearchWordId(type, values.getAsString("search_word"));
                    if (searchWordId == -1L) {
                        this.database.insert("search_word", null, values);
                    } else {
                        String[] args = new String[]{String.valueOf(searchWordId), String.valueOf(type)};
                        this.database.update("search_word", values, "id=? and type=?", args);
                    }
                }
                break;
            // Op 106 clears search words of one type. If a search_word is given, only that word is
            // removed.
            case 106:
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

                    int count = this.database.delete("search_word", table, tag);
                    if (Logger.debug()) {
                        Logger.d("suggestion", "clearSearchWordList type = " + String.valueOf(type) + " count= " + String.valueOf(count));
                    }

                    return;
                }
                break;
            // Op 107 deletes one article's data. item_id must be positive and group_item_id must
            // not be negative. A missing group_item_id or aggr_type defaults to 0.
            case 107:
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

                    Article article = new Article(itemId, groupItemId, aggrType);
                    this.deleteArticleData(article);
                }
                break;
            // Op 111 deletes a list cell. This only happens when cell id and category are
            // non-empty and CellRef.isOtherPersistentType accepts the cell type.
            case 111:
                if (values.size() < 3) {
                    return;
                }

                if (values.containsKey("category") && values.containsKey("cell_type") && values.containsKey("cell_id")) {
                    String cellId = values.getAsString("cell_id");
                    int cellType = values.getAsInteger("cell_type");
                    String category = values.getAsString("category");
                    if (!StringUtils.isEmpty(cellId) && !StringUtils.isEmpty(category) && CellRef.isOtherPersistentType(cellType)) {
                        String[] where = new String[]{cellId, category, String.valueOf(cellType)};
                        this.database.delete("v30_category_list", "cell_id =? " + " AND category =? " + " AND cell_type =?", where);
                    }
                }
                break;
            // Op 110 updates other columns of a list cell. The three key fields are captured as
            // where args and then removed so they are not rewritten. cell_type must be present, or
            // unboxing it throws.
            case 110: {
                String category = values.getAsString("category");
                int cellType = values.getAsInteger("cell_type");
                String cellId = values.getAsString("cell_id");
                if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(cellId)) {
                    String[] where = new String[]{cellId, category, String.valueOf(cellType)};
                    values.remove("cell_type");
                    values.remove("category");
                    values.remove("cell_id");
                    if (values.size() > 0) {
                        this.database.update("v30_category_list", values, "cell_id =? " + " AND category =? " + " AND cell_type =?", where);
                    }
                }
                break;
            }
            // Op 102 clears the category list. The values are ignored.
            case 102:
                this.clearCategoryList();
                break;
            // Op 116 deletes the entries of a positive ad id.
            case 116:
                if (values.size() > 0 && values.containsKey("ad_id")) {
                    long adId = values.getAsLong("ad_id");
                    if (adId <= 0L) {
                        return;
                    }

                    this.deleteAdEntries(adId);
                }
                break;
            // Op 115 merges fields into an article's ext_json. Note the crossed keys: "group_id"
            // is matched against the item_id column and "item_id" against group_item_id. group_id
            // must be present and positive.
            case 115: {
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
                    // Only the newest row by max_behot_time is read. The update afterwards,
                    // however, writes every row that has this id pair.
                    Cursor cursor = this.database.query("v30_article", columns, "item_id =? " + " AND group_item_id = ?", where, (String) null, (String) null, "max_behot_time DESC", "1");
                    if (cursor.moveToNext()) {
                        extJson = cursor.getString(0);
                    }

                    closeCursor(cursor);
                    JSONObject jsonObject;
                    // Missing or empty JSON starts a fresh object. Malformed JSON throws and is
                    // caught below, so nothing is written.
                    if (StringUtils.isEmpty(extJson)) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(extJson);
                    }

                    long impressionTimeStamp;
                    String videoId;
                    if (values.containsKey("impression_timestamp")) {
                        impressionTimeStamp = values.getAsLong("impression_timestamp");
                        // Zero, negative and empty values are skipped, so they never overwrite a
                        // stored field.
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

                    // The values are cleared so that only the merged ext_json column is written
                    // back. The caller's ContentValues is emptied as a side effect.
                    values.clear();
                    values.put("ext_json", jsonObject.toString());
                    this.database.update("v30_article", values, "item_id =? " + " AND group_item_id = ?", where);
                } catch (Exception e) {
                    Logger.w("DBHelper", "save article impression exception: " + e.toString());
                }
                break;
            }
            default:
                super.applyValuesOp(op, values);
        }
    }

    @Override
    protected final void applyOtherOp(int op, Object obj) {
        switch (op) {
            // Ops 120 and 112 both save a CellRef. They differ only in the boolean flag passed to
            // saveCellRef.
            case 120:
                PgcUser user;
                if (obj instanceof CellRef) {
                    this.saveCellRef((CellRef) obj, true);
                }
                break;
            case 112:
                if (obj instanceof CellRef) {
                    this.saveCellRef((CellRef) obj, false);
                }
                break;
            // Op 108 sets e_int_value to 0 for an entry in group -1.
            case 108:
                if (obj instanceof EntryItemWrapper) {
                    EntryItemWrapper entry = (EntryItemWrapper) obj;
                    String[] whereArgs = new String[]{String.valueOf(-1), String.valueOf(entry.entryId)};
                    ContentValues values = new ContentValues();
                    values.put("e_int_value", 0);
                    this.database.update("v27_entry_group", values, "e_group_id=? AND e_entry_id=?", whereArgs);
                }
                break;
            // Op 109 sends the message on to its target only when an update_item row with this
            // update id exists. Query errors are swallowed, and in that case nothing is sent.
            case 109:
                if (obj instanceof Message) {
                    Message msg = (Message) obj;
                    boolean notifyUI = false;
                    Cursor cursor = null;
                    if (msg.obj instanceof UpdateFeedItem) {
                        String[] whereArgs = new String[]{String.valueOf(((UpdateFeedItem) msg.obj).updateId)};

                        try {
                            // The seventh argument "1" is the orderBy of this query overload, not
                            // a row limit.
                            cursor = this.database.query("update_item", updateCursorColumns, "update_id=?", whereArgs, (String) null, (String) null, "1");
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
                // Op 117 stamps the user with the current time and replaces its row, which is
                // keyed by id per the replace.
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
                    long rowID = this.database.replace("subscribed_video_pgc_user", null, values);
                    Logger.d("SubscribedVideoPgcManager", "video subscribe，add data:" + rowID + "; id:" + user.id + ",name:" + user.name);
                }
                break;
            // Op 118 deletes the subscribed user by id. The count returned by delete is logged as
            // a boolean.
            case 118:
                if (obj instanceof PgcUser) {
                    user = (PgcUser) obj;
                    int rowID = this.database.delete("subscribed_video_pgc_user", "id=? ", new String[]{"" + user.id});
                    Logger.d("SubscribedVideoPgcManager", "video subscribe，delete data:" + (rowID > 0) + "; id:" + user.id + ",name:" + user.name);
                }
                break;
            // Op 119 replaces the whole subscribed user table inside one transaction. If anything
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back, so the
            // old rows survive.
            case 119:
                if (obj instanceof List) {
                    List<PgcUser> users = (List) obj;

                    try {
                        this.database.beginTransaction();
                        Logger.d("SubscribedVideoPgcManager", "video subscribe ，start all replace");
                        // A where clause of "1" matches every row.
                        this.database.delete("subscribed_video_pgc_user", "1", null);
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，1. have delete all old datas");
                        long currentTimeMillis = System.currentTimeMillis();
                        Iterator it = users.iterator();

                        // each later user gets a modify time one millisecond older, keeping the list order
                        for (int offset = 0; it.hasNext(); ++offset) {
                            PgcUser user1 = (PgcUser) it.next();
                            ContentValues values = new ContentValues();
                            // For example, three users at time T get modify times T, T-1 and T-2,
                            // so sorting by modify_time descending gives back the input order.
                            user1.modifyTime = currentTimeMillis - (long) offset;
                            values.put("id", user1.id);
                            values.put("modify_time", user1.modifyTime);
                            values.put("avatarUrl", user1.avatarUrl);
                            values.put("description", user1.desc);
                            values.put("name", user1.name);
                            values.put("scheme", user1.scheme);
                            values.put("user_verified", user1.userVerified ? 1 : 0);
                            values.put("extraJson", user1.getExtraJson());
                            long rowID = this.database.replace("subscribed_video_pgc_user", null, values);
                            Logger.d("SubscribedVideoPgcManager", "video subscribe，add data:" + rowID + "; id:" + user1.id + ",name:" + user1.name);
                        }

                        this.database.setTransactionSuccessful();
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，2. have insert all datas");
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，2. insert error");
                    } finally {
                        this.database.endTransaction();
                        Logger.d("SubscribedVideoPgcManager", "video subscribe，3. insert or replace doene");
                    }
                }
                break;
            default:
                super.applyOtherOp(op, obj);
        }
    }

    /**
     * Returns every cached row for this item_id, or an empty list if there are none. It returns
     * null for a non-positive id, a database that cannot be opened, or a read error.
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
                cursor = this.database.query("v30_article", articleColumns, "item_id =?", params, (String) null, (String) null, null, null);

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
     * Looks up one article by group and item id. Only ARTICLE items with a positive group id are
     * queried. The result is null when nothing is found, the database is closed, or an error
     * occurs.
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


                // mGroupId is matched against the item_id column and mItemId against
                // group_item_id. This is the same crossing used by op 115.
                String[] params = new String[]{String.valueOf(item.mGroupId), String.valueOf(item.mItemId)};
                Cursor cursor = null;

                try {
                    try {
                        cursor = this.database.query("v30_article", articleColumns, "item_id =? " + " AND group_item_id = ?", params, null, null, null, "1");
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
}
