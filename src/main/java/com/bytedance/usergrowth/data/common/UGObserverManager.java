/*
 * Keeps a registry of weakly held observers, keyed by interface name, so registering does not keep
 * an observer alive. getObserverList turns the live references into a new strong list.
 * getCallBackInterface wraps that lookup in a dynamic proxy, so calling a method on the proxy
 * calls it on every current observer. All reads and writes lock on the shared map. Cleared
 * references stay in their lists and are skipped when reading.
 */
package com.bytedance.usergrowth.data.common;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UGObserverManager {
    /**
     * Keyed by Class.getName(), so same-named classes from different class loaders share one list.
     */
    private static HashMap<String, LinkedList<WeakReference<?>>> gObservers;
    static {
        gObservers = new HashMap<>();
    }

    public static <T> List<T> getObserverList(Class<T> clazz) {
        synchronized (gObservers) {
            if (gObservers == null) {
                return null;
            }

            List<WeakReference<?>> list = gObservers.get(clazz.getName());

            // A fresh list of strong references lets callers iterate outside the lock without
            // observers being collected mid-loop.
            List<T> resList = new LinkedList<>();
            if (list != null && list.size() > 0) {
                for (WeakReference<?> ref : list) {
                    T res = (T) ref.get();
                    if (res != null) {
                        resList.add(res);
                    }
                }
            }
            return resList;
        }
    }

    /**
     * Returns a proxy that forwards every call to all observers currently registered for the interface.
     */
    public static <T> T getCallBackInterface(final Class<T> clazz) {
        // Observers are looked up again on every call, so ones registered after the proxy was made
        // are reached too; each call returns null whatever the observers return.
        InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                List<T> list = getObserverList(clazz);
                if (list == null) {
                    return null;
                }

                for (T observer : list) {
                    // An exception from one observer comes out wrapped in
                    // InvocationTargetException and ends the loop, so later observers miss that
                    // call.
                    method.invoke(observer, args);
                }
                return null;
            }
        };

        // The proxy is defined in clazz's class loader and implements only clazz, so clazz must be
        // an interface.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, invocationHandler);
    }

    public static <T, K extends T> void register(Class<T> clazz, K obj) {
        if (obj == null || clazz == null) {
            return;
        }

        synchronized (gObservers) {
            if (gObservers == null) {
                gObservers = new HashMap<>();
            }

            String interfaceName = clazz.getName();
            LinkedList<WeakReference<?>> list = gObservers.get(interfaceName);
            if (list == null) {
                list = new LinkedList<>();
                gObservers.put(interfaceName, list);
            }
            // No duplicate check: registering the same object twice means it is notified twice.
            list.add(new WeakReference<Object>(obj));
        }
    }

    public static <T, K extends T> void unRegisterByInterface(Class<T> clazz, K provider) {
        if (provider == null || clazz == null) {
            return;
        }

        synchronized (gObservers) {
            if (gObservers == null) {
                return;
            }

            String interfaceName = clazz.getName();
            List<WeakReference<?>> list = gObservers.get(interfaceName);
            if (list == null) {
                return;
            }

            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                WeakReference<?> weakReference = (WeakReference<?>) iterator.next();
                Object obj = weakReference.get();
                // Compares by identity, not equals, and removes every matching entry, duplicates
                // included.
                if (obj == provider) {
                    iterator.remove();
                }
            }
        }
    }

    public static void unRegister(Object provider) {
        if (provider == null) {
            return;
        }

        synchronized (gObservers) {
            if (gObservers == null) {
                return;
            }

            // Scans every interface's list, so the provider is removed wherever it was registered.
            Collection<LinkedList<WeakReference<?>>> set = gObservers.values();
            for (List<WeakReference<?>> list : set) {
                if (list == null) {
                    return;
                }

                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    WeakReference<?> weakReference = (WeakReference<?>) iterator.next();
                    Object obj = weakReference.get();
                    if (obj == provider) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
