/*
 * A Runnable that shows one push message with its optional bitmap. It calls
 * MessageShowHandler.prepareShow, then showMessage, then onMessageShown with the message id,
 * strictly in that order, on whichever thread runs the task.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.graphics.Bitmap;

import com.ss.android.newmedia.AppLaunchState;

final class MessageShowTask implements Runnable {
    final Context context;
    final AppLaunchState settings;
    final PushMessage message;
    final Bitmap bitmap;

    MessageShowTask(Context context, AppLaunchState appData, PushMessage message, Bitmap bitmap) {
        this.context = context;
        this.settings = appData;
        this.message = message;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        MessageShowHandler.prepareShow();
        // In this call the bitmap comes before the message, unlike the order in the constructor.
        MessageShowHandler.showMessage(context, settings, bitmap, message);
        MessageShowHandler.onMessageShown(context, message.messageId);
    }
}
