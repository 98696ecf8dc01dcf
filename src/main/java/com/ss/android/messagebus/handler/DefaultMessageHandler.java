/*
 * Delivers a message by calling the subscription's method on the subscriber through reflection, on
 * whatever thread calls handleMessage. A null subscription or a subscriber that is gone drops the
 * message. Reflection failures are printed and not rethrown, so one failing subscriber never stops
 * the caller.
 */
package com.ss.android.messagebus.handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.messagebus.Subscription;

import java.lang.reflect.InvocationTargetException;

/**
 * 运行在invoke线程中
 */
public class DefaultMessageHandler implements BaseMessageHandler {

    @Override
    public void handleMessage(Subscription subscription, Object message) {
        if (null == subscription) {
            return;
        }
        // The subscriber is read through a reference whose get() can return null once it is gone,
        // and then nothing is called.
        Object subscriber = subscription.subscriber.get();
        if (null == subscriber) {
            return;
        }
        try {
            subscription.method.invoke(subscriber, message);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
