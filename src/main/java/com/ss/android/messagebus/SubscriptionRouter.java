/*
 * Turns a subscriber object into entries in the shared subscription table and removes them again.
 * subscribe walks the object's class and superclasses, stopping at the first class from a java.,
 * javax. or android. package. It records each method annotated with Subscriber that takes exactly
 * one parameter, keyed by a MessageType of that parameter class and the annotation's tag.
 * unsubscribe scans every list for subscriptions whose referent equals the target.
 */
package com.ss.android.messagebus;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SubscriptionRouter {
    private Map<MessageType, CopyOnWriteArrayList<Subscription>> subscriptions;

    public SubscriptionRouter(Map<MessageType, CopyOnWriteArrayList<Subscription>> map) {
        this.subscriptions = map;
    }

    public final void subscribe(Object target) {
        // A null map ends registration with a log line instead of throwing.
        if (this.subscriptions == null) {
            Log.d("SubscriptionRouter", "the mSubcriptionMap is null.");
            return;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            // Stops at the first platform class, so framework superclasses such as Activity are
            // not scanned for annotations.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            // getDeclaredMethods includes private methods but not inherited ones; inheritance is
            // covered by the superclass walk.
            for (Method method : cls.getDeclaredMethods()) {
                Subscriber subscriber = method.getAnnotation(Subscriber.class);
                if (subscriber != null) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // Annotated methods with zero or several parameters are skipped without a
                    // message.
                    if (parameterTypes != null && parameterTypes.length == 1) {
                        // Box primitive parameter types so they match posted message classes
                        Class<?> paramType = parameterTypes[0];
                        // Only boolean, int, float and double are boxed; a long, byte, short or
                        // char parameter keeps its primitive class. Example: onEvent(int n) is
                        // keyed by Integer.class, the class of a boxed 5.
                        if (paramType.equals(Boolean.TYPE)) {
                            paramType = Boolean.class;
                        } else if (paramType.equals(Integer.TYPE)) {
                            paramType = Integer.class;
                        } else if (paramType.equals(Float.TYPE)) {
                            paramType = Float.class;
                        } else if (paramType.equals(Double.TYPE)) {
                            paramType = Double.class;
                        }
                        MessageType messageType = new MessageType(paramType, subscriber.tag());
                        SubscriberMethod subscriberMethod = new SubscriberMethod(method, messageType, subscriber.threadMode());
                        CopyOnWriteArrayList<Subscription> copyOnWriteArrayList = this.subscriptions.get(messageType);
                        if (copyOnWriteArrayList == null) {
                            copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                        }
                        Subscription subscription = new Subscription(target, subscriberMethod);
                        // contains uses Subscription.equals, so registering the same object again
                        // adds nothing for methods already present.
                        if (!copyOnWriteArrayList.contains(subscription)) {
                            copyOnWriteArrayList.add(subscription);
                            // The put is needed for a newly created list; for an existing one it
                            // stores the same list again.
                            this.subscriptions.put(messageType, copyOnWriteArrayList);
                        }
                    }
                }
            }
        }
    }

    public final void unsubscribe(Object target) {
        // Removes every subscription whose live subscriber equals target, then drops lists left
        // empty so the map holds no empty entries.
        Iterator<CopyOnWriteArrayList<Subscription>> it = this.subscriptions.values().iterator();
        List<Subscription> linkedList = new LinkedList<>();
        while (it.hasNext()) {
            CopyOnWriteArrayList<Subscription> next = it.next();
            if (next != null) {
                for (Subscription subscription : next) {
                    Object registered = subscription.subscriber.get();
                    if (registered != null && registered.equals(target)) {
                        StringBuilder sb = new StringBuilder("remove subscriber: ");
                        sb.append(target.getClass().getName());
                        Log.d("SubscriptionRouter", sb.toString());
                        linkedList.add(subscription);
                    }
                }
                // Matches are collected first and removed in one call, then the reusable list is
                // cleared before the next entry.
                next.removeAll(linkedList);
                linkedList.clear();
            }
            if (next == null || next.size() == 0) {
                it.remove();
            }
        }
    }
}
