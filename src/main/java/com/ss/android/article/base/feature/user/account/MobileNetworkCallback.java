/*
 * Sends one redirect request over the cellular network that ConnectivityManager hands over, then
 * passes the body and that network back to RequestMobileService so its follow-up requests use the
 * same network.
 */
package com.ss.android.article.base.feature.user.account;

import android.net.ConnectivityManager;
import android.net.Network;

import java.net.URL;
import java.net.URLConnection;

final class MobileNetworkCallback extends ConnectivityManager.NetworkCallback {

    final RequestMobileService service;
    final String url;
    final ConnectivityManager connectivityManager;

    MobileNetworkCallback(RequestMobileService service, String url, ConnectivityManager connectivityManager) {
        this.service = service;
        this.url = url;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public final void onAvailable(Network network) {
        try {
            URLConnection urlConn = network.openConnection(new URL(this.url));
            // Passing true as redirected makes any failure report sent from readResponse carry
            // force_mobile as 1.
            String response = service.readResponse(urlConn, true, false);
            service.handleRedirectResponse(response, network);
        } catch (Exception ignored) {
        }
        // This runs after success and after any caught exception, so the cellular request is
        // released either way.
        connectivityManager.unregisterNetworkCallback(this);
    }
}
