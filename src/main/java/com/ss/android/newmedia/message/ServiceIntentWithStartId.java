/*
 * A Runnable that handles one intent on MessageReceiverService and then calls stopSelf(startId).
 * The service therefore stops only if this was its most recent start request. Any throwable,
 * including one from onHandleIntent, is printed and swallowed, and in that case stopSelf is never
 * reached.
 */
package com.ss.android.newmedia.message;

import android.content.Intent;

final class ServiceIntentWithStartId implements Runnable {
    final MessageReceiverService service;
    final Intent intent;
    final int startId;

    ServiceIntentWithStartId(MessageReceiverService messageReceiverService, Intent intent, int startID) {
        this.service = messageReceiverService;
        this.intent = intent;
        this.startId = startID;
    }

    @Override
    public final void run() {

        try {
            service.onHandleIntent(intent);
            service.stopSelf(startId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
