/*
 * Dismisses a dialog at most once and cancels its pending dismiss runnable first.
 */
package com.ss.android.newmedia.app;

import android.app.Dialog;
import android.os.Handler;

@Deprecated
public final class DialogDismisser {
    Dialog dialog;
    boolean dismissed;
    Runnable dismissRunnable;
    Handler handler;

    public final void dismiss() {
        if (!this.dismissed) {
            // Removing the scheduled runnable keeps it from firing later. Exceptions from
            // isShowing or dismiss are swallowed, and the flag is set either way.
            this.handler.removeCallbacks(this.dismissRunnable);
            if (!this.dismissed) {
                try {
                    if (this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
            this.dismissed = true;
        }
    }
}
