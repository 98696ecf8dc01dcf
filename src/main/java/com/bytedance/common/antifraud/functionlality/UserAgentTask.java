/*
 * A Runnable that getUserAgent posts to the main thread: it loads the user agent into
 * SystemPropertyHelper's shared static field and then counts down the latch so the waiting caller
 * can read the value.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

final class UserAgentTask implements Runnable {
    final Context context;
    final CountDownLatch latch;

    UserAgentTask(Context context, CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public final void run() {
        SystemPropertyHelper.loadUserAgent(this.context);
        this.latch.countDown();
    }
}
