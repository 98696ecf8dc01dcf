/*
 * Moves delivery onto the main thread by posting each message to a Handler on the main looper. The
 * posted task later passes the subscription and message to a DefaultMessageHandler, so
 * handleMessage returns before the subscriber runs.
 */
package com.ss.android.messagebus.handler;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.messagebus.Subscription;

/**
 * 运行在main线程中
 */
public class UIMessageHandler implements BaseMessageHandler {

    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    DefaultMessageHandler mMessageHandler = new DefaultMessageHandler();

    @Override
    public void handleMessage(final Subscription subscription, final Object message) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mMessageHandler.handleMessage(subscription, message);
            }
        });
    }
}
