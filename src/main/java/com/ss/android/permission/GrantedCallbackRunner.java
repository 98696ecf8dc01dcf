/*
 * Runnable that, when run, calls the wrapped callback's onGranted with no arguments.
 */
package com.ss.android.permission;

final class GrantedCallbackRunner implements Runnable {

    final PermissionCallback callback;

    GrantedCallbackRunner(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onGranted();
    }
}
