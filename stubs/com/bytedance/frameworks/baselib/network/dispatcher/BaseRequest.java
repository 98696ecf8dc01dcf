// Outside SDK (network base library, served by no registry): working replacement of its
// BaseRequest: a named job that start() (or g(), the short name some callers use) hands to the
// request dispatcher, a small pool of worker threads that runs waiting requests by priority and,
// within one priority, in the order they came.
package com.bytedance.frameworks.baselib.network.dispatcher;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseRequest implements IRequest, Comparable<BaseRequest> {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ThreadPoolExecutor DISPATCHER = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "request-dispatcher-" + THREADS.incrementAndGet());
                t.setDaemon(true);
                return t;
            });

    static {
        DISPATCHER.allowCoreThreadTimeOut(true);
    }

    private final String mName;
    private final Priority mPriority;
    private long mSequence;
    private volatile boolean mCanceled;

    protected BaseRequest(String name, Priority priority) {
        mName = name;
        mPriority = priority != null ? priority : Priority.NORMAL;
    }

    protected BaseRequest(String name) {
        this(name, Priority.NORMAL);
    }

    protected BaseRequest() {
        this(null, Priority.NORMAL);
    }

    public String getName() {
        return mName;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    /** Names the worker thread after the request; subclasses call it first from run(). */
    @Override
    public void run() {
        if (mName != null) {
            Thread.currentThread().setName(mName);
        }
    }

    public void start() {
        mSequence = SEQUENCE.incrementAndGet();
        DISPATCHER.execute(this);
    }

    public void g() {
        start();
    }

    public void cancel() {
        mCanceled = true;
        DISPATCHER.remove(this);
    }

    @Override
    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public int compareTo(BaseRequest other) {
        int byPriority = other.mPriority.ordinal() - mPriority.ordinal();
        return byPriority != 0 ? byPriority : Long.compare(mSequence, other.mSequence);
    }
}
