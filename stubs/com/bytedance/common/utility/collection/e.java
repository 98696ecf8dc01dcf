// Outside SDK (common utility library, served by no registry): the short (obfuscated) name under
// which some callers reach WeakHandler; e.a is its callback.
package com.bytedance.common.utility.collection;

import android.os.Looper;

public class e extends WeakHandler {

    public interface a extends WeakHandler.WeakHandlerCallback {
    }

    public e(a callback) {
        super(callback);
    }

    public e(Looper looper, a callback) {
        super(looper, callback);
    }
}
