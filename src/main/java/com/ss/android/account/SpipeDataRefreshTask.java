/*
 * Runs a dispatched API request that calls requestLogout on the stored SpipeData with false, since
 * the only constructor fixes forceRefresh at false.
 */
package com.ss.android.account;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.common.ApiRequest;

final class SpipeDataRefreshTask extends ApiRequest {
    final boolean forceRefresh;
    final SpipeData data;

    SpipeDataRefreshTask(SpipeData spipeData, String platform, IRequest.Priority priority) {
        super(platform, priority);
        data = spipeData;
        forceRefresh = false;
    }

    @Override
    public final void run() {
        data.requestLogout(forceRefresh);
    }
}
