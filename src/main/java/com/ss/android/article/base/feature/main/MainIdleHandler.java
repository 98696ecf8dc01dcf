/*
 * Runs MainActivity.idleInit when the main thread's message queue goes idle; returning false from
 * queueIdle removes this handler after its first call.
 */
package com.ss.android.article.base.feature.main;

import android.os.MessageQueue;

/**
 * 在主线程空闲的时候执行一些可以不用马上执行的初始化
 */
final class MainIdleHandler implements MessageQueue.IdleHandler {

    final MainActivity host;

    MainIdleHandler(MainActivity activity) {
        super();
        this.host = activity;
    }


    @Override
    public final boolean queueIdle() {
        this.host.idleInit();
        return false;
    }

}
