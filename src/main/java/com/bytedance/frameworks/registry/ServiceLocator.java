/*
 * Static registry of services grouped by class name and then by key; adding and lookup both use
 * the fixed key "DEFAULT_KEY", and getService returns the first service added. Every read and
 * write of the maps happens while holding the lock on the registry map.
 */
package com.bytedance.frameworks.registry;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class ServiceLocator {

    /**
     * Keyed by Class.getName(), so same-named classes from different class loaders share one
     * entry.
     */
    private static HashMap<String, HashMap<Object, List<?>>> registry = new HashMap<>();

    public static <T> T getService( Class<T> clazz ) {
        // Yields null when no service was ever added for the class.
        List<T> services = lookupList(clazz, "DEFAULT_KEY");
        if (services == null || services.size() == 0) {
            return null;
        }
        return services.get(0);
    }

    /**
     * Services accumulate: adding twice keeps both in insertion order, and getService keeps
     * returning the first.
     */
    public static <T, K extends T> void addService( Class<T> clazz, K service ) {
        synchronized (registry) {
            if (registry == null) {
                registry = new HashMap<>();
            }
            String className = clazz.getName();
            HashMap<Object, List<?>> serviceMap = registry.get(className);
            if (serviceMap == null) {
                serviceMap = new HashMap<>();
                registry.put(className, serviceMap);
            }
            List<K> services = (List<K>) serviceMap.get("DEFAULT_KEY");
            if (services == null) {
                services = new LinkedList<>();
                serviceMap.put("DEFAULT_KEY", services);
            }
            services.add(service);
        }
    }

    private static <T> List<T> lookupList( Class<T> clazz, Object key ) {
        synchronized (registry) {
            if (registry == null) {
                return null;
            }
            HashMap<Object, List<?>> serviceMap = registry.get(clazz.getName());
            if (serviceMap == null) {
                return null;
            }
            // The stored list itself is returned, so services added later appear in it too.
            return (List<T>) serviceMap.get(key);
        }
    }

}
