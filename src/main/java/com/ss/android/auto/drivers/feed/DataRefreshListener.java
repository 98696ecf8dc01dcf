/*
 * Connects the refresh framework to the host fragment. Request building is delegated to
 * buildRequest, and raw responses are parsed by parseResponse, which fills the given list and
 * returns the boolean the framework receives.
 */
package com.ss.android.auto.drivers.feed;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;

import java.util.ArrayList;

final class DataRefreshListener extends RefreshCallback {
    final MotorFeedBaseFragment host;

    @Override // com.ss.android.basicapi.ui.datarefresh.RefreshCallback
    public final void onStateChanged(RequestBuilder requestBuilder) {
        // Every request state change is handed to the host's buildRequest.
        this.host.buildRequest(requestBuilder);
    }

    @Override // com.ss.android.basicapi.ui.datarefresh.RefreshCallback
    public final boolean onLoadData(String responseStr, ArrayList dataItems, RefreshCallback.Options options, int reqType) {
        // The response string, output list, options and request type are passed through unchanged,
        // so the host alone decides whether parsing succeeded.
        return this.host.parseResponse(responseStr, dataItems, options, reqType);
    }

    DataRefreshListener(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }
}
