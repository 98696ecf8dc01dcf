package com.ss.android.article.base.download;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ss.android.download.api.config.m;
import com.ss.android.permission.PermissionManager;

/**
 * Adapts the download library's permission hooks to PermissionManager.
 */
final class PermissionHandler implements com.ss.android.download.api.config.g {
    PermissionHandler() {
    }

    @Override
    public final void a(@Nullable Activity activity, @NonNull String[] strArr, m mVar) {
        PermissionManager.getInstance().requestPermissions(activity, strArr, new PermissionCallback(this, mVar));
    }

    @Override
    public final void a(@NonNull Activity activity, @NonNull String[] strArr, @NonNull int[] iArr) {
        PermissionManager.getInstance().onRequestPermissionsResult(activity, strArr, iArr, false);
    }

    @Override
    public final boolean a(@Nullable Context context, @NonNull String str) {
        return PermissionManager.getInstance().hasPermission(context, str);
    }
}
