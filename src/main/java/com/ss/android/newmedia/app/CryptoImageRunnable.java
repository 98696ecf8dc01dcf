/*
 * Adds a thumbnail string for the uploaded image and its URI to the extra JSON. It then posts
 * CryptoImageCallback to the fragment's handler, so the JS callback fires on that handler's
 * thread.
 */
package com.ss.android.newmedia.app;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.upload.event.UploadResultInfo;

import org.json.JSONObject;

final class CryptoImageRunnable implements Runnable {
    final BrowserFragment fragment;
    final JSONObject extraJson;
    final UploadResultInfo imageInfo;

    CryptoImageRunnable(BrowserFragment browserFragment, JSONObject jSONObject, UploadResultInfo uploadResultInfo) {
        this.fragment = browserFragment;
        this.extraJson = jSONObject;
        this.imageInfo = uploadResultInfo;
    }

    @Override
    public final void run() {
        // A failure while building the thumbnail or putting fields is only printed. The callback
        // is still posted with whatever fields were added.
        try {
            this.extraJson.put("crypto_img_base64", this.fragment.getImageThumbnail(this.imageInfo.title));
            this.extraJson.put("crypto_uri", this.imageInfo.errorMessage);
        } catch (Throwable th) {
            ThrowableExtension.printStackTrace(th);
        }
        // With no handler, the callback is never sent.
        if (this.fragment.mHandler != null) {
            this.fragment.mHandler.post(new CryptoImageCallback(this));
        }
    }
}
