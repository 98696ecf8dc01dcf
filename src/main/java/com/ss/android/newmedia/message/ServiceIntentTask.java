/*
 * A Runnable that hands an intent to MessageReceiverService.onHandleIntent and then stops the
 * service with stopSelf(). Exceptions are not caught, so they propagate to whatever runs the task.
 */
package com.ss.android.newmedia.message;

import android.content.Intent;

final class ServiceIntentTask implements Runnable {
    final MessageReceiverService service;
    final Intent intent;

    ServiceIntentTask(MessageReceiverService messageReceiverService, Intent intent) {
        this.service = messageReceiverService;
        this.intent = intent;
    }

    @Override
    public final void run() {
        service.onHandleIntent(intent);
        // Plain stopSelf takes no start id, so the service stops even if newer start requests
        // arrived in the meantime.
        service.stopSelf();
    }
}
