/*
 * Sends a single GET through NetworkUtils2.executeGet with the stored content string, run as a
 * dispatched API request. Any failure is logged as a warning and otherwise dropped.
 */
package com.ss.android.account;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

final class AppShareTask extends ApiRequest {
    final String content;
    final SpipeData data;

    AppShareTask(SpipeData spipeData, String platform, IRequest.Priority priority, String content) {
        // The platform string and priority go to ApiRequest; this class keeps the SpipeData and
        // the content.
        super(platform, priority);
        this.data = spipeData;
        this.content = content;
    }

    @Override
    public final void run() {
        try {
            // The return value is discarded; only failures are acted on below.
            NetworkUtils2.executeGet(8192, content);
        } catch (Throwable t) {
            // Catching Throwable keeps any error from escaping run; the exception's text is
            // appended to the log message.
            Logger.w("snssdk", "app_share exception:" + t);
        }
    }
}
