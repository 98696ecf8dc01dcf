/*
 * Records events through AppLog and reads them straight from its SQLite event table through
 * AppLog.DbHelper. It checks every stored column, the session listener's view of the same events,
 * and the device id and common URL parameters. Events are written on AppLogWorker's looper, so the
 * test idles that looper before querying. A before-hook clears the static sInstance by reflection,
 * so each test builds the log on its own application.
 */
package com.ss.android.common.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    /** Each test runs with a fresh application, as a fresh process would: the log is opened on it again. */
    @Before
    public void openTheLogOnThisApplication() throws Exception {
        // Without this reset, a log bound to the previous test's application and database would be
        // reused.
        java.lang.reflect.Field instance = AppLog.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void eventsAreRecordedWithTheUserAndReadBackFromTheLocalStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        // The listener is registered before any event, so it hears every event that is kept.
        AppLog.addSessionListener(new AppLog.SessionListener() {
            @Override public void reportEvent(long sessionId, String eventTag, JSONObject params) { heard.add(eventTag); }
            @Override public void setSessionId(long sessionId) { }
        });
        AppLog.setUserId(42L);

        // A full event with category, tag, label, value 12, ext value 3 and extra JSON.
        AppLog.onEvent(app, "umeng", "click_series", "feed", 12L, 3L, new JSONObject("{\"series_id\":\"8\"}"));
        // A null category is stored as umeng, as the second row shows.
        AppLog.onEvent(app, null, "go_detail", null, 0L, 0L, null);
        // A null tag drops the event, both from the store and from the listener.
        AppLog.onEvent(app, "umeng", null, "dropped", 0L, 0L, null);
        // Drains the worker, so the rows exist before the query.
        shadowOf(AppLogWorker.getInstance().getLooper()).idle();

        SQLiteDatabase db = new AppLog.DbHelper(app).getReadableDatabase();
        // Sorting by _id returns the rows in insertion order.
        Cursor cursor = db.query(AppLog.DbHelper.TABLE_EVENT, null, null, null, null, null, "_id");
        try {
            assertEquals("an event without a tag is not recorded", 2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("umeng", cursor.getString(cursor.getColumnIndexOrThrow("category")));
            assertEquals("click_series", cursor.getString(cursor.getColumnIndexOrThrow("tag")));
            assertEquals("feed", cursor.getString(cursor.getColumnIndexOrThrow("label")));
            assertEquals(12L, cursor.getLong(cursor.getColumnIndexOrThrow("value")));
            assertEquals(3L, cursor.getLong(cursor.getColumnIndexOrThrow("ext_value")));
            assertEquals("8", new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("ext_json"))).getString("series_id"));
            // The user id is stored as a string.
            assertEquals("42", cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
            // The timestamp is taken when the event is recorded and is checked to lie within a
            // minute of now.
            assertTrue(Math.abs(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")) - System.currentTimeMillis()) < 60_000);
            cursor.moveToNext();
            assertEquals("missing category", "umeng", cursor.getString(cursor.getColumnIndexOrThrow("category")));
            assertTrue(cursor.isNull(cursor.getColumnIndexOrThrow("ext_json")));
        } finally {
            cursor.close();
        }
        assertEquals(List.of("click_series", "go_detail"), heard);

        String deviceId = AppLog.getDeviceId();
        assertFalse(deviceId.isEmpty());
        // Initialising again keeps the device id the install already has.
        AppLog.init(app);
        assertEquals("the install keeps its ids", deviceId, AppLog.getDeviceId());
        // The parameters are appended after the existing query with &, and device_id is among
        // them.
        String url = AppLog.addCommonParams("https://i.example.com/feed?count=20", false);
        assertTrue(url, url.contains("&device_id=" + deviceId));
        assertTrue(url.startsWith("https://i.example.com/feed?count=20&"));
        // A user id of zero reads back as an empty string.
        AppLog.setUserId(0L);
        assertEquals("", AppLog.getUserId());
    }
}
