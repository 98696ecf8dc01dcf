/*
 * Keeps this install's ids and the per-process log state in static fields. init loads them once
 * from shared preferences and the ANDROID_ID setting, and most getters call context() first, so
 * the ids load lazily from the main process context. onEvent builds a row, posts its insert to the
 * single AppLogWorker thread, and at once tells every session listener on the caller's thread.
 * Common params come from AppLogParams and are added to urls without overwriting keys that are
 * already there. Counters live in the same preferences file, and the last error status lives in a
 * static field.
 */
package com.ss.android.common.applog;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.common.utility.Logger;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.AppConfig;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics log of the app: ids of this install, common request params, and the events the
 * app records. Events are written to a local database on the log thread and stay there; sending
 * them to a server is not available in this build, so flush only reports that.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static final String PREFS = "applog_stats";
    public static final String DB_NAME = "ss_app_log.db";

    /** A session's events and state, reported to the app when the session changes. */
    public interface SessionListener {
        void reportEvent(long sessionId, String eventTag, JSONObject params);

        void setSessionId(long sessionId);
    }

    /** Told when the log configuration has been refreshed. */
    public interface ConfigUpdateListener {
        void onConfigUpdate();
    }

    /** Gives the address of the script that logs web page actions. */
    public interface i {
        String c();
    }

    /**
     * Holds the event database helper. It is created on the first getInstance call, which in this
     * file is made by the first event write.
     */
    private static volatile AppLog sInstance;
    private static volatile Context sContext;
    private static volatile String sDeviceId;
    private static volatile String sInstallId;
    private static volatile String sClientId;
    /**
     * The empty string means no signed-in user; setUserId stores it for any id of zero or less.
     */
    private static volatile String sUserId = "";
    private static volatile String sSessionKey;
    private static volatile String sUserAgent;
    private static volatile JSONObject sAppTrack;
    /**
     * This one value serves all three error getters, and a later status overwrites an earlier one.
     */
    private static volatile int sLastErrorStatus;
    /** How the app was last opened; 2 when from a notification. */
    public static volatile int sLaunchFrom;
    private static volatile long sSessionId;
    /**
     * Guarded by synchronizing on itself, both where it is filled and where reportLaunch copies
     * it.
     */
    private static final JSONObject sCustomInfo = new JSONObject();
    /**
     * Copy-on-write lists let listeners be added while another thread is iterating over them,
     * without a ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<SessionListener> sSessionListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ConfigUpdateListener> sConfigListeners = new CopyOnWriteArrayList<>();

    private final DbHelper dbHelper;

    private AppLog(Context context) {
        dbHelper = new DbHelper(context);
    }

    public static AppLog getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppLog.class) {
                if (sInstance == null) {
                    // The ids are loaded before the helper exists, and the volatile write
                    // publishes the finished instance to other threads.
                    init(context);
                    sInstance = new AppLog(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads (or creates, on first start) the ids of this install. Safe to call more than once.
     */
    public static synchronized void init(Context context) {
        // Once sContext is set, later calls return at once: the first ids are kept, and the config
        // listeners are not told again. A null context is ignored, so sContext stays null.
        if (sContext != null || context == null) {
            return;
        }
        sContext = context.getApplicationContext();
        SharedPreferences sp = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sDeviceId = sp.getString("device_id", null);
        sInstallId = sp.getString("install_id", null);
        // Both ids are made again if either one is missing. For example, a stored device id with
        // an empty install id gets a new device id too.
        if (TextUtils.isEmpty(sDeviceId) || TextUtils.isEmpty(sInstallId)) {
            // No registration server is reachable from this build, so the ids are made here
            // once and kept.
            sDeviceId = newNumericId();
            sInstallId = newNumericId();
            sp.edit().putString("device_id", sDeviceId).putString("install_id", sInstallId).apply();
        }
        try {
            // If reading the setting throws, the client id becomes null, and fillIdParams and
            // putCommonParams then leave out openudid.
            sClientId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            sClientId = null;
        }
        // Only listeners added before the first successful init hear this call; later ones rely on
        // refreshConfig.
        for (ConfigUpdateListener listener : sConfigListeners) {
            listener.onConfigUpdate();
        }
    }

    private static String newNumericId() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the id is a non-negative decimal
        // string of at most 19 digits.
        return String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }

    private static Context context() {
        if (sContext == null) {
            try {
                // If the main process context cannot be read, null is returned. If that context is
                // null, init does nothing and the lookup returns null too.
                init(MainProcessApp.getAppContext());
            } catch (Exception e) {
                return null;
            }
        }
        return sContext;
    }

    // ---- listeners ----

    public static void addSessionListener(SessionListener listener) {
        if (listener != null && !sSessionListeners.contains(listener)) {
            sSessionListeners.add(listener);
            // A listener added after a session began gets the current id at once. An id of zero or
            // less is treated as no session yet.
            if (sSessionId > 0) {
                listener.setSessionId(sSessionId);
            }
        }
    }

    public static void addConfigUpdateListener(ConfigUpdateListener listener) {
        if (listener != null && !sConfigListeners.contains(listener)) {
            sConfigListeners.add(listener);
        }
    }

    /**
     * Starts a new log session and tells the session listeners its id.
     */
    public static void onSessionStart(long sessionId) {
        // Any id is taken as it comes; it is also given to listeners added later, but only if it
        // is above zero.
        sSessionId = sessionId;
        for (SessionListener listener : sSessionListeners) {
            listener.setSessionId(sessionId);
        }
    }

    public static void refreshConfig() {
        for (ConfigUpdateListener listener : sConfigListeners) {
            listener.onConfigUpdate();
        }
    }

    // ---- ids ----

    public static String getDeviceId() {
        // The context() call makes sure the stored ids are loaded before the field is read. The
        // value is null if no context could be found.
        context();
        return sDeviceId;
    }

    public static String getServerDeviceId() {
        // This gives the same locally made id as getDeviceId.
        context();
        return sDeviceId;
    }

    public static String getInstallId() {
        context();
        return sInstallId;
    }

    public static String getClientId() {
        context();
        return sClientId;
    }

    public static String getDeviceIdentifier() {
        context();
        // This is the ANDROID_ID value, the same one getClientId returns.
        return sClientId;
    }

    public static String getUserId() {
        return sUserId;
    }

    public static void setUserId(long userId) {
        // For example, 42 gives "42", while 0 or -1 gives "".
        sUserId = userId > 0 ? String.valueOf(userId) : "";
    }

    /**
     * The web view user agent of this device, as the detail pages see it.
     */
    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static String getUserAgent() {
        return sUserAgent;
    }

    public static void setSessionKey(String sessionKey) {
        sSessionKey = sessionKey;
    }

    public static String getVersionName() {
        AppConfig config = config();
        // If the common config cannot be obtained, the version name is the empty string.
        return config != null ? config.getVersionName() : "";
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    private static AppConfig config() {
        try {
            return MainProcessApp.getCommonContext();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MD5, in hex, of the app's first signing certificate, or null when it cannot be read.
     */
    public static String getSignatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0 to 255 and printed as two hex digits, so the hash is 32
                // characters long; a byte of -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the push channel of this type is running; no push channel is available in this
     * build.
     */
    public static boolean getPushState(int type) {
        return false;
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        // The value is encoded from its bytes in the platform's default charset. NO_WRAP keeps the
        // output on one line, so it can go into a param.
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }

    public static void setCustomInfo(Bundle info) {
        if (info == null) {
            return;
        }
        synchronized (sCustomInfo) {
            for (String key : info.keySet()) {
                try {
                    // A key whose value JSONObject refuses is skipped without stopping the rest. A
                    // later key of the same name overwrites the earlier one, and keys are never
                    // removed.
                    sCustomInfo.put(key, info.get(key));
                } catch (Exception ignore) {
                }
            }
        }
    }

    public static void setAppTrack(JSONObject appTrack) {
        sAppTrack = appTrack;
    }

    public JSONObject getTimeSync() {
        // No server time has been received in this build.
        return null;
    }

    // ---- common params ----

    /**
     * The url with the install's common params (ids, app, version, device) added to its query.
     */
    public static String addCommonParams(String url, boolean withUserParams) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url is returned unchanged, with no params added.
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        appendCommonParams(sb);
        return sb.toString();
    }

    public static void appendCommonParams(StringBuilder sb) {
        Map<String, String> params = new java.util.LinkedHashMap<>();
        AppLogParams.putCommonParams(params, false);
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A param is skipped when its key already appears after "?" or "&" anywhere in the
            // builder. For example, "…?iid=5" keeps iid=5.
            if (entry.getValue() == null || sb.indexOf("?" + entry.getKey() + "=") >= 0
                    || sb.indexOf("&" + entry.getKey() + "=") >= 0) {
                continue;
            }
            sb.append(hasQuery ? '&' : '?');
            hasQuery = true;
            // Values are percent-encoded, but keys are appended as they are.
            sb.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
    }

    public static void fillIdParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        // Empty ids are left out, but present ones overwrite keys that the map already has.
        // AppLogParams does the opposite and keeps existing values.
        putIfNotEmpty(params, "device_id", getDeviceId());
        putIfNotEmpty(params, "iid", getInstallId());
        putIfNotEmpty(params, "openudid", getClientId());
    }

    public static void fillDeviceParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        fillIdParams(params);
        // These device keys are always written and overwrite any values the caller set.
        params.put("device_platform", "android");
        params.put("device_type", Build.MODEL);
        params.put("device_brand", Build.BRAND);
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        params.put("os_version", Build.VERSION.RELEASE);
    }

    static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    // ---- events ----

    public static void onEvent(String category, String tag, String label, long value, long extValue,
                               JSONObject extJson) {
        // Uses the process context that context() resolves, and has the same effect as logEvent.
        onEvent(null, category, tag, label, value, extValue, extJson);
    }

    public static void logEvent(String category, String tag, String label, long value, long extValue,
                                JSONObject extJson) {
        onEvent(null, category, tag, label, value, extValue, extJson);
    }

    /**
     * Records one event. It is written on the log thread, with this install's session and user.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson) {
        // Without a caller context, the lazily loaded process context is used. A null tag, or no
        // context at all, drops the event without any write or listener call.
        final Context ctx = context != null ? context.getApplicationContext() : context();
        if (ctx == null || tag == null) {
            return;
        }
        final ContentValues values = new ContentValues();
        // A null category is stored as "umeng".
        values.put("category", category != null ? category : "umeng");
        values.put("tag", tag);
        values.put("label", label);
        values.put("value", value);
        values.put("ext_value", extValue);
        values.put("ext_json", extJson != null ? extJson.toString() : null);
        // The session and user are taken when the event is recorded, not when the row is written
        // later on the worker thread.
        values.put("session_id", sSessionId);
        values.put("user_id", sUserId);
        values.put("timestamp", System.currentTimeMillis());
        if (Logger.debug()) {
            Logger.d(TAG, "event " + category + " " + tag + " " + label);
        }
        AppLogWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first event creates the AppLog instance and its database on the worker
                    // thread. A failed insert is only logged, and the event is lost.
                    getInstance(ctx).dbHelper.getWritableDatabase().insert(DbHelper.TABLE_EVENT, null, values);
                } catch (Exception e) {
                    Logger.e(TAG, "save event failed: " + e);
                }
            }
        });
        // Listeners run at once on the caller's thread, possibly before the insert has run, and
        // may receive a null extJson.
        for (SessionListener listener : sSessionListeners) {
            listener.reportEvent(sSessionId, tag, extJson);
        }
    }

    public static void recordMiscLog(String type, String content) {
        try {
            JSONObject json = new JSONObject();
            json.put("log_type", type);
            json.put("content", content);
            // The type becomes the tag, so a null type drops the whole event.
            onEvent(null, "misc_log", type, null, 0, 0, json);
        } catch (Exception ignore) {
        }
    }

    public static void reportLaunch(Context context, AppLogLaunchType type) {
        JSONObject json = new JSONObject();
        try {
            synchronized (sCustomInfo) {
                if (sCustomInfo.length() > 0) {
                    // The custom info is copied through its string form under the lock, so a later
                    // setCustomInfo does not change this event's params.
                    json.put("custom", new JSONObject(sCustomInfo.toString()));
                }
            }
            if (sAppTrack != null) {
                json.put("app_track", sAppTrack);
            }
            // A null type is recorded as "DEFAULT".
            json.put("launch_type", type != null ? type.name() : AppLogLaunchType.DEFAULT.name());
        } catch (Exception ignore) {
        }
        onEvent(context, "launch", "launch", null, 0, 0, json);
    }

    public static void onActivityStart(Context context) {
        // Only loads the ids; after the first successful init this does nothing.
        init(context);
    }

    public static void onQuit() {
        flush();
    }

    /**
     * Would send the recorded events to the log server; no log server is available in this build,
     * so the events stay in the local database.
     */
    public static void flush() {
        Logger.d(TAG, "log upload not available; events kept locally");
    }

    // ---- server switches ----

    private static volatile boolean sAnrMonitorEnabled;
    private static volatile int sTrafficGuardLevel;

    /** The server's enable_anr_monitor switch; kept for the log, which has no ANR watcher here. */
    public static void enableAnrMonitor() {
        sAnrMonitorEnabled = true;
    }

    /** The server's enable_traffic_guard level; kept for the log, which sends nothing here. */
    public static void setTrafficGuard(int level) {
        sTrafficGuardLevel = level;
    }

    // ---- network and image samples ----

    /**
     * The status of the last failed request, read back by the error getters below.
     */
    public static void recordErrorStatus(int status) {
        // The status stays until the next call overwrites it; no code shown here resets it.
        sLastErrorStatus = status;
    }

    public static int getHttpErrorCode() {
        return sLastErrorStatus;
    }

    public static int getNetworkErrorCode() {
        return sLastErrorStatus;
    }

    public static int getErrorStatus() {
        return sLastErrorStatus;
    }

    public static void onImageSample(String url, long duration, int size, int status, String suffix,
                                     Throwable throwable) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("duration", duration);
            json.put("size", size);
            json.put("status", status);
            json.put("suffix", suffix);
            if (throwable != null) {
                json.put("exception", throwable.getClass().getName());
            }
            // The status becomes the event value and the duration becomes its extra value, so the
            // two can be queried without parsing ext_json.
            onEvent(null, "image_sample", "image", null, status, duration, json);
        } catch (Exception ignore) {
        }
    }

    public static void onImageSuccess() {
        count("image_success");
    }

    public static void onImageFailure() {
        count("image_failure");
    }

    public static void onNetworkError() {
        count("network_error");
    }

    public static void onCaughtException() {
        count("caught_exception");
    }

    private static void count(String key) {
        Context ctx = context();
        if (ctx == null) {
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Counts go into the same preferences file as the ids, one int per key, starting from 0,
        // so the first call stores 1. apply writes them in the background.
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    public static void onNetworkSample(String url, int networkType, long value) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("network_type", networkType);
            // The sample value becomes the event value; the extra value is always 0.
            onEvent(null, "network_sample", "network", null, value, 0, json);
        } catch (Exception ignore) {
        }
    }

    /**
     * The local store of recorded events and sessions.
     */
    public static final class DbHelper extends SQLiteOpenHelper {
        public static final String TABLE_EVENT = "event";
        public static final String TABLE_SESSION = "session";

        public DbHelper(Context context) {
            // Version 1 is passed to the helper, so SQLiteOpenHelper calls onCreate only when the
            // file is new.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These columns match the keys that onEvent puts into its ContentValues.
            db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, tag TEXT, "
                    + "label TEXT, value INTEGER, ext_value INTEGER, ext_json TEXT, session_id INTEGER, "
                    + "user_id TEXT, timestamp INTEGER)");
            // session_id is unique, so a second row for the same session id fails.
            db.execSQL("CREATE TABLE session (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT UNIQUE, "
                    + "name TEXT, start_time INTEGER, end_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
