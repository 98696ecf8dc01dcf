/*
 * Answers one WebView geolocation request from the dialog's buttons, passing the captured origin
 * back to the WebView callback.
 */
package com.ss.android.adwebview;

import android.webkit.GeolocationPermissions;

import com.ss.android.adwebview.base.api.DialogProvider;

final class GeolocationPermissionCallback implements DialogProvider.DialogCallback {
    final AdWebChromeClient outer;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeolocationPermissionCallback(AdWebChromeClient outer, GeolocationPermissions.Callback callback, String origin) {
        this.outer = outer;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onConfirm() {
        // Grants access and asks the WebView to retain the decision; cancel denies without
        // retaining it.
        callback.invoke(origin, true, true);
    }

    @Override
    public final void onCancel() {
        callback.invoke(origin, false, false);
    }
}
