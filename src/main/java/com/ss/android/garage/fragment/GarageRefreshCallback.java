/*
 * Connects the common list fragment to the refresh framework. Request setup and response parsing
 * go to the fragment, and load completion goes to the base class.
 */
package com.ss.android.garage.fragment;

import java.util.ArrayList;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;

final class GarageRefreshCallback extends RefreshCallback {
    final GarageCommonListFragment fragment;

    GarageRefreshCallback(GarageCommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(RequestBuilder builder) {
        // Lets the fragment configure the request builder through setupHttpProxy each time the
        // state changes.
        this.fragment.setupHttpProxy(builder);
    }

    @Override
    public final boolean onLoadData(String response, ArrayList dataSingleRequest, Options options,
                                    int requestType) {

        // Parsing always reports status 200 to the fragment, and the boolean the fragment returns
        // becomes this callback's result.
        return this.fragment.doParseForNetwork(200, response, dataSingleRequest, options, requestType);
    }

    @Override
    public final boolean onLoadComplete(RefreshController controller, ArrayList dataSingleRequest, ArrayList dataLastRequest, int
            requestType) {
        return super.onLoadComplete(controller, dataSingleRequest, dataLastRequest, requestType);
    }
}
