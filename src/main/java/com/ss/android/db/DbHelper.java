/*
 * Keeps per-item stats, pending user actions and impression batches in a local SQLite database and
 * runs most writes on one background thread. Public record/save methods pack a request into
 * ContentValues or a list and post it to a handler bound to that thread; handleMsg then dispatches
 * it to applyValuesOp or applyOtherOp. The read and confirm methods are synchronized and run on
 * the caller's thread, and handleMsg locks the same monitor around its writes, so database access
 * is serialized. Every path calls ensureOpen first, which opens the database lazily through the
 * subclass and refuses work once mDisabled is set. Subclasses supply the database and the mapping
 * from ItemType to a TableDef.
 */
package com.ss.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.model.ItemActionV2;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.NetRequestModel;
import com.ss.android.model.SpipeItem;
import com.ss.android.impression.Impression;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Abstract base; also acts as the callback that receives messages from the worker handler.
 */
public abstract class DbHelper implements WeakHandler.WeakHandlerCallback {
    private static final String TAG = "SSDBHelper";
    /**
     * Handler on mHandlerThread's looper; messages with what 10 carry ContentValues, and messages
     * with what 11 carry an op code in arg1 and its data in obj.
     */
    private final Handler mHandler;
    /**
     * Opened lazily by ensureOpen and set back to null by closeDatabase; isTableExists and the
     * apply methods use it directly, so ensureOpen must have succeeded first.
     */
    protected SQLiteDatabase mDb;
    /**
     * When true, ensureOpen fails and every database method becomes a no-op; nothing in this class
     * sets it, and volatile lets a write from any thread be seen by the worker thread.
     */
    protected volatile boolean mDisabled = false;
    protected final HandlerThread mHandlerThread;
    protected final Context mContext;

    /**
     * Starts the worker thread here, so every instance owns one running thread until closeDatabase
     * quits it.
     */
    protected DbHelper(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread("DBHelper-AsyncOp");
        mHandlerThread.start();
        mHandler = new WeakHandler(mHandlerThread.getLooper(), this);
    }

    /**
     * Called by ensureOpen each time mDb is null; it may return null, and ensureOpen then reports
     * failure.
     */
    protected abstract SQLiteDatabase openDatabase(Context context);

    /**
     * Returning null means the item type has no table; the record methods then skip the stats
     * update and applyValuesOp op 1 drops the request.
     */
    protected abstract TableDef<?> getTable(ItemType t);

    /**
     * No-op hooks here; they touch no table, and a subclass may override them.
     */
    public void onItemChanged(SpipeItem item) {
    }
    
	public void saveNetRequest(NetRequestModel netRequestModel) {
	}

	public NetRequestModel loadNetRequest(long networkTime) {
		return null;
	}

	public void deleteNetRequest(NetRequestModel netRequestModel) {
	}

    /**
     * Returns true only when the database is open and usable. Callers must hold the instance
     * monitor, because this may assign mDb.
     */
    protected boolean ensureOpen() {
        if (mDisabled)
            return false;

        if (mDb == null)
            mDb = openDatabase(mContext);

        // openDatabase may hand back null or a closed database; either case is treated as failure
        // without throwing.
        if (mDb == null || !mDb.isOpen()) {
            Logger.w(TAG, "db not establish and open");
            return false;
        }

        return true;
    }

    /**
     * The thread is quit first, so messages still queued are never processed. Once mDb is null, a
     * later synchronized call reopens it through ensureOpen unless mDisabled is set.
     */
    protected final synchronized void closeDatabase() {
        mHandlerThread.quit();
        try {
            if (mDb != null && mDb.isOpen()) {
                mDb.close();
                mDb = null;
            }
        } catch (Throwable e) {
            Logger.w(TAG, "closeDatabase error: " + e);
        }
    }

    /**
     * The values must include ss_op_key and at least one more key, or handleMsg rejects them. They
     * run later on the worker thread, in the order they were posted.
     */
    protected final void postValues(ContentValues values) {
        if (values == null)
            return;

        Message msg = mHandler.obtainMessage(10, values);
        mHandler.sendMessage(msg);
    }

    /**
     * The data object itself is queued, not a copy, so it is read when the worker gets to it. A
     * null data value is dropped here.
     */
    protected final void postOperation(int op, Object data) {
        if (data == null)
            return;

        Message msg = mHandler.obtainMessage(11, op, 0, data);
        mHandler.sendMessage(msg);
    }

