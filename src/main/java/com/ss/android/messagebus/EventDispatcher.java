/*
 * Holds the subscription table shared with SubscriptionRouter and delivers events to it. Poster
 * drains the calling thread's queue of message types, expands each through a type finder with a
 * per-type cache, and hands the event to one of three handlers chosen by each subscription's
 * thread mode. The map is concurrent and its lists copy-on-write, so delivery can iterate while
 * subscribers change.
 */
package com.ss.android.messagebus;

import com.ss.android.messagebus.finder.DefaultMessageTypeFinder;
import com.ss.android.messagebus.finder.MessageTypeFinder;
import com.ss.android.messagebus.handler.AsyncEventHandler;
import com.ss.android.messagebus.handler.BaseMessageHandler;
import com.ss.android.messagebus.handler.DefaultMessageHandler;
import com.ss.android.messagebus.handler.UIMessageHandler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher {
    private static EventDispatcher instance;
    private List<MessageType> pending = Collections.synchronizedList(new LinkedList<>());
    Poster poster = new Poster();
    /**
     * Each thread gets its own queue, so posts on different threads never share pending types.
     */
    ThreadLocal<Queue<MessageType>> queues = new PendingQueue(this);
    SubscriptionRouter router;
    private final Map<MessageType, CopyOnWriteArrayList<Subscription>> subscriptionMap;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public EventDispatcher() {
        // The same map instance goes to the router, so subscriptions it writes are the ones
        // dispatch reads.
        ConcurrentHashMap<MessageType, CopyOnWriteArrayList<Subscription>> concurrentMap = new ConcurrentHashMap<>();
        this.subscriptionMap = concurrentMap;
        this.router = new SubscriptionRouter(concurrentMap);
    }

    final class Poster {
        MessageTypeFinder finder;
        /**
         * Caches the finder's answer per queued type so a later post of the same class skips the
         * lookup; entries are only ever added.
         */
        private Map<MessageType, List<MessageType>> subscriberCache = new ConcurrentHashMap<>();
        BaseMessageHandler currentPoster = new DefaultMessageHandler();
        BaseMessageHandler asyncPoster = new AsyncEventHandler();
        BaseMessageHandler postingPoster = new UIMessageHandler();

        private Poster() {
            this.finder = new DefaultMessageTypeFinder();
        }

        final void dispatch(Object event) {
            Queue<MessageType> queue = EventDispatcher.this.queues.get();
            // Loops until this thread's queue is empty, delivering event for every queued type.
            while (true) {
                if (queue.size() <= 0) {
                    return;
                }
                MessageType type = queue.poll();
                List<MessageType> matchedTypes = this.subscriberCache.containsKey(type) ? this.subscriberCache.get(type) : this.finder.findMessageTypes(type, event);
                this.subscriberCache.put(type, matchedTypes);
                if (matchedTypes != null) {
                    for (MessageType messageType : matchedTypes) {
                        // A type with no list in the map has no subscribers and is skipped.
                        List<Subscription> list = (List) EventDispatcher.this.subscriptionMap.get(messageType);
                        if (list != null) {
                            // ASYNC goes to the async handler, CURRENT to the default handler, and
                            // any other mode to the UI handler.
                            for (Subscription subscription : list) {
                                // Pick the handler by the subscriber's thread mode
                                (subscription.threadMode == ThreadMode.ASYNC ? this.asyncPoster : subscription.threadMode == ThreadMode.CURRENT ? this.currentPoster : this.postingPoster).handleMessage(subscription, event);
                            }
                        }
                    }
                }
            }
        }
    }
}
