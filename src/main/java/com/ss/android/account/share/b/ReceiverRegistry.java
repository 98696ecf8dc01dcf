/*
 * Process-wide registry holding weak references to receiver objects and one cached proxy per
 * interface type. getReceiver returns the proxy for an interface, and register and unregister
 * change the single receiver set that all proxies broadcast to. The weak references let receivers
 * be garbage-collected without being unregistered.
 */
package com.ss.android.account.share.b;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ReceiverRegistry {

    private static final class InstanceHolder {
        private static ReceiverRegistry instance = new ReceiverRegistry();
    }

    private Map<Class<?>, ReceiverInvocationHandler> receiverProxies;
    private Set<WeakReference<Object>> receivers;

    private ReceiverRegistry() {
        receiverProxies = new ConcurrentHashMap<>();
        receivers = new CopyOnWriteArraySet<>();
    }

    public static ReceiverRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public final <T> T getReceiver(Class<T> receiverType) {
        ReceiverInvocationHandler handler = receiverProxies.get(receiverType);

        // A non-interface type throws IllegalArgumentException, because a dynamic proxy can only
        // implement interfaces.
        if (!receiverType.isInterface())
        {
            throw new IllegalArgumentException(String.format(
                    "receiverType must be a interface , %s is not a interface",
                    receiverType.getName()));
        }

        // The first request for a type builds and caches its handler, and later requests return
        // the same proxy.
        if (handler == null) {
            handler = new ReceiverInvocationHandler(receiverType, receivers);
            receiverProxies.put(receiverType, handler);
        }

        return (T) handler.proxy;
    }

    public final void register(Object receiver) {
        if (receiver == null || receivers == null) {
            return;
        }

        // Duplicates are found with equals against live referents, so registering the same object
        // twice leaves one entry.
        for (WeakReference<Object> ref : receivers) {
            Object o = ref.get();
            if (receiver.equals(o)) {
                return;
            }
        }

        receivers.add(new WeakReference<>(receiver));
    }

    public final void unregister(Object receiver) {
        if (receiver == null) {
            return;
        }

        // The copy-on-write set iterates over a snapshot, so removing entries inside the loop is
        // allowed; cleared references are pruned in the same pass.
        for (WeakReference<Object> w : receivers) {
            Object o = w.get();
            if (receiver.equals(o) || o == null) {
                receivers.remove(w);
            }
        }
    }
}
