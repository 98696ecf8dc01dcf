/*
 * Runs keyed loads on a shared thread pool and hands each result, on the main thread, to every
 * target that asked for that key. load files a request under its key in waiting, or joins the one
 * already in waiting or loading. Workers move the newest waiting key into loading, call
 * loadInBackground outside the lock, then post delivery, and delivery removes the key from
 * loading. A key leaves loading only when delivery runs, so requests that arrive meanwhile join it
 * rather than load it again. pause and stop make workers exit at their next pick, and resume
 * starts them again.
 */
package com.ss.android.common.load;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads keyed items in the background for the things (views) waiting on them: requests for a key
 * already waiting or loading join it, so each key loads once and its result goes to every waiter,
 * on the main thread. When the queue is full, the oldest waiting key is dropped.
 *
 * @param <K> key
 * @param <P> parameter of the load
 * @param <E> extra data
 * @param <T> a waiter (target)
 * @param <R> result
 */
public class AsyncLoader<K, P, E, T, R> {
    /**
     * One cached pool is shared by every loader, so maxWorkers caps only this loader's own
     * workers.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** The load of a key, in the background, and its delivery to the waiters, on the main thread. */
    public interface Callback<K, P, E, T, R> {
        R loadInBackground(K key, P param, E extra);

        void onLoaded(K key, Collection<T> targets, R result);
    }

    private final class Request {
        final K key;
        final P param;
        final E extra;
        final ArrayList<T> targets = new ArrayList<>();

        Request(K key, P param, E extra) {
            this.key = key;
            this.param = param;
            this.extra = extra;
        }
    }

    private final int maxQueueSize;
    private final int maxWorkers;
    private final Callback<K, P, E, T, R> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<K, Request> waiting = new LinkedHashMap<>();
    private final Map<K, Request> loading = new LinkedHashMap<>();
    private int workers;
    private boolean paused;
    private boolean stopped;

    public AsyncLoader(int maxQueueSize, int maxWorkers, Callback<K, P, E, T, R> callback) {
        // Sizes below 1 become 1, e.g. 0 allows one waiting key.
        this.maxQueueSize = Math.max(1, maxQueueSize);
        this.maxWorkers = Math.max(1, maxWorkers);
        this.callback = callback;
    }

    public synchronized void load(K key, P param, E extra, T target) {
        if (stopped || key == null) {
            return;
        }
        Request request = loading.get(key);
        if (request == null) {
            request = waiting.remove(key);
        }
        if (request == null) {
            request = new Request(key, param, extra);
        }
        if (target != null && !request.targets.contains(target)) {
            request.targets.add(target);
        }
        // A key that is already loading is not queued again; its new target gets the running
        // load's result.
        if (!loading.containsKey(key)) {
            // Re-added last, so the latest request is loaded first.
            waiting.put(key, request);
            // Eviction drops the first and oldest key along with its targets, e.g. with a limit of
            // 2, A and B waiting and C added, A is dropped.
            if (waiting.size() > maxQueueSize) {
                waiting.remove(waiting.keySet().iterator().next());
            }
            startWorkers();
        }
    }

    private void startWorkers() {
        // Never starts more workers than there are waiting keys: one key with maxWorkers 3 starts
        // one worker.
        while (!paused && workers < maxWorkers && workers < waiting.size()) {
            workers++;
            POOL.execute(this::work);
        }
    }

    private void work() {
        while (true) {
            final Request request;
            synchronized (this) {
                if (paused || stopped || waiting.isEmpty()) {
                    workers--;
                    return;
                }
                // The last key in insertion order is the newest, so loads run newest first.
                K last = null;
                for (K k : waiting.keySet()) {
                    last = k;
                }
                request = waiting.remove(last);
                loading.put(request.key, request);
            }
            R result = null;
            try {
                // A load that throws is swallowed, and null is delivered as its result.
                result = callback.loadInBackground(request.key, request.param, request.extra);
            } catch (Throwable ignore) {
            }
            final R value = result;
            mainHandler.post(() -> {
                ArrayList<T> targets;
                synchronized (AsyncLoader.this) {
                    loading.remove(request.key);
                    // Copied under the lock so that onLoaded walks the targets outside it; targets
                    // that join before this point still receive the result.
                    targets = new ArrayList<>(request.targets);
                }
                if (!stopped) {
                    callback.onLoaded(request.key, targets, value);
                }
            });
        }
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        startWorkers();
    }

    /** Drops the waiting keys and delivers no more results. */
    public synchronized void stop() {
        stopped = true;
        waiting.clear();
    }
}
