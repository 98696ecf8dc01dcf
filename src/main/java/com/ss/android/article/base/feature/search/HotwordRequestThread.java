/*
 * Carries a HotwordManager and the request id it was created with; run hands that id to
 * loadHotwords, so the reply can be matched against the latest request.
 */
package com.ss.android.article.base.feature.search;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.common.ApiRequest;

final class HotwordRequestThread extends ApiRequest {
    final HotwordManager hotwordManager;
    final int requestId;

    HotwordRequestThread(HotwordManager hotwordManager, String name, IRequest.Priority priority, int requestId) {
        super(name, priority);
        this.hotwordManager = hotwordManager;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        this.hotwordManager.loadHotwords(this.requestId);
    }
}
