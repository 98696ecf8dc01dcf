/*
 * Runs a background call on a worker thread and delivers its result on the main thread. execute
 * wraps the task and callback in a runner and submits it to one static single-thread executor, so
 * all tasks run one at a time in submission order. run stores the call's result and posts the
 * runner itself, with code 100001, to a main-looper handler. onMessage then passes that result to
 * the callback.
 */
package com.ss.android.account.share.c;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner<T> implements Runnable, MainThreadHandler.MessageListener {

    public BackgroundCall<T> task = null;
    private static ExecutorService executor;
    private ResultCallback<T> listener = null;
    private T result;
    private MainThreadHandler handler = null;

    private TaskRunner(BackgroundCall<T> task, ResultCallback<T> listener) {
        this.task = task;
        this.listener = listener;
        this.handler = new MainThreadHandler(Looper.getMainLooper(), this);
    }

    @Override
    public final void run() {
        // A null task gives a null result, which is still posted and delivered.
        result = task != null ? task.call() : null;
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 100001;
            msg.obj = this;
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void onMessage(Message msg) {
        if (msg.obj instanceof TaskRunner) {
            TaskRunner taskRunner = (TaskRunner) msg.obj;
            if (msg.what == 100001 && taskRunner.listener != null) {
                taskRunner.listener.onResult(taskRunner.result);
            }
        }
    }

    public static <T> void execute(BackgroundCall<T> task, ResultCallback<T> listener) {
        TaskRunner<T> runner = new TaskRunner<>(task, listener);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(runner);
    }
}
