/*
 * AuthorUpdateTimeCache keeps an update time for each user id, backed by the author_update_time
 * table in GlobalCardDbHelper's database. The tests check four things: queryUpdateTimes returns
 * one entry for every id asked for, an unknown id reads 0, the last saved time wins, and once a
 * time is loaded into memory it is used even after the row changes. Rows are written straight to
 * the table to stand for times that were there before the cache was created.
 */
package com.ss.android.globalcard.cache.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ss.android.globalcard.cache.GlobalCardDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuthorUpdateTimeCacheTest {

    /**
     * This writes with replace, so a second call for the same user overwrites the row. It goes
     * around the cache, so only the database holds the value.
     */
    private static void storedByAnEarlierLaunch(Context context, String userId, long time) {
        SQLiteDatabase db = GlobalCardDbHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("update_time", time);
        db.replace("author_update_time", null, values);
    }

    @Test
    public void savedTimesAreReadBackAndUnknownAuthorsReadZero() {
        Context context = RuntimeEnvironment.getApplication();
        AuthorUpdateTimeCache cache = new AuthorUpdateTimeCache(context);

        cache.saveUpdateTime("saved-1", 100L);
        cache.saveUpdateTime("saved-1", 200L);
        // The query below still returns 0 for the empty id after this save.
        cache.saveUpdateTime("", 300L);

        // A second instance reads 200, so the saved value outlives the instance that saved it.
        Map<String, Long> times = new AuthorUpdateTimeCache(context).queryUpdateTimes(Arrays.asList("saved-1", "saved-unknown", ""));
        // The map has an entry for every requested id, unknown ones included, so callers can unbox
        // without a null check.
        assertEquals(3, times.size());
        assertEquals(200L, (long) times.get("saved-1"));
        assertEquals(0L, (long) times.get("saved-unknown"));
        assertEquals(0L, (long) times.get(""));
        assertTrue(cache.queryUpdateTimes(Collections.emptyList()).isEmpty());
    }

    @Test
    public void timesStoredInTheDatabaseAreLoadedOnceThenServedFromMemory() {
        Context context = RuntimeEnvironment.getApplication();
        storedByAnEarlierLaunch(context, "db-1", 555L);
        // The apostrophe in the id checks that the lookup still finds the row when the id holds a
        // quote.
        storedByAnEarlierLaunch(context, "db-o'neil", 777L);
        AuthorUpdateTimeCache cache = new AuthorUpdateTimeCache(context);

        Map<String, Long> times = cache.queryUpdateTimes(Arrays.asList("db-1", "db-o'neil"));
        assertEquals(555L, (long) times.get("db-1"));
        assertEquals("quoted ids are escaped", 777L, (long) times.get("db-o'neil"));

        // The row changes after the first load. The cache keeps answering 555 from memory.
        storedByAnEarlierLaunch(context, "db-1", 999L);
        assertEquals("memory wins once loaded", 555L, (long) cache.queryUpdateTimes(Arrays.asList("db-1")).get("db-1"));
    }
}
