/*
 * Extends AppJsBridge to show geolocation permission dialogs for web page origins and to record
 * horizontal-scroll state sent by the page. A permission request that arrives before
 * setReady(true) is kept in one slot (origin, callback, pending flag) and replayed by
 * retryPending(), so a later unshown request overwrites an earlier one. handleCommand stores the
 * scroll status flag and a PosList built from the message params, then always hands the message on
 * to the superclass.
 */
package com.ss.android.garage.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.autoprice.R;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.newmedia.helper.JsBridgeHandler;
import com.ss.android.theme.ThemeHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class GeoLocationBridge extends AppJsBridge {
    private boolean pending;          // a permission request is waiting to be shown
    /**
     * When true, showGeoPermissionDialog shows the dialog at once instead of storing the request.
     */
    private boolean ready;
    private String origin;
    private GeolocationPermissions.Callback callback;

    /**
     * Last "status" value sent by scrollHorizontalStatus; false when that message has no params.
     */
    private boolean scrollable;

    /**
     * Positions from the last scrollHorizontalPosition message, or null when that message had no
     * params.
     */
    private PosList posList;

    /**
     * Returns the pending flag: true while a stored permission request waits for retryPending().
     */
    public final boolean getListener() {
        return pending;
    }

    public GeoLocationBridge(Context context) {
        super(context);
    }

    public final boolean isScrollable() {
        return scrollable;
    }

    public final PosList getPosList() {
        return posList;
    }

    public final void setReady(final boolean ready) {
        this.ready = ready;
    }

    // Shows the dialog right away when ready, otherwise keeps the request for retryPending().
    @Override
    public final void showGeoPermissionDialog(String origin,
        GeolocationPermissions.Callback callback) {
        if (ready) {
            showPermissionDialog(origin, callback);
        } else {
            this.pending = true;
            this.origin = origin;
            this.callback = callback;
        }
    }

    /**
     * Clears the flag before showing, so a second call does nothing; it does not check ready.
     */
    public final void retryPending() {
        if (pending) {
            pending = false;
            showPermissionDialog(origin, callback);
        }
    }

    private void showPermissionDialog(String origin,
        GeolocationPermissions.Callback callback) {
        // A request with an empty origin or no callback is dropped without invoking the callback.
        if (StringUtils.isEmpty(origin) || callback == null) {
            return;
        }

        Activity context = getActivity();
        if (context == null) {
            return;
        }

        // Dismisses an earlier dialog that is still showing, so only one permission dialog is on
        // screen at a time.
        if (dialogRef != null) {
            AlertDialogHelper dialog = dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        AlertDialogHelper helper;
        AlertDialogHelper.Builder builder = ThemeHelper.newDialogBuilder(context);
        builder.setTitle(R.string.mk);
        builder.setMessage(context.getString(R.string.mj, origin));

        // One listener serves both buttons and tells them apart by the button code.
        PermissionClickListener permissionClickListener = new PermissionClickListener(
            this, callback, origin);
        builder.setPositiveButton(R.string.mi, permissionClickListener);
        builder.setNegativeButton(R.string.mh, permissionClickListener);

        // Not cancelable, so the dialog closes only through a button, which always answers the
        // callback.
        builder.setCancelable(false);
        helper = builder.show();
        dialogRef = new WeakReference<>(helper);
    }

    @Override
    protected final boolean handleCommand(JsBridgeHandler.JsMessage message, JSONObject jsonObject)
        throws Exception {
        // A null or empty function name becomes "", because switching on a null String throws
        // NullPointerException.
        final String funcName = TextUtils.isEmpty(message.funcName) ? "" : message.funcName;
        switch (funcName) {
            case "scrollHorizontalStatus": {
                JSONObject params = message.params;
                if (params == null) {
                    scrollable = false;
                    break;
                }
                scrollable = params.optBoolean("status", false);
                break;
            }
            case "scrollHorizontalPosition": {
                JSONObject params = message.params;
                if (params == null) {
                    posList = null;
                    break;
                }
                posList = new PosList(params);
                break;
            }
        }
        return super.handleCommand(message, jsonObject);
    }
}
