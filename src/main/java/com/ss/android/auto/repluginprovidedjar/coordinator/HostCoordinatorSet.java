/*
 * Keeps one process-wide registry that maps a service name to an implementation object; a lookup
 * only finds what was registered earlier.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator;

import java.util.HashMap;
import java.util.Map;

public class HostCoordinatorSet {

    /**
     * Putting an existing name replaces the earlier object, while an unregistered name yields
     * null; lookups return Object, so callers must cast.
     */
    private static final Map<String, Object> sCoordinatorMap = new HashMap<>();

    /**
     * 向宿主注册个接口服务
     *
     * @param coordinatorService 服务名
     * @param impl               接口实现
     */
    public static void putCoordinatorInterface(String coordinatorService, Object impl) {
        sCoordinatorMap.put(coordinatorService, impl);
    }

    public static Object getCoordinatorInterface(String coordinatorService) {
        return sCoordinatorMap.get(coordinatorService);
    }


}
