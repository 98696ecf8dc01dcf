/*
 * Adapts the app's PermissionManager singleton to the download library's permission interface.
 * Requests pass the caller's m callback wrapped in a PermissionCallback, which reports a grant or
 * each denied permission back. Results from the activity's permission prompt are forwarded through
 * the second a, and the third a checks a single permission.
 */
package com.ss.android.article.base.download;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.download.api.config.m;
import com.ss.android.permission.PermissionManager;

final class PermissionHandler implements com.ss.android.download.api.config.g {
    PermissionHandler() {
    }

    @Override
    public final void a(@Nullable Activity activity, @NonNull String[] permissions, m callback) {
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback(this, callback));
    }

    @Override
    public final void a(@NonNull Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionManager.getInstance().onRequestPermissionsResult(activity, permissions, grantResults, false);
    }

    @Override
    public final boolean a(@Nullable Context context, @NonNull String permission) {
        return PermissionManager.getInstance().hasPermission(context, permission);
    }
}
