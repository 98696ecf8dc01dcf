/*
 * Reads device identifiers (UDID, OAID, VAID, AAID) from a platform class loaded by reflection and
 * keeps the latest result in one process-wide manager. init or getInstance creates that manager
 * once, and its constructor starts an OaidQueryTask only when a context is given and the
 * reflective provider loaded. The result reaches the manager later through UpdateTask, which
 * stores it in oaidInfo and notifies the callback if one is set, so getOaidInfo returns null until
 * then. OaidInfo carries the identifiers with timing data and converts to and from JSON and to a
 * log map.
 */
package com.ss.android.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米OAID获取
 */
public class OaidManager {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * manager to other threads.
     */
    private static volatile OaidManager instance;

    /**
     * Written by UpdateTask; null until the first update arrives.
     */
    OaidInfo oaidInfo;
    OaidApi.OaidCallback callback;

    public static void init(Context context) {
        Log.d("XiaomiOaidManager", "init: ");
        getInstance(context);
    }

    /**
     * The outer null test skips locking once the instance exists, and the inner one stops two
     * racing threads from both constructing it. Only the first call's context is used; later calls
     * ignore theirs.
     */
    static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    private OaidManager(Context context) {
        if (context != null && ReflectiveIdProvider.isSupported()) {
            // The query task gets the application context, a new result holder and this manager,
            // which UpdateTask later writes through.
            final Context appContext = context.getApplicationContext();
            final ResultHolder<OaidInfo> result = new ResultHolder<>();
            final OaidQueryTask oaidQueryTask = new OaidQueryTask(this, appContext, result);
            oaidQueryTask.query();
        }
    }

    /**
     * The callback is fired only from UpdateTask.run, so one set after that run does not see that
     * update.
     */
    final void setCallback(OaidApi.OaidCallback callback) {
        this.callback = callback;
    }

    @Nullable
    final OaidInfo getOaidInfo() {
        return oaidInfo;
    }

    @SuppressWarnings("WeakerAccess")
    @SuppressLint("PrivateApi")
    static final class ReflectiveIdProvider {

        /**
         * 强制可能没有的class
         **/
        private static Class<?> providerClass;
        private static Object providerInstance;
        private static Method getUdidMethod;
        private static Method getOaidMethod;
        private static Method getVaidMethod;
        private static Method getAaidMethod;

        static {
            // Runs once when the class is first used. Any exception is logged and stops the
            // remaining steps: if the class or instance fails, isSupported returns false; if one
            // getMethod fails, that method and the ones after it in the order UDID, OAID, VAID,
            // AAID stay null.
            try {
                providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
                providerInstance = providerClass.newInstance();
                getUdidMethod = providerClass.getMethod("getUDID", Context.class);
                getOaidMethod = providerClass.getMethod("getOAID", Context.class);
                getVaidMethod = providerClass.getMethod("getVAID", Context.class);
                getAaidMethod = providerClass.getMethod("getAAID", Context.class);
                new StringBuilder("oaid=").append(getOaidMethod).append(" udid=").append(getUdidMethod);
            } catch (Exception e) {
                Log.e("IdentifierManager", "reflect exception!", e);
            }
        }

        @Nullable
        private static String invokeIdMethod(Context context, Method method) {
            String value = null;
            if (providerInstance != null && method != null) {
                try {
                    Object result = method.invoke(providerInstance, context);
                    if (result != null) {
                        value = (String) result;
                    }
                } catch (Exception exception) {
                    Log.e("IdentifierManager", "invoke exception!", exception);
                }
            }
            return value;
        }

        //获取UDID
        final String udid;
        //获取OAID
        final String oaid;
        //获取VAID
        final String vaid;
        //获取AAID
        final String aaid;

        ReflectiveIdProvider(Context context) {
            // Each identifier is fetched separately, so one failing call leaves only its own field
            // null.
            udid = invokeIdMethod(context, getUdidMethod);
            oaid = invokeIdMethod(context, getOaidMethod);
            vaid = invokeIdMethod(context, getVaidMethod);
            aaid = invokeIdMethod(context, getAaidMethod);
        }

        /**
         * Only the class and instance are checked, not the individual methods.
         */
        static boolean isSupported() {
            //返回是否支持
            return providerClass != null && providerInstance != null;
        }
    }

    @SuppressWarnings("WeakerAccess")
    static final class OaidInfo {
        //UDID
        final String udid;
        //OAID
        final String oaid;
        //VAID
        final String vaid;
        //AAID
        final String aaid;
        //req_id
        final String reqId;
        //最后一次成功查询时间
        final long lastSuccessQueryOaidTime;
        //耗时时间，单位毫秒
        private final long takeMs;

        OaidInfo(String udid, String oaid, String vaid, String aaid, String reqId,
                 long lastSuccessQueryOaidTime, long takeMs) {
            this.udid = udid;
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
            this.reqId = reqId;
            this.lastSuccessQueryOaidTime = lastSuccessQueryOaidTime;
            this.takeMs = takeMs;
        }

        @Nullable
        static OaidInfo fromJson(@Nullable String json) {
            // Null, empty or malformed input gives null; missing keys default to an empty string
            // for the identifiers and -1 for both times.
            if (TextUtils.isEmpty(json)) return null;
            try {
                final JSONObject jsonObject = new JSONObject(json);
                final OaidInfo oaidInfo = new OaidInfo(jsonObject.optString("udid", ""),
                        jsonObject.optString("oaid", ""), jsonObject.optString("vaid", ""),
                        jsonObject.optString("aaid", ""), jsonObject.optString("req_id", ""),
                        jsonObject.optLong("last_success_query_oaid_time", -1),
                        jsonObject.optLong("take_ms", -1));
                return oaidInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @NonNull
        final String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("udid", udid);
                jsonObject.put("oaid", oaid);
                jsonObject.put("vaid", vaid);
                jsonObject.put("aaid", aaid);
                jsonObject.put("req_id", reqId);
                jsonObject.put("last_success_query_oaid_time", lastSuccessQueryOaidTime);
                jsonObject.put("take_ms", takeMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        /**
         * The OAID is logged under the key "id", and takeMs becomes a decimal string; vaid, aaid
         * and the last success time are left out.
         */
        final Map<String, String> toMap() {
            final HashMap<String, String> logMap = new HashMap<>();
            logMap.put("id", oaid);
            logMap.put("udid", udid);
            logMap.put("take_ms", String.valueOf(takeMs));
            logMap.put("req_id", reqId);
            return logMap;
        }

    }

}
