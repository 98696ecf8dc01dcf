/*
 * Main-thread callback for ShareHandler's message 12, which both ShareImageTask and the delayed
 * fallback send. It dismisses the request's dialog if it is showing, then shares only when the
 * context is still alive and the message's requestId equals the handler's counter.
 */
package com.ss.android.adwebview.thirdlib.sharehelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class ShareMessageCallback implements Handler.Callback {

    final ShareHandler owner;

    ShareMessageCallback(ShareHandler owner) {
        this.owner = owner;
        return;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        do {
            if (msg == null) break;
            if (msg.what != 12) break;
            if (!(msg.obj instanceof ShareParams)) break;

            ShareParams data = (ShareParams) msg.obj;
            ProgressDialog dialog = null;
            if (data.dialogRef != null) dialog = data.dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            do {
                Context context = owner.getContext();
                if (context == null) break;
                // Bumping the counter makes the other message for this request, and any older
                // request, fail this check. Example: id 5 with counter 5 shares and sets 6; the
                // later message still carries 5 and is skipped.
                if (data.requestId != owner.requestCounter) break;
                owner.requestCounter = owner.requestCounter + 1;
                owner.sharePlatform(data);
            } while (false);
        } while (false);

        // Returns true for every message, including ignored ones, so the Handler's own
        // handleMessage is never called.
        return true;
    }

}
