/*
 * Keeps strongly held providers in a two-level map: interface name, then a key, then a list in
 * registration order. The key is DEFAULT_KEY, a boxed int or any object. getProvider returns the
 * earliest provider registered under an interface and key. Unlike the observer registry, entries
 * stay reachable until they are unregistered. Every access locks on the shared outer map.
 */
package com.bytedance.usergrowth.data.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UGProviderManager {
    /**
     * Key used when none is given; int keys are boxed to Integer, so the int 5 and the String "5"
     * are different keys.
     */
    private static final String DEFAULT_KEY = "DEFAULT_KEY";

    private static HashMap<String, HashMap<Object, List<?>>> gProviders;
    static {
        gProviders = new HashMap<>();
    }

    public static <T> T getProvider(Class<T> clazz) {
        return getProvider(clazz, DEFAULT_KEY);
    }

    public static <T> T getProvider(Class<T> clazz, int hashCode) {
        // Integer equality is by value, so the same int finds the same entries even though a new
        // box is created each time.
        return getProvider(clazz, new Integer(hashCode));
    }

    public static <T> T getProvider(Class<T> interfaceClass , Object manufacturerName) {
        List<T> list = getProviderList(interfaceClass, manufacturerName);
        if (list != null && list.size() != 0){
            // Lists are only appended to, so index 0 is the earliest provider still registered for
            // this key.
            return list.get(0);
        }
        return null;
    }

    public static <T> List<T> getProviderList(Class<T> clazz, int hashCode) {
        return getProviderList(clazz, new Integer(hashCode));
    }

    public static <T> List<T> getProviderList(Class<T> interfaceClass, Object manufacturerName) {
        synchronized (gProviders) {
            if (gProviders == null) {
                return null;
            }

            HashMap<Object, List<?>> map = gProviders.get(interfaceClass.getName());
            if (map == null) {
                return null;
            }

            // Returns the registry's own list, not a copy, or null when the key was never used;
            // the caller then reads it outside the lock.
            return (List<T>) map.get(manufacturerName);
        }
    }

    public static <T, K extends T> void register(Class<T> clazz, K obj) {
        register(clazz, obj, DEFAULT_KEY);
    }

    public static <T, K extends T> void register(Class<T> clazz, K obj, int hashCode) {
        register(clazz, obj, new Integer(hashCode));
    }

    public static <T, K extends T> void register(Class<T> interfaceClass, K provider, Object manufacturerName) {
        if (provider == null || interfaceClass == null) {
            return;
        }

        synchronized (gProviders) {
            if (gProviders == null) {
                gProviders = new HashMap<>();
            }

            String interfaceName = interfaceClass.getName();
            HashMap<Object, List<?>> map = gProviders.get(interfaceName);
            if (map == null) {
                map = new HashMap<>();
                gProviders.put(interfaceName, map);
            }

            List<K> list = (List<K>) map.get(manufacturerName);
            if (list == null) {
                list = new LinkedList<>();
                map.put(manufacturerName, list);
            }
            // No duplicate check, so a provider registered twice appears twice.
            list.add(provider);
        }
    }

    public static <T, K extends T> void unRegisterByInterface(Class<T> interfaceClass, K provider) {
        if (provider == null || interfaceClass == null) {
            return;
        }

        synchronized (gProviders) {
            if (gProviders == null) {
                return;
            }

            String interfaceName = interfaceClass.getName();
            HashMap<Object, List<?>> map = gProviders.get(interfaceName);
            if (map == null) {
                return;
            }

            Collection<List<?>> set = map.values();
            for (List<?> list : set) {
                // List.remove(Object) matches by equals and drops only the first match in each
                // key's list; lists left empty stay in the map.
                list.remove(provider);
            }
        }
    }

    public static void unRegister(Object provider) {
        if (provider == null) {
            return;
        }
        synchronized (gProviders) {
            if (gProviders == null) {
                return;
            }

            // Walks every interface and every key under it.
            Collection<HashMap<Object, List<?>>> values = gProviders.values();
            for (Map<Object, List<?>> map : values) {
                if (map == null) {
                    return;
                }

                Collection<List<?>> collection = map.values();
                for (List<?> list : collection) {
                    list.remove(provider);
                }
            }
        }
    }
}
