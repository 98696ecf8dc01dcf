/*
 * Binds one subscriber object, held weakly, to one handler method with its message type and thread
 * mode. Two subscriptions are equal when their live subscribers are equal and their methods match,
 * which the router uses to skip duplicates.
 */
package com.ss.android.messagebus;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class Subscription {
    public Method method;
    public Reference<Object> subscriber;
    public MessageType messageType;
    public ThreadMode threadMode;

    public final int hashCode() {
        return (((this.subscriber == null ? 0 : this.subscriber.hashCode()) + 31) * 31) + (this.method == null ? 0 : this.method.hashCode());
    }

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        // The weak reference lets a subscriber be collected without unregistering; afterwards
        // get() returns null, and in equals such an entry matches only another collected one.
        this.subscriber = new WeakReference<>(subscriber);
        this.method = subscriberMethod.method;
        this.threadMode = subscriberMethod.threadMode;
        this.messageType = subscriberMethod.messageType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Subscription subscription = (Subscription) obj;
        if (this.subscriber.get() == null) {
            if (subscription.subscriber.get() != null) {
                return false;
            }
        } else if (!this.subscriber.get().equals(subscription.subscriber.get())) {
            return false;
        }
        if (this.method == null) {
            if (subscription.method != null) {
                return false;
            }
        } else if (!this.method.equals(subscription.method)) {
            return false;
        }
        return true;
    }
}