    /**
     * Runs on the worker thread. Write requests hold the instance monitor, so they never
     * interleave with the synchronized read and confirm methods.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 10) {
            ContentValues values = null;
            try {
                if (msg.obj instanceof ContentValues) {
                    values = (ContentValues) msg.obj;
                }

                // Two entries is the minimum: ss_op_key plus at least one field for the operation.
                if (values == null || values.size() < 2
                        || !values.containsKey("ss_op_key")) {
                    Logger.w(TAG,
                            "op action invalid: " + (values == null ? "null"
                                    : values.toString()));
                    return;
                }

                // The key is removed before dispatch, so applyValuesOp sees only data columns.
                // This matters for op 1, where the leftover values become the UPDATE's SET clause.
                int op = values.getAsInteger("ss_op_key");
                values.remove("ss_op_key");

                synchronized (this) {
                    if (ensureOpen())
                        applyValuesOp(op, values);
                }
            } catch (Exception ex) {
                Logger.w(TAG, "op action exception: " + ex);
            }

            return;
        }

        // Not locked here, because the only handled op calls updateImpressions, which synchronizes
        // and opens the database itself.
        if (msg.what == 11) {
            if (msg.obj != null) {
                try {
                    applyOtherOp(msg.arg1, msg.obj);
                } catch (Exception ex) {
                    Logger.w(TAG, "other op action exception: " + ex);
                }
            }

            return;
        }
    }

    /**
     * Errors on close are swallowed so that cleanup in a finally block can never mask the real
     * outcome.
     */
    protected static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Ending a transaction that was never marked successful rolls it back, so callers use this as
     * the rollback-or-commit cleanup after an error.
     */
    protected static void closeCursorAndEndTransaction(Cursor cursor,
            SQLiteDatabase db) {
        closeCursor(cursor);

        if (db != null) {
            try {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Asks sqlite_master for a count of tables with this exact name. An empty name or any query
     * error yields false, so optional tables are simply skipped when they are missing.
     */
    private boolean isTableExists(String tableName) {
        if (StringUtils.isEmpty(tableName)) {
            return false;
        }
        String selection = "type='table' AND name=?";
        Cursor c = null;
        try {
            String sql = "SELECT count(*) FROM sqlite_master WHERE " + selection;
            c = mDb.rawQuery(sql, new String[]{tableName});
            int count = 0;
            if (c.moveToNext()) {
                count = c.getInt(0);
            }
            c.close();
            return count > 0;
        } catch (Exception ex) {
            Logger.w(TAG, "isTableExists exception: " + ex);
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    // op 1 updates item stats; 3/4 save or remove a v2 action; 5/6 save or remove a v3 action
    protected void applyValuesOp(int op, ContentValues values) {
        // The caller must already have opened mDb; op, taken from ss_op_key, selects the branch
        // below.
        if (values == null || values.size() == 0)
            return;
        Logger.d(TAG, "values = " + values.describeContents());

        switch (op) {
            // Op 1 only updates an existing row keyed by item_id and group_item_id; it never
            // inserts, so stats for an item with no row are dropped.
            case 1: {
                Long itemId = values.getAsLong("item_id");
                if (itemId == null || itemId <= 0L) {
                    return;
                }

                // A missing group_item_id matches rows stored with 0.
                Long groupItemId = 0L;
                if (values.containsKey("group_item_id")) {
                    groupItemId = values.getAsLong("group_item_id");
                }

                Integer v = values.getAsInteger("op_item_type");
                if (v == null) {
                    return;
                }

                ItemType itemType = ItemType.fromValue(v.intValue());
                if (itemType == null) {
                    return;
                }

                TableDef<?> table = getTable(itemType);
                if (table == null) {
                    return;
                }

                String[] params = new String[]{ String.valueOf(itemId),  String.valueOf(groupItemId) };

                // Strips the routing and key fields so only stat columns remain. For example,
                // action 9 from recordItemAction arrives with op_item_type, item_id,
                // group_item_id, tag and user_dislike, and only user_dislike is left to update.
                values.remove("op_item_type");
                values.remove("item_id");
                values.remove("group_item_id");
                values.remove("tag");

                // When only key fields were sent, nothing is left to set and the update is
                // skipped.
                if (values.size() > 0) {
                    String tableName = getTableName(itemType);
                    if (!StringUtils.isEmpty(tableName))
                        mDb.update(tableName, values, "item_id =? AND group_item_id =?" , params);
                }
            }

            // Op 1 falls through to here and stops at this break.
            case 2:
                break;
            case 3:
            case 4:
            case 5:
            case 6: {
                // 3 and 5 save, 4 and 6 delete; 5 and 6 use item_action_v3 with a string action,
                // and 3 and 4 use item_action with an integer action.
                boolean v3 = op == 5 || op == 6;
                boolean delete = op == 4 || op == 6;
                if (v3) {
                    // The v3 table is optional; when it is missing, v3 requests are dropped
                    // silently.
                    if (!isTableExists("item_action_v3"))
                        return;
                    String action = values.getAsString("action");
                    if (StringUtils.isEmpty(action))
                        return;
                    Long gid = values.getAsLong("group_id");
                    if (gid == null || gid <= 0L)
                        return;
                    // Missing item_id and aggr_type default to 0, while group_id, action,
                    // target_type and timestamp are required.
                    Long iid = 0L;
                    Integer aggrType = 0;
                    if (values.containsKey("item_id")) {
                        iid = values.getAsLong("item_id");
                    }
                    if (values.containsKey("aggr_type")) {
                        aggrType = values.getAsInteger("aggr_type");
                    }

                    Integer target_type = values.getAsInteger("target_type");
                    if (target_type == null || target_type <= 0)
                        return;

                    Long timestamp = values.getAsLong("timestamp");
                    if (timestamp == null || timestamp <= 0L)
                        return;

                    String extra = values.getAsString("extra_data");

                    if (extra == null) {
                        extra = "";
                    }

                    // A delete matches the timestamp as well, so it removes only the exact
                    // recorded event and leaves a newer save of the same action in place.
                    if (delete) {
                        String[] params = new String[]{String.valueOf(gid), String.valueOf(iid),
                                String.valueOf(target_type), action, String.valueOf(timestamp)};
                        mDb.delete("item_action_v3", "group_id=? AND item_id=? AND target_type=? AND action=? AND timestamp=?", params);
                        return;
                    } else {
                        // Upsert: the update matches on ids, action and target_type but not
                        // timestamp, so saving the same action again refreshes its timestamp and
                        // extra_data instead of adding a row.
                        String[] params = new String[]{String.valueOf(gid), String.valueOf(iid),
                                action, String.valueOf(target_type)};
                        values.clear();
                        values.put("timestamp", timestamp);
                        values.put("extra_data", extra);
                        int rows = mDb.update("item_action_v3", values,
                                "group_id=? AND item_id=? AND action=? AND target_type=?", params);
                        // No row changed, so the values already holding timestamp and extra_data
                        // get the key columns added and are inserted as a new row.
                        if (rows <= 0) {
                            values.put("group_id", gid);
                            values.put("item_id", iid);
                            values.put("aggr_type", aggrType);
                            values.put("action", action);
                            values.put("target_type", target_type);
                            mDb.insert("item_action_v3", null, values);
                        }
                        return ;
                    }
                }

                // The v2 path has the same shape as v3: item_id must be positive, group_item_id
                // and aggr_type default to 0, and action and timestamp must be positive.
                Long itemId = values.getAsLong("item_id");
                if (itemId == null || itemId <= 0L)
                    return;

                Long groupItemId = 0L;
                Integer aggrType = 0;
                if (values.containsKey("group_item_id")) {
                    groupItemId = values.getAsLong("group_item_id");
                }

                if (values.containsKey("aggr_type")) {
                    aggrType = values.getAsInteger("aggr_type");
                }

                Integer action = values.getAsInteger("action");
                if (action == null || action <= 0) {
                    return;
                }

                Long timestamp = values.getAsLong("timestamp");
                if (timestamp == null || timestamp <= 0L) {
                    return;
                }

                // Deletion again includes the timestamp, so only the exact stored event is
                // removed.
                String[] params;
                if (delete) {
                    params = new String[]{String.valueOf(itemId), String.valueOf(groupItemId),
                            String.valueOf(action), String.valueOf(timestamp)};
                    mDb.delete("item_action",
                            "item_id=? AND group_item_id=? AND action=? AND timestamp=?",
                            params);
                    return;
                } else {
                    params = new String[]{String.valueOf(itemId), String.valueOf(groupItemId),
                            String.valueOf(action)};
                    // Clearing drops every incoming key, so the update sets only timestamp. On a
                    // miss, the insert adds the key columns back.
                    values.clear();
                    values.put("timestamp", timestamp);
                    int rows = mDb.update("item_action", values, "item_id=? AND group_item_id=? AND action=?",
                            params);
                    if (rows <= 0) {
                        values.put("item_id", itemId);
                        values.put("group_item_id", groupItemId);
                        values.put("aggr_type", aggrType);
                        values.put("action", action);
                        mDb.insert("item_action", null, values);
                    }
                    return;
                }

            }
            // Unknown op codes are ignored.
            default:
                return;
        }
    }

    /**
     * Only op 10 is handled: a list of impressions saved with save=true, posted by
     * saveImpressions. Other op codes are logged and ignored.
     */
    protected void applyOtherOp(int op, Object data) {
        switch (op) {
            case 10:
                boolean asyncPing = true;
                if (data instanceof List<?>) {
                    @SuppressWarnings("unchecked")
                    final List<Impression> impressions = (List<Impression>)data;
                    updateImpressions(impressions, asyncPing);
                }
                break;
            default:
                Logger.w(TAG, "unkown other op_code " + op);
                break;

        }
    }

    /**
     * Returns null when the type is null or has no table, which op 1 treats as a reason to skip
     * the update.
     */
    protected final String getTableName(ItemType itemType) {
        if (itemType == null)
            return null;

        TableDef<?> table = getTable(itemType);
        if (table != null)
            return table.tableName();
        else
            return null;
    }

    /**
     * Posts up to two writes: an op 1 stats update when the item's type has a table and the action
     * is one of 1, 2, 4, 5, 9 or 10, and an op 3 save of the action event.
     */
    public final void recordItemAction(int action, long timestamp,
            SpipeItem item) {

        if (item != null && getTable(item.mItemType) != null) {
            ContentValues values = new ContentValues();

            // item_id holds the item's mGroupId and group_item_id holds its mItemId;
            // confirmPendingActionsV2 uses the same pairing when it deletes.
            values.put("ss_op_key", 1);
            values.put("op_item_type", item.mItemType.getValue());
            values.put("item_id", item.mGroupId);
            values.put("group_item_id", item.mItemId);
            values.put("tag", item.mTag);
            // Converts the millisecond timestamp to seconds for user_repin_time, so 5,000 ms
            // becomes 5. The action row below keeps the raw value.
            long ts = timestamp / 1000L;
            // Each action group writes only its own columns, so op 1 leaves the other stats
            // untouched.
            switch (action) {
                case 1:
                case 2:
                    values.put("user_digg", item.mUserDigg ? 1 : 0);
                    values.put("user_bury", item.mUserBury ? 1 : 0);
                    values.put("digg_count", item.mDiggCount);
                    values.put("bury_count", item.mBuryCount);
                    postValues(values);
                    break;
                case 4:
                case 5:
                    item.mUserRepinTime = ts;
                    values.put("user_repin", item.mUserRepin ? 1 : 0);
                    values.put("user_repin_time", item.mUserRepinTime);
                    values.put("repin_count", item.mRepinCount);
                    postValues(values);
                    break;
                case 9:
                case 10:
                    values.put("user_dislike", item.mUserDislike ? 1 : 0);
                    postValues(values);
                    break;
            }
        }

        // The action event is queued as op 3 regardless of which action it is, so
        // getPendingActionsV2 can later report it.
        if (true) {
            ContentValues values = new ContentValues();

            values.put("ss_op_key", 3);
            values.put("op_item_type",
                    item.mItemType.getValue());
            values.put("item_id", item.mGroupId);
            values.put("group_item_id", item.mItemId);
            values.put("aggr_type", item.mAggrType);
            values.put("action", action);
            values.put("timestamp", timestamp);
            postValues(values);
        }
    }
    
    /**
     * Queues an op 5 upsert into item_action_v3, which refreshes an existing row with the same
     * group id, item id, action string and target type.
     */
    public final void recordPendingActionV3(ItemActionV3 action_v3) {
        if(action_v3 == null) return;
        ContentValues values = new ContentValues();
        values.put("ss_op_key", 5);
        values.put("group_id", action_v3.id_info.mGroupId);
        values.put("item_id", action_v3.id_info.mItemId);
        values.put("aggr_type", action_v3.id_info.mAggrType);
        values.put("action", action_v3.action);
        values.put("timestamp", action_v3.timestamp);
        values.put("target_type", action_v3.type);
        values.put("extra_data", action_v3.extra);
        postValues(values);
    }

    /**
     * For actions 1, 2, 4, 5, 9 and 10 with fromNative set, posts an op 1 refresh of the item's
     * counts. A positive timestamp also posts an op 4 delete of that exact v2 action event.
     */
    public final void recordItemStats(int action, long timestamp,
            SpipeItem item, boolean fromNative) {

        if (item == null)
            return;
        if (getTable(item.mItemType) == null) {
            return;
        }
        // Any other action clears fromNative, so only the op 4 delete can follow.
        switch (action) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 9:
            case 10: {
                break;
            }
            default: {
                fromNative = false;
            }
        }
        // Unlike recordItemAction, this writes only the counts, including comment_count, and none
        // of the user flags.
        if (fromNative) {
            ContentValues values = new ContentValues();

            values.put("ss_op_key", 1);
            values.put("op_item_type", item.mItemType.getValue());
            values.put("item_id", item.mGroupId);
            values.put("group_item_id", item.mItemId);
            values.put("tag", item.mTag);

            values.put("digg_count", item.mDiggCount);
            values.put("bury_count", item.mBuryCount);
            values.put("comment_count", item.mCommentCount);
            values.put("repin_count", item.mRepinCount);
            postValues(values);
            
            
        }

        if (timestamp > 0L) {
            ContentValues values = new ContentValues();

            values.put("ss_op_key", 4);
            values.put("op_item_type",
                    item.mItemType.getValue());
            values.put("item_id", item.mGroupId);
            values.put("group_item_id", item.mItemId);
            values.put("aggr_type", item.mAggrType);
            values.put("action", action);
            values.put("timestamp", timestamp);
            postValues(values);
        }
    }

    /**
     * Returns up to 200 v2 events newer than networkTime, oldest first, so events sharing the
     * boundary timestamp are excluded. It returns an empty list when the database is unavailable
     * or a read fails.
     */
    public final synchronized List<ItemActionV2> getPendingActionsV2(long networkTime) {
        List<ItemActionV2> result = new ArrayList<ItemActionV2>();
        if (!this.ensureOpen())
            return result;

        Cursor cursor = null;
        try {
            // With networkTime 0 and 250 stored events with positive timestamps, the 200 oldest
            // come back and the rest wait for a later call.
            String selection = "timestamp> ?";
            String orderBy = "timestamp ASC";
            String limit = "200";
            String[] selectionArgs = new String[]{String.valueOf(networkTime)};
            String[] columns = new String[]{"item_id", "group_item_id",
                    "aggr_type", "action", "timestamp"};

            cursor = mDb.query("item_action", columns, selection, selectionArgs,
                    null, null, orderBy, limit);

            int index = 0;
            while (cursor.moveToNext()) {
                index = 0;
                long itemId = cursor.getLong(index++);
                long groupItemId = cursor.getLong(index++);
                int aggrType = cursor.getInt(index++);
                int action = cursor.getInt(index++);
                long timestamp = cursor.getLong(index++);

                result.add(new ItemActionV2(new ItemIdInfo(itemId,
                        groupItemId, aggrType), action, timestamp));
            }
        } catch (Exception ex) {
            Logger.w(TAG, "get item action v2 exception: " + ex);

        } finally {
            closeCursor(cursor);
        }

        return result;
    }
    
    /**
     * Same paging as getPendingActionsV2, but it returns null rather than an empty list when
     * item_action_v3 does not exist. Callers must handle both outcomes.
     */
    public final synchronized List<ItemActionV3> getPendingActionsV3(
            long linkmic) {
        List<ItemActionV3> result = new ArrayList<ItemActionV3>();
        if (!this.ensureOpen())
            return result;
        if (!isTableExists("item_action_v3")) {
            return null;
        }
        Cursor dbCursor = null;
        try {
            String selection = "timestamp> ?";
            String orderBy = "timestamp ASC";
            String limit = "200";
            String[] selectionArgs = new String[]{ String.valueOf(linkmic) };
            String[] columns = new String[] { "group_id", "item_id", "aggr_type", "target_type",
                    "action", "timestamp", "extra_data"};
            dbCursor = mDb.query("item_action_v3", columns, selection, selectionArgs, null, null,
                                 orderBy, limit);
            while (dbCursor.moveToNext()) {
                long group_id = dbCursor.getLong(0);
                long item_id = dbCursor.getLong(1);
                int aggr_id = dbCursor.getInt(2);
                int target_type = dbCursor.getInt(3);
                String action = dbCursor.getString(4);
                long timestamp = dbCursor.getLong(5);
                String extra = dbCursor.getString(6);
                ItemActionV3 action_v3 = new ItemActionV3(action, new ItemIdInfo(group_id, item_id, aggr_id), target_type,
                        timestamp, extra);
                result.add(action_v3);
            }
        } catch (Exception ex) {
            Logger.w(TAG, "exception in getPendingActionsV3 : " + ex.toString());
        } finally {
            try {
                if (dbCursor != null) dbCursor.close();
            } catch (Exception e) {
                Logger.e(TAG, "exception in getPendingActionsV3 when close dbcursor : "
                          + e.toString());
            }
        }
        return result;
    }

    /**
     * Deletes each given event inside one transaction, matching on ids, action and timestamp. If
     * any delete throws, the transaction is not marked successful and every delete is rolled back.
     */
    public final synchronized void confirmPendingActionsV2(
            List<ItemActionV2> actions) {

        if (actions == null || actions.isEmpty())
            return;

        if (!ensureOpen())
            return;

        // Once beginTransaction succeeds, endTransaction in the finally block commits or rolls
        // back.
        try {
            mDb.beginTransaction();

            String[] deleetParams = new String[4];
            ContentValues values = new ContentValues();
            for (ItemActionV2 action : actions) {
                values.clear();

                deleetParams[0] = String.valueOf(action.id_info.mGroupId);
                deleetParams[1] = String.valueOf(action.id_info.mItemId);
                deleetParams[2] = String.valueOf(action.action);
                deleetParams[3] = String.valueOf(action.timestamp);
                
                mDb.delete("item_action",
                        "item_id=? AND group_item_id=? AND action=? AND timestamp=?",
                        deleetParams);
            }
            
            // Reached only when every delete succeeded; this is what makes endTransaction commit.
            mDb.setTransactionSuccessful();

        } catch (Exception ex) {
            Logger.w(TAG, "confirm pending item action v2 exception: " + ex);

        } finally {
            if (mDb != null) {
                try {
                    mDb.endTransaction();
                } catch (Exception ex) {
                }
            }
        }
    }
    
    /**
     * Same as confirmPendingActionsV2 for item_action_v3, and a no-op when that table is missing.
     */
    public final synchronized void confirmPendingActionsV3(
            List<ItemActionV3> actions) {
        if (actions == null || actions.isEmpty())
            return;
        if (!ensureOpen())
            return;
        if (!isTableExists("item_action_v3")) {
            return;
        }
        try {
            mDb.beginTransaction();
            String[] deleetParams = new String[5];
            
            ContentValues values = new ContentValues();
            for (ItemActionV3 action : actions) {
                values.clear();

                deleetParams[0] = String.valueOf(action.id_info.mGroupId);
                deleetParams[1] = String.valueOf(action.id_info.mItemId);
                deleetParams[2] = String.valueOf(action.type);
                deleetParams[3] = action.action;
                deleetParams[4] = String.valueOf(action.timestamp);

                mDb.delete("item_action_v3",
                           "group_id=? AND item_id=? AND target_type=? AND action=? AND timestamp=?",
                           deleetParams);
            }

            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w(TAG, "confirm pending item action v3 exception: " + e.toString());
        } finally {
            if (mDb != null) {
                try {
                    mDb.endTransaction();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Appends this session's stored impressions to the caller's list, then deletes all rows for
     * this and every earlier session. Later calls for the same session therefore return nothing.
     */
    public final synchronized void loadImpressions(long currentSessionId,
            List<Impression> impressions) {
        if (currentSessionId <= 0 || impressions == null)
            return;

        if (!ensureOpen())
            return;

        if (!isTableExists("impression")) {
            return;
        }

        // Any failure during the read or delete is swallowed, and rows already added to the list
        // stay there.
        Cursor cursor = null;
        try {
            String selection = "session_id=?";
            String[] selectionArgs = new String[]{String
                    .valueOf(currentSessionId)};
            String[] columns = new String[]{"key_name", "list_type",
                    "impression", "extra"};
            String limit = "200";

            cursor = mDb.query("impression", columns, selection,
                    selectionArgs, null, null, null, limit);

            Impression tmp = null;
            JSONArray jsonArray = null;
            while (cursor.moveToNext()) {
                int index = 0;

                String keyName = cursor.getString(index++);
                int listType = cursor.getInt(index++);
                String impressionStr = cursor.getString(index++);
                String extra = cursor.getString(index++);

                // Rows with an empty key name, an unparseable array or an empty array are skipped
                // but are still deleted below.
                if (StringUtils.isEmpty(keyName)) {
                    continue;
                }

                try {
                    jsonArray = new JSONArray(impressionStr);
                    if (jsonArray.length() <= 0)
                        continue;
                    tmp = new Impression();
                    tmp.keyName = keyName;
                    tmp.listType = listType;
                    tmp.sessionId = currentSessionId;
                    tmp.impressions = jsonArray;
                    tmp.extra = extra;
                    impressions.add(tmp);
                } catch (Exception ex) {
                }
            }

            cursor.close();
            cursor = null;

            // The delete covers every row up to and including this session id, so rows beyond the
            // 200 read above are removed as well.
            String delSelect = "session_id<=?";
            mDb.delete("impression", delSelect, selectionArgs);

        } catch (Exception ex) {

        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Replaces each impression's row, keyed by key name, list type and session id, inside one
     * transaction. With save false, the matching rows are only deleted.
     */
    public final synchronized void updateImpressions(
            List<Impression> impressions, boolean save) {

        if (impressions == null || impressions.isEmpty())
            return;

        if (!ensureOpen())
            return;

        if (!isTableExists("impression")) {
            return;
        }

        // Tracks whether the transaction started, so the finally block never ends a transaction
        // that was never begun.
        boolean begin = false;
        try {
            mDb.beginTransaction();
            begin = true;
            String keyName = null;
            int listType = 0;
            long sessionId = 0;
            String extra = null;

            String impressionStr = null;
            JSONArray jsonArray = null;

            // The parameter array is reused for every impression; all three slots are overwritten
            // on each pass.
            String delText = "key_name=? AND list_type=? AND session_id=?";
            String[] delparams = new String[]{"", "", ""};

            int index;

            ContentValues values = null;
            for (Impression impression : impressions) {
                index = 0;
                keyName = impression.keyName;
                listType = impression.listType;
                sessionId = impression.sessionId;
                extra = impression.extra;

                if (StringUtils.isEmpty(keyName)) {
                    continue;
                }

                jsonArray = impression.impressions;
                if (jsonArray == null || jsonArray.length() <= 0)
                    continue;
                impressionStr = jsonArray.toString();

                // Deleting before inserting keeps at most one row per key, list type and session,
                // so each save replaces the earlier array.
                if (true) {
                    delparams[index++] = keyName;
                    delparams[index++] = String.valueOf(listType);
                    delparams[index++] = String.valueOf(sessionId);
                    mDb.delete("impression", delText, delparams);
                }

                // A null extra is stored as SQL NULL, which loadImpressions reads back as null.
                if (save) {
                    values = new ContentValues();
                    values.put("key_name", keyName);
                    values.put("list_type", listType);
                    values.put("impression", impressionStr);
                    values.put("session_id", sessionId);
                    values.put("extra", extra);
                    mDb.insert("impression", null, values);
                }
            }
            // Entries skipped for an empty key or array count as success, and the other changes
            // still commit.
            mDb.setTransactionSuccessful();

        } catch (Exception ex) {
            Logger.w(TAG, "updateImpressionData exception: " + ex);
        } finally {
            if (begin && mDb != null) {
                try {
                    mDb.endTransaction();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Queues the list for the worker, which later calls updateImpressions with save=true. Null and
     * empty lists are not queued.
     */
    public final void saveImpressions(List<Impression> impressions) {
        if (impressions != null && !impressions.isEmpty()) {
            postOperation(10, impressions);
        }
    }

    /**
     * Describes the table that a subclass maps to an item type; this class uses only tableName,
     * for the op 1 stats update.
     */
    public static interface TableDef<T extends SpipeItem> {

        String tableName();

        String[] columns();

        T parseRow(Cursor cursor);
    }

}
