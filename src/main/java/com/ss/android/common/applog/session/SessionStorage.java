/*
 * Writes session rows through AppLog's database helper: saveSession inserts or replaces the whole
 * row, and updateSession rewrites only its end time. Both remember the session as lastSession for
 * getLastSession. Database errors are logged and dropped, so callers never see them.
 */
package com.ss.android.common.applog.session;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.AppLog;

/**
 * Keeps sessions in the analytics log's database. Called on the log thread only.
 */
public class SessionStorage {
    private static final String TAG = "SessionStorage";
    private final AppLog.DbHelper dbHelper;
    private Session lastSession;

    public SessionStorage(Context context) {
        // The application context is kept rather than the caller's, so the helper does not hold on
        // to an activity.
        this.dbHelper = new AppLog.DbHelper(context.getApplicationContext());
    }

    static Session getLastSession(SessionStorage storage) {
        return storage.lastSession;
    }

    public void saveSession(Session session) {
        if (session == null) {
            return;
        }
        // Set before the write, so lastSession names this session even when the database write
        // fails.
        lastSession = session;
        try {
            ContentValues values = new ContentValues();
            values.put("session_id", session.getSessionId());
            values.put("name", session.getName());
            values.put("start_time", session.getStartTime());
            values.put("end_time", session.getEndTime());
            // CONFLICT_REPLACE makes a second save with the same session_id replace the earlier
            // row instead of failing.
            dbHelper.getWritableDatabase().insertWithOnConflict(AppLog.DbHelper.TABLE_SESSION, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Logger.e(TAG, "save session failed: " + e);
        }
    }

    public void updateSession(Session session) {
        if (session == null) {
            return;
        }
        lastSession = session;
        try {
            ContentValues values = new ContentValues();
            values.put("end_time", session.getEndTime());
            // Rows are matched by session_id only; a session that was never saved matches no row,
            // and nothing changes.
            dbHelper.getWritableDatabase().update(AppLog.DbHelper.TABLE_SESSION, values, "session_id = ?",
                    new String[]{session.getSessionId()});
        } catch (Exception e) {
            Logger.e(TAG, "update session failed: " + e);
        }
    }

    /**
     * Hands the stored sessions on for sending; sending is not available in this build, so they
     * stay stored.
     */
    public void flush() {
        AppLog.flush();
    }
}
