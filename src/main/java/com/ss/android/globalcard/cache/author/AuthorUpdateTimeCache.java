/*
 * Looks up and stores the last update time for author user ids, with a process-wide in-memory map
 * in front of the author_update_time table. queryUpdateTimes fills results from the map first,
 * then reads the remaining ids with one IN query and copies each row found back into the map.
 * saveUpdateTime writes a row with replace and then updates the map. Database calls and map
 * changes run under the class lock, so all instances share one cache.
 */
package com.ss.android.globalcard.cache.author;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.globalcard.cache.GlobalCardDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorUpdateTimeCache {
    /**
     * Static, so every instance shares it; it is read and written only through the class-locked
     * filterUncached and cacheUpdateTime.
     */
    private static Map<String, Long> updateTimes = new HashMap<>();

    private Context context;

    public AuthorUpdateTimeCache(final Context context) {
        this.context = context;
    }

    /**
     * Every requested id appears in the result: cached ids with their stored time, the others with
     * 0 unless a database row replaces it. Example: ids a and b with only a cached as 5 give {a=5,
     * b=0}, and a row b=9 then makes it {a=5, b=9}.
     */
    public final Map<String, Long> queryUpdateTimes(final List<String> userIds) {
        if (CollectionUtils.isEmpty(userIds)) {
            return Collections.emptyMap();
        }

        Map<String, Long> updateInfo = new ArrayMap<>(userIds.size());
        List<String> uncachedUserIds = filterUncached(updateInfo, userIds);
        // When every id was found in memory, the database is not touched.
        if (CollectionUtils.isEmpty(uncachedUserIds)) {
            return updateInfo;
        }

        StringBuilder formatUserIds = new StringBuilder();
        Cursor cursor = null;
        for (int i = 0; i < uncachedUserIds.size(); i++) {
            String userId = uncachedUserIds.get(i);
            // Empty ids are left out of the IN list; appendEscapedSQLString wraps each id in
            // quotes and escapes its quote characters.
            if (!TextUtils.isEmpty(userId)) {
                if (formatUserIds.length() != 0) {
                    formatUserIds.append(",");
                }
                DatabaseUtils.appendEscapedSQLString(formatUserIds, userId);
            }
        }
        // All uncached ids were empty, so nothing is queried and they keep 0.
        if (formatUserIds.length() == 0) {
            return updateInfo;
        }

        String sql = "SELECT * FROM " + "author_update_time" + " WHERE " +
                "user_id" + " IN (" + formatUserIds.toString() + ")";

        try {
            GlobalCardDbHelper dbHelper = GlobalCardDbHelper.getInstance(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            synchronized (AuthorUpdateTimeCache.class) {
                cursor = db.rawQuery(sql, null);
                // Ids with no row in the table are absent from the cursor and keep the 0
                // placeholder from filterUncached.
                if (cursor.moveToFirst()) {
                    do {
                        String userId = cursor.getString(cursor.getColumnIndex("user_id"));
                        long updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
                        updateInfo.put(userId, updateTime);

                        cacheUpdateTime(userId, updateTime);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable t) {
            // A failure is only printed; the caller still receives the map built so far.
            ThrowableExtension.printStackTrace(t);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return updateInfo;
    }

    /**
     * Empty ids are ignored. replace inserts or overwrites by user_id, and the same time then goes
     * into the memory map so later queries for this id skip the database.
     */
    public final void saveUpdateTime(final String userId, final long time) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("update_time", time);

            GlobalCardDbHelper dbHelper = GlobalCardDbHelper.getInstance(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            synchronized (AuthorUpdateTimeCache.class) {
                db.replace("author_update_time", null, values);
                cacheUpdateTime(userId, time);
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }
    }

    /**
     * Copies ids found in the memory map into updateInfo with their time; the rest are returned in
     * request order and put into updateInfo with 0. Returns null, not an empty list, when every id
     * is cached.
     */
    private static synchronized List<String> filterUncached(final Map<String, Long> updateInfo, final List<String> userIds) {
        List<String> uncachedIds = null;
        for (String userId : userIds) {
            Long updateTime = updateTimes.get(userId);
            if (updateTime != null) {
                updateInfo.put(userId, updateTime);
            } else {
                if (uncachedIds == null) {
                    uncachedIds = new ArrayList<>();
                }
                uncachedIds.add(userId);
                updateInfo.put(userId, 0L);
            }
        }

        return uncachedIds;
    }

    private static synchronized void cacheUpdateTime(final String userId, final long updateTime) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        updateTimes.put(userId, updateTime);
    }
}
