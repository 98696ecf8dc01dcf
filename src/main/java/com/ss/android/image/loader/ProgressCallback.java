/*
 * Forwards download progress for ImageLoader to its main-looper handler as message 100, with the
 * percent in arg1 and the key in obj, where handleMsg updates matching placeholders.
 */
package com.ss.android.image.loader;

import android.os.Message;

import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;

final class ProgressCallback implements MessageCallback {
    final ImageLoader owner;

    ProgressCallback(ImageLoader imageLoader) {
        owner = imageLoader;
    }

    @Override
    public final void onProgress(int progress, Object src) {

        // src must be the key String, and a null key sends nothing.
        String key = (String) src;
        if (key != null) {
            Message msg = owner.handler.obtainMessage(100);
            msg.arg1 = progress;
            msg.obj = key;
            owner.handler.sendMessage(msg);
        }
    }
}
