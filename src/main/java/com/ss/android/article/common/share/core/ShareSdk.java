/*
 * Sends share events onto the app's EventBus, so callers need no reference to the bus.
 */
package com.ss.android.article.common.share.core;

import com.ss.android.messagebus.EventBus;

/**
 * Posts share events on the app's message bus for whoever subscribes to them.
 */
public final class ShareSdk {
    private ShareSdk() {
    }

    public static void post(Object event) {
        EventBus.post(event);
    }
}
