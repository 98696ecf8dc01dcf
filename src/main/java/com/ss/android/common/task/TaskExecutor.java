/*
 * Runs keyed jobs on a shared cached thread pool under this object's lock. execute queues a task,
 * and startWorkers submits up to maxWorkers work loops. Each loop pulls tasks until the queue
 * empties or the executor is paused or stopped, then posts each result to a main-thread Handler.
 * The queue, the running key set and the workers count are touched only while synchronized on
 * this. Results arrive in completion order, not queue order.
 */
package com.ss.android.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads keyed items in the background, a few at a time: a task for a key already waiting or
 * running is not added again, the oldest waiting task is dropped when the queue is full, and each
 * result is handed to the callback on the main thread.
 *
 * @param <K> key of a task
 * @param <P> its parameter
 * @param <E> extra data
 * @param <T> tag handed back with the result
 * @param <R> result
 */
public class TaskExecutor<K, P, E, T, R> {
    /**
     * One pool serves every executor; the per-instance limit comes from the workers count, not
     * from the pool.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** The work of a task, in the background, and its result, on the main thread. */
    public interface TaskCallback<K, P, E, T, R> {
        R doInBackground(K key, P param, E extra);

        void onPostExecute(K key, P param, E extra, T tag, R result);
    }

    private final class Task {
        final K key;
        final P param;
        final E extra;
        final T tag;

        Task(K key, P param, E extra, T tag) {
            this.key = key;
            this.param = param;
            this.extra = extra;
            this.tag = tag;
        }
    }

    private final int maxQueueSize;
    private final int maxWorkers;
    private final boolean lifo;
    private final TaskCallback<K, P, E, T, R> callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<Task> queue = new LinkedList<>();
    /**
     * Keys whose doInBackground is in progress; execute refuses these, so a key is not queued
     * again while it runs.
     */
    private final Set<K> running = new HashSet<>();
    /**
     * Work loops submitted and not yet exited; each loop decrements it itself under the lock when
     * it leaves.
     */
    private int workers;
    private boolean paused;
    private boolean stopped;

    public TaskExecutor(TaskCallback<K, P, E, T, R> callback) {
        this(16, 2, callback);
    }

    public TaskExecutor(int maxQueueSize, int maxWorkers, TaskCallback<K, P, E, T, R> callback) {
        this(maxQueueSize, maxWorkers, callback, false);
    }

    /**
     * With lifo, the newest task runs first.
     */
    public TaskExecutor(int maxQueueSize, int maxWorkers, TaskCallback<K, P, E, T, R> callback, boolean lifo) {
        // Both limits are clamped to at least 1, so a queue size of 0 still keeps the newest task.
        this.maxQueueSize = Math.max(1, maxQueueSize);
        this.maxWorkers = Math.max(1, maxWorkers);
        this.callback = callback;
        this.lifo = lifo;
    }

    public synchronized void execute(K key, P param, E extra, T tag) {
        if (stopped || key == null || running.contains(key)) {
            return;
        }
        for (Task task : queue) {
            if (key.equals(task.key)) {
                return;
            }
        }
        queue.addLast(new Task(key, param, extra, tag));
        // Overflow drops the head, the oldest waiting task: with a limit of 16, the 17th waiting
        // task evicts the first, even in lifo mode.
        if (queue.size() > maxQueueSize) {
            queue.removeFirst();
        }
        startWorkers();
    }

    private void startWorkers() {
        // Loops never outnumber pending plus running tasks: with maxWorkers 2, one queued task and
        // none running, only one loop starts.
        while (!paused && workers < maxWorkers && workers < queue.size() + running.size()) {
            workers++;
            POOL.execute(this::work);
        }
    }

    private void work() {
        while (true) {
            final Task task;
            synchronized (this) {
                // Paused or stopped loops exit after finishing their current task; resume starts
                // fresh ones.
                if (paused || stopped || queue.isEmpty()) {
                    workers--;
                    return;
                }
                task = lifo ? queue.removeLast() : queue.removeFirst();
                running.add(task.key);
            }
            R result = null;
            // A throwing doInBackground is swallowed and reaches onPostExecute as a null result.
            try {
                result = callback.doInBackground(task.key, task.param, task.extra);
            } catch (Throwable ignore) {
            }
            final R value = result;
            synchronized (this) {
                // The key is freed before the result is posted, so the same key can be executed
                // again while its result waits for delivery.
                running.remove(task.key);
            }
            mainHandler.post(() -> {
                // Checked on the main thread when the result is delivered, so results already
                // posted when stop is called are dropped.
                if (!stopped) {
                    callback.onPostExecute(task.key, task.param, task.extra, task.tag, value);
                }
            });
        }
    }

    /** Drops the waiting tasks. */
    public synchronized void cancel() {
        queue.clear();
    }

    public synchronized void clear() {
        queue.clear();
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        startWorkers();
    }

    /** Drops the waiting tasks and delivers no more results. */
    public synchronized void stop() {
        // Stopping is final: execute ignores every later call.
        stopped = true;
        queue.clear();
    }
}
