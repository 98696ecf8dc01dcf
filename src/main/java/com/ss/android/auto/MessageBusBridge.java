/*
 * Passes each value change from the card module straight to EventBus.post, so the changed object
 * itself becomes the posted event.
 */
package com.ss.android.auto;

import com.ss.android.globalcard.GlobalCardModuleCallbacks.ValueCallback2;
import com.ss.android.messagebus.EventBus;

final class MessageBusBridge implements ValueCallback2 {

    final AutoApplication host;

    MessageBusBridge(AutoApplication host) {
        this.host = host;
    }

    @Override
    public final void onValueChanged(Object event) {
        EventBus.post(event);
    }
}
