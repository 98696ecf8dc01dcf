/*
 * Forwards each received intent to a PartnerManager created when a context is bound, telling it
 * whether this is the first intent this listener handles; errors thrown while handling are
 * swallowed.
 */
package com.ss.android.partner;

import android.content.Context;
import android.content.Intent;

import com.ss.android.message.MessageHandler;

public final class PartnerListener implements MessageHandler {

    private PartnerManager manager;
    /**
     * Cleared after the first handleIntent call, even when the manager is missing or throws.
     */
    private boolean firstRun = true;

    @Override
    public void release() {
    }

    @Override
    public void bindContext(Context context) {
        this.manager = PartnerManager.create(context);
    }

    @Override
    public void handleIntent(Intent intent) {
        try {
            if (this.manager != null) {
                this.manager.handle(intent, this.firstRun);
            }
        } catch (Throwable tr) {
        }
        if (firstRun) {
            firstRun = false;
        }
    }
}
