/*
 * Registry of objects per class name held through weak references, so registering does not keep an
 * object alive. register appends a reference, getInstances returns the objects not yet collected,
 * and createProxy gives one interface object whose calls BroadcastHandler fans out to those
 * objects at call time.
 */
package com.bytedance.frameworks.registry;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class WeakListRegistry {

    private static HashMap<String, LinkedList<WeakReference<?>>> registry = new HashMap<>();

    /**
     * Builds a fresh list on each call, skipping references whose objects were collected; a class
     * never registered yields an empty list, not null.
     */
    public static <T> List<T> getInstances( Class<T> clazz ) {
        synchronized (registry) {
            if (registry == null) {
                return null;
            }
            LinkedList<WeakReference<?>> instances = registry.get(clazz.getName());
            List<T> result = new LinkedList<>();
            if (instances != null && instances.size() > 0) {
                for (WeakReference<?> ref : instances) {
                    Object obj = ref.get();
                    if (obj != null) {
                        result.add( (T) obj);
                    }
                }
            }
            return result;
        }
    }

    /**
     * clazz must be an interface, since Proxy.newProxyInstance accepts only interfaces; the proxy
     * reads the registry on every call, so it also reaches objects registered after it was
     * created.
     */
    public static <T> T createProxy(Class<T> clazz) {
        BroadcastHandler broadcastHandler = new BroadcastHandler(clazz);
        //noinspection unchecked
        return (T) Proxy.newProxyInstance(clazz.getClassLoader() ,
                new Class<?>[] { clazz },
                broadcastHandler);
    }

    public static<T,K extends T> void register( Class<T> clazz , K handler ) {
        // A null handler is ignored.
        if ( handler == null ) {
            return ;
        }
        synchronized ( registry ) {
            if ( registry == null ) {
                registry = new HashMap<>();
            }
            String className = clazz.getName() ;
            LinkedList<WeakReference<?>> handlers = registry.get(className) ;
            if ( handlers == null ) {
                handlers = new LinkedList<>();
                registry.put(className , handlers);
            }
            // Registering the same object twice adds two references, so it receives each broadcast
            // twice.
            handlers.add(new WeakReference<T>(handler));
        }
    }


}
