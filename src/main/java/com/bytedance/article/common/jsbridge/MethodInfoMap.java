/*
 * Maps bridge names to method info, one entry per name; put replaces an existing entry, so callers
 * that must keep the first one test contains beforehand.
 */
package com.bytedance.article.common.jsbridge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class MethodInfoMap {

    private final Map<String, BridgeMethodInfo> infos = new HashMap<>();

    public final void put(String name, BridgeMethodInfo bmi) {
        infos.put(name, bmi);
    }

    public final BridgeMethodInfo get(String name) {
        return infos.get(name);
    }

    public final Collection<BridgeMethodInfo> getAll() {
        return infos.values();
    }

    public final boolean contains(String name) {
        return infos.containsKey(name);
    }

}
