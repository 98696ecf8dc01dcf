/*
 * Inflates views for the main screen ahead of time on a background pool, so the activity can pick
 * them up later instead of inflating them on demand. Each prefetch method submits one of three
 * inflation tasks and queues its Future. The matching poll method removes the oldest Future and
 * waits for it. Callers must prefetch before polling, since polling an empty queue returns null.
 * All three queues share one static helper for waiting and error handling.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.ss.android.basicapi.ui.exposure.Logger2;
import com.ss.android.utils.thread.ThreadPoolHolder;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class MainActivityBooster {
    /**
     * FIFO of pending inflations. A Future leaves the queue on poll whether or not it produced a
     * view.
     */
    private Queue<Future<View>> headerFutures = new LinkedList<>();
    private Queue<Future<View>> itemFutures = new LinkedList<>();
    private Queue<Future<View>> rightFutures = new LinkedList<>();
    private final Callable<View> headerTask;
    private final Callable<View> itemTask;
    private final Callable<View> rightTask;
    private MainActivity guideController;
    
    /**
     * Each task keeps the activity for its inflater, and one task instance is reused for every
     * submit of its kind.
     */
    public MainActivityBooster(final MainActivity guideController) {
        this.guideController = guideController;
        this.headerTask = new PreInflateHeaderTask(guideController);
        this.itemTask = new PreInflateLeftTask(guideController);
        this.rightTask = new PreInflateRightTask(guideController);
    }
    
    public final void prefetchHeader() {
        this.headerFutures.offer(ThreadPoolHolder.submit(this.headerTask));
    }
    
    public final View pollHeader() {
        return pollResult(this.headerFutures);
    }
    
    public final void prefetchRight() {
        this.rightFutures.offer(ThreadPoolHolder.submit(this.rightTask));
    }
    
    public final View pollRight() {
        return pollResult(this.rightFutures);
    }
    
    public final void prefetchItems() {
        // Queues four inflations of the same task, so up to four pollItems calls can get a ready
        // view. A fifth call returns null until more are prefetched.
        for (int i = 0; i < 4; ++i) {
            this.itemFutures.offer(ThreadPoolHolder.submit(this.itemTask));
        }
    }
    
    public final View pollItems() {
        return pollResult(this.itemFutures);
    }
    
    /**
     * Removes the oldest Future and blocks the caller for up to one second waiting for its view.
     * Returns null when the queue is empty, or when the wait times out, is interrupted or the task
     * threw. A timed-out Future is not requeued, so its view is never handed out.
     */
    private static <T> T pollResult(final Queue<Future<T>> queue) {
        try {
            final Future<T> future = queue.poll();
            if (future != null) {
                return future.get(1000L, TimeUnit.MILLISECONDS);
            }
        }
        catch (Exception e) {
            // Debug builds log only the exception text under one tag. Other builds pass the whole
            // exception with a fixed message under another tag.
            if (Logger2.isDebugEnabled()) {
                Logger2.error("ArticleMainActivityBooster", e.toString());
            }
            else {
                Logger2.errorWithCause("MainActivityBooster", "[pollFutureResult] Execute boost task failed.", e);
            }
        }
        return null;
    }
}
