/*
 * Static holder for the ShareDialogHost. getHost throws UnsupportedOperationException until
 * setHost receives a non-null host, and setHost(null) returns it to that state.
 */
package com.ss.android.auto.sharedialog;

public final class ShareDialogMgr {
    private static ShareDialogHost host;

    public static void setHost(final ShareDialogHost host) {
        ShareDialogMgr.host = host;
    }

    public static ShareDialogHost getHost() {
        if (null == host) {
            throw new UnsupportedOperationException("Invoke DialogMgr#init() method first.");
        } else {
            return host;
        }
    }
}
