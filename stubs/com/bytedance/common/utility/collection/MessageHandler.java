// Outside SDK (common utility library, served by no registry): the callers' other name for WeakHandler.
package com.bytedance.common.utility.collection;

import android.os.Looper;

public class MessageHandler extends WeakHandler {

    public interface Callback extends WeakHandler.WeakHandlerCallback {
    }

    public MessageHandler(Callback callback) {
        super(callback);
    }

    public MessageHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
