/*
 * A WeakHandler callback whose handleMsg ignores every message it receives, so a handler built
 * with it does nothing when messages arrive.
 */
package com.ss.android.newmedia.message;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

// 回调什么都不做
final class NoOpMessageHandler implements WeakHandler.WeakHandlerCallback {

    @Override
    public final void handleMsg(Message msg) {
        // noop
    }

}
