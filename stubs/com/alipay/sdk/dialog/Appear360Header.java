// Outside SDK (the Alipay payment SDK's loading dialog, served by no registry): the holder of the
// "in progress" dialog that ShowDialogTask shows (and closes itself after 15 s, message 1) and
// DismissDialogTask closes.
package com.alipay.sdk.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class Appear360Header {
    final Context context;
    final boolean cancelable;
    Appear360Dialog dialog;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new DismissDialogTask(Appear360Header.this).run();
            }
        }
    };

    Appear360Header(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    void show() {
        handler.post(new ShowDialogTask(this));
    }

    void dismiss() {
        handler.post(new DismissDialogTask(this));
    }

    final class Appear360Dialog extends ProgressDialog {
        Appear360Dialog(Context context) {
            super(context);
        }
    }
}
