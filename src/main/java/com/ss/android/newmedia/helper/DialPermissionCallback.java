/*
 * Opens the system dialer with the number filled in once the call permission is granted, and shows
 * a toast asking the user to enable the permission when it is denied.
 */
package com.ss.android.newmedia.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.permission.PermissionCallback;

final class DialPermissionCallback extends PermissionCallback {
    /**
     * Always null, since the constructor sets it that way.
     */
    final com.ss.android.newmedia.helper.AdDialHelper.DialCallback callback;
    final Context context;
    final AdDialHelper dialHelper;
    final String phoneNumber;

    DialPermissionCallback(AdDialHelper adDialHelper, String phoneNumber, Context context) {
        this.dialHelper = adDialHelper;
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.callback = null;
    }

    @Override
    public final void onGranted() {
        // Any exception while building or starting the intent is swallowed, so the user sees
        // nothing when it fails.
        try {
            // Uri.encode escapes characters such as '#' that would otherwise break the tel: URI.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + Uri.encode(this.phoneNumber)));
            if (!(this.context instanceof Activity)) {
                // Needed to start an activity from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // With no app resolving the intent nothing is started; because callback is null, both
            // branches return here and the final startActivity is not reached.
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);
                if (this.callback == null) {
                    return;
                }
            } else if (this.callback == null) {
                return;
            }
            this.context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDenied(String permission) {
        ToastUtils.showToastText(this.context, "请前往系统设置开启电话权限");
    }
}
