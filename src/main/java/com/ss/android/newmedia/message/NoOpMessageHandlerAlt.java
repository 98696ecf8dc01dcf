/*
 * Same behavior as NoOpMessageHandler: a WeakHandler callback that discards every message it
 * receives.
 */
package com.ss.android.newmedia.message;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

// 回调什么都不做
final class NoOpMessageHandlerAlt implements WeakHandler.WeakHandlerCallback {
    @Override
    public final void handleMsg(Message msg) {
    }

}
