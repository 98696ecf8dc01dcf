/*
 * Keeps a process-wide registry of observers grouped by interface and lets an event source notify
 * all of them through one call. register stores each observer as a weak reference in the list for
 * its interface name. getObserverList copies the observers that are still alive into a fresh list.
 * getCallBackInterface wraps that lookup in a dynamic proxy, so calling an interface method on the
 * proxy calls it on every live observer. The two unregister methods remove entries by identity,
 * one for a single interface and one across all interfaces, and every access to the shared map is
 * synchronized on the map itself.
 */
package com.bytedance.frameworks.runtime.decouplingframework;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能：
 * <p>
 * 将应用中散点的观察者模式集中管理，调用终点的触发者使用泛型接口发出事件调用，
 * 结合接口和终点便可以确定背后的所有订阅者。订阅者以弱引用保存。
 */
public class ObserverManager {

    /**
     * Keyed by Class.getName() of the interface; each list keeps registration order and may hold
     * the same observer more than once.
     */
    private static HashMap<String, LinkedList<WeakReference<?>>> gObservers = new HashMap<>();

    /**
     * @param cls 为接口的Class
     * @return 返回该接口下的所有订阅者
     * <p>
     * 返回接口下所有仍存活的订阅者，可以方便后期发送通知，如果不想自己写循环可以使用
     * {@link #getCallBackInterface(Class)}拿到其通知接口，其内部会进行循环
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getObserverList(Class<T> cls) {
        synchronized (gObservers) {
            if (gObservers == null)
                return null;

            // Cleared references are skipped here, not removed, so the stored list keeps its size.
            List<WeakReference<?>> observers = gObservers.get(cls.getName());

            // A new list is built under the lock, so callers can iterate it while other threads
            // register or unregister.
            List<T> copyList = new LinkedList<T>();

            if (observers != null && observers.size() > 0) {

                for (WeakReference<?> anObserver : observers) {

                    Object observer = anObserver.get();

                    if (observer != null) {
                        copyList.add((T) observer);
                    }
                }
            }

            return copyList;
        }
    }

    /**
     * @param cls 接口Class
     * @return 通过接口拿到的动态代理类，可直接调用接口中的方法，方法内部会进行遍历
     * 调用回调
     */
    public static <T> T getCallBackInterface(final Class<T> cls) {

        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                // The list is fetched on every proxy call, so observers registered after the proxy
                // was created are still reached.
                List<T> observers = getObserverList(cls);

                if (observers == null)
                    return null;

                for (T observer : observers) {

                    // Observers are called in registration order; an exception thrown by one
                    // arrives wrapped in InvocationTargetException and skips the rest.
                    method.invoke(observer, args);
                }

                return null;
            }
        };

        @SuppressWarnings("unchecked")
        T callBackInterface = (T) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, handler);

        return callBackInterface;
    }

    /**
     * There is no duplicate check: registering the same object twice adds two entries, and it is
     * then notified twice per call.
     */
    public static <T, K extends T> void register(Class<T> interfaceClazz, K observer) {
        if (observer == null || interfaceClazz == null)
            return;

        synchronized (gObservers) {

            if (gObservers == null)
                gObservers = new HashMap<>();

            String interfaceName = interfaceClazz.getName();
            LinkedList<WeakReference<?>> clients = gObservers.get(interfaceName);
            if (clients == null) {
                clients = new LinkedList<>();
                gObservers.put(interfaceName, clients);
            }
            // Only a weak reference is kept, so the caller must hold the observer strongly or it
            // may be collected and silently stop receiving calls.
            WeakReference<K> weakObserver = new WeakReference<>(observer);
            clients.add(weakObserver);
        }
    }

    /**
     * 根据接口的class对象，将该订阅者摆脱订阅关系
     */
    public static <T, K extends T> void unRegisterByInterface(Class<T> interfaceClazz, K observer) {
        if (observer == null || interfaceClazz == null)
            return;

        synchronized (gObservers) {
            if (gObservers == null) {
                return;
            }

            String interfaceName = interfaceClazz.getName();
            LinkedList<WeakReference<?>> clients = gObservers.get(interfaceName);

            if (clients == null) {
                return;
            }

            Iterator iterator = clients.iterator();

            while (iterator.hasNext()) {
                WeakReference clientRef = (WeakReference) iterator.next();
                // Comparison is by identity, and the loop keeps going, so every duplicate entry of
                // this observer is removed.
                if (clientRef.get() == observer) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 此方法会遍历所有接口的订阅者，效率并不高
     */
    public static void unRegister(Object observer) {
        if (observer == null) {
            return;
        }

        synchronized (gObservers) {
            if (gObservers == null) {
                return;
            }

            // Each interface's list is scanned, so one object registered under several interfaces
            // is removed from all of them.
            for (LinkedList<WeakReference<?>> clients : gObservers.values()) {
                if (clients == null) {
                    return;
                }

                Iterator iterator = clients.iterator();

                while (iterator.hasNext()) {
                    WeakReference clientRef = (WeakReference) iterator.next();
                    if (clientRef.get() == observer) {
                        iterator.remove();
                    }
                }
            }
        }
    }

}
