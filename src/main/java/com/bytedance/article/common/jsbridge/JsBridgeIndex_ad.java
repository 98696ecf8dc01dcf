/*
 * Pre-built index of AdJsBridge's bridge methods, filled once when the class initializes so they
 * need no annotation scan. The static block looks each method up by its Java signature, describes
 * each parameter in order, and records it under a bridge name that may differ from the Java name,
 * such as setBackButtonStyle under backButton. JsBridgeManager's loader finds this class by its
 * suffix and calls getSubscriberInfoMap reflectively, copying the entries into the finder's cache.
 */
package com.bytedance.article.common.jsbridge;

import com.ss.android.ad.adwebview.AdJsBridge;
import com.ss.android.adwebview.base.JsCallResult;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class JsBridgeIndex_ad {

    /**
     * Class to its bridge methods; only AdJsBridge is keyed here.
     */
    private static Map<Class<?>, MethodInfoMap> sSubscriberInfoMap = new HashMap<>();

    static {
        try {
            Method method = AdJsBridge.class.getDeclaredMethod("login", String.class, String.class, String.class,
                    JsCallResult.class);

            BridgeParamInfo params[] = null;

            // Descriptors must follow the Java parameter order: the three strings are read from
            // JSON fields of these names, defaulting to an empty string, and the last slot
            // receives the result object passed to dispatch.
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "platform", ""),
                    new BridgeParamInfo(String.class, "title_type", ""),
                    new BridgeParamInfo(String.class, "login_source", ""),
                    new BridgeParamInfo(BridgeParamInfo.KIND_JSK), };
            putSubscriberInfo(AdJsBridge.class, method, "login", "public", params);
            method = AdJsBridge.class.getDeclaredMethod("open", String.class, JSONObject.class, JsCallResult.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "type", ""),
                    new BridgeParamInfo(JSONObject.class, "args", null),
                    new BridgeParamInfo(BridgeParamInfo.KIND_JSK), };
            putSubscriberInfo(AdJsBridge.class, method, "open", "protected", params);
            method = AdJsBridge.class.getDeclaredMethod("openApp", String.class, JsCallResult.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "url", ""),
                    new BridgeParamInfo(BridgeParamInfo.KIND_JSK), };
            putSubscriberInfo(AdJsBridge.class, method, "openApp", "protected", params);
            // Methods with no parameters get an empty descriptor array, so dispatch invokes them
            // with no arguments.
            method = AdJsBridge.class.getDeclaredMethod("disableHistory");
            params = new BridgeParamInfo[] {};
            putSubscriberInfo(AdJsBridge.class, method, "disableHistory", "protected", params);
            method = AdJsBridge.class.getDeclaredMethod("statusBar", String.class, JsCallResult.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "color", ""),
                    new BridgeParamInfo(BridgeParamInfo.KIND_JSK), };
            putSubscriberInfo(AdJsBridge.class, method, "statusBar", "protected", params);
            method = AdJsBridge.class.getDeclaredMethod("getStatusBarInfo", JsCallResult.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(BridgeParamInfo.KIND_JSK), };
            putSubscriberInfo(AdJsBridge.class, method, "getStatusBarInfo", "public", params);
            method = AdJsBridge.class.getDeclaredMethod("setBackButtonStyle", String.class, String.class, String.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "icon", ""),
                    new BridgeParamInfo(String.class, "color", ""),
                    new BridgeParamInfo(String.class, "position", ""), };
            // JavaScript calls "backButton" to reach setBackButtonStyle, which has no
            // result-object slot.
            putSubscriberInfo(AdJsBridge.class, method, "backButton", "protected", params);
            method = AdJsBridge.class.getDeclaredMethod("setTitle", String.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "title", ""), };
            putSubscriberInfo(AdJsBridge.class, method, "setTitle", "protected", params);
            method = AdJsBridge.class.getDeclaredMethod("refreshUserInfo", JsCallResult.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(BridgeParamInfo.KIND_JSK), };
            // Registered under a snake_case name, so JavaScript calls refresh_user_info.
            putSubscriberInfo(AdJsBridge.class, method, "refresh_user_info", "protected", params);
            method = AdJsBridge.class.getDeclaredMethod("pay");
            params = new BridgeParamInfo[] {};
            putSubscriberInfo(AdJsBridge.class, method, "pay", "protected", params);
            method = AdJsBridge.class.getDeclaredMethod("shareInfo", String.class, String.class, String.class,
                    String.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "title", ""),
                    new BridgeParamInfo(String.class, "desc", ""),
                    new BridgeParamInfo(String.class, "image", ""),
                    new BridgeParamInfo(String.class, "url", ""), };
            putSubscriberInfo(AdJsBridge.class, method, "shareInfo", "public", params);
            method = AdJsBridge.class.getDeclaredMethod("shareBoard", String.class, String.class, String.class,
                    String.class);
            params = new BridgeParamInfo[] {
                    new BridgeParamInfo(String.class, "title", ""),
                    new BridgeParamInfo(String.class, "desc", ""),
                    new BridgeParamInfo(String.class, "image", ""),
                    new BridgeParamInfo(String.class, "url", ""), };
            // shareBoard is exposed as share_board.
            putSubscriberInfo(AdJsBridge.class, method, "share_board", "public", params);
        } catch (NoSuchMethodException e) {
            // A single missing method drops every AdJsBridge entry, including those already added,
            // so the index contributes nothing rather than a partial set.
            ThrowableExtension.printStackTrace(e);
            sSubscriberInfoMap.remove(AdJsBridge.class);
        }

    }

    private static void putSubscriberInfo(Class<?> clazz, Method m, String bridgeName, String type,
            BridgeParamInfo[] pi) {
        // Lets dispatch invoke non-public methods through reflection.
        m.setAccessible(true);
        MethodInfoMap mim;
        // Creates the per-class map on first use; later calls add to it, and a repeated bridge
        // name replaces the earlier entry.
        if (sSubscriberInfoMap.containsKey(clazz)) {
            mim = sSubscriberInfoMap.get(clazz);
        } else {
            mim = new MethodInfoMap();
            sSubscriberInfoMap.put(clazz, mim);
        }
        mim.put(bridgeName, new BridgeMethodInfo(m, bridgeName, type, pi));
    }

    /**
     * Merges with putAll, so an AdJsBridge entry already in output is replaced, not combined.
     */
    public static void getSubscriberInfoMap(Map<Class<?>, MethodInfoMap> output) {
        output.putAll(sSubscriberInfoMap);
    }

}
