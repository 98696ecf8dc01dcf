/*
 * Wraps one callback and permission name so that running it reports that permission as denied
 * through onDenied.
 */
package com.ss.android.permission;

final class DeniedCallbackRunner implements Runnable {

    final String permission;
    final PermissionCallback callback;

    DeniedCallbackRunner(PermissionCallback callback, String permission) {
        this.callback = callback;
        this.permission = permission;
    }

    @Override
    public void run() {
        this.callback.onDenied(this.permission);
    }
}
