/*
 * Carries out FeedStreamModel's POST request and reports back on the thread that runs it. The
 * owner's params are folded into its url, its extras become form pairs, and the outcome goes to
 * the owner's callback along with the owner itself.
 */
package com.ss.android.auto.feedstream;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.Map;

/**
 * 在子线程中执行网络请求
 */
final class FeedLoadTask implements Runnable {
    final FeedStreamModel owner;

    FeedLoadTask(FeedStreamModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // The rewritten url is stored back on the owner, so after this line the owner's url
            // field already holds the query string.
            owner.url = owner.appendParams(owner.url);
            ArrayList pairs = new ArrayList<>();
            if (!owner.extras.isEmpty()) {
                for (Map.Entry<String, String> entry : owner.extras.entrySet()) {
                    pairs.add(new NameValuePair(entry.getKey(), entry.getValue()));
                }
            }
            String result = NetworkUtils2.executePost(20 * 1024, owner.url, pairs);
            owner.callback.onSuccess(owner, result);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            owner.callback.onFailure(owner, "网络异常");
        }
    }
}
