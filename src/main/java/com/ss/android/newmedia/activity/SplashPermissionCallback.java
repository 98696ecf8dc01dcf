/*
 * Resumes the launch flow of MainActivityBase after its runtime permission request. Granted and
 * denied results are handled the same way. Core and delayed application setup run only if the
 * phone-state permission is held, then onPermissionResultNext continues the launch, so a denial
 * never blocks startup.
 */
package com.ss.android.newmedia.activity;

import android.app.Activity;

import com.ss.android.common.performance.CommonConfig;
import com.ss.android.permission.PermissionCallback;
import com.ss.android.permission.PermissionManager;

final class SplashPermissionCallback extends PermissionCallback {
    final MainActivityBase owner;
    final Activity activity;

    SplashPermissionCallback(MainActivityBase owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        if (PermissionManager.getInstance().hasPermission(this.activity, "android.permission.READ_PHONE_STATE")) {
            ((CommonConfig) this.activity.getApplication()).initCore();
            ((CommonConfig) this.activity.getApplication()).initDelayed();
        }

        this.owner.onPermissionResultNext();
    }

    @Override
    public final void onDenied(String permission) {
        // The denied permission name is ignored; whether setup runs depends only on whether phone
        // state is granted at this moment.
        if (PermissionManager.getInstance().hasPermission(this.activity, "android.permission.READ_PHONE_STATE")) {
            ((CommonConfig) this.activity.getApplication()).initCore();
            ((CommonConfig) this.activity.getApplication()).initDelayed();
        }

        this.owner.onPermissionResultNext();
    }
}
