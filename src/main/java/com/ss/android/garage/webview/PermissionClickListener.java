/*
 * Answers a WebView geolocation request from the permission dialog's buttons: the negative button
 * denies, the positive button grants, and both dismiss the dialog.
 */
package com.ss.android.garage.webview;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class PermissionClickListener implements DialogInterface.OnClickListener {

    final GeoLocationBridge bridge;
    final GeolocationPermissions.Callback callback;
    final String origin;

    PermissionClickListener(final GeoLocationBridge bridge,
        final GeolocationPermissions.Callback callback,
        final String origin) {
        this.bridge = bridge;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The third invoke argument is retain, so the WebView remembers a grant but not a denial;
        // any other button code is ignored.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            callback.invoke(origin, false, false);
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.invoke(origin, true, true);
            dialog.dismiss();
        }
    }
}
