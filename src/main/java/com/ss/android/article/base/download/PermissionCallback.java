/*
 * Bridges permission results to the download library's m callback: a grant calls a(), a denial
 * calls a(permission) with the denied name. A null callback makes both results no-ops.
 */
package com.ss.android.article.base.download;

import com.ss.android.download.api.config.m;

final class PermissionCallback extends com.ss.android.permission.PermissionCallback {
    final m callback;
    final PermissionHandler handler;

    PermissionCallback(PermissionHandler handler, m callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onGranted() {
        if (this.callback != null) {
            this.callback.a();
        }
    }

    @Override
    public final void onDenied(String permission) {
        if (this.callback != null) {
            this.callback.a(permission);
        }
    }
}
