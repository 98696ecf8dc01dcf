/*
 * Answers a web page's geolocation permission request from the buttons of a dialog.
 */
package com.ss.android.newmedia.helper;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class GeolocationPermissionListener implements DialogInterface.OnClickListener {
    final JsBridgeHandler owner;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeolocationPermissionListener(JsBridgeHandler owner, GeolocationPermissions.Callback callback, String origin) {
        this.owner = owner;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -2 is DialogInterface.BUTTON_NEGATIVE: deny without retaining the choice. -1 is
        // BUTTON_POSITIVE: allow and retain it. Any other button leaves the callback uninvoked and
        // the dialog open.
        if (which == -2) {
            this.callback.invoke(this.origin, false, false);
            dialog.dismiss();
        } else if (which == -1) {
            this.callback.invoke(this.origin, true, true);
            dialog.dismiss();
        }
    }
}
