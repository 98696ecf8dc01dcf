/*
 * Wraps one callback so that running it reports success through onGranted.
 */
package com.ss.android.permission;

final class GrantedNotifier implements Runnable {

    final PermissionCallback callback;

    GrantedNotifier(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onGranted();
    }
}
