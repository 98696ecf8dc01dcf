package com.ss.android.article.base.download;

import com.ss.android.download.api.config.m;

/**
 * Forwards grant or denial to the library callback; a null callback makes both no-ops.
 */
final class PermissionCallback extends com.ss.android.permission.PermissionCallback {
    final m callback;
    final PermissionHandler handler;

    PermissionCallback(PermissionHandler permissionHandler, m mVar) {
        this.handler = permissionHandler;
        this.callback = mVar;
    }

    @Override
    public final void onGranted() {
        if (this.callback != null) {
            this.callback.a();
        }
    }

    @Override
    public final void onDenied(String str) {
        if (this.callback != null) {
            this.callback.a(str);
        }
    }
}
