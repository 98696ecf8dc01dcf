/*
 * Gives each thread its own concurrent queue of message types, created on first get, which post
 * fills and dispatch drains.
 */
package com.ss.android.messagebus;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class PendingQueue extends ThreadLocal<Queue<MessageType>> {
    final EventDispatcher bus;

    PendingQueue(EventDispatcher eventDispatcher) {
        this.bus = eventDispatcher;
    }

    @Override // java.lang.ThreadLocal
    protected final Queue<MessageType> initialValue() {
        return new ConcurrentLinkedQueue<>();
    }
}
