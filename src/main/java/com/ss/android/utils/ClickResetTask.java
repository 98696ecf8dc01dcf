/*
 * Re-enables clicks by setting the shared throttle flag back to true.
 */
package com.ss.android.utils;

final class ClickResetTask implements Runnable {
    @Override
    public final void run() {
        ThrottledClickListener.clickEnabled = true;
    }
}
