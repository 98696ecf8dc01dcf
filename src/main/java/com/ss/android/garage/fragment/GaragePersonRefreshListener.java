/*
 * Refresh callback for the person fragment's list. It points each refresh request at the garage
 * endpoint.
 */
package com.ss.android.garage.fragment;

import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.garage.api.ApiUrls;

final class GaragePersonRefreshListener extends RefreshCallback {
    final GaragePersonFragment personFragment;

    GaragePersonRefreshListener(GaragePersonFragment fragment) {
        super();
        personFragment = fragment;
    }

    @Override
    public final void onStateChanged(RequestBuilder builder) {
        // The URL is set on every state change, so each reload issues a GET to the same path.
        builder.setUrl(ApiUrls.garagePath, "get");
    }
}
