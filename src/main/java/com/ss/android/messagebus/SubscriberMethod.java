/*
 * Pairs a reflected handler method with the message type and thread mode from its annotation.
 * Equality and hash use the message type and the method's name only, so same-named methods with
 * the same message type compare equal even in different classes.
 */
package com.ss.android.messagebus;

import java.lang.reflect.Method;

final class SubscriberMethod {
    public Method method;
    public MessageType messageType;
    public ThreadMode threadMode;

    public final int hashCode() {
        // Example: a null message type and null method give (0 + 31) * 31 + 0 = 961.
        return (((this.messageType == null ? 0 : this.messageType.hashCode()) + 31) * 31) + (this.method == null ? 0 : this.method.getName().hashCode());
    }

    public SubscriberMethod(Method method, MessageType messageType, ThreadMode threadMode) {
        this.method = method;
        // Made accessible so reflective calls on private annotated methods are not refused by
        // access checks.
        this.method.setAccessible(true);
        this.messageType = messageType;
        this.threadMode = threadMode;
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
        SubscriberMethod subscriberMethod = (SubscriberMethod) obj;
        if (this.messageType == null) {
            if (subscriberMethod.messageType != null) {
                return false;
            }
        } else if (!this.messageType.equals(subscriberMethod.messageType)) {
            return false;
        }
        if (this.method == null) {
            if (subscriberMethod.method != null) {
                return false;
            }
        } else if (!this.method.getName().equals(subscriberMethod.method.getName())) {
            return false;
        }
        return true;
    }
}
