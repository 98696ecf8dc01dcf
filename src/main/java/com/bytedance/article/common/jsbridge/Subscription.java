/*
 * Pairs a registered object with the Java method to invoke on it; the object is held weakly, so
 * registration alone doesn't keep it alive.
 */
package com.bytedance.article.common.jsbridge;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * <p>
 * 可订阅对象
 */

class Subscription {

    private WeakReference<Object> mSubscriber;

    private Method mTargetMethod;

    private Class<?> mClazz;

    public Subscription(Object subscriber, Method targetMethod) {
        mSubscriber = new WeakReference<>(subscriber);
        mTargetMethod = targetMethod;
        // Captured now, so the class stays known after the object is collected; a null subscriber
        // throws NullPointerException here.
        mClazz = subscriber.getClass();
    }

    public Method getTargetMethod() {
        return mTargetMethod;
    }

    public Object getSubscriber() {
        return mSubscriber.get();
    }

    public Class<?> getSubscriberClass() {
        return mClazz;
    }
}
