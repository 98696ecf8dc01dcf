/*
 * Defers a web download until a permission is granted. The event name, parameter and JSON
 * arguments captured at construction are then passed to WebDownloadUtils.startDownloadDefault
 * along with the JsBridgeHandler's context.
 */
package com.ss.android.newmedia.helper;

import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.permission.PermissionCallback;

import org.json.JSONObject;

final class FeedbackPermissionCallback extends PermissionCallback {
    final JsBridgeHandler owner;
    final String eventName;
    final String eventParam;
    final JSONObject eventArgs;

    FeedbackPermissionCallback(JsBridgeHandler owner, String eventName, String eventParam, JSONObject eventArgs) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventParam = eventParam;
        this.eventArgs = eventArgs;
    }

    @Override
    public final void onGranted() {
        WebDownloadUtils.startDownloadDefault(eventName, eventParam, owner.contextRef.get(), eventArgs);
    }

    /**
     * Denial does nothing, so the download is dropped with no reply to the page.
     */
    @Override
    public final void onDenied(String permission) {
    }
}
