/*
 * Keeps one service object per interface class in a concurrent map, so a later registration under
 * the same class replaces the earlier one. The static block registers a single UGDataSdkAdapter
 * under the three lifecycle interfaces, so getServiceList returns that adapter three times
 * alongside other services.
 */
package com.bytedance.usergrowth.data.common;

import com.bytedance.usergrowth.data.common.intf.IApplicationIniter;
import com.bytedance.usergrowth.data.common.intf.IExecutable;
import com.bytedance.usergrowth.data.common.intf.ISettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UGServiceManager {
    private static final ConcurrentHashMap<Class, Object> sServices = new ConcurrentHashMap<>();

    static {
        Class interfaceClass;
        Object providerObj;

        // 注册UGDataSdkAdapter为框架的基准
        UGDataSdkAdapter adapter = new UGDataSdkAdapter();
        interfaceClass = IApplicationIniter.class;
        providerObj = adapter;
        registerService(interfaceClass, providerObj);
        interfaceClass = IExecutable.class;
        registerService(interfaceClass, providerObj);
        interfaceClass = ISettings.class;
        registerService(interfaceClass, providerObj);
    }

    /**
     * 如同一个class注册多个service，则根据注册顺序，获取到最后一个注册的service
     */
    public static <T> T getService(Class<T> clz) {
        Object obj = sServices.get(clz);
        if (obj == null) {
            synchronized (sServices) {
                obj = sServices.get(clz);
            }
        }
        return (T) obj;
    }

    public static <T> void registerService(Class<T> intf, T provider) {
        sServices.put(intf, provider);
    }

    public static <T> void unRegisterService(Class<T> intf, T provider) {
        // The two-argument remove drops the entry only if it still maps to this provider, so a
        // newer replacement survives.
        sServices.remove(intf, provider);
    }

    /**
     * Returns a snapshot copy in the map's iteration order, not registration order. An object
     * registered under several interfaces appears once for each, so the adapter's loops call it
     * that many times.
     */
    public static List<Object> getServiceList() {
        if (sServices.values() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(sServices.values());
    }
}
