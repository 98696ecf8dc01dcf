/*
 * Runs each delivery on a cached thread pool. The wrapped default handler does the actual call on
 * the pool thread, so the posting thread never waits for the subscriber.
 */
package com.ss.android.messagebus.handler;

import com.ss.android.messagebus.Subscription;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 运行在后台线程中
 */
public class AsyncEventHandler implements BaseMessageHandler {
    /**
     * A cached pool reuses idle threads and creates new ones on demand, so concurrent posts are
     * not queued behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final DefaultMessageHandler messageHandler = new DefaultMessageHandler();

    @Override
    public void handleMessage(final Subscription subscription, final Object message) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                messageHandler.handleMessage(subscription, message);
            }
        });
    }
}
