/*
 * Serves the OPPO push module. It reads and writes values through the push multi-process shared
 * store, logs events through AppLog, and hands notifications to MessageShowHandler along with the
 * app's launch state. Unlike the other adapters here, it has no shared instance or register method
 * of its own.
 */
package com.ss.android.newmedia.adapter;

import android.content.Context;

import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.message.MessageShowHandler;
import com.ss.android.push.window.oppo.OppoPushCallback;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;
import com.ss.android.push.window.oppo.OppoPushMessage;

import java.util.Map;

import org.json.JSONObject;

public final class OppoPushAdapter implements OppoPushCallback {
    @Override
    public String getString(Context context, String str, String str2) {
        return PushMultiProcessSharedProvider.getMultiprocessShared(context).getString(str, str2);
    }

    @Override
    public void putAll(Context context, Map<String, ?> map) {
        // Any throw, such as from a null map, is swallowed silently. If it happens before apply,
        // none of the entries are saved.
        try {
            PushMultiProcessSharedProvider.Editor editor = PushMultiProcessSharedProvider.getMultiprocessShared(context).edit();
            // Only Integer, Long, Float, Boolean and String values are written; entries of any
            // other type, such as a Double or a Set, are skipped without notice.
            for (Map.Entry<String, ?> next : map.entrySet()) {
                Object value = next.getValue();
                if (value instanceof Integer) {
                    editor.putInt(next.getKey(), ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    editor.putLong(next.getKey(), ((Long) value).longValue());
                } else if (value instanceof Float) {
                    editor.putFloat(next.getKey(), ((Float) value).floatValue());
                } else if (value instanceof Boolean) {
                    editor.putBoolean(next.getKey(), ((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    editor.putString(next.getKey(), (String) value);
                }
            }
            // All puts from the loop are committed together by this one apply.
            editor.apply();
        } catch (Throwable unused) {
        }
    }

    @Override
    public void logEvent(String str, String str2, String str3, long j, JSONObject jSONObject) {
        // The value inserted after the caller's long is always -1 here.
        AppLog.logEvent(str, str2, str3, j, -1L, jSONObject);
    }

    @Override
    public void showNotification(Context context, OppoPushMessage.Payload payload) {
        if (payload != null) {
            // A null payload is ignored. Otherwise content, source and extra go to the handler
            // with true as the last flag.
            MessageShowHandler.handleMessage(context, payload.content, AppLaunchState.getInstance(), payload.source, payload.extra, true);
        }
    }
}
