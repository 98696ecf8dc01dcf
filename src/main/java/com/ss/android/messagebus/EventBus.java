/*
 * Static front end over the EventDispatcher singleton. register and unregister hand a subscriber
 * to the router under the dispatcher's lock. post queues the event's runtime class with the
 * default tag on the calling thread's queue and dispatches it at once on that thread.
 */
package com.ss.android.messagebus;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Queue;

public final class EventBus {
    private static final EventDispatcher bus = EventDispatcher.getInstance();

    public static void register(Object subscriber) {
        try {
            EventDispatcher eventDispatcher = bus;
            if (subscriber != null) {
                // Locking the dispatcher serializes subscribe and unsubscribe across threads; post
                // does not take this lock.
                synchronized (eventDispatcher) {
                    eventDispatcher.router.subscribe(subscriber);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void unregister(Object subscriber) {
        try {
            EventDispatcher eventDispatcher = bus;
            if (subscriber != null) {
                synchronized (eventDispatcher) {
                    eventDispatcher.router.unsubscribe(subscriber);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void post(Object event) {
        EventDispatcher eventDispatcher = bus;
        if (event == null) {
            Log.d("MessageBus", "The message object is null");
            return;
        }
        Queue<MessageType> queue = eventDispatcher.queues.get();
        // Events posted here always carry the tag "default_tag".
        queue.offer(new MessageType(event.getClass(), "default_tag"));
        eventDispatcher.poster.dispatch(event);
    }
}
