/*
 * Handles the result of a load: a failure prints the exception's stack trace, and a success logs
 * the reported long value under the tag "jsinit".
 */
package com.ss.android.ad.adwebview;

import android.util.Log;

import com.bytedance.article.common.jsbridge.LoadCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 加载结果回调.
 */
final class JsInitCallback implements LoadCallback {

    @Override
    public void onError(Exception e) {
        ThrowableExtension.printStackTrace(e);
    }

    @Override
    public void onLoaded(long l) {
        Log.d("jsinit", String.valueOf(l));
    }
}
