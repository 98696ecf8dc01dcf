// Outside SDK (common utility library, served by no registry): the callers' other name for WeakHandler.
package com.bytedance.common.utility.collection;

import android.os.Looper;

public class CallbackHandler extends WeakHandler {

    public interface MessageCallback extends WeakHandler.WeakHandlerCallback {
    }

    public CallbackHandler(MessageCallback callback) {
        super(callback);
    }

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper, callback);
    }
}
