/*
 * Holds a class's JS-callable methods, one JsMethodInfo per JS name.
 */
package com.bytedance.article.common.jsbridge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 订阅者信息
 */

class SubscriberInfo {

    private final Map<String, JsMethodInfo> mMethodInfoMap;

    public SubscriberInfo() {
        mMethodInfoMap = new HashMap<>();
    }

    /**
     * Replaces any entry with the same name; callers check hasJsMethod first when an earlier entry
     * must win.
     */
    public void putMethodInfo(String methodName, JsMethodInfo methodInfo) {
        mMethodInfoMap.put(methodName, methodInfo);
    }

    public JsMethodInfo getMethodInfo(String methodName) {
        return mMethodInfoMap.get(methodName);
    }

    /**
     * Returns the map's live values view, so later puts show up in it.
     */
    public Collection<JsMethodInfo> getMethodInfos() {
        return mMethodInfoMap.values();
    }

    public boolean hasJsMethod(String methodName) {
        return mMethodInfoMap.containsKey(methodName);
    }
}
